/*
 * Binds the views of RobotControllerModeActivity for ButterKnife. Five views are found and
 * assigned to the activity. The back button and the mode-selector layout get debounced click
 * listeners that call onclick. unbind nulls those fields and detaches both listeners, after which
 * the binding cannot be used again.
 */
package com.belvono.robot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class RobotControllerModeActivity_ViewBinding implements Unbinder {
  private RobotControllerModeActivity target;

  private View imBackView;
  private View rlSelectModeView;

  @UiThread
  public RobotControllerModeActivity_ViewBinding(RobotControllerModeActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotControllerModeActivity_ViewBinding(final RobotControllerModeActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found once and then used both for the field and for the listener. The
    // description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onclick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.im_select_mode = Utils.findRequiredViewAsType(source, R.id.im_select_mode, "field 'im_select_mode'", ImageView.class);
    // The description string appears only in the error thrown when the id is missing. castView
    // also fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_select_mode, "field 'rl_select_mode' and method 'onclick'");
    target.rl_select_mode = Utils.castView(view, R.id.rl_select_mode, "field 'rl_select_mode'", RelativeLayout.class);
    rlSelectModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.fm_content = Utils.findRequiredViewAsType(source, R.id.fm_content, "field 'fm_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotControllerModeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tx_title = null;
    target.im_select_mode = null;
    target.rl_select_mode = null;
    target.fm_content = null;

    // Removing the listeners drops the anonymous listener objects that capture the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    rlSelectModeView.setOnClickListener(null);
    rlSelectModeView = null;
  }
}
