/*
 * Checks the byte frames that RobotCommandUtils and SwitchNewCommandUtils build and parse,
 * comparing whole frames or single bytes against values worked out by hand. Every call is static,
 * so the tests share no state and can run in any order. The bytes helper lets expected frames be
 * written with unsigned hex literals.
 */
package com.belvono.robot.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvono.robot.command.ActionCommand;
import com.belvono.robot.mvp.model.SwithResponseInfo;

import org.junit.Test;

import java.util.List;

/**
 * The robot's and the switches' frames: A5 FA, command, three data bytes, the low byte of the sum
 * of the first six, FB.
 */
public class CommandFramesTest {

    /**
     * Each int is cast to its low eight bits, so 0xFB becomes the signed byte -5, the same value
     * the utilities put in their frames.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void robotActionFrameCarriesTheActionAndChecksum() {
        // 0xA5 + 0xFA + 0x83 + 3 = 0x225 -> 0x25
        assertArrayEquals(bytes(0xA5, 0xFA, 0x83, 0, 0, 3, 0x25, 0xFB),
                RobotCommandUtils.createActionCommand(ActionCommand.ACTION_COMMAND_03));
    }

    @Test
    public void wifiInfoLongerThanTenBytesIsSplitIntoPackets() {
        // "home-network-5g" is 15 ASCII bytes, so the test expects a first packet carrying 10 data
        // bytes and a second carrying the remaining 5.
        byte[] ssid = "home-network-5g".getBytes();
        List<byte[]> packets = RobotCommandUtils.createMorePackageCommands((byte) 0x01, ssid, ssid.length);
        assertEquals(2, packets.size());
        byte[] first = packets.get(0);
        // FE EF more=1 | AA BB cmd len data... | sum(AA..data) | sum(FE..data) | BF
        assertEquals(1, first[2]);
        // Index 6 is the data length, after FE EF, the flag, AA BB and the command; the data
        // starts at index 7, which is why 'h' is there.
        assertEquals(10, first[6]);
        assertEquals('h', first[7]);
        assertEquals((byte) 0xBF, first[first.length - 1]);
        byte[] last = packets.get(1);
        assertEquals(0, last[2]);
        assertEquals(5, last[6]);
        // Byte addition wraps, so summing into a byte gives the low eight bits, as stored in the
        // frame; the loop runs from AA at index 3 up to just before the two checksums and BF.
        byte sum = 0;
        for (int i = 3; i < last.length - 3; i++) {
            sum += last[i];
        }
        assertEquals(sum, last[last.length - 3]);
    }

    @Test
    public void switchFramesUseTheKeyAndTheMacsLastByte() {
        // 0xA5 + 0xFA + 0xB1 + 2 + 0xB1 + 0xB1 = 0x3B4 -> 0xB4
        assertArrayEquals(bytes(0xA5, 0xFA, 0xB1, 2, 0xB1, 0xB1, 0xB4, 0xFB),
                SwitchNewCommandUtils.createControllerCommand(2, "AA:BB:CC:DD:EE:3C"));
        // Index 5 of the battery query holds the MAC's last byte, read as hex from "3C".
        assertEquals(0x3C, SwitchNewCommandUtils.createQueryBatterCommand("AA:BB:CC:DD:EE:3C")[5]);
    }

    @Test
    public void switchRepliesAreParsedOnlyWithTheirHeader() {
        // The reply has the A5 FA header, with the command at index 2 and the first data byte at
        // index 3.
        SwithResponseInfo info = SwitchNewCommandUtils.resolveCommands(bytes(0xA5, 0xFA, 0xB7, 0x55, 0, 1, 0, 0xFB));
        assertEquals((byte) 0xB7, info.getCmdType());
        assertEquals(0x55, info.getDate1());
        // A wrong second header byte (FB instead of FA) gives null, and so does a frame of only
        // three bytes, rather than an exception.
        assertNull(SwitchNewCommandUtils.resolveCommands(bytes(0xA5, 0xFB, 0xB7, 0x55, 0, 1)));
        assertNull(SwitchNewCommandUtils.resolveCommands(bytes(0xA5, 0xFA, 0xB7)));
    }
}
