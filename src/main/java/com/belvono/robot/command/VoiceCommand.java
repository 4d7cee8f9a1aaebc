/*
 * Byte constants for robot sound ids: a run from 63 to 108 without gaps, then 111. Callers pick a
 * sound by using the constant instead of a raw number, and each name states the value it holds.
 */
package com.belvono.robot.command;

/**
 * Robot sound ids, the byte placed in a voice frame (RobotCommandUtils.createVoiceCommand).
 * Each value is the number in its name.
 */
public class VoiceCommand {
    /**
     * The lowest sound id; this class defines none below 63.
     */
    public static final byte VOICE_COMMAND_63 = 63;
    public static final byte VOICE_COMMAND_64 = 64;
    public static final byte VOICE_COMMAND_65 = 65;
    public static final byte VOICE_COMMAND_66 = 66;
    public static final byte VOICE_COMMAND_67 = 67;
    public static final byte VOICE_COMMAND_68 = 68;
    public static final byte VOICE_COMMAND_69 = 69;
    public static final byte VOICE_COMMAND_70 = 70;
    public static final byte VOICE_COMMAND_71 = 71;
    public static final byte VOICE_COMMAND_72 = 72;
    public static final byte VOICE_COMMAND_73 = 73;
    public static final byte VOICE_COMMAND_74 = 74;
    public static final byte VOICE_COMMAND_75 = 75;
    public static final byte VOICE_COMMAND_76 = 76;
    public static final byte VOICE_COMMAND_77 = 77;
    public static final byte VOICE_COMMAND_78 = 78;
    public static final byte VOICE_COMMAND_79 = 79;
    public static final byte VOICE_COMMAND_80 = 80;
    public static final byte VOICE_COMMAND_81 = 81;
    public static final byte VOICE_COMMAND_82 = 82;
    public static final byte VOICE_COMMAND_83 = 83;
    public static final byte VOICE_COMMAND_84 = 84;
    public static final byte VOICE_COMMAND_85 = 85;
    public static final byte VOICE_COMMAND_86 = 86;
    public static final byte VOICE_COMMAND_87 = 87;
    public static final byte VOICE_COMMAND_88 = 88;
    public static final byte VOICE_COMMAND_89 = 89;
    public static final byte VOICE_COMMAND_90 = 90;
    public static final byte VOICE_COMMAND_91 = 91;
    public static final byte VOICE_COMMAND_92 = 92;
    public static final byte VOICE_COMMAND_93 = 93;
    public static final byte VOICE_COMMAND_94 = 94;
    public static final byte VOICE_COMMAND_95 = 95;
    public static final byte VOICE_COMMAND_96 = 96;
    public static final byte VOICE_COMMAND_97 = 97;
    public static final byte VOICE_COMMAND_98 = 98;
    public static final byte VOICE_COMMAND_99 = 99;
    /**
     * From here on the names gain a third digit, but the values still match them; for example,
     * VOICE_COMMAND_100 is 100.
     */
    public static final byte VOICE_COMMAND_100 = 100;
    public static final byte VOICE_COMMAND_101 = 101;
    public static final byte VOICE_COMMAND_102 = 102;
    public static final byte VOICE_COMMAND_103 = 103;
    public static final byte VOICE_COMMAND_104 = 104;
    public static final byte VOICE_COMMAND_105 = 105;
    public static final byte VOICE_COMMAND_106 = 106;
    public static final byte VOICE_COMMAND_107 = 107;
    public static final byte VOICE_COMMAND_108 = 108;
    /**
     * 111 follows 108 directly, so 109 and 110 have no constant here. 111 is still below 127, the
     * largest value a Java byte holds, so it needs no cast and stays positive.
     */
    public static final byte VOICE_COMMAND_111 = 111;
}
