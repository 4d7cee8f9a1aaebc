/*
 * Wires the two RelativeLayout fields of RecoverSwitchInfoDialog to the views with matching ids
 * under a root view, and clears them on unbind. The one-argument constructor uses the dialog
 * window's decor view as that root, so the dialog's content must already be in place.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class RecoverSwitchInfoDialog_ViewBinding implements Unbinder {
    private RecoverSwitchInfoDialog target;

    public RecoverSwitchInfoDialog_ViewBinding(RecoverSwitchInfoDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecoverSwitchInfoDialog_ViewBinding(RecoverSwitchInfoDialog target, View source) {
        this.target = target;

        target.rl_reset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'rl_reset'", RelativeLayout.class);
        target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RecoverSwitchInfoDialog target = this.target;
        // A second unbind throws here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_reset = null;
        target.rl_confirm = null;
    }
}
