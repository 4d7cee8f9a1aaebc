package hosts.robot;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the robot's bootloader (firmware in the robot, not part of this project), a part of
 * {@link RobotDevice}. The restart command A5 FA 89 starts it; the first byte it then gets makes it
 * show its menu, which ends "please choice"; "2" runs the application again and "1" receives a
 * file as a YModem receiver does (the public protocol): 'C' asks for CRC blocks; block 0 (SOH)
 * carries the name and the size; data blocks (SOH 128 or STX 1024 bytes) must have the next
 * number, its complement and a CRC-16/XMODEM, and are ACKed, or NAKed when damaged (a repeated one
 * is ACKed again); the first EOT is NAKed, the second ACKed and followed by 'C'; an empty block 0
 * ends the batch and the menu shows again. Bytes that start no packet are skipped.
 */
public class YModemReceiver {
    private static final byte SOH = 0x01;
    private static final byte STX = 0x02;
    private static final byte EOT = 0x04;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte[] MENU = "\r\n1: download\r\n2: run\r\nplease choice: "
            .getBytes(StandardCharsets.US_ASCII);
    private static final int OFF = 0;
    private static final int BOOT = 1;
    private static final int MENU_SHOWN = 2;
    private static final int RECEIVING = 3;

    /** The last file received whole: its name in block 0, and its content. */
    public String fileName;
    public byte[] file;

    private final RobotDevice robot;
    private int state = OFF;
    private byte[] pending = new byte[0];
    /** The file being received, null while block 0 is awaited. */
    private ByteArrayOutputStream data;
    private String name;
    private int size;
    private int nextBlock;
    private boolean eotNaked;

    YModemReceiver(RobotDevice robot) {
        this.robot = robot;
    }

    public boolean isRunning() {
        return state != OFF;
    }

    void start() {
        state = BOOT;
    }

    /** Takes a write of the app while running; false when the application must answer it. */
    boolean receive(byte[] write) {
        if (state == OFF) {
            return false;
        } else if (state == BOOT) {
            state = MENU_SHOWN;
            showMenu();
        } else if (state == MENU_SHOWN) {
            for (byte b : write) {
                if (b == '1') {
                    state = RECEIVING;
                    pending = new byte[0];
                    data = null;
                    nextBlock = 0;
                    eotNaked = false;
                    robot.send(new byte[]{'C'});
                    break;
                } else if (b == '2') {
                    state = OFF;
                    break;
                }
            }
        } else {
            pending = Arrays.copyOf(pending, pending.length + write.length);
            System.arraycopy(write, 0, pending, pending.length - write.length, write.length);
            take();
        }
        return true;
    }

    private void showMenu() {
        for (int i = 0; i < MENU.length; i += 20) {
            robot.send(Arrays.copyOfRange(MENU, i, Math.min(i + 20, MENU.length)));
        }
    }

    /** Handles the whole packets in what has arrived. */
    private void take() {
        while (pending.length > 0 && state == RECEIVING) {
            byte first = pending[0];
            int length = first == SOH ? 133 : first == STX ? 1029 : 1;
            if (pending.length < length) {
                return;
            }
            byte[] packet = Arrays.copyOf(pending, length);
            pending = Arrays.copyOfRange(pending, length, pending.length);
            if (first == EOT && data != null) {
                if (!eotNaked) {
                    eotNaked = true;
                    robot.send(new byte[]{NAK});
                } else {
                    fileName = name;
                    file = Arrays.copyOf(data.toByteArray(), size);
                    data = null;
                    nextBlock = 0;
                    robot.send(new byte[]{ACK});
                    robot.send(new byte[]{'C'});
                }
            } else if (length > 1) {
                block(packet);
            }
        }
    }

    private void block(byte[] packet) {
        int number = packet[1] & 0xFF;
        int length = packet.length - 5;
        int crc = ((packet[length + 3] & 0xFF) << 8) | (packet[length + 4] & 0xFF);
        if ((byte) ~packet[1] != packet[2] || crc != crc16(packet, 3, length)) {
            robot.send(new byte[]{NAK});
            return;
        }
        if (number == ((nextBlock - 1) & 0xFF) && nextBlock != 0) {
            robot.send(new byte[]{ACK});
            return;
        }
        if (number != (nextBlock & 0xFF)) {
            robot.send(new byte[]{NAK});
            return;
        }
        if (data == null) {
            int end = 3;
            while (end < length + 3 && packet[end] != 0) {
                end++;
            }
            if (end == 3) {
                // An empty block 0: the batch is over.
                robot.send(new byte[]{ACK});
                state = MENU_SHOWN;
                showMenu();
                return;
            }
            name = new String(packet, 3, end - 3, StandardCharsets.UTF_8);
            String sizeText = new String(packet, end + 1, length + 3 - end - 1, StandardCharsets.US_ASCII);
            size = Integer.parseInt(sizeText.trim().split(" ")[0]);
            data = new ByteArrayOutputStream();
            nextBlock = 1;
            robot.send(new byte[]{ACK});
            robot.send(new byte[]{'C'});
            return;
        }
        data.write(packet, 3, length);
        nextBlock++;
        robot.send(new byte[]{ACK});
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial value 0. */
    private static int crc16(byte[] bytes, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
