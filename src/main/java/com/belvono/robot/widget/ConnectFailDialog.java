/*
 * Centered dialog shown after a failed connection, with cancel, back-home and continue buttons.
 * The buttons are wired in initViewInfo: back-home and continue first notify the optional
 * OnConnectFailCallBack, then every button dismisses the dialog. showDialog is the guarded way to
 * display it, doing nothing once setFinish(true) was called or once the activity behind the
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

public class ConnectFailDialog extends BaseDialog {

    @BindView(R.id.im_cancel)
    ImageView im_cancel;

    @BindView(R.id.im_back_home)
    ImageView im_back_home;

    @BindView(R.id.im_continue)
    ImageView im_continue;

    /**
     * May stay null; each button checks it before calling back.
     */
    private OnConnectFailCallBack connectFailCallBack;

    public void setConnectFailCallBack(OnConnectFailCallBack connectFailCallBack) {
        this.connectFailCallBack = connectFailCallBack;
    }

    private boolean isFinish;

    public ConnectFailDialog(Context context) {
        super(context);
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_connect_fail_layout;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    void initViewInfo(View inflate) {
        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        im_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != connectFailCallBack) {
                    connectFailCallBack.backHome();
                }
                dismiss();
            }
        });

        im_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != connectFailCallBack) {
                    connectFailCallBack.continueConnect();
                }
                dismiss();
            }
        });
    }

    public void showDialog() {
        // isFinish is tested first, so a set flag returns before the activity lookup runs.
        if (isFinish || getActivity(context).isFinishing()) {
            return;
        }

        show();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached; for example, a wrapper around a
     * wrapper around an activity takes two getBaseContext steps. Returns null when the chain ends
     * at a context that is neither a wrapper nor an Activity.
     */
    private Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }
}
