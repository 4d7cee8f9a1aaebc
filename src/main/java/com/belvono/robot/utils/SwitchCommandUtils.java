/*
 * Builds the fixed 8-byte frames sent to a switch device and parses the frames it sends back.
 * Every builder lays out the same frame: two header bytes, a function code at index 2, three
 * payload bytes at indexes 3 to 5, a one-byte checksum at index 6 and COMMAND_END at index 7.
 * Payload slots that a command has no argument for are filled with its own function code.
 * resolveCommands goes the other way, turning a received frame whose header matches into a
 * SwithResponseInfo.
 */
package com.belvono.robot.utils;

import com.belvono.robot.mvp.model.SwithResponseInfo;

public class SwitchCommandUtils {
    /**
     * Written at index 7 of every frame built here; resolveCommands does not check for it.
     */
    public static final byte COMMAND_END = (byte) 0xFB;

    /**
     * The only builder whose three payload slots all come from arguments; createCalibrationCommand
     * has the same layout and differs only in the function code.
     */
    public static byte[] createSettingCommand(int data1, int data2, int data3) {
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;               // 包头
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB1;               // 功能命令
        command[3] = HexUtil.intToByte(data1);
        command[4] = HexUtil.intToByte(data2);
        command[5] = HexUtil.intToByte(data3);
        int crc = 0;
        // The sum runs over signed Java bytes, so values from 0x80 up add negative numbers, but
        // casting the int total to byte keeps the sum modulo 256, which is the same byte that
        // summing unsigned values would give.
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;               // 校验和，为前6个字节之和
        command[7] = COMMAND_END;               // 包尾
        return command;
    }

    /**
     * Same frame as createSettingCommand, with function code 0xB2 instead of 0xB1.
     */
    public static byte[] createCalibrationCommand(int data1, int data2, int data3) {
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB2;         // 功能命令
        command[3] = HexUtil.intToByte(data1);
        command[4] = HexUtil.intToByte(data2);
        command[5] = HexUtil.intToByte(data3);
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;               // 校验和，为前6个字节之和
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * num picks the key and controller fills index 4; index 5 has no argument, so it repeats the
     * function code.
     */
    public static byte[] createControllerCommand(int num, int controller){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB3;               // 功能命令
        command[3] = HexUtil.intToByte(num);    // 第几键
        command[4] = HexUtil.intToByte(controller);
        command[5] = (byte) 0xB3;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * The query frames 0xB4 to 0xB7 and 0xB9 share one shape: the key number at index 3 and the
     * function code repeated at indexes 4 and 5.
     */
    public static byte[] createQueryTypeAndDirCommand(int num){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB4;               // 功能命令
        command[3] = HexUtil.intToByte(num);    // 要查询哪个键的开关类型和方向
        command[4] = (byte) 0xB4;
        command[5] = (byte) 0xB4;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createQueryStateCommand(int num){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB5;               // 功能命令
        command[3] = HexUtil.intToByte(num);    // 要查询当前设备开关状态
        command[4] = (byte) 0xB5;
        command[5] = (byte) 0xB5;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createQueryTapCommand(int num){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB6;               // 功能命令
        command[3] = HexUtil.intToByte(num);
        command[4] = (byte) 0xB6;
        command[5] = (byte) 0xB6;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createQueryMatchStateCommand(int num){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB7;               // 功能命令
        command[3] = HexUtil.intToByte(num);
        command[4] = (byte) 0xB7;
        command[5] = (byte) 0xB7;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * Takes no argument, so every call returns the same eight bytes, with 0xB8 filling all three
     * payload slots.
     */
    public static byte[] createQueryBatterCommand(){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB8;               // 功能命令
        command[3] = (byte) 0xB8;
        command[4] = (byte) 0xB8;
        command[5] = (byte) 0xB8;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            // Worked checksum: 0xA5 + 0xFA + 3 × 0xB8 = 165 + 250 + 552 = 967, and 967 mod 256 =
            // 199, so index 6 holds 0xC7.
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createQCalibrationTestCommand(int num){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB9;               // 功能命令
        command[3] = HexUtil.intToByte(num);
        command[4] = (byte) 0xB9;
        command[5] = (byte) 0xB9;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * num goes to index 3 and tag to index 4, with 0xC1 padding index 5.
     */
    public static byte[] createSetSyncCommand(int num, int tag){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xC1;               // 功能命令
        command[3] = HexUtil.intToByte(num);
        command[4] = HexUtil.intToByte(tag);
        command[5] = (byte) 0xC1;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * Like the battery query, this and the reset and handshake builders take no input and each
     * returns a constant frame whose payload is the function code three times.
     */
    public static byte[] createOTACommand(){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xC2;               // 功能命令
        command[3] = (byte) 0xC2;
        command[4] = (byte) 0xC2;
        command[5] = (byte) 0xC2;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createReSetCommand(){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xC3;               // 功能命令
        command[3] = (byte) 0xC3;
        command[4] = (byte) 0xC3;
        command[5] = (byte) 0xC3;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createHandeShakeCommand(){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xCD;               // 功能命令
        command[3] = (byte) 0xCD;
        command[4] = (byte) 0xCD;
        command[5] = (byte) 0xCD;
        // For 0xCD the checksum is 165 + 250 + 4 × 205 = 1235, and 1235 mod 256 = 211, giving
        // 0xD3.
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }


    /**
     * Returns null unless bytes 0 and 1 match the frame header. Any exception, such as from a null
     * array or one shorter than six bytes, is swallowed and also yields null; a short array that
     * passes the header check fails in the setters before info is assigned, so no partly filled
     * object is returned. Bytes 6 and 7 are not read.
     */
    public static SwithResponseInfo resolveCommands(byte[] result){
        SwithResponseInfo responseInfo = null;
        try {
            if (result[0] == (byte) 0xA5 && result[1] == (byte) 0xFA) {
                SwithResponseInfo info = new SwithResponseInfo();
                // The raw signed bytes are passed on, so a function code such as 0xB1 arrives as
                // -79.
                info.setCmdType(result[2]);
                info.setDate1(result[3]);
                info.setDate2(result[4]);
                info.setDate3(result[5]);
                responseInfo = info;
            }
        }catch (Exception e){

        }
        return responseInfo;
    }

}
