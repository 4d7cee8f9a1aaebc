/*
 * Centered countdown dialog. show() starts a CountDownTimer over time milliseconds with one-second
 * ticks. Each tick writes the remaining time to tx_time and runs a one-second 99-to-0 animation in
 * tx_sec. When the timer ends, dismiss() and then callBack.finish() run 900 ms later through
 * handler. The cancel row calls cancelDelay() before closing, while the close row only closes.
 */
package com.belvono.robot.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.SwitchTimeDelayCallBack;
import com.belvono.robot.utils.AppUtils;

public class SwitchDelayShowDialog extends BaseDialog {

    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @BindView(R.id.tx_time)
    TextView tx_time;
    @BindView(R.id.tx_sec)
    TextView tx_sec;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    private SwitchTimeDelayCallBack callBack;
    /**
     * Countdown length in milliseconds, passed to CountDownTimer. It must not be null, because
     * show() unboxes it in the comparison.
     */
    private Long time;
    private CountDownTimer countDownTimer;
    /**
     * Used only for the delayed finish post, so dismiss() can drop it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();

    public SwitchDelayShowDialog(@NonNull Context context, Long time) {
        super(context);
        this.time = time;
    }

    public void setCallBack(SwitchTimeDelayCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    void initViewInfo(View contentView) {
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelDelay is called only here. Closing through rl_close or dismiss() alone
                // never calls it.
                if (callBack != null) {
                    callBack.cancelDelay();
                }
                dismiss();
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



    @Override
    public void show() {
        super.show();
        // With time 0 or less, no timer or animation starts and the dialog stays open until closed
        // by hand.
        if (time>0) {
            countDownTimer = new CountDownTimer(time,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick restarts tx_sec from 99 down to 0 over 1000 ms, the same length as
                    // the tick interval. Values below 10 get a leading zero, so 7 shows as "07".
                    if (millisUntilFinished > 0) {
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(99, 0);
                        valueAnimator.setDuration(1000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int i = (int) animation.getAnimatedValue();
                                if (i < 10) {
                                    tx_sec.setText("0" + i);
                                } else {
                                    tx_sec.setText("" + i);
                                }
                            }
                        });
                        valueAnimator.start();
                    } else {
                        tx_sec.setText("00");
                    }
                    tx_time.setText(AppUtils.formatMines(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // finish() runs 900 ms after the timer ends and after dismiss(). If the dialog
                    // is dismissed during that gap, this post is removed and finish() never runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            if (callBack != null) {
                                callBack.finish();
                            }
                        }
                    },900);

                }
            }.start();
            // Starts the tx_sec animation for the opening second directly in show(), next to the
            // timer.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(99, 0);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int i = (int) animation.getAnimatedValue();
                    if (i < 10) {
                        tx_sec.setText("0" + i);
                    } else {
                        tx_sec.setText("" + i);
                    }
                }
            });
            valueAnimator.start();

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing every handler message also removes a pending finish post, so an early close
        // suppresses callBack.finish().
        handler.removeCallbacksAndMessages(null);
        // no timer exists when time <= 0 or after an earlier dismiss
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_switch_delay_show_layout;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }
}
