package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belvono.robot.R;

/**
 * Workspace menu of the program editor: save, save as or read. A choice closes the dialog and is
 * handed to the listener as the clicked view (ll_save, ll_save_as or ll_read).
 */
public class BlockOptionDialog extends BaseDialog {

    @BindView(R.id.im_close)
    ImageView im_close;

    @BindView(R.id.ll_save)
    LinearLayout ll_save;

    @BindView(R.id.ll_save_as)
    LinearLayout ll_save_as;

    @BindView(R.id.ll_read)
    LinearLayout ll_read;

    private View.OnClickListener clickListener;

    public BlockOptionDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    void initViewInfo(View view) {
        // Bound before the constructor stores the listener, so the field is read at click time.
        View.OnClickListener choice = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
        ll_save.setOnClickListener(choice);
        ll_save_as.setOnClickListener(choice);
        ll_read.setOnClickListener(choice);
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        return R.layout.dialog_block_option_layout;
    }
}
