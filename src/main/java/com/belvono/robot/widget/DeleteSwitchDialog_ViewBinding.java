/*
 * Binds the close, cancel and confirm layouts of a DeleteSwitchDialog to its fields and sends
 * clicks on all three to its onclick method. The found views are also kept in this binder, so
 * unbind can detach their listeners and drop the references after it clears the dialog's fields.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class DeleteSwitchDialog_ViewBinding implements Unbinder {
  private DeleteSwitchDialog target;

  /**
   * Held only so unbind can remove the click listeners; the dialog's own fields are nulled
   * separately.
   */
  private View rlCloseView;
  private View rlCancelView;
  private View rlConfirmView;

  @UiThread
  public DeleteSwitchDialog_ViewBinding(DeleteSwitchDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteSwitchDialog_ViewBinding(final DeleteSwitchDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then throws if the view is not a
    // RelativeLayout; the message names both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rl_close' and method 'onclick'");
    target.rl_close = Utils.castView(view, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    rlCloseView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a rapid double tap on confirm reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'onclick'");
    target.rl_cancel = Utils.castView(view, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm, "field 'rl_confirm' and method 'onclick'");
    target.rl_confirm = Utils.castView(view, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
    rlConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteSwitchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.rl_close = null;
    target.rl_cancel = null;
    target.rl_confirm = null;

    // Removing the listeners stops the views from calling into the dialog after unbind.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;
  }
}
