/*
 * Connects a SwitchBleMatchActivity's view fields to views found under a root view, and sends
 * clicks on the back view to the activity's onclick method. The constructor looks up each view by
 * id, and the lookup fails if a view is absent or has the wrong type. It keeps the back view in a
 * field so that unbind can later remove that listener. unbind clears every field and may run only
 * once per binding.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.MyDonutProgress;

public class SwitchBleMatchActivity_ViewBinding implements Unbinder {
  private SwitchBleMatchActivity target;

  private View view7f090209;

  /**
   * Uses the activity window's decor view as the root, so the activity's layout must already be
   * set when this runs.
   */
  public SwitchBleMatchActivity_ViewBinding(SwitchBleMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchBleMatchActivity_ViewBinding(final SwitchBleMatchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onclick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    // view7f090209 keeps the clickable view because the target field is cleared in unbind, and the
    // listener must still be removed afterwards.
    view7f090209 = view;
    // The debouncing listener from ButterKnife suppresses rapid repeated clicks before it forwards
    // the view to target.onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ll_match = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'll_match'", LinearLayout.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", MyDonutProgress.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwitchBleMatchActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.ll_match = null;
    target.circle = null;
    target.tx_title = null;
    target.recycler = null;
    target.ll_date = null;

    view7f090209.setOnClickListener(null);
    view7f090209 = null;
  }
}
