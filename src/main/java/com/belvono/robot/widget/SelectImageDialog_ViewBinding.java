/*
 * Connects a SelectImageDialog to its layout: the constructor looks up six views by id and stores
 * them in the dialog's fields. Four of them (the three select entries and the bottom cancel row)
 * are sent to the dialog's single onClick(View). Those four views are also kept here, so unbind()
 * can detach their listeners after it has nulled the dialog's fields.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SelectImageDialog_ViewBinding implements Unbinder {
  private SelectImageDialog target;

  /**
   * This and the next three fields exist only so unbind() can reach the clickable views after the
   * dialog's own fields are cleared.
   */
  private View view7f090299;

  private View view7f09029b;

  private View view7f09029a;

  private View view7f090199;

  @UiThread
  public SelectImageDialog_ViewBinding(SelectImageDialog target) {
    // The dialog window's decor view is the root, so ids are searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageDialog_ViewBinding(final SelectImageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string only appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.select_one, "field 'select_one' and method 'onClick'");
    target.select_one = Utils.castView(view, R.id.select_one, "field 'select_one'", TextView.class);
    view7f090299 = view;
    // Every listener calls the same target.onClick, which has to tell views apart by the View it
    // receives. DebouncingOnClickListener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_two, "field 'select_two' and method 'onClick'");
    target.select_two = Utils.castView(view, R.id.select_two, "field 'select_two'", TextView.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_three, "field 'select_three' and method 'onClick'");
    target.select_three = Utils.castView(view, R.id.select_three, "field 'select_three'", TextView.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line and ll_select get no listener, so they are fetched directly as their type and no view
    // reference is kept.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_bottom, "field 'll_cancel_bottom' and method 'onClick'");
    target.ll_cancel_bottom = Utils.castView(view, R.id.ll_cancel_bottom, "field 'll_cancel_bottom'", LinearLayout.class);
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_one = null;
    target.select_two = null;
    target.select_three = null;
    target.line = null;
    target.ll_cancel_bottom = null;
    target.ll_select = null;

    // Listeners are removed through the stored views, because the dialog's fields were nulled just
    // above.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
  }
}
