/*
 * Posts the string event "sendHeart" on the default EventBus every three minutes as
 * JobIntentService work. enqueueWork queues work under the fixed job id 1000. The first
 * onHandleWork creates a Timer and schedules HeartTask with no delay, and later calls find both
 * fields set and schedule nothing more. onDestroy cancels the timer and clears both fields, so the
 * next work item starts a new schedule.
 */
package com.belvono.robot.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备心跳服务
 */

public class HearJobService extends JobIntentService {

    public static final String TAG = "HearJobService";

    /**
     * 3 × 60 × 1000 = 180000 ms between beats.
     */
    public static final int HEAR_TIME = 3 * 60 * 1000;


    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, HearJobService.class, JOB_ID, work);
    }

    private Timer timer;
    private HeartTask heartTask;


    @Override
    protected void onHandleWork(Intent intent) {

        if (timer == null) {
            timer = new Timer();
        }

        if (heartTask == null) {
            heartTask = new HeartTask();

            // 三分钟发送一次心跳
            timer.schedule(heartTask, 0, HEAR_TIME);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "HearJobService onDestroy");

        if (timer != null) {
            timer.cancel();
        }

        heartTask = null;
        timer = null;
    }


    private class HeartTask extends TimerTask {
        @Override
        public void run() {
            Log.e(TAG, "HearJobService run");
            EventBus.getDefault().post("sendHeart");
        }
    }
}
