/*
 * Finds the five views by id under the activity's decor view, or under a given root, and stores
 * them in the matching activity fields; unbind sets them back to null.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SoundTipsActivity_ViewBinding implements Unbinder {
    private SoundTipsActivity target;

    public SoundTipsActivity_ViewBinding(SoundTipsActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SoundTipsActivity_ViewBinding(SoundTipsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view's class does not match, and names the
        // field in the message.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
        target.checkbok = Utils.findRequiredViewAsType(source, R.id.checkbok, "field 'checkbok'", CheckBox.class);
        target.rl_next_match = Utils.findRequiredViewAsType(source, R.id.rl_next_match, "field 'rl_next_match'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SoundTipsActivity target = this.target;
        // A repeated unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Views are nulled only after the target reference is cleared, so neither object keeps the
        // other reachable.
        target.rl_back = null;
        target.tx_title = null;
        target.ll_check = null;
        target.checkbok = null;
        target.rl_next_match = null;
    }
}
