/*
 * Stores the three views in the activity's fields and routes clicks on bt_confirm to
 * SuccessActivity.onclick through a debouncing listener. It keeps its own reference to that button
 * so unbind can detach the listener.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SuccessActivity_ViewBinding implements Unbinder {
    private SuccessActivity target;

    /**
     * Holds the confirm button only so unbind can remove its click listener.
     */
    private View view7f090051;

    public SuccessActivity_ViewBinding(SuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.tx_state = Utils.findRequiredViewAsType(source, R.id.tx_state, "field 'tx_state'", TextView.class);
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        // Throws if bt_confirm is missing; the message names onclick as the method that needs it.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onclick'");
        view7f090051 = view;
        // The debouncing listener ignores further clicks until the click being handled has
        // finished, so a double tap cannot open LoginActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SuccessActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_title = null;
        target.tx_state = null;
        target.im_back = null;

        // Removing the listener breaks the link from the button back to the activity held in the
        // listener.
        view7f090051.setOnClickListener(null);
        view7f090051 = null;
    }
}
