/*
 * Dialog for editing a single value, with a prompt label, a text field and a confirm icon. The int
 * constructor uses init to pick either an age prompt with numeric input or a name prompt with text
 * input. The string constructors use the given key as the prompt and can prefill the field.
 * initViewInfo tracks the field's text; on confirm, empty text shows the prompt as a toast, and
 * any other text goes to the callback before the dialog is dismissed.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.EditUserInfoCallback;
import com.belvono.robot.utils.ToastUtils;

public class InfoModifyDialog extends BaseDialog {

    @BindView(R.id.tx_key)
    TextView tx_key;
    @BindView(R.id.ed_info)
    EditText ed_info;
    @BindView(R.id.im_confirm)
    ImageView im_confirm;

    /**
     * A value of 0 selects the age prompt with numeric input; any other value selects the name
     * prompt.
     */
    private int type;
    private String inputText;
    private EditUserInfoCallback callback;
    /**
     * Latest field contents as reported by afterTextChanged; it stays null until that watcher
     * first fires.
     */
    private String editText;

    public InfoModifyDialog(Context context, int type) {
        super(context);
        this.type = type;
        init();
    }

    public InfoModifyDialog(Context context, String key) {
        super(context);
        // tx_key and ed_info are used right after super(context), so they must already be bound
        // when the base constructor returns.
        tx_key.setText(key);
        ed_info.setInputType(EditorInfo.TYPE_CLASS_TEXT);
    }

    public InfoModifyDialog(Context context, String key, String value) {
        super(context);
        tx_key.setText(key);
        ed_info.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        ed_info.setText(value);
    }

    public void setCallback(EditUserInfoCallback callback) {
        this.callback = callback;
    }

    private void init() {
        if (type == 0) {
            tx_key.setText("请输入年龄");
            ed_info.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        } else {
            tx_key.setText("请输入姓名");
            ed_info.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }


    @Override
    int getLayoutId() {
        return R.layout.dialog_info_modify_layout;
    }

    @Override
    void initViewInfo(View view) {
        ed_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editText = editable.toString();
            }
        });
        im_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Null or empty text blocks confirmation, and the prompt itself is shown as the
                // toast message.
                if (TextUtils.isEmpty(editText)) {
                    ToastUtils.show(tx_key.getText().toString());
                    return;
                }

                // The callback is optional; once there is text, the dialog is dismissed whether or
                // not a callback is set.
                if (callback != null) {
                    callback.onConfirm(editText);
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
