/*
 * A centered dialog that asks for a name for saved work, prefilled with a label plus the current
 * date and minute. Confirm rejects an empty field with a toast. Otherwise it passes the field's
 * text to the listener given in the constructor and closes. Cancel only closes.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.OnSaveDialogClickListener;
import com.belvono.robot.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveWorkSpaceDialog extends BaseDialog {

    @BindView(R.id.im_cancel)
    ImageView im_cancel;

    @BindView(R.id.im_confirm)
    ImageView im_confirm;

    @BindView(R.id.et_name)
    EditText et_name;

    private OnSaveDialogClickListener clickListener;
    private String name;

    public SaveWorkSpaceDialog(Context context, OnSaveDialogClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    void initViewInfo(View view) {
        // The prefilled name records the moment the views are initialised, to the minute.
        // SimpleDateFormat(String) formats with the device's default locale.
        SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date=new Date(System.currentTimeMillis());
        et_name.setText("编程：" + dateformat1.format(date));

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                name = et_name.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = et_name.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps name in step with the field's full text after each edit.
                name = s.toString();
            }
        });

        im_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and zero-length text as empty, so clearing the
                // prefilled name blocks confirm and keeps the dialog open. A name made only of
                // spaces still passes.
                if (TextUtils.isEmpty(et_name.getText())) {
                    ToastUtils.show("请输入作品名称");
                    return;
                }
                if (clickListener != null) {
                    // The text is read from the field at click time rather than from name.
                    clickListener.onConfirmClick(et_name.getText().toString());
                }
                dismiss();
            }
        });


        im_cancel.setOnClickListener(new View.OnClickListener() {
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
        return R.layout.dialog_save_workspace_layout;
    }
}
