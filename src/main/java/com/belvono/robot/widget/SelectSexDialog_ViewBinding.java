/*
 * Fills the six view fields of a SelectSexDialog from its window and nulls them again in unbind().
 * No listeners are set here, because the dialog registers its own in initViewInfo.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SelectSexDialog_ViewBinding implements Unbinder {
  private SelectSexDialog target;

  @UiThread
  public SelectSexDialog_ViewBinding(SelectSexDialog target) {
    // The dialog window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSexDialog_ViewBinding(SelectSexDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, so the layout must
    // contain all six ids with these types.
    target.rl_male = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'rl_male'", RelativeLayout.class);
    target.rl_faMale = Utils.findRequiredViewAsType(source, R.id.rl_faMale, "field 'rl_faMale'", RelativeLayout.class);
    target.im_confirm = Utils.findRequiredViewAsType(source, R.id.im_confirm, "field 'im_confirm'", ImageView.class);
    target.im_cancel = Utils.findRequiredViewAsType(source, R.id.im_cancel, "field 'im_cancel'", ImageView.class);
    target.tx_male = Utils.findRequiredViewAsType(source, R.id.tx_male, "field 'tx_male'", TextView.class);
    target.tx_faMale = Utils.findRequiredViewAsType(source, R.id.tx_faMale, "field 'tx_faMale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSexDialog target = this.target;
    // target doubles as the bound flag: null means unbind() already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_male = null;
    target.rl_faMale = null;
    target.im_confirm = null;
    target.im_cancel = null;
    target.tx_male = null;
    target.tx_faMale = null;
  }
}
