/*
 * Connects RecodeTestActivity's bt_recode field to the view with that id. It searches the window's
 * decor view when no root is given and fails if the view is absent. unbind clears the field and
 * may run only once; a second call throws.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class RecodeTestActivity_ViewBinding implements Unbinder {
    private RecodeTestActivity target;

    public RecodeTestActivity_ViewBinding(RecodeTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecodeTestActivity_ViewBinding(RecodeTestActivity target, View source) {
        this.target = target;

        target.bt_recode = Utils.findRequiredViewAsType(source, R.id.bt_recode, "field 'bt_recode'", Button.class);
    }

    @Override
    public void unbind() {
        RecodeTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_recode = null;
    }
}
