/*
 * Bottom dialog for choosing between two rows. Tapping a row sets current and recolors both
 * labels. Confirm passes the choice to the callback as a string and then closes. current starts at
 * the constructor value, and confirming with -1 shows a toast and keeps the dialog open.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.EditUserInfoCallback;
import com.belvono.robot.utils.ToastUtils;

public class SelectSexDialog extends BaseDialog {


    @BindView(R.id.tx_male)
    TextView tx_male;
    @BindView(R.id.tx_faMale)
    TextView tx_faMale;
    @BindView(R.id.rl_male)
    RelativeLayout rl_male;
    @BindView(R.id.rl_faMale)
    RelativeLayout rl_faMale;
    @BindView(R.id.im_confirm)
    ImageView im_confirm;
    @BindView(R.id.im_cancel)
    ImageView im_cancel;
    /**
     * Selection state: -1 means none, 0 the rl_male row, 1 the rl_faMale row. It is read by init()
     * and by the confirm listener.
     */
    private int current = -1;
    private EditUserInfoCallback callback;

    public SelectSexDialog(@NonNull Context context,int current) {
        super(context);
        this.current = current;
        init();
    }

    public void setCallback(EditUserInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Repaints both labels from current. The chosen label gets c_f3c231 and the other gets
     * c_333333; -1 paints both c_333333, and any other value changes nothing. Example: current 1
     * gives tx_male c_333333 and tx_faMale c_f3c231.
     */
    private void init() {
        if (current == -1) {
            tx_male.setTextColor(context.getResources().getColor(R.color.c_333333));
            tx_faMale.setTextColor(context.getResources().getColor(R.color.c_333333));
        } else if (current == 0) {
            tx_male.setTextColor(context.getResources().getColor(R.color.c_f3c231));
            tx_faMale.setTextColor(context.getResources().getColor(R.color.c_333333));
        } else if (current == 1) {
            tx_male.setTextColor(context.getResources().getColor(R.color.c_333333));
            tx_faMale.setTextColor(context.getResources().getColor(R.color.c_f3c231));
        }
    }

    @Override
    void initViewInfo(View contentView) {
        // Row taps only update state and colors. Nothing is reported until confirm.
        rl_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current = 0;

                init();
            }
        });
        rl_faMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current = 1;

                init();
            }
        });
        im_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a pick, 0 maps to "男" and 1 maps to "女". dismiss runs whether or not a
                // callback is set.
                if (current== -1){
                    ToastUtils.show("请选择性别");
                }else {
                    if (callback!=null){
                        callback.onConfirm(current==0?"男":"女");
                    }
                    dismiss();
                }
            }
        });
        // Closes without calling the callback.
        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_select_sex_layout;
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

}
