package hosts.robot;

/**
 * Part of the robot stand-in ({@link RobotDevice}), a device that is not part of this project: how
 * long the robot takes to carry out a command before it answers "finish". An action frame
 * (A5 FA 83 id ...) sets it moving, which takes {@link #ACTION_MILLIS}; other commands are done at once.
 */
public final class Motion {
    public static final long ACTION_MILLIS = 1500;

    private Motion() {
    }

    static long millis(byte[] frame) {
        return frame[2] == (byte) 0x83 ? ACTION_MILLIS : 0;
    }
}
