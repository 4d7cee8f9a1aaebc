/*
 * Turns requests from JavaScript running in a WebView into robot byte commands and hands them to
 * the owning RobotBlocklyActivity. command takes a block name, looks up an 8-byte voice command
 * through getOptionCommand, and, unless the lookup found nothing, schedules a write on the main
 * looper 200 ms later. getMusicCommand does the same for music, building a command from a type
 * byte (getType) and a number byte (getNum), then posts a "finish" event on the default EventBus.
 * Both entry points only schedule work, and the activity calls always run later on the main
 * thread.
 */
package com.belvono.robot.robot.javainterface;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belvono.robot.command.MusicCommand;
import com.belvono.robot.command.VoiceCommand;
import com.belvono.robot.ui.activity.RobotBlocklyActivity;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

public class VoiceInterface {
    /**
     * Activity that receives every write; it is set once in the constructor and used from
     * main-thread callbacks.
     */
    private RobotBlocklyActivity activity;

    public VoiceInterface(RobotBlocklyActivity activity) {
        this.activity = activity;
    }

    /**
     * Entry point for voice blocks. The lookup runs under this object's lock, but the write
     * happens 200 ms later on the main thread, so the lock does not cover the write itself.
     */
    @JavascriptInterface
    public synchronized void command(String msg) {
        // A Handler bound to the main looper makes the activity calls run on the main thread,
        // since JavaScript bridge calls arrive on a WebView background thread.
        Handler handler = new Handler(Looper.getMainLooper());
        System.out.println("thread"+Thread.currentThread().toString());
        // Returns a zero-filled 8-byte array for any name without a table entry, including
        // "voice_custom".
        byte[] command = getOptionCommand(msg);
        // An all-zero result means the name was not recognised, so nothing is sent. The exception
        // is any message containing "voice_custom", which has no table entry but still goes on to
        // the custom-voice path. For example, "voice_cow" is dropped here, while "voice_custom"
        // continues.
        if(Arrays.equals(command, new byte[8]) && !msg.contains("voice_custom")){
            return;
        }
        // Writes are delayed by 200 ms. The runnable captures msg and command, so each call sends
        // its own command even if other calls arrive in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same contains test as the guard above, so a custom message never sends
                // the zero buffer.
                if(msg.contains("voice_custom")){
                    activity.writeCustomVoice();
                }else{
                    activity.writeByte(command);
                }
            }
        }, 200);
    }

    /**
     * Maps a block name to a voice command in two steps: first to an option index from 0 to 47,
     * then from that index to a VoiceCommand constant passed to
     * RobotCommandUtils.createVoiceCommand. Names must match exactly, and case matters.
     */
    private byte[] getOptionCommand(String msg) {
        // -1 marks "no match". It falls through to the default branch of the second switch.
        int option=-1;
        // Kept as the result when nothing matches. The caller detects this by comparing it to a
        // fresh new byte[8].
        byte[] tempValue = new byte[8];
        switch (msg) {
            case "voice_cat":
                option = 0;
                break;
            case "voice_dog":
                option = 1;
                break;
            case "voice_wolf":
                option = 2;
                break;
            case "voice_donkey":
                option = 3;
                break;
            case "voice_horse":
                option = 4;
                break;
            case "voice_bear":
                option = 5;
                break;
            case "voice_tiger":
                option = 6;
                break;
            case "voice_lion":
                option = 7;
                break;
            case "voice_elephant":
                option = 8;
                break;
            case "voice_pig":
                option = 9;
                break;
            case "voice_chicken":
                option = 10;
                break;
            case "voice_duck":
                option = 11;
                break;
            case "voice_cattle":
                option = 12;
                break;
            case "voice_sheep":
                option = 13;
                break;
            case "voice_applause":
                option = 14;
                break;
            case "voice_funny":
                option = 15;
                break;
            case "voice_grief":
                option = 16;
                break;
            case "voice_snoring":
                option = 17;
                break;
            case "voice_happy":
                option = 18;
                break;
            case "voice_spoiled":
                option = 19;
                break;
            case "voice_grievances":
                option = 20;
                break;
            case "voice_smell":
                option = 21;
                break;
            case "voice_doubt":
                option = 22;
                break;
            case "voice_dead":
                option = 23;
                break;
            case "voice_gasping":
                option = 24;
                break;
            case "voice_demonstration":
                option = 25;
                break;
            case "voice_wolf_howl":
                option = 26;
                break;
            case "voice_spanking":
                option = 27;
                break;
            case "voice_chew":
                option = 28;
                break;
            case "voice_row_your_boat":
                option = 29;
                break;
            case "voice_healthsong":
                option = 30;
                break;
            case "voice_hokey_pokey":
                option = 31;
                break;
            case "voice_two_tiger":
                option = 32;
                break;
            case "voice_gogoyo":
                option = 33;
                break;
            case "voice_habagou":
                option = 34;
                break;
            case "voice_jiubak":
                option = 35;
                break;
            case "voice_disco":
                option = 36;
                break;
            case "voice_one":
                option = 37;
                break;
            case "voice_two":
                option = 38;
                break;
            case "voice_three":
                option = 39;
                break;
            case "voice_four":
                option = 40;
                break;
            case "voice_five":
                option = 41;
                break;
            case "voice_six":
                option = 42;
                break;
            case "voice_seven":
                option = 43;
                break;
            case "voice_eight":
                option = 44;
                break;
            case "voice_nine":
                option = 45;
                break;
            case "voice_ten":
                option = 46;
                break;
            case "voice_rand":
                option = 47;
                break;
        }
        // Most indices map to VoiceCommand constant 63 plus the index. For example, option 0
        // ("voice_cat") uses VOICE_COMMAND_63, and option 25 ("voice_demonstration") uses
        // VOICE_COMMAND_88. The entries from 26 onward should be read one by one.
        switch (option) {
            case 0:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_63);
                break;
            case 1:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_64);
                break;
            case 2:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_65);
                break;
            case 3:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_66);
                break;
            case 4:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_67);
                break;
            case 5:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_68);
                break;
            case 6:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_69);
                break;
            case 7:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_70);
                break;
            case 8:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_71);
                break;
            case 9:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_72);
                break;
            case 10:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_73);
                break;
            case 11:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_74);
                break;
            case 12:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_75);
                break;
            case 13:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_76);
                break;
            case 14:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_77);
                break;
            case 15:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_78);
                break;
            case 16:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_79);
                break;
            case 17:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_80);
                break;
            case 18:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_81);
                break;
            case 19:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_82);
                break;
            case 20:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_83);
                break;
            case 21:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_84);
                break;
            case 22:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_85);
                break;
            case 23:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_86);
                break;
            case 24:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_87);
                break;
            case 25:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_88);
                break;
            case 26:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_89);
                break;
            case 27:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_89);
                break;
            case 28:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_90);
                break;
            case 29:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_91);
                break;
            case 30:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_92);
                break;
            case 31:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_93);
                break;
            case 32:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_94);
                break;
            case 33:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_95);
                break;
            case 34:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_96);
                break;
            case 35:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_97);
                break;
            case 36:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_98);
                break;
            case 37:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_99);
                break;
            case 38:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_100);
                break;
            case 39:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_101);
                break;
            case 40:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_102);
                break;
            case 41:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_103);
                break;
            case 42:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_104);
                break;
            case 43:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_105);
                break;
            case 44:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_106);
                break;
            case 45:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_107);
                break;
            case 46:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_108);
                break;
            // Option 47 ("voice_rand") uses VOICE_COMMAND_111, not 63 + 47.
            case 47:
                tempValue = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_111);
                break;
            default:
                // unknown names (e.g. voice_custom) keep the zero-filled buffer
                break;
        }
        // Returns either the buffer built by createVoiceCommand or the untouched zero buffer.
        return tempValue;
    }

    /**
     * Converts a number from 1 to 9 into the matching MusicCommand byte. Any other value, such as
     * 0 or 10, gives 0x00, so out-of-range input still yields a byte instead of an error.
     */
    private byte getNum(int num) {
        byte numCommand = 0x00;
        switch (num) {
            case 1:
                numCommand = MusicCommand.MUSIC_COMMAND_01;
                break;
            case 2:
                numCommand = MusicCommand.MUSIC_COMMAND_02;
                break;
            case 3:
                numCommand = MusicCommand.MUSIC_COMMAND_03;
                break;
            case 4:
                numCommand = MusicCommand.MUSIC_COMMAND_04;
                break;
            case 5:
                numCommand = MusicCommand.MUSIC_COMMAND_05;
                break;
            case 6:
                numCommand = MusicCommand.MUSIC_COMMAND_06;
                break;
            case 7:
                numCommand = MusicCommand.MUSIC_COMMAND_07;
                break;
            case 8:
                numCommand = MusicCommand.MUSIC_COMMAND_08;
                break;
            case 9:
                numCommand = MusicCommand.MUSIC_COMMAND_09;
                break;
        }
        return numCommand;
    }

    /**
     * Entry point for music blocks. Unlike command, it does no validity check: out-of-range type
     * or num values become 0 bytes, and the command is sent anyway.
     */
    @JavascriptInterface
    public synchronized void getMusicCommand(int type,int num){
        Handler handler = new Handler(Looper.getMainLooper());
        // The command is built inside the delayed runnable. As a result, getType and getNum run on
        // the main thread 200 ms later, not under this method's lock.
        handler.postDelayed(()->{
            // For example, type 3 and num 5 give createMusicCommand((byte) 3, MUSIC_COMMAND_05),
            // while type 9 gives a type byte of 0.
            byte[] bytes = RobotCommandUtils.createMusicCommand(getType(type), getNum(num));
            // Logs the outgoing bytes as hex at error level, so every music command shows up in
            // the log.
            Log.e("command",HexUtil.bytesToHexString(bytes));
            activity.writeByte(bytes);
            // Posts the "finish" string only after writeByte has been called, so any subscriber to
            // that event sees it after the write has been issued.
            EventBus.getDefault().post("finish");
        },200);

    }

    /**
     * Passes type values 1 to 6 through unchanged and turns any other value into 0. The cast to
     * byte is lossless because the result is always between 0 and 6.
     */
    private byte getType(int type) {
        switch (type){
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
            // Covers 0, negative values and anything above 6. For example, -1 and 7 both become 0.
            default:
                type =0;
                break;
        }
        return (byte) type;
    }
}
