/*
 * Fills the activity's four @BindView fields by looking up each id under the given view, or under
 * the window's decor view in the one-argument constructor, failing if a view is absent or of the
 * wrong type; unbind sets them back to null.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSelectLightTypeThreeActivity_ViewBinding implements Unbinder {
  private SwitchSelectLightTypeThreeActivity target;

  public SwitchSelectLightTypeThreeActivity_ViewBinding(SwitchSelectLightTypeThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchSelectLightTypeThreeActivity_ViewBinding(SwitchSelectLightTypeThreeActivity target,
      View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchSelectLightTypeThreeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_next = null;
    target.recycler = null;
  }
}
