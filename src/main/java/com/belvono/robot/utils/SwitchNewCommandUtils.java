/*
 * Builds the 8-byte frames for a second switch command set and parses frames received from it. The
 * layout matches SwitchCommandUtils: header, function code at index 2, three payload bytes, an
 * additive checksum at index 6 and COMMAND_END at index 7, but the function codes go to different
 * builders, so the two classes' frames are not interchangeable. Unused payload slots repeat the
 * function code, except in createReadInfoCommand, which uses its own fixed values. The battery
 * query is the one frame built from a device MAC, reduced to a single byte by getMacEndByte.
 */
package com.belvono.robot.utils;

import com.belvono.robot.mvp.model.SwithResponseInfo;

public class SwitchNewCommandUtils {
    public static final byte COMMAND_END = (byte) 0xFB;

    /**
     * The key number goes to index 3, and indexes 4 and 5 repeat the function code.
     */
    public static byte[] createControllerCommand(int num, String mac){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB1;               // 功能命令
        command[3] = HexUtil.intToByte(num);    // 第几键
        command[4] = (byte) 0xB1;
        command[5] = (byte) 0xB1;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }


    public static byte[] createHandeShakeCommand(String mac){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB2;               // 功能命令
        command[3] = (byte) 0xB2;
        command[4] = (byte) 0xB2;
        command[5] = (byte) 0xB2;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createOTACommand(){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB3;               // 功能命令
        command[3] = (byte) 0xB3;
        command[4] = (byte) 0xB3;
        command[5] = (byte) 0xB3;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }


    // 延时设置
    public static byte[] createDelayTimeCommand(int lightNum, int time){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB4;               // 功能命令
        command[3] = HexUtil.intToByte(lightNum);
        command[4] = HexUtil.intToByte(time);    // 延时时间
        // Index 5 has no argument, so it repeats the function code.
        command[5] = (byte)0xB4;
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    // 时间校准，月份不参与
    public static byte[] createTimeAdjustCommand(int month, int day, int weekOfDay){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB5;               // 功能命令
        // Index 3 is filled with the function code, so day lands at index 4 and weekday at index
        // 5.
        command[3] = (byte) 0xB5;
        command[4] = HexUtil.intToByte(day);    // 日
        command[5] = HexUtil.intToByte(weekOfDay);    // 周几
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    // 时间设置
    public static byte[] createSetTimeCommand(int hour, int minute, int weekDay){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB6;               // 功能命令
        command[3] = HexUtil.intToByte(hour);    // 时
        command[4] = HexUtil.intToByte(minute);    // 分
        command[5] = HexUtil.intToByte(weekDay);    // 周几
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * Only this builder ties a frame to one device, putting the last MAC byte at index 5; a MAC
     * that cannot be cut down falls back as described in getMacEndByte.
     */
    public static byte[] createQueryBatterCommand(String mac){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0xB7;               // 功能命令
        command[3] = (byte) 0xB7;
        command[4] = (byte) 0xB7;
        command[5] = getMacEndByte(mac);               // MAC地址最后一个字节
        int crc = 0;
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    public static byte[] createReadInfoCommand(){
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0x88;               // 功能命令
        command[3] = (byte) 0x00;
        command[4] = (byte) 0x00;
        command[5] = (byte) 0x01;
        int crc = 0;
        // All six bytes are fixed, so the checksum is constant: 165 + 250 + 136 + 0 + 0 + 1 = 552,
        // and 552 mod 256 = 40, giving 0x28.
        for (int i = 0; i < 6; i++) {
            crc += command[i];
        }
        command[6] = (byte) crc;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * Falls back to "AA" when mac is null or has fewer than two characters once the colons are
     * removed, because replaceAll or substring then throws and the exception is swallowed. The two
     * characters go to HexUtil.hexStringToBytes, and only the first element of its result is
     * returned.
     */
    public static byte getMacEndByte(String mac){
        String macEnd = "AA";
        try {
            // 形如 AA:BB:CC:DD:EE:FF，取最后两位十六进制字符
            String newMac = mac.replaceAll(":", "");
            macEnd = newMac.substring(newMac.length() - 2);
        }catch (Exception e){

        }
        return HexUtil.hexStringToBytes(macEnd)[0];
    }

    /**
     * Same parsing as SwitchCommandUtils.resolveCommands, with null for a wrong header or any
     * exception and bytes 6 and 7 unread; cmdType has to be read against this class's codes, since
     * the same values belong to other builders in the other class.
     */
    public static SwithResponseInfo resolveCommands(byte[] result){
        SwithResponseInfo responseInfo = null;
        try {
            if (result[0] == (byte) 0xA5 && result[1] == (byte) 0xFA) {
                SwithResponseInfo info = new SwithResponseInfo();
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
