/*
 * Centered dialog with a single stop area. Tapping it calls onConfirmClick on the listener given
 * at construction, if there is one, and then dismisses the dialog.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.OnProRunningDialogClickListener;

public class Program_Running_Dialog extends BaseDialog {

    @BindView(R.id.rl_stop)
    RelativeLayout rl_stop;

    /**
     * May be null; the click handler checks for that before calling it.
     */
    private OnProRunningDialogClickListener clickListener;


    public Program_Running_Dialog(Context context, OnProRunningDialogClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_program_running_layout;
    }

    @Override
    void initViewInfo(View view) {
        rl_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                if (clickListener!=null){
                    clickListener.onConfirmClick();
                }
                dismiss();
            }
        });
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }
}
