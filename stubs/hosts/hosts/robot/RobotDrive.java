package hosts.robot;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the robot's driving and group parts (the robot is not part of this project), used
 * by {@link RobotDevice} for these A5 FA frames:
 * <ul>
 * <li>87 00 00 code: one step (a move, a stop, a speed or a sound). The robot carries it out for
 * {@link #STEP_MS} of the clock, then answers "finish", AA AF 02 01 01 sum FB. A new step replaces
 * the one under way, which then never finishes.</li>
 * <li>90 00 00 mode: its control mode (1 joystick, 2 path, 0 none); not answered.</li>
 * <li>99 99 00 00: how many robots of its group answer it, answered AA AF 02 count.</li>
 * </ul>
 * It also keeps the voice clip URLs it is given in F3 parts.
 */
public class RobotDrive {
    public static final long STEP_MS = 500;

    /** The robots of its group that answer it. */
    public int groupSize;
    public int mode;
    /** The steps it has carried out. */
    public int stepsDone;
    /** The voice clip URLs it was given, in order. */
    public final List<String> clips = new ArrayList<>();

    private final RobotDevice robot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepDone = new Runnable() {
        @Override
        public void run() {
            byte[] finish = {(byte) 0xAA, (byte) 0xAF, 0x02, 0x01, 0x01, 0, (byte) 0xFB};
            for (int i = 0; i < 5; i++) {
                finish[5] += finish[i];
            }
            stepsDone++;
            robot.send(finish);
        }
    };

    RobotDrive(RobotDevice robot) {
        this.robot = robot;
    }

    /** Takes a checked A5 FA frame of its part; false for any other. */
    boolean take(byte[] frame) {
        if (frame[2] == (byte) 0x87) {
            handler.removeCallbacks(stepDone);
            handler.postDelayed(stepDone, STEP_MS);
        } else if (frame[2] == (byte) 0x90) {
            mode = frame[5];
        } else if (frame[2] == (byte) 0x99) {
            robot.send(new byte[]{(byte) 0xAA, (byte) 0xAF, 0x02, (byte) groupSize});
        } else {
            return false;
        }
        return true;
    }
}
