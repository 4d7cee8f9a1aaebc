/*
 * Binds the views of RobotControllerDirActivity for ButterKnife. It looks up a rocker control, a
 * mode label, two images, four direction buttons and two linear containers, type-checks them and
 * assigns them to the activity's fields. No click listeners are attached here, so unbind only has
 * to null the fields and drop the target.
 */
package com.belvono.robot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.kongqw.rockerlibrary.view.RockerView;

public class RobotControllerDirActivity_ViewBinding implements Unbinder {
  private RobotControllerDirActivity target;

  @UiThread
  public RobotControllerDirActivity_ViewBinding(RobotControllerDirActivity target) {
    // Searches from the activity's decor view, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotControllerDirActivity_ViewBinding(RobotControllerDirActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class. A layout
    // change that removes or retypes one of these views therefore fails at bind time rather than
    // on first use.
    target.rockerView = Utils.findRequiredViewAsType(source, R.id.rockerView, "field 'rockerView'", RockerView.class);
    target.textView_mode2 = Utils.findRequiredViewAsType(source, R.id.textView_mode2, "field 'textView_mode2'", TextView.class);
    target.im_dog = Utils.findRequiredViewAsType(source, R.id.im_dog, "field 'im_dog'", ImageView.class);
    target.im_switch = Utils.findRequiredViewAsType(source, R.id.im_switch, "field 'im_switch'", ImageView.class);
    // The four direction controls are bound as plain Button fields. Their handling is left to the
    // activity.
    target.icon_left_dir = Utils.findRequiredViewAsType(source, R.id.icon_left_dir, "field 'icon_left_dir'", Button.class);
    target.icon_right_dir = Utils.findRequiredViewAsType(source, R.id.icon_right_dir, "field 'icon_right_dir'", Button.class);
    target.icon_up_dir = Utils.findRequiredViewAsType(source, R.id.icon_up_dir, "field 'icon_up_dir'", Button.class);
    target.icon_down_dir = Utils.findRequiredViewAsType(source, R.id.icon_down_dir, "field 'icon_down_dir'", Button.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.ll_container2 = Utils.findRequiredViewAsType(source, R.id.ll_container2, "field 'll_container2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotControllerDirActivity target = this.target;
    // target doubles as the bound flag. Clearing it before nulling the fields makes any repeat
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rockerView = null;
    target.textView_mode2 = null;
    target.im_dog = null;
    target.im_switch = null;
    target.icon_left_dir = null;
    target.icon_right_dir = null;
    target.icon_up_dir = null;
    target.icon_down_dir = null;
    target.ll_container = null;
    target.ll_container2 = null;
  }
}
