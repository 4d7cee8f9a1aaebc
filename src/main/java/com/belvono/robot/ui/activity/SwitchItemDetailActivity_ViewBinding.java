/*
 * Binds SwitchItemDetailActivity's view fields to views found under a root view, and routes clicks
 * on rl_time and rl_parent to the activity's onclick method. unbind undoes all of this. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. Each lookup is required, so a missing id or a view of the wrong type makes
 * construction throw rather than leave a field null. The two clickable views are also kept in this
 * object so unbind can detach their listeners after clearing the activity's fields. unbind may run
 * only once.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchItemDetailActivity_ViewBinding implements Unbinder {
  private SwitchItemDetailActivity target;

  /**
   * Keeps the rl_time view so unbind can remove its click listener; the activity's own field is
   * cleared separately.
   */
  private View view7f09026a;

  /**
   * Keeps the rl_parent view for the same reason, so its listener can be removed in unbind.
   */
  private View view7f09024b;

  public SwitchItemDetailActivity_ViewBinding(SwitchItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchItemDetailActivity_ViewBinding(final SwitchItemDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.switch_state = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'switch_state'", SwitchButton.class);
    // rl_time both fills a field and gets a listener, so it is found untyped once, cast for the
    // field, and the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onclick'");
    target.rl_time = Utils.castView(view, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    view7f09026a = view;
    // DebouncingOnClickListener suppresses further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent, "field 'rl_parent' and method 'onclick'");
    target.rl_parent = Utils.castView(view, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchItemDetailActivity target = this.target;
    // The target is nulled on the first unbind, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.recycler = null;
    target.switch_state = null;
    target.rl_time = null;
    target.rl_parent = null;

    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
  }
}
