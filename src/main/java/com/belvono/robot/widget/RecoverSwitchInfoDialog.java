/*
 * A centered dialog with two choices, reset and confirm. Each choice reports to an optional
 * callback and then closes the dialog. The callback can be set at any time before a click, and
 * with none set both buttons just dismiss.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.RecoverSwitchInfoDialogCallback;

public class RecoverSwitchInfoDialog extends BaseDialog {


    @BindView(R.id.rl_reset)
    RelativeLayout rl_reset;

    @BindView(R.id.rl_confirm)
    RelativeLayout rl_confirm;

    private RecoverSwitchInfoDialogCallback callback;

    public RecoverSwitchInfoDialog(Context context) {
        super(context);
    }

    public void setCallback(RecoverSwitchInfoDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    void initViewInfo(View view) {
        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the button still close the dialog when setCallback was never
                // called. Reset passes its own fixed string to the callback.
                if (callback != null)
                    callback.reset("11");
                dismiss();
            }
        });

        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm calls recover with a fixed string different from reset's, then dismisses
                // in the same way.
                if (callback != null)
                    callback.recover("222");
                dismiss();
            }
        });
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_recover_switch_info_layout;
    }
}
