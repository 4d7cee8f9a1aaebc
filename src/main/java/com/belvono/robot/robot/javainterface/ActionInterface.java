/*
 * Turns action names sent from a WebView page's JavaScript into robot command bytes and hands them
 * to the RobotBlocklyActivity on the main thread. command looks up the bytes through
 * getOptionCommand and posts a write to the main looper. The start command is written at once and
 * the rest 200 ms later, and the end command also calls activity.end(). sleep lets the script
 * block until the activity clears its GET_FINISH flag, then sets the flag again for the next wait.
 * Both public methods lock this instance, so a command call waits while a sleep call is still
 * polling.
 */
package com.belvono.robot.robot.javainterface;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.belvono.robot.command.ActionCommand;
import com.belvono.robot.ui.activity.RobotBlocklyActivity;
import com.belvono.robot.utils.RobotCommandUtils;

public class ActionInterface {

    /**
     * Activity that receives every command write and owns the GET_FINISH flag that sleep polls; it
     * is set once in the constructor.
     */
    private RobotBlocklyActivity activity;

    public ActionInterface(RobotBlocklyActivity activity){
        this.activity = activity;
    }

    /**
     * Runs on the thread the WebView uses for JavaScript calls, not the UI thread, which is why
     * each write is posted through a main-looper Handler. A name that maps to no command returns
     * before anything is posted.
     */
    @JavascriptInterface
    public synchronized void command(String action) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Logs the calling thread to show which bridge thread delivered the call.
        System.out.println("thread" + Thread.currentThread().toString());
        final byte[] command = getOptionCommand(action);
        // An unknown action name gives the zero-length array from getOptionCommand, so it is
        // dropped here without any write.
        if (command.length == 0){
            return;
        }
        // The start command is posted with no delay; each runnable below writes the same array
        // built above.
        if (action.equals("option_start")){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.writeByte(command);
                }
            });
        } else if (action.contains("end")){
            // Of the names getOptionCommand recognizes, only "option_end" contains "end" (for
            // example "action_stander_up" does not), so this branch writes the finish bytes and
            // then calls activity.end() in the same runnable, after the 200 ms delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.writeByte(command);
                    // end() is called only after writeByte has returned for the finish bytes.
                    activity.end();
                }
            },200);
        } else {
            // Every other recognized action is written 200 ms after posting; the delay counts from
            // each post, so two quick calls keep their order but are not spaced 200 ms apart by
            // this code.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.writeByte(command);
                }
            },200);
        }
    }

    /**
     * Maps an action name to an index from 0 to 31, then maps the index to its bytes. An
     * unrecognized name leaves optionIndex at -1, so neither switch matches and the fresh empty
     * array below is returned unchanged.
     */
    private byte[] getOptionCommand(String action){
        int optionIndex = -1;

        // Stays empty unless the second switch assigns it, which is the signal command() uses to
        // ignore the call.
        byte[] command = new byte[0];

        // Names must match exactly, including case; a null action makes this switch throw a
        // NullPointerException.
        switch (action){
            case "option_start":
                optionIndex = 0;
                break;
            case "action_go_sleep":
                optionIndex = 1;
                break;
            case "action_go_forward":
                optionIndex = 2;
                break;
            case "action_run_forward":
                optionIndex = 3;
                break;
            case "action_go_back":
                optionIndex = 4;
                break;
            case "action_run_back":
                optionIndex = 5;
                break;
            case "action_open_eyes":
                optionIndex = 6;
                break;
            case "action_shake_head":
                optionIndex = 7;
                break;
            case "action_shake_tail":
                optionIndex = 8;
                break;
            case "action_turn_around":
                optionIndex = 9;
                break;
            case "action_turn_left":
                optionIndex = 10;
                break;
            case "action_turn_right":
                optionIndex = 11;
                break;
            case "action_stander_up":
                optionIndex = 12;
                break;
            case "action_squat_down":
                optionIndex = 13;
                break;
            case "action_sit_down":
                optionIndex = 14;
                break;
            case "action_lie_down":
                optionIndex = 15;
                break;
            case "action_roll_about":
                optionIndex = 16;
                break;
            case "action_to_wee":
                optionIndex = 17;
                break;
            case "action_to_spoiled":
                optionIndex = 18;
                break;
            case "action_crawl_forward":
                optionIndex = 19;
                break;
            case "action_to_handstand":
                optionIndex = 20;
                break;
            case "action_space_walk":
                optionIndex = 21;
                break;
            case "action_push_up":
                optionIndex = 22;
                break;
            case "action_ruck_body":
                optionIndex = 23;
                break;
            case "action_shake_left_leg":
                optionIndex = 24;
                break;
            case "action_shake_right_leg":
                optionIndex = 25;
                break;
            case "action_shake_legs":
                optionIndex = 26;
                break;
            case "action_turn_around_left":
                optionIndex = 27;
                break;
            case "action_turn_around_right":
                optionIndex = 28;
                break;
            case "action_dri_left":
                optionIndex = 29;
                break;
            case "action_dri_right":
                optionIndex = 30;
                break;
            case "option_end":
                optionIndex = 31;
                break;
        }

        // Index 0 gives the start bytes and 31 the finish bytes; for 1 to 30 the constant's number
        // is one higher than the index, e.g. "action_go_forward" gives 2 and so ACTION_COMMAND_03.
        switch (optionIndex){
            case 0:
                command = RobotCommandUtils.startCommand();
                break;
            case 1:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_02);
                break;
            case 2:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_03);
                break;
            case 3:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_04);
                break;
            case 4:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_05);
                break;
            case 5:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_06);
                break;

            case 6:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_07);
                break;
            case 7:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_08);
                break;
            case 8:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_09);
                break;
            case 9:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_10);
                break;

            case 10:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_11);
                break;
            case 11:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_12);
                break;
            case 12:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_13);
                break;
            case 13:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_14);
                break;
            case 14:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_15);
                break;
            case 15:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_16);
                break;
            case 16:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_17);
                break;
            case 17:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_18);
                break;
            case 18:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_19);
                break;
            case 19:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_20);
                break;
            case 20:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_21);
                break;
            case 21:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_22);
                break;
            case 22:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_23);
                break;
            case 23:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_24);
                break;
            case 24:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_25);
                break;
            case 25:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_26);
                break;
            case 26:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_27);
                break;
            case 27:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_28);
                break;
            case 28:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_29);
                break;
            case 29:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_30);
                break;
            case 30:
                command = RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_31);
                break;
            case 31:
                command = RobotCommandUtils.finishCommand();
                break;
        }

        return command;
    }

    /**
     * Called from JavaScript to block its bridge thread until the current step is reported done.
     * Because it holds this instance's lock while polling, command calls from another thread wait
     * until it returns.
     */
    @JavascriptInterface
    public synchronized void sleep(){
        System.out.println("等待完成标志");
        System.out.println("thread"+Thread.currentThread().toString());
        // Start time, used only for the elapsed-time log below.
        long start = System.currentTimeMillis();
        // Wait until the activity clears the flag, then re-arm it
        while (activity.GET_FINISH){
            try {
                Thread.sleep(10);
            }catch (InterruptedException e){
                // An interrupt is only printed; the loop keeps polling until the flag turns false,
                // and the thread's interrupted status stays cleared.
                e.printStackTrace();
            }

        }

        long current = System.currentTimeMillis();
        // Re-arms the flag so the next sleep call waits for a fresh completion instead of
        // returning at once.
        activity.GET_FINISH = true;
        // Logs the wait in milliseconds, e.g. about 350 after 35 polls of 10 ms.
        System.out.println("sleep 了"+ (current - start) + "豪秒");

    }
}
