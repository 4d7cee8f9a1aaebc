/*
 * Centered notice dialog with confirm and close buttons. In initViewInfo each button is wired to
 * call the listener's onConfirmClick, when a listener was given, and then dismiss, so close
 * reports the same event as confirm.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.OnFinishinfoDialogClickListener;

public class Finish_info_Dialog extends BaseDialog {

    @BindView(R.id.rl_confirm)
    RelativeLayout rl_confirm;

    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    /**
     * Supplied through the constructor and may be null; each click checks it before calling.
     */
    private OnFinishinfoDialogClickListener clickListener;

    public Finish_info_Dialog(Context context, OnFinishinfoDialogClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }


    @Override
    int getLayoutId() {
        return R.layout.dialog_finishinfo_tip_layout;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    void initViewInfo(View inflate) {
        // The listener runs before dismiss is called.
        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onConfirmClick();
                }
                dismiss();
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onConfirmClick();
                }
                dismiss();
            }
        });
    }
}
