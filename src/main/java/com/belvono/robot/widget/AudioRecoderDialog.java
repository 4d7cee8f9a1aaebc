package com.belvono.robot.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.callback.AudioRecoderDialogCallback;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Popup shown while the user holds to record: the elapsed seconds and the level as a bar.
 * Type 1 (the test screen) has no limit of its own, the screen stops at its maxTime. Type 2 (the
 * robot's recording) stops at MAX_TIME_TYPE_2: it calls the callback's onFinish and dismisses
 * itself.
 */
public class AudioRecoderDialog extends PopupWindow {
    /**
     * The level the recorder reports for a loud sound; it fills the bar.
     */
    private static final int MAX_DB = 90;
    private static final long MAX_TIME_TYPE_2 = 60000;

    private final Activity activity;
    private final long maxTime;
    private final TextView tx_time;
    private final ZzHorizontalProgressBar progress;
    private float showAlpha = 1f;
    private AudioRecoderDialogCallback callback;

    public AudioRecoderDialog(Context context, int type) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_audio_recoder_layout, null),
                (int) (240 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activity = (Activity) context;
        maxTime = type == 2 ? MAX_TIME_TYPE_2 : 0;
        View view = getContentView();
        tx_time = (TextView) view.findViewById(R.id.tx_time);
        progress = (ZzHorizontalProgressBar) view.findViewById(R.id.progress);
        TextView tx_tip = (TextView) view.findViewById(R.id.tx_tip);
        tx_tip.setText(maxTime > 0 ? "松开手指，停止录制（最长" + maxTime / 1000 + "秒）" : "松开手指，停止录制");
    }

    /**
     * Alpha of the activity's window while the popup is shown, e.g. 0.98f; dismiss restores 1.
     */
    public void setShowAlpha(float alpha) {
        showAlpha = alpha;
    }

    public void setCallback(AudioRecoderDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * @param dbLevel the level in decibels, 0 to about 90
     */
    public void setLevel(int dbLevel) {
        progress.setProgress(dbLevel * 100 / MAX_DB);
    }

    /**
     * Shows the elapsed whole seconds; for type 2 it finishes once maxTime is reached.
     */
    public void setTime(long elapsedMs) {
        tx_time.setText(maxTime > 0 ? elapsedMs / 1000 + "s / " + maxTime / 1000 + "s" : elapsedMs / 1000 + "s");
        if (maxTime > 0 && elapsedMs >= maxTime && isShowing()) {
            if (callback != null) {
                callback.onFinish();
            }
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setLevel(0);
        setTime(0);
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(showAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
