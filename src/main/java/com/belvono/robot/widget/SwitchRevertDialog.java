/*
 * Bottom-anchored confirmation dialog that holds an SSID given at construction. Confirming passes
 * that SSID to the optional NormalCallBack and closes the dialog, while cancelling only closes it.
 * Its view fields are filled by SwitchRevertDialog_ViewBinding, so that binding has to run before
 * initViewInfo attaches the click listeners.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.NormalCallBack;

public class SwitchRevertDialog extends BaseDialog {

    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @BindView(R.id.tx_confirm)
    TextView tx_confirm;

    private NormalCallBack callBack;
    /**
     * Captured once in the constructor and handed unchanged to the callback; it is null if the
     * caller passes null.
     */
    private String ssid;

    public void setCallBack(NormalCallBack callBack) {
        this.callBack = callBack;
    }

    public SwitchRevertDialog(Context context, String ssid) {
        super(context);
        this.ssid = ssid;
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_switch_revert_layout;
    }

    @Override
    void initViewInfo(View view) {
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tx_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; with none set, confirm behaves exactly like cancel.
                if (callBack != null) callBack.onCallBack(ssid);
                dismiss();
            }
        });
    }
}
