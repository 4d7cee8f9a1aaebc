/*
 * Turns light requests from a WebView page's JavaScript into light command bytes for the
 * RobotBlocklyActivity, each written on the main thread 200 ms after the call. getColor maps a
 * color index to a LightColor byte, and the first command byte is 1 from openOrClose, 2 from
 * breathe and 3 from flicker. breathe and flicker post "finish" on EventBus right after the write,
 * while openOrClose posts it only once GET_FINISH is false; sleep waits on the same flag and
 * re-arms it.
 */
package com.belvono.robot.robot.javainterface;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belvono.robot.command.LightColor;
import com.belvono.robot.ui.activity.RobotBlocklyActivity;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;

import org.greenrobot.eventbus.EventBus;

public class LightInterfaca {

    private RobotBlocklyActivity activity;

    public LightInterfaca(RobotBlocklyActivity activity){
        this.activity = activity;
    }

    /**
     * Sends a light command whose first byte is 1. A model of 1 selects byte 1 and any other value
     * selects byte 0. "finish" is posted only once activity.GET_FINISH is false. That wait runs on
     * a thread of its own: the robot's answer reaches the activity through the main looper.
     */
    @JavascriptInterface
    synchronized public void openOrClose(int color, int model){
        Handler handler = new Handler(Looper.getMainLooper());
        // The bytes are built inside the delayed runnable, on the main thread, from the color and
        // model captured at call time.
        handler.postDelayed(() -> {
            byte[] command = RobotCommandUtils.createLightCommandSimple((byte) 1, model == 1 ? (byte) 1 : (byte) 0, getColor(color));
            Log.e("command", HexUtil.bytesToHexString(command));
            activity.writeByte(command);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Spins with no pause until the flag turns false, so this thread stays busy
                    // for the whole wait.
                    while (activity.GET_FINISH){

                    }
                    EventBus.getDefault().post("finish");
                }
            }).start();
        }, 200);

    }

    private byte getColor(int colorIndex){
        switch (colorIndex){
            // default falls through to case 1, so any index outside 2 to 9, such as 0 or 12, gives
            // TYPE_COLOR_HONG.
            default:
            case 1:
                return LightColor.TYPE_COLOR_HONG;
            case 2:
                return LightColor.TYPE_COLOR_LV;
            case 3:
                return LightColor.TYPE_COLOR_LAN;
            case 4:
                return LightColor.TYPE_COLOR_BAI;
            case 5:
                return LightColor.TYPE_COLOR_QING;
            case 6:
                return LightColor.TYPE_COLOR_ZI;
            case 7:
                return LightColor.TYPE_COLOR_HUANG;
            case 8:
                return LightColor.TYPE_COLOR_CHENG;
            case 9:
                return LightColor.TYPE_COLOR_FEN;
        }
    }

    @JavascriptInterface
    synchronized public void breathe(int color, int mode){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            byte[] command  = RobotCommandUtils.createLightCommand((byte) 2, getColor(color), mode);
            Log.e("command", HexUtil.bytesToHexString(command));
            activity.writeByte(command);
            // Posts "finish" straight after the write, without waiting on GET_FINISH as
            // openOrClose does.
            EventBus.getDefault().post("finish");
        }, 200);
    }

    @JavascriptInterface
    synchronized public void flicker(int color, int mode){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // Same as breathe except for first byte 3.
            byte[] command  = RobotCommandUtils.createLightCommand((byte) 3, getColor(color), mode);
            Log.e("command", HexUtil.bytesToHexString(command));
            activity.writeByte(command);
            EventBus.getDefault().post("finish");
        }, 200);

    }

    @JavascriptInterface
    public synchronized void sleep(){
        System.out.println("等待完成标志");
        System.out.println("thread"+Thread.currentThread().toString());
        long start = System.currentTimeMillis();
        // Wait until the activity clears the flag, then re-arm it
        while (activity.GET_FINISH){
            try {
                Thread.sleep(10);
            }catch (InterruptedException e){
                e.printStackTrace();
            }

        }

        long current = System.currentTimeMillis();
        // Re-arms the flag for the next wait.
        activity.GET_FINISH = true;
        System.out.println("sleep 了"+ (current - start) + "豪秒");

    }
}
