/*
 * Builds byte frames for the robot and for its Wi-Fi module. Most builders return the same 8-byte
 * layout: two fixed header bytes 0xa5 0xfa, a command-type byte, three parameter bytes, a checksum
 * equal to the wrapping sum of bytes 0 to 5, and the end byte 0xfb. Wi-Fi frames use another
 * layout: a 0xfe 0xef header with a continuation flag, an inner block starting 0xaa 0xbb, two
 * checksums and a 0xbf terminator. createMorePackageCommands cuts long payloads into 10-byte
 * chunks and wraps each one with createSendWifiInfoCommand. No state is kept, and each call
 * returns a new array.
 */
package com.belvono.robot.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令工具类
 */
public class RobotCommandUtils {

    /**
     * Command-type byte written by createReadInfoCommand.
     */
    public static final byte OTHER_CMD = (byte) 0x88;//其他指令

    /**
     * The same type byte serves both start and finish; only byte 5 tells them apart.
     */
    public static final byte SEND_START_CMD = (byte) 0x86;//开关机
    public static final byte START_COMMAND = 0x01;//开始遥控
    public static final byte FINISH_COMMAND = 0x00;//结束遥控

    /**
     * Has the same value as SEND_START_CMD.
     */
    public static final byte SEND_END_CMD = (byte) 0x86;

    public static final byte COMMAND_ZERO = 0x00;
    public static final byte COMMAND_ONE = 0x01;
    public static final byte COMMAND_TWO = 0x02;
    public static final byte COMMAND_THREE = 0x03;
    /**
     * Written as byte 7, the last byte of every 8-byte frame.
     */
    public static final byte COMMAND_END = (byte) 0xfb;

    /**
     * 创建开始遥控指令
     */
    public static byte[] startCommand() {
        // Worked frame: 0xa5+0xfa+0x86+0+0+0x01 = 165+250+134+1 = 550, and 550 mod 256 = 0x26,
        // giving a5 fa 86 00 00 01 26 fb.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = SEND_START_CMD;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = START_COMMAND;

        byte End_b = 0x00;
        //校验位 不带校验位和尾数据
        for(int i = 0;i <6;i++){
            // The compound += casts back to byte, so the sum wraps modulo 256 with no explicit
            // mask.
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     *  结束遥控指令
     */
    public static byte[] finishCommand() {
        // Same as startCommand apart from byte 5 = 0, so the checksum is one less: 549 mod 256 =
        // 0x25.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = SEND_START_CMD;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = FINISH_COMMAND;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建动作命令
     */
    public static byte[] createActionCommand(byte cmd) {
        // Type byte 0x83 with the action code in byte 5.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x83;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = cmd;
        byte End_b = 0x00;
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建语音命令
     */
    public static byte[] createVoiceCommand(byte voice) {
        // Type byte 0x84 with the voice code in byte 5.
        byte []command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x84;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = voice;
        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建音乐命令
     */
    public static byte[] createMusicCommand(byte cmd, byte repeatCount) {
        // Unlike most frames, byte 4 is used here as well: cmd goes in byte 4 and repeatCount in
        // byte 5.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x92;
        command[3] = 0x00;
        command[4] = cmd;
        command[5] = repeatCount;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建灯光命令
     *
     * @param actId     动作id
     * @param colorId   颜色id
     * @param light     是否点亮
     */
    public static byte[] createLightCommandSimple(byte actId, byte colorId, byte light) {
        // Byte 4 holds light and byte 5 holds colorId, the reverse of createLightCommand's order.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x85;
        command[3] = actId;
        command[4] = light;
        command[5] = colorId;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建灯光命令
     *
     * @param actId     动作id
     * @param colorId   颜色id
     * @param light     亮度
     */
    public static byte[] createLightCommand(byte actId, byte colorId, int light) {
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x85;
        command[3] = actId;
        command[4] = colorId;
        // Only the low 8 bits of light are kept: 255 gives 0xff and 256 gives 0x00.
        command[5] = HexUtil.intToByte(light);
        //校验值
        byte End_b = 0x00;
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建控制命令
     *
     * @param ctrFunId  操作方法id
     */
    public static byte[] createControllerCommand(byte ctrFunId) {
        // Type byte 0x87 with the function id in byte 5.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x87;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = ctrFunId;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建读取信息命令
     *
     * @param infoId    信息id
     */
    public static byte[] createReadInfoCommand(byte infoId) {
        // Type byte OTHER_CMD with the info id in byte 5.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = OTHER_CMD;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = infoId;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }


    /**
     * 探测网络状态请求命令
     */
    public static byte[] createSearchNetStateCommand(){
        // Fixed 11-byte Wi-Fi frame. The inner checksum over bytes 3 to 7 is 170+187+242+1+1 =
        // 601, giving 0x59. The outer sum over bytes 0 to 8, including that checksum, is 1183,
        // giving 0x9f. The frame ends with 0xbf.
        byte bytesCommand[] = new byte[11];
        bytesCommand[0] = (byte) 0xfe;
        bytesCommand[1] = (byte) 0xef;
        bytesCommand[2] = (byte) 0x00;
        bytesCommand[3] = (byte) 0xaa;
        bytesCommand[4] = (byte) 0xbb;
        bytesCommand[5] = (byte) 0xf2;
        bytesCommand[6] = (byte) 0x01;
        bytesCommand[7] = (byte) 0x01;

        //校验值
        byte End_b = 0x00;
        for (int i = 3; i < 8; i++) {
            End_b += bytesCommand[i];
        }
        bytesCommand[8] = End_b;
        //包头到校验值的和（低八位）,校验值是上一步生成的校验值
        byte End_b_0 = 0x00;
        for (int i = 0; i < 9; i++) {
            End_b_0 += bytesCommand[i];
        }
        bytesCommand[9] = End_b_0;
        //尾数据
        bytesCommand[10] = (byte) 0xbf;
        return bytesCommand;
    }

    /**
     * 发送指令给wifi模块
     *
     * @param command 命令
     * @param data    发送的内容
     * @param len     内容长度
     * @param more    是否还有后续包
     */
    private static byte[]  createSendWifiInfoCommand(byte command, byte[] data, int len, boolean more) {
        //包头
        byte[] byteStart = new byte[3];
        // Byte 2 is 1 when more packets follow and 0 on the last or only packet.
        byteStart[0] = (byte) 0xfe;
        byteStart[1] = (byte) 0xef;
        byteStart[2] = (byte) (more ? 1 : 0);
        //有效的数据包
        byte[] byteCenter = new byte[4 + data.length];
        byteCenter[0] = (byte) 0xaa;
        byteCenter[1] = (byte) 0xbb;
        byteCenter[2] = command;
        // The length travels as one byte, so only the low 8 bits of len are kept.
        byteCenter[3] = HexUtil.intToByte(len);
        // The whole of data is copied whatever len says.
        System.arraycopy(data, 0, byteCenter, 4, data.length);
        //校验值
        byte End_b = 0x00;
        // The inner checksum covers 0xaa, 0xbb, command, the length byte and the data.
        for (int i = 0; i < byteCenter.length; i++) {
            End_b += byteCenter[i];
        }
        //校验值前面包头到校验值
        byte[] byteNoXorEnd =concat(byteStart,byteCenter,new byte[]{});
        // The outer checksum covers the 3-byte header and the inner block, but not the inner
        // checksum.
        byte End_b_0 = 0x00;
        for (int i = 0; i < byteNoXorEnd.length; i++) {
            End_b_0 += byteNoXorEnd[i];
        }
        //加上了校验值后的包
        byte[] noEnd = concat(byteStart,byteCenter,new byte[]{End_b});
        //返回的内容
        byte[] finalResult = concat(noEnd,new byte[]{End_b_0},new byte[]{(byte) 0xbf});
        return finalResult;
    }
    /**
     * Joins three arrays in order; an empty third array makes it a two-way join.
     */
    private static byte[] concat(byte[] first, byte[] second, byte[] third) {
        final int firstLength = first.length;
        final int secondLength = second.length;
        final int thirdLength = third.length;
        final byte[] result = new byte[firstLength + secondLength + thirdLength];
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        System.arraycopy(third, 0, result, firstLength + secondLength, thirdLength);
        return result;
    }

    /**
     * 判断长度是否大于 10 则封装成多个包
     * 更换为创建多个包
     * @param command 命令
     * @param data    发送的内容
     * @param len     内容长度
     */
    public static List<byte[]> createMorePackageCommands(byte command, byte []data, int len){
        List<byte[]> lists = new ArrayList<byte[]>();
        byte [] createWifiNameCommand;
        // Payloads of up to 10 bytes go out as one packet with the continuation flag cleared.
        if (data.length > 10){
            //10个字节为一个包  还有余数应该加一
            int packageNum = (data.length + 9) / 10;
            byte []longArray;
            for (int i = 0; i < packageNum; i++) {
                if (i == packageNum - 1){
                    //最后一个包
                    int outBit = len - i * 10;
                    longArray = new byte[outBit];
                    for (int a = 0; a < outBit; a++) {
                        longArray[a] = data[i * 10 + a];
                    }
                    createWifiNameCommand = createSendWifiInfoCommand(command,longArray,outBit, false);
                }else{
                    //非最后一个包
                    longArray = new byte[10];
                    for (int b = 0; b < 10; b++) {
                        longArray[b] = data[i * 10 + b];
                    }
                    // Every non-final packet carries exactly 10 bytes with the continuation flag
                    // set.
                    createWifiNameCommand = createSendWifiInfoCommand(command,longArray,10,true);
                }
                lists.add(createWifiNameCommand);
            }
            return lists;
        }else{
            lists.add(createSendWifiInfoCommand(command,data,len, false));
        }
        return lists;
    }

    /**
     * 创建重启命令
     *
     * @param ctrFunId  操作方法id
     */
    public static byte[] createReStartCommand(byte ctrFunId) {
        // Type byte 0x89 with the function id in byte 5.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x89;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = ctrFunId;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

    /**
     * 创建控制状态命令
     *
     * @param ctrFunId  操作方法id
     */
    public static byte[] createControllStateCommand(byte ctrFunId) {
        // Type byte 0x90 with the function id in byte 5.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x90;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = ctrFunId;

        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }


    /**
     * 查询狗狗状态命令
     *
     */
    public static byte[] createQueryDogStateCommand() {
        // Type byte 0x91 with a fixed 0x01 in byte 5; the frame takes no arguments.
        byte[] command = new byte[8];
        command[0] = (byte) 0xa5;
        command[1] = (byte) 0xfa;
        command[2] = (byte) 0x91;
        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = 0x01;
        byte End_b = 0x00;
        //校验位
        for(int i = 0;i <6;i++){
            End_b += command[i];
        }
        command[6] = End_b;
        command[7] = COMMAND_END;
        return command;
    }

}
