package com.belvono.robot.widget;

import android.content.Context;

import com.belvono.robot.R;

/**
 * Offered when no switch is stored yet: the same close/cancel/confirm dialog as
 * DeleteSwitchDialog (confirm calls onConfim), with an "add a switch" text.
 */
public class AddSwitchDialog extends DeleteSwitchDialog {

    public AddSwitchDialog(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_add_switch_layout;
    }
}
