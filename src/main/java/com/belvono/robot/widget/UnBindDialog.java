/*
 * Centered three-choice dialog for a failed connection. Cancel only closes it, while back-home and
 * continue each notify the optional OnConnectFailCallBack before closing. Callers show it through
 * showDialog, which does nothing when setFinish(true) was called or when the Activity behind the
 * dialog's context is finishing.
 */
package com.belvono.robot.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.OnConnectFailCallBack;

public class UnBindDialog extends BaseDialog {

    @BindView(R.id.im_cancel)
    ImageView im_cancel;
    @BindView(R.id.im_back_home)
    ImageView im_back_home;
    @BindView(R.id.im_continue)
    ImageView im_continue;

    private OnConnectFailCallBack connectFailCallBack;
    /**
     * Set through setFinish; while it is true, showDialog never calls show().
     */
    private boolean isFinish;

    public void setConnectFailCallBack(OnConnectFailCallBack connectFailCallBack) {
        this.connectFailCallBack = connectFailCallBack;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public UnBindDialog(Context context) {
        super(context);
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_un_bind_layout;
    }

    @Override
    void initViewInfo(View view) {
        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        im_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is skipped when none was set, so this button then acts like cancel.
                if (connectFailCallBack != null) connectFailCallBack.backHome();
                dismiss();
            }
        });
        im_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectFailCallBack != null) connectFailCallBack.continueConnect();
                dismiss();
            }
        });
    }

    public void showDialog() {
        // Order matters because of short-circuiting: when isFinish is true the Activity lookup is
        // skipped. With isFinish false and a live Activity, show() runs; with isFinish false and a
        // finishing Activity, nothing happens.
        if (!isFinish && !getActivity(context).isFinishing()) show();
    }

    // Unwraps ContextWrappers until an Activity is found
    private Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        // The loop also stops at a base context that is neither an Activity nor a wrapper, and
        // null is then returned.
        if (context instanceof Activity)
            return (Activity) context;
        return null;
    }
}
