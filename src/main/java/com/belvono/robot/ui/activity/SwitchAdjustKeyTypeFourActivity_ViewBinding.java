/*
 * Connects the annotated fields and the click handler of SwitchAdjustKeyTypeFourActivity to views
 * under a given root. The constructor looks up each id in source, casts the view to the field's
 * type and assigns it. It also wraps both clickable views in debouncing listeners that forward to
 * target.onclick. The target and the two clickable views are kept so that unbind can null every
 * field and detach both listeners, and unbind may run only once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchAdjustKeyTypeFourActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SwitchAdjustKeyTypeFourActivity target;

  /**
   * The back view, kept so that unbind can remove its listener.
   */
  private View view7f090209;

  /**
   * The next view. No activity field holds it, so this reference is the only way unbind can reach
   * it.
   */
  private View view7f090241;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups fail.
   */
  public SwitchAdjustKeyTypeFourActivity_ViewBinding(SwitchAdjustKeyTypeFourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchAdjustKeyTypeFourActivity_ViewBinding(final SwitchAdjustKeyTypeFourActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_back is both a field and a click source, so it is found once and then cast. The
    // description string is only used in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onclick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view7f090209 = view;
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
    // back or next reach onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_left_two_key = Utils.findRequiredViewAsType(source, R.id.rl_left_two_key, "field 'rl_left_two_key'", RelativeLayout.class);
    target.tx_left_two_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_left_two_switch_name, "field 'tx_left_two_switch_name'", TextView.class);
    target.check_left_two_state = Utils.findRequiredViewAsType(source, R.id.check_left_two_state, "field 'check_left_two_state'", ImageView.class);
    target.tx_left_two_set_state = Utils.findRequiredViewAsType(source, R.id.tx_left_two_set_state, "field 'tx_left_two_set_state'", TextView.class);
    target.rl_right_one_key = Utils.findRequiredViewAsType(source, R.id.rl_right_one_key, "field 'rl_right_one_key'", RelativeLayout.class);
    target.tx_right_one_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_right_one_switch_name, "field 'tx_right_one_switch_name'", TextView.class);
    target.check_right_one_state = Utils.findRequiredViewAsType(source, R.id.check_right_one_state, "field 'check_right_one_state'", ImageView.class);
    // The view tx_right_one_set_state is assigned to the field named tx_left_right_one_state, and
    // the error text names that field.
    target.tx_left_right_one_state = Utils.findRequiredViewAsType(source, R.id.tx_right_one_set_state, "field 'tx_left_right_one_state'", TextView.class);
    target.rl_right_two_key = Utils.findRequiredViewAsType(source, R.id.rl_right_two_key, "field 'rl_right_two_key'", RelativeLayout.class);
    target.tx_right_two_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_right_two_switch_name, "field 'tx_right_two_switch_name'", TextView.class);
    target.check_right_two_state = Utils.findRequiredViewAsType(source, R.id.check_right_two_state, "field 'check_right_two_state'", ImageView.class);
    target.tx_right_two_set_state = Utils.findRequiredViewAsType(source, R.id.tx_right_two_set_state, "field 'tx_right_two_set_state'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    // rl_next has only a method binding, so it is found without a cast and stored only in
    // view7f090241.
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
    SwitchAdjustKeyTypeFourActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.rl_left_two_key = null;
    target.tx_left_two_switch_name = null;
    target.check_left_two_state = null;
    target.tx_left_two_set_state = null;
    target.rl_right_one_key = null;
    target.tx_right_one_switch_name = null;
    target.check_right_one_state = null;
    target.tx_left_right_one_state = null;
    target.rl_right_two_key = null;
    target.tx_right_two_switch_name = null;
    target.check_right_two_state = null;
    target.tx_right_two_set_state = null;
    target.ll_check = null;
    target.checkbox = null;
    target.tx_next = null;

    // Detaching the listeners drops their captured reference to the activity, along with the view
    // references held here.
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
  }
}
