/*
 * Looks up the close, save, save-as and read views of a BlockOptionDialog and stores them in its
 * fields, then sets those fields back to null on unbind. The binder keeps the dialog as its target
 * between the two calls, and unbind can succeed only once because the first call nulls the target.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class BlockOptionDialog_ViewBinding implements Unbinder {
  private BlockOptionDialog target;

  @UiThread
  public BlockOptionDialog_ViewBinding(BlockOptionDialog target) {
    // With no root view given, the search covers the whole dialog window, starting at its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockOptionDialog_ViewBinding(BlockOptionDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.im_close = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'im_close'", ImageView.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_save_as = Utils.findRequiredViewAsType(source, R.id.ll_save_as, "field 'll_save_as'", LinearLayout.class);
    target.ll_read = Utils.findRequiredViewAsType(source, R.id.ll_read, "field 'll_read'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockOptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_close = null;
    target.ll_save = null;
    target.ll_save_as = null;
    target.ll_read = null;
  }
}
