/*
 * Connects RobotControllerPathFragment to its layout. The constructor finds each required view by
 * id in source, casts it to the field's type and stores it on the target. It also gives the clear
 * and run buttons debouncing click listeners that call target.onclick, and unbind undoes all of
 * this.
 */
package com.belvono.robot.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.DrawBordView;
import com.wang.avi.AVLoadingIndicatorView;

public class RobotControllerPathFragment_ViewBinding implements Unbinder {
  private RobotControllerPathFragment target;

  /**
   * Kept so unbind can detach the listener it attached to this view.
   */
  private View imClearView;

  private View imRunView;

  public RobotControllerPathFragment_ViewBinding(
      final RobotControllerPathFragment target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.im_run, "field 'im_run' and method 'onclick'");
    target.im_run = Utils.castView(view, R.id.im_run, "field 'im_run'", ImageView.class);
    imRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.drawBordView = Utils.findRequiredViewAsType(source, R.id.drawBordView, "field 'drawBordView'", DrawBordView.class);
    target.rl_panel = Utils.findRequiredViewAsType(source, R.id.rl_panel, "field 'rl_panel'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    RobotControllerPathFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_workspace = null;
    target.im_clear = null;
    target.im_run = null;
    target.drawBordView = null;
    target.rl_panel = null;
    target.loading = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture the
    // fragment.
    imClearView.setOnClickListener(null);
    imClearView = null;
    imRunView.setOnClickListener(null);
    imRunView = null;
  }
}
