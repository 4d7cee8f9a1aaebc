package com.belvono.robot.recode;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvono.robot.config.Config;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AAC file under Config.BASE_PATH/record/. While it records it
 * reports the level in decibels (0 to about 90) and the elapsed time every 100 ms on the main
 * thread; stopRecord reports the finished file.
 */
public class MediaRecodeUtils {

    private static final String TAG = "MediaRecodeUtils";
    private static final int SPACE = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            double ratio = mediaRecorder.getMaxAmplitude();
            double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
            if (audioStatusUpdateListener != null) {
                audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, SPACE);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    public void startRecord() {
        File dir = new File(Config.BASE_PATH + "record");
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            handler.post(updateStatus);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start failed", e);
            release();
        }
    }

    /**
     * Stops the recording and reports its file, or deletes the file when the recorder could not
     * stop it cleanly; does nothing when none is running.
     */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        handler.removeCallbacks(updateStatus);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
            release();
            new File(filePath).delete();
            return;
        }
        release();
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
    }

    private void release() {
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   the level in decibels
         * @param time milliseconds since the recording started
         */
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }
}
