/*
 * Connects SwitchAdjustKeyTypeThreeActivity to its layout for ButterKnife. The constructor looks
 * up each annotated view by id and casts it into the matching activity field. It also attaches
 * debouncing click listeners to rl_back and rl_next, and both of them call the activity's onclick.
 * The two clickable views are kept so that unbind can detach their listeners. unbind nulls every
 * bound field and may be called only once, since a second call throws.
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

public class SwitchAdjustKeyTypeThreeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SwitchAdjustKeyTypeThreeActivity target;

    /**
     * Held only so that unbind can remove the back button's click listener.
     */
    private View view7f090209;

    /**
     * Holds rl_next, which has no field in the activity and is bound only for its click listener.
     */
    private View view7f090241;

    public SwitchAdjustKeyTypeThreeActivity_ViewBinding(SwitchAdjustKeyTypeThreeActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must exist somewhere
        // in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public SwitchAdjustKeyTypeThreeActivity_ViewBinding(SwitchAdjustKeyTypeThreeActivity target,
            View source) {
        this.target = target;
        View view;

        // findRequiredView throws with the given description if the id is absent. rl_back is both
        // a bound field and a click source.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onclick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view7f090209 = view;
        // The debouncing listener drops a click that arrives right after another one, so rapid
        // taps reach onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.rl_center_key = Utils.findRequiredViewAsType(source, R.id.rl_center_key, "field 'rl_center_key'", RelativeLayout.class);
        target.check_center_state = Utils.findRequiredViewAsType(source, R.id.check_center_state, "field 'check_center_state'", ImageView.class);
        target.tx_center_set_state = Utils.findRequiredViewAsType(source, R.id.tx_center_set_state, "field 'tx_center_set_state'", TextView.class);
        target.tx_center_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_center_switch_name, "field 'tx_center_switch_name'", TextView.class);
        target.rl_right_key = Utils.findRequiredViewAsType(source, R.id.rl_right_key, "field 'rl_right_key'", RelativeLayout.class);
        target.check_right_state = Utils.findRequiredViewAsType(source, R.id.check_right_state, "field 'check_right_state'", ImageView.class);
        target.tx_right_set_state = Utils.findRequiredViewAsType(source, R.id.tx_right_set_state, "field 'tx_right_set_state'", TextView.class);
        target.tx_right_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_right_switch_name, "field 'tx_right_switch_name'", TextView.class);
        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
        target.tx_left_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_left_switch_name, "field 'tx_left_switch_name'", TextView.class);
        // rl_next is looked up only for its click, and onclick tells it apart from rl_back by view
        // id.
        view = Utils.findRequiredView(source, R.id.rl_next, "method 'onclick'");
        view7f090241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchAdjustKeyTypeThreeActivity target = this.target;
        // Fails fast on a second unbind instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.tx_title = null;
        target.rl_center_key = null;
        target.check_center_state = null;
        target.tx_center_set_state = null;
        target.tx_center_switch_name = null;
        target.rl_right_key = null;
        target.check_right_state = null;
        target.tx_right_set_state = null;
        target.tx_right_switch_name = null;
        target.ll_check = null;
        target.checkbox = null;
        target.tx_next = null;
        target.tx_left_switch_name = null;

        // Detaching the listeners drops the anonymous listeners' references back to the activity.
        view7f090209.setOnClickListener(null);
        view7f090209 = null;
        view7f090241.setOnClickListener(null);
        view7f090241 = null;
    }
}
