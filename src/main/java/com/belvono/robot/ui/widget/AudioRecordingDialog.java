/*
 * Bottom-sheet dialog for press-and-hold voice recording, replay, reset and handing the recorded
 * file path to a callback for upload. The state field drives which buttons show through setState;
 * holding the mic moves ready to recording, and releasing it moves recording to recordingComplete.
 * The recorder, created only once the permissions are granted, reports level updates to onUpdate
 * and the finished file to onStop. The upload itself is done by the caller, who receives the path
 * through shouldUploadFile and answers with uploadSuccess or uploadFail.
 */
package com.belvono.robot.ui.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.recode.MediaRecodeUtils;
import com.belvono.robot.widget.ProgressTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class AudioRecordingDialog extends Dialog implements MediaRecodeUtils.OnAudioStatusUpdateListener {

    ImageButton btnMic;
    ImageButton btnReset;
    ImageButton btnOk;
    ImageButton btnPlay;
    TextView txRecordingText;

    /**
     * Start time of the current press; onUpdate shows the time elapsed since then.
     */
    private long touchDownTime;
    private State state;

    private MediaPlayer player;
    /**
     * Stays null until all three requested permissions are granted, and the mic touch handler
     * refuses to record while it is null.
     */
    private MediaRecodeUtils recordUtils;

    private String audioFilePath;
    /**
     * When true, onStop hands the file to the callback at once instead of waiting for the OK
     * button.
     */
    private boolean autoUpload;
    private AudioRecordDialogComplete completion;
    private Activity activity;

    /**
     * ready shows only the mic, recording keeps reset and OK hidden, recordingComplete offers
     * play, reset and OK, playing swaps the play icon for stop, and uploading hides play.
     */
    enum State {
        ready,
        recording,
        recordingComplete ,
        playing,
        uploading ,
        uploaded
    }

    public AudioRecordingDialog(Activity context , boolean autoUpload , AudioRecordDialogComplete completion) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.activity = context;
        this.completion = completion;
        this.autoUpload = autoUpload;
        View view = getLayoutInflater().inflate(R.layout.recording_contentview_layout, null);
        setContentView(view);
        setCancelable(true);
        // The height is 300 dp converted to pixels by screen density, so a density of 2.0 gives
        // 600 px.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(300 * context.getResources().getDisplayMetrics().density));
        getWindow().setGravity(Gravity.BOTTOM);

        btnMic = (ImageButton) view.findViewById(R.id.btnMic);
        btnReset = (ImageButton) view.findViewById(R.id.btnReset);
        btnOk = (ImageButton) view.findViewById(R.id.btnOk);
        btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        txRecordingText = (TextView) view.findViewById(R.id.txRecordingText);
        setState(State.ready);
        checkAudioPermission();
        btnMic.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Without RECORD_AUDIO, or before the recorder is made (a storage permission was
                // refused), the touch asks again and returns false, so the gesture is not consumed.
                int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED || recordUtils == null) {
                    checkAudioPermission();
                    return false;
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // A press outside the ready state is still consumed but starts nothing, so
                        // a second recording cannot begin over the first.
                        if (state != State.ready) {
                            break;
                        }
                        setState(State.recording);
                        recordUtils.startRecord();
                        // Taken right after recording starts, so the elapsed text in onUpdate
                        // counts from this press.
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (state != State.recording) {
                            break;
                        }
                        setState(State.recordingComplete);
                        recordUtils.stopRecord();
                        break;
                    // Moves and any other actions return false, so they are left unconsumed.
                    default:
                        return false;
                }
                return true;
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view state goes back to ready; audioFilePath keeps the last file until
                // the next onStop replaces it.
                setState(State.ready);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the path saved by the last onStop; the button is only visible once a
                // recording is complete.
                if (completion != null) {
                    completion.shouldUploadFile(audioFilePath);
                }
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.recordingComplete) {
                    // The player is made once and reused; its completion listener returns to
                    // recordingComplete so the button shows play again.
                    if (player == null ) {
                        player = new MediaPlayer();
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                setState(State.recordingComplete);
                            }
                        });
                    }
                    try {
                        // Resetting first lets the same player load and play the file again on
                        // each press.
                        player.reset();
                        player.setDataSource(audioFilePath);
                        player.prepare();
                        player.start();
                        setState(State.playing);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (state == State.playing) {
                    player.stop();
                    setState(State.recordingComplete);
                }
            }
        });
    }
    @Override
    public void show() {
        // Each showing starts from the ready view, whatever state the previous showing ended in.
        super.show();
        setState(State.ready);
    }
    /**
     * Builds a new recorder and registers this dialog for its onUpdate and onStop callbacks; any
     * earlier recorder is replaced.
     */
    private void initListener() {
        recordUtils = new MediaRecodeUtils();
        recordUtils.setOnAudioStatusUpdateListener(this);
    }

    private void setState(State state) {
        this.state = state;
        switch (state) {
            case ready:
                btnMic.setVisibility(View.VISIBLE);
                // Level 10 is the resting mic drawable; onUpdate raises it with the sound level.
                btnMic.getDrawable().setLevel(10);
                btnReset.setVisibility(View.INVISIBLE);
                btnOk.setVisibility(View.INVISIBLE);
                btnPlay.setVisibility(View.GONE);
                txRecordingText.setText("按住说话");
                break;
            case recording:
                btnReset.setVisibility(View.INVISIBLE);
                btnOk.setVisibility(View.INVISIBLE);
                break;
            case recordingComplete:
                btnMic.setVisibility(View.INVISIBLE);
                btnReset.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.VISIBLE);
                btnPlay.setImageResource(R.mipmap.icon_play_filled);
                break;
            case playing:
                btnPlay.setImageResource(R.mipmap.icon_stop_filled);
                break;
            case uploading:
                btnPlay.setVisibility(View.GONE);
                txRecordingText.setText("正在上传...");
                break;
            case uploaded:
                txRecordingText.setText("上传成功");
                break;
        }
    }

    /**
     * Passes the server id to the callback and then closes the dialog.
     */
    public void uploadSuccess(String fileId) {
        if (completion != null) {
            completion.onSuccess(fileId);
        }
        dismiss();
    }

    /**
     * Returns to the review state so play, reset and OK show again and OK can retry.
     */
    public void uploadFail() {
        setState(State.recordingComplete);
    }

    /**
     * shouldUploadFile is called from OK or, with autoUpload, straight from onStop; onSuccess is
     * called from uploadSuccess.
     */
    public interface AudioRecordDialogComplete {
        void shouldUploadFile(String filePath);
        void onSuccess(String fileId);
    }

    @SuppressLint("CheckResult")
    private void checkAudioPermission(){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            //权限通过后初始化录音
                            initListener();
                        }
                    }
                });
    }

    @Override
    public void onUpdate(double db, long time) {
        // The cast applies to db before scaling: 50 dB gives 50 * 6000 / 100 + 3000 = 6000 and 100
        // dB gives 9000, inside the drawable level range of 0 to 10000.
        btnMic.getDrawable().setLevel(((int)db * 6000 /100) + 3000);
        txRecordingText.setText(ProgressTextUtils.getProgressText(System.currentTimeMillis() - this.touchDownTime));
    }

    @Override
    public void onStop(String filePath) {
        // Stored for both playback and the OK button.
        this.audioFilePath = filePath;
        // With autoUpload the review step is skipped: the path goes straight to the callback and
        // the uploading state hides the play button.
        if (autoUpload &&completion != null) {
            completion.shouldUploadFile(filePath);
            setState(State.uploading);
        }
    }
}
