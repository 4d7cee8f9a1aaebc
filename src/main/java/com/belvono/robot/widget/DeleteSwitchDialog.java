/*
 * Centered confirmation dialog for deleting the switch whose id was given at construction. Close
 * and cancel only dismiss it. Confirm passes that id to the optional callback and then dismisses.
 * The click handler is attached by the view binder rather than in initViewInfo.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.callback.DeleteSwitchDialogCallback;

public class DeleteSwitchDialog extends BaseDialog {
    private DeleteSwitchDialogCallback callback;
    private String switchId;

    public void setCallback(DeleteSwitchDialogCallback callback) {
        this.callback = callback;
    }

    public DeleteSwitchDialog(Context context) {
        super(context);

    }

    /**
     * Only this constructor sets switchId; after the one-argument constructor, confirm reports
     * null to the callback.
     */
    public DeleteSwitchDialog(Context context, String id) {
        super(context);
        switchId = id;

    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_delete_switch_layout;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    void initViewInfo(View inflate) {

    }

    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @BindView(R.id.rl_confirm)
    RelativeLayout rl_confirm;

    /**
     * Close and cancel share one branch through the case fall-through, so both only dismiss.
     */
    @OnClick({R.id.rl_close, R.id.rl_cancel, R.id.rl_confirm})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
            case R.id.rl_cancel:
                DeleteSwitchDialog.this.dismiss();
                break;
            case R.id.rl_confirm:
                if (null != callback) {
                    callback.onConfim(switchId);
                }
                DeleteSwitchDialog.this.dismiss();
                break;
        }
    }
}
