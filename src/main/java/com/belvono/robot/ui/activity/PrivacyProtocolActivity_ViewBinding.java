/*
 * Sets the three view fields of a PrivacyProtocolActivity by looking each one up by id and
 * checking its type. unbind nulls those fields again and may be called only once. Unlike the other
 * bindings, it attaches no click listeners; the activity handles back itself.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.AutofitTextView;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
    private PrivacyProtocolActivity target;

    public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target) {
        // Searches from the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target, View source) {
        this.target = target;

        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", AutofitTextView.class);
    }

    @Override
    public void unbind() {
        PrivacyProtocolActivity target = this.target;
        // target becomes null after the first unbind, so a repeat call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.tx_title = null;
        target.desc = null;
    }
}
