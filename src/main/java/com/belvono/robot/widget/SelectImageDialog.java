/*
 * A bottom-anchored dialog offering take photo, pick from phone, an optional save action, and
 * cancel. Each action calls the matching method on an optional SelectImageCallBack and then
 * closes. The constructor flags decide what shows: showSave adds select_three and its divider, and
 * onlySave hides the ll_select group. Visibility is applied once during construction, so the flags
 * have no later effect.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.callback.SelectImageCallBack;

public class SelectImageDialog extends BaseDialog {

    @BindView(R.id.select_one)
    TextView select_one;
    @BindView(R.id.select_two)
    TextView select_two;
    @BindView(R.id.select_three)
    TextView select_three;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.ll_cancel_bottom)
    LinearLayout ll_cancel_bottom;

    private boolean showSave = false;
    private boolean onlySave = false;
    private SelectImageCallBack selectImageCallBack;


    /**
     * With no flags, select_three and line are hidden and ll_select is shown.
     */
    public SelectImageDialog(Context context) {
        super(context);
        initDate();
    }
    public  SelectImageDialog(Context context,boolean showSave){
        super(context);
        this.showSave = showSave;
        initDate();
    }

    /**
     * Example: showSave true with onlySave true makes select_three visible but hides ll_select and
     * line. onlySave with showSave false hides all three.
     */
    public SelectImageDialog(Context context,boolean showSave,boolean onlySave) {
        super(context);
        this.onlySave = onlySave;
        this.showSave = showSave;
        initDate();
    }

    public void setSelectImageCallBack(SelectImageCallBack selectImageCallBack) {
        this.selectImageCallBack = selectImageCallBack;
    }

    /**
     * Reads the flags, so each constructor assigns them before calling it. The views it touches
     * must already be bound once super returns.
     */
    private void initDate() {
        if (showSave) {
            line.setVisibility(View.VISIBLE);
            select_three.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            select_three.setVisibility(View.GONE);
        }
        // This block runs last, so it decides the final visibility of line; line only shows with the save option.
        if (onlySave) {
            ll_select.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            ll_select.setVisibility(View.VISIBLE);
            line.setVisibility(showSave ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One handler serves all four views and dispatches on the clicked view's id. Every branch
     * dismisses, and the callback call is skipped when none was set.
     */
    @OnClick({R.id.select_one, R.id.select_two, R.id.select_three, R.id.ll_cancel_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_one:
                if (selectImageCallBack != null){
                    selectImageCallBack.onTakePhoto();
                }
                dismiss();
                break;

            case R.id.select_two:
                if (selectImageCallBack != null){
                    selectImageCallBack.onSelectPhotoFromMobile();
                }
                dismiss();
                break;

            case R.id.select_three:
                if (selectImageCallBack != null){
                    selectImageCallBack.onSavePhoto();
                }
                dismiss();
                break;

            case R.id.ll_cancel_bottom:

                dismiss();
                break;
        }
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    int getLayoutId() {
        return R.layout.image_control_dialog_layout;
    }

    @Override
    void initViewInfo(View view) {

    }

}
