/*
 * Nine byte constants whose value equals their suffix, so MUSIC_COMMAND_03 sends the count 3.
 */
package com.belvono.robot.command;

/**
 * Repeat counts 1 to 9 for a music frame (RobotCommandUtils.createMusicCommand).
 */
public class MusicCommand {
    /**
     * There is no constant for zero repeats; the lowest is 1.
     */
    public static final byte MUSIC_COMMAND_01 = 1;
    public static final byte MUSIC_COMMAND_02 = 2;
    public static final byte MUSIC_COMMAND_03 = 3;
    public static final byte MUSIC_COMMAND_04 = 4;
    public static final byte MUSIC_COMMAND_05 = 5;
    public static final byte MUSIC_COMMAND_06 = 6;
    public static final byte MUSIC_COMMAND_07 = 7;
    public static final byte MUSIC_COMMAND_08 = 8;
    public static final byte MUSIC_COMMAND_09 = 9;
}
