/*
 * Push-to-talk recording test screen. Once the permissions are granted, pressing the button starts
 * a MediaRecodeUtils recording and shows a centred level dialog, and releasing it stops both. The
 * recorder reports back through onUpdate, which feeds the dialog and also stops the recording
 * itself once maxTime has passed. isFinish is shared by that path and the release handler, so
 * whichever comes first does the stopping. onStop shows the saved file path.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.recode.MediaRecodeUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.AudioRecoderDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class RecodeTestActivity extends BaseActivity implements MediaRecodeUtils.OnAudioStatusUpdateListener {
    @BindView(R.id.bt_recode)
    Button bt_recode;
    private MediaRecodeUtils recodeUtils;
    private AudioRecoderDialog recodeDialog;
    /**
     * Upper limit in milliseconds for one recording, compared in onUpdate against the time since
     * downT.
     */
    private int maxTime = 10000;
    /**
     * Wall-clock time of the last press; every elapsed time shown or tested is measured from it,
     * not from the listener's time argument.
     */
    private long downT;
    /**
     * Set by whichever of release or timeout stops the recording first, and cleared by each new
     * press.
     */
    private boolean isFinish=false;

    @Override
    public void initWidget() {
        super.initWidget();
        recodeDialog = new AudioRecoderDialog(this, 1);
        recodeDialog.setShowAlpha(0.98f);

        recodeUtils = new MediaRecodeUtils();
        recodeUtils.setOnAudioStatusUpdateListener(this);

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The touch listener is installed only when the request reports true, so without
                // these permissions the button never records.
                if (aBoolean) {
                    startListen();
                }
            }
        });


    }

    private void startListen() {
        bt_recode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isFinish=false;
                        recodeUtils.startRecord();
                        downT = System.currentTimeMillis();
                        recodeDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                        bt_recode.setText("正在录制");

                        // Consuming the down event is what makes the view deliver the matching
                        // ACTION_UP to this listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // After a timeout in onUpdate the recording and dialog are already
                        // stopped, so the release only has to be absorbed.
                        if(isFinish){
                            return true;
                        }
                        isFinish=true;
                        recodeUtils.stopRecord();
                        recodeDialog.dismiss();
                        bt_recode.setText("开始录制");
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recode_activity;
    }

    @Override
    public void onUpdate(double db, long time) {
        if (recodeDialog != null) {
            recodeDialog.setLevel((int) db);
            recodeDialog.setTime(System.currentTimeMillis() - downT);
        }
        // Example: a press at 0 ms and an update at 10,020 ms give t = 10,020 >= 10,000, so the
        // recording stops here and the later release is ignored.
        long t =System.currentTimeMillis() - downT;
        if(t>=maxTime){
            isFinish=true;
            recodeUtils.stopRecord();
            recodeDialog.dismiss();
            bt_recode.setText("开始录制");
        }

    }

    @Override
    public void onStop(String s) {
        ToastUtils.show("录音保存在："+s);
    }
}
