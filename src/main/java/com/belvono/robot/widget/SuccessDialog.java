/*
 * Centered dialog that shows the given title in tx_success. setCancelable(false) blocks the back
 * key and getCanceledOnTouchOutside returns false, so the caller must dismiss it in code.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;

public class SuccessDialog extends BaseDialog {
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tx_success)
    TextView tx_success;
    private String title;

    public SuccessDialog(@NonNull Context context,String title) {
        super(context);
        this.title = title;
        init();
    }


    /**
     * Runs after super(context), so tx_success must already be bound by then.
     */
    private void init(){
        tx_success.setText(title);
        setCancelable(false);
    }

    @Override
    void initViewInfo(View contentView) {

    }


    @Override
    int getLayoutId() {
        return R.layout.dialog_success_layout;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    boolean getCanceledOnTouchOutside() {
        return false;
    }
}
