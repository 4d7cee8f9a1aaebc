package com.belvono.robot.command;

/**
 * Colour ids of the robot's light frame, numbered 1 to 9 in the order the Blockly light block
 * lists them.
 */
public class LightColor {
    public static final byte TYPE_COLOR_HONG = 1;   // red
    public static final byte TYPE_COLOR_LV = 2;     // green
    public static final byte TYPE_COLOR_LAN = 3;    // blue
    public static final byte TYPE_COLOR_BAI = 4;    // white
    public static final byte TYPE_COLOR_QING = 5;   // cyan
    public static final byte TYPE_COLOR_ZI = 6;     // purple
    public static final byte TYPE_COLOR_HUANG = 7;  // yellow
    public static final byte TYPE_COLOR_CHENG = 8;  // orange
    public static final byte TYPE_COLOR_FEN = 9;    // pink
}
