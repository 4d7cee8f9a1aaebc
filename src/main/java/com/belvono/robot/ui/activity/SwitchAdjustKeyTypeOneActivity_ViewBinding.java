/*
 * Connects the back button, title, next label and next click of SwitchAdjustKeyTypeOneActivity to
 * views found under a root. Both clicks are forwarded through debouncing listeners to
 * target.onclick. unbind nulls the three fields, detaches both listeners and may be called only
 * once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchAdjustKeyTypeOneActivity_ViewBinding implements Unbinder {
  private SwitchAdjustKeyTypeOneActivity target;

  private View view7f090209;

  private View view7f090241;

  /**
   * Takes the decor view as the root, so the activity's content view must be set before this runs.
   */
  public SwitchAdjustKeyTypeOneActivity_ViewBinding(SwitchAdjustKeyTypeOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchAdjustKeyTypeOneActivity_ViewBinding(final SwitchAdjustKeyTypeOneActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onclick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    // rl_next is bound only for its click. No activity field holds it, so this binding keeps it in
    // order to detach the listener later.
    view = Utils.findRequiredView(source, R.id.rl_next, "method 'onclick'");
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchAdjustKeyTypeOneActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_next = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
  }
}
