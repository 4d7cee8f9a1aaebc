/*
 * Holds action ids 2 through 31 as byte constants, with no gaps between them. Callers pass a
 * constant rather than a raw number. Every value lies in the positive range of a Java byte, so
 * each is stored as written, with no cast and no sign change.
 */
package com.belvono.robot.command;

/**
 * Robot action ids, the byte placed in an action frame (RobotCommandUtils.createActionCommand).
 * Each value is the number in its name.
 */
public class ActionCommand {
    /**
     * Numbering starts at 2; this class defines no constant for 0 or 1.
     */
    public static final byte ACTION_COMMAND_02 = 2;
    public static final byte ACTION_COMMAND_03 = 3;
    public static final byte ACTION_COMMAND_04 = 4;
    public static final byte ACTION_COMMAND_05 = 5;
    public static final byte ACTION_COMMAND_06 = 6;
    public static final byte ACTION_COMMAND_07 = 7;
    public static final byte ACTION_COMMAND_08 = 8;
    public static final byte ACTION_COMMAND_09 = 9;
    public static final byte ACTION_COMMAND_10 = 10;
    public static final byte ACTION_COMMAND_11 = 11;
    public static final byte ACTION_COMMAND_12 = 12;
    public static final byte ACTION_COMMAND_13 = 13;
    public static final byte ACTION_COMMAND_14 = 14;
    public static final byte ACTION_COMMAND_15 = 15;
    public static final byte ACTION_COMMAND_16 = 16;
    public static final byte ACTION_COMMAND_17 = 17;
    public static final byte ACTION_COMMAND_18 = 18;
    public static final byte ACTION_COMMAND_19 = 19;
    public static final byte ACTION_COMMAND_20 = 20;
    public static final byte ACTION_COMMAND_21 = 21;
    public static final byte ACTION_COMMAND_22 = 22;
    public static final byte ACTION_COMMAND_23 = 23;
    public static final byte ACTION_COMMAND_24 = 24;
    public static final byte ACTION_COMMAND_25 = 25;
    public static final byte ACTION_COMMAND_26 = 26;
    public static final byte ACTION_COMMAND_27 = 27;
    public static final byte ACTION_COMMAND_28 = 28;
    public static final byte ACTION_COMMAND_29 = 29;
    public static final byte ACTION_COMMAND_30 = 30;
    /**
     * 31 is the last and highest id in this class.
     */
    public static final byte ACTION_COMMAND_31 = 31;
}
