/*
 * Binds the views of RobotControllerActivity for ButterKnife. Each annotated view is looked up in
 * a source view, cast and stored on the activity. Debounced click listeners that forward to
 * onclick are attached to the back and clear buttons. Construction does all the binding at once,
 * and unbind reverses it by nulling the activity's fields and removing the two listeners.
 */
package com.belvono.robot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.DrawBordView;

public class RobotControllerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so this field also marks whether the binding is still live.
   */
  private RobotControllerActivity target;

  /**
   * The two clicked views are kept here only so unbind can detach their listeners.
   */
  private View imBackView;
  private View imClearView;

  @UiThread
  public RobotControllerActivity_ViewBinding(RobotControllerActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotControllerActivity_ViewBinding(final RobotControllerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree. The description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onclick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.im_workspace = Utils.findRequiredViewAsType(source, R.id.im_workspace, "field 'im_workspace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.im_clear, "field 'im_clear' and method 'onclick'");
    target.im_clear = Utils.castView(view, R.id.im_clear, "field 'im_clear'", ImageView.class);
    imClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.im_run = Utils.findRequiredViewAsType(source, R.id.im_run, "field 'im_run'", ImageView.class);
    target.drawBordView = Utils.findRequiredViewAsType(source, R.id.drawBordView, "field 'drawBordView'", DrawBordView.class);
    target.rl_panel = Utils.findRequiredViewAsType(source, R.id.rl_panel, "field 'rl_panel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotControllerActivity target = this.target;
    // A second unbind fails here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tx_title = null;
    target.im_workspace = null;
    target.im_clear = null;
    target.im_run = null;
    target.drawBordView = null;
    target.rl_panel = null;

    // Detaching the listeners drops the anonymous listener objects, which reference the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imClearView.setOnClickListener(null);
    imClearView = null;
  }
}
