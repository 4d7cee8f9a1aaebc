/*
 * Connects SwitchParentDetailActivity to its layout. It fills the two view fields and sends clicks
 * on six rows to the activity's single onclick method. It keeps each clicked row so that unbind
 * can detach its listener. unbind then clears every reference and works only once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchParentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private SwitchParentDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these rows.
   */
  private View rlTypeView;
  private View rlDirView;
  private View rlAlignView;
  private View rlUserReadView;
  private View rlOtaView;
  private View rlRecoverView;

  public SwitchParentDetailActivity_ViewBinding(SwitchParentDetailActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchParentDetailActivity_ViewBinding(final SwitchParentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so the layout and these fields must stay in step.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onclick'");
    rlTypeView = view;
    // All six rows call the same onclick, which branches on the view id. DebouncingOnClickListener
    // ignores a click that lands right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dir, "method 'onclick'");
    rlDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_align, "method 'onclick'");
    rlAlignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_read, "method 'onclick'");
    rlUserReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ota, "method 'onclick'");
    rlOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recover, "method 'onclick'");
    rlRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchParentDetailActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;

    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlDirView.setOnClickListener(null);
    rlDirView = null;
    rlAlignView.setOnClickListener(null);
    rlAlignView = null;
    rlUserReadView.setOnClickListener(null);
    rlUserReadView = null;
    rlOtaView.setOnClickListener(null);
    rlOtaView = null;
    rlRecoverView.setOnClickListener(null);
    rlRecoverView = null;
  }
}
