/*
 * Turns a music request from a WebView page's JavaScript into command bytes for the
 * RobotBlocklyActivity. getMusicCommand maps the type and number through getType and getNum, then
 * on the main thread, 200 ms after the call, writes the bytes and posts "finish" on EventBus
 * without waiting for any flag.
 */
package com.belvono.robot.robot.javainterface;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belvono.robot.command.MusicCommand;
import com.belvono.robot.ui.activity.RobotBlocklyActivity;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;

import org.greenrobot.eventbus.EventBus;

public class MusicInterface {

    private RobotBlocklyActivity activity;

    public MusicInterface(RobotBlocklyActivity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    synchronized public void getMusicCommand(int type, int num) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            byte[] command = RobotCommandUtils.createMusicCommand(getType(type), getNum(num));
            Log.e("command", HexUtil.bytesToHexString(command));
            activity.writeByte(command);
            // The event goes out right after the write is handed to the activity.
            EventBus.getDefault().post("finish");
        }, 200);
    }

    /**
     * Numbers 1 to 9 map to MUSIC_COMMAND_01 to MUSIC_COMMAND_09; any other number, e.g. 0 or 10,
     * gives 0.
     */
    private byte getNum(int num){
        switch (num){
            case 1:
                return MusicCommand.MUSIC_COMMAND_01;
            case 2:
                return MusicCommand.MUSIC_COMMAND_02;
            case 3:
                return MusicCommand.MUSIC_COMMAND_03;
            case 4:
                return MusicCommand.MUSIC_COMMAND_04;
            case 5:
                return MusicCommand.MUSIC_COMMAND_05;
            case 6:
                return MusicCommand.MUSIC_COMMAND_06;
            case 7:
                return MusicCommand.MUSIC_COMMAND_07;
            case 8:
                return MusicCommand.MUSIC_COMMAND_08;
            case 9:
                return MusicCommand.MUSIC_COMMAND_09;
        }

        return 0;
    }

    /**
     * Types 1 to 6 pass through as the same byte value; anything else, e.g. 7 or -1, gives 0.
     */
    private byte getType(int type){
        switch (type){
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
        }

        return 0;
    }
}
