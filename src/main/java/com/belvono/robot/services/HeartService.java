/*
 * Sends the same three-minute "sendHeart" event as a started service, posting each beat on the
 * default EventBus from a Timer thread. From API 26, onCreate creates a low-importance channel
 * named after the app and calls startForeground with an empty notification on it. Below 26 the
 * service is not made foreground. onStartCommand creates the Timer and HeartTask only on the first
 * start, so repeated starts add no second schedule. onDestroy cancels the timer and clears both
 * fields.
 */
package com.belvono.robot.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.belvono.robot.App;
import com.belvono.robot.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 心跳发送的service
 */

public class HeartService extends Service {

    public final static String TAG = "HeartService";

    /**
     * 180000 ms apart, with the first beat at once because the delay is 0.
     */
    public final static int HEAR_TIME = 3 * 60 * 1000;

    public final static String CHANNEL_ID_STRING = "huafuHeartChannel";

    private Timer timer;
    private HeartTask heartTask;


    @Override
    public void onCreate() {
        super.onCreate();

        // 这里开前台服务
        NotificationManager notificationManager = (NotificationManager) App.instance
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = CHANNEL_ID_STRING;
            String CHANNEL_ONE_NAME = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            // Foreground id 1, separate from id 3 used by the download notification.
            startForeground(1, new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build());
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't offered, so the service runs only through startService.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (timer == null) {
            timer = new Timer();
        }

        if (heartTask == null) {
            heartTask = new HeartTask();

            // 三分钟发送一次心跳
            timer.schedule(heartTask, 0, HEAR_TIME);
        }

        // The start mode is left to the Service default through super.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "HeartService onDestiony");

        if (timer != null) {
            timer.cancel();
        }

        heartTask = null;
        timer = null;
    }

    private class HeartTask extends TimerTask {
        @Override
        public void run() {
            Log.e(TAG, "HeartService run");
            // Runs on the Timer's own thread, not on the main thread.
            EventBus.getDefault().post("sendHeart");
        }
    }
}
