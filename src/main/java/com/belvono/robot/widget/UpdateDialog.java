/*
 * Centered update prompt whose listener is supplied at construction. Confirm reports
 * onConfirmClick and then closes the dialog, while later and cancel both just close it without
 * notifying anyone. The three ImageView fields come from UpdateDialog_ViewBinding and must be
 * bound before initViewInfo runs.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.OnUpdateDialogClickListener;

public class UpdateDialog extends BaseDialog {

    @BindView(R.id.im_later)
    ImageView im_later;
    @BindView(R.id.im_confirm)
    ImageView im_confirm;
    @BindView(R.id.im_cancel)
    ImageView im_cancel;

    /**
     * May be null; in that case confirm only dismisses the dialog.
     */
    private OnUpdateDialogClickListener clickListener;

    public UpdateDialog(Context context, OnUpdateDialogClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_update_layout;
    }

    @Override
    void initViewInfo(View view) {

        im_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onConfirmClick();
                dismiss();
            }
        });
        im_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Behaves the same as the later button; only confirm ever reaches the listener.
        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
