/*
 * Finds the skip view by id under the activity's decor view, or under a given root, and assigns it
 * to tx_jump; unbind clears it.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Throws if tx_jump is missing or is not a RelativeLayout.
        target.tx_jump = Utils.findRequiredViewAsType(source, R.id.tx_jump, "field 'tx_jump'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_jump = null;
    }
}
