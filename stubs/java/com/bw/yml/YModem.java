package com.bw.yml;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the YModem sender library (com.bw.yml), which no registry serves. It sends one file
 * with the public YModem protocol to a bootloader that is showing its menu:
 * <ol>
 * <li>start() sends the menu choice "1" (download to flash) and waits for the receiver's 'C';</li>
 * <li>block 0 (SOH, 128 bytes): file name, NUL, size in decimal, space; then, after ACK and 'C',
 * the data blocks (STX with 1024 bytes, or SOH with 128 when sendSize is 128), padded with 0x1A,
 * each with CRC-16/XMODEM, the next one after each ACK, the same one again after a NAK;</li>
 * <li>EOT until it is ACKed, then, after 'C', an empty block 0, whose ACK ends the transfer.</li>
 * </ol>
 * A CAN from the receiver or more than 10 retries of one packet fails the transfer. The receiver's
 * bytes come in through onReceiveData; the packets go out through YModemListener.onDataReady, all on
 * the caller's thread.
 */
public class YModem {
    private static final byte SOH = 0x01;
    private static final byte STX = 0x02;
    private static final byte EOT = 0x04;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte CAN = 0x18;
    private static final byte CRC_REQUEST = 'C';
    private static final int MAX_RETRIES = 10;

    private static final int IDLE = 0;
    private static final int WAIT_HEADER_REQUEST = 1;
    private static final int WAIT_HEADER_ACK = 2;
    private static final int WAIT_DATA_REQUEST = 3;
    private static final int WAIT_DATA_ACK = 4;
    private static final int WAIT_EOT_ACK = 5;
    private static final int WAIT_END_REQUEST = 6;
    private static final int WAIT_END_ACK = 7;

    private final Context context;
    private final String filePath;
    private final String fileName;
    private final int blockSize;
    private final YModemListener listener;

    private int state = IDLE;
    private byte[] file;
    private int block;
    private byte[] lastPacket;
    private int retries;

    private YModem(Builder builder) {
        context = builder.context;
        filePath = builder.filePath;
        fileName = builder.fileName;
        blockSize = builder.sendSize <= 128 ? 128 : 1024;
        listener = builder.listener;
    }

    public void start() {
        try {
            file = readFile();
        } catch (IOException e) {
            listener.onFailed("cannot read " + filePath + ": " + e.getMessage());
            return;
        }
        state = WAIT_HEADER_REQUEST;
        listener.onDataReady("1".getBytes(StandardCharsets.US_ASCII));
    }

    public void stop() {
        state = IDLE;
        file = null;
        lastPacket = null;
    }

    public void onReceiveData(byte[] data) {
        // Only the first 'C' of a notification counts: receivers repeat it while they wait.
        boolean requestHandled = false;
        for (byte b : data) {
            if (state == IDLE) {
                return;
            }
            if (b == CAN) {
                fail("cancelled by the receiver");
            } else if (b == ACK) {
                onAck();
            } else if (b == NAK) {
                onNak();
            } else if (b == CRC_REQUEST && !requestHandled) {
                requestHandled = onCrcRequest();
            }
        }
    }

    private void onAck() {
        switch (state) {
            case WAIT_HEADER_ACK:
                state = WAIT_DATA_REQUEST;
                break;
            case WAIT_DATA_ACK:
                listener.onProgress(Math.min(block * blockSize, file.length), file.length);
                sendNextBlock();
                break;
            case WAIT_EOT_ACK:
                state = WAIT_END_REQUEST;
                break;
            case WAIT_END_ACK:
                stop();
                listener.onSuccess();
                break;
            default:
                break;
        }
    }

    private void onNak() {
        if (state == WAIT_HEADER_ACK || state == WAIT_DATA_ACK || state == WAIT_EOT_ACK
                || state == WAIT_END_ACK) {
            resend();
        }
    }

    /** Returns whether the 'C' made something be sent. */
    private boolean onCrcRequest() {
        switch (state) {
            case WAIT_HEADER_REQUEST:
                state = WAIT_HEADER_ACK;
                send(packet(0, header(), 128));
                return true;
            case WAIT_HEADER_ACK:
            case WAIT_END_ACK:
                // The receiver still waits for block 0: it was lost.
                resend();
                return true;
            case WAIT_DATA_REQUEST:
                block = 0;
                sendNextBlock();
                return true;
            case WAIT_END_REQUEST:
                state = WAIT_END_ACK;
                send(packet(0, new byte[0], 128));
                return true;
            default:
                return false;
        }
    }

    private void sendNextBlock() {
        int offset = block * blockSize;
        if (offset >= file.length) {
            state = WAIT_EOT_ACK;
            send(new byte[]{EOT});
            return;
        }
        block++;
        byte[] chunk = new byte[Math.min(blockSize, file.length - offset)];
        System.arraycopy(file, offset, chunk, 0, chunk.length);
        state = WAIT_DATA_ACK;
        send(packet(block, chunk, blockSize));
    }

    private byte[] header() {
        byte[] name = fileName.getBytes(StandardCharsets.UTF_8);
        byte[] size = (file.length + " ").getBytes(StandardCharsets.US_ASCII);
        byte[] header = new byte[name.length + 1 + size.length];
        System.arraycopy(name, 0, header, 0, name.length);
        System.arraycopy(size, 0, header, name.length + 1, size.length);
        return header;
    }

    /** Block 0 is padded with NUL, data blocks with 0x1A. */
    private static byte[] packet(int number, byte[] payload, int size) {
        byte[] packet = new byte[3 + size + 2];
        packet[0] = size == 128 ? SOH : STX;
        packet[1] = (byte) number;
        packet[2] = (byte) ~number;
        System.arraycopy(payload, 0, packet, 3, payload.length);
        if (number != 0) {
            for (int i = 3 + payload.length; i < 3 + size; i++) {
                packet[i] = 0x1A;
            }
        }
        int crc = crc16(packet, 3, size);
        packet[3 + size] = (byte) (crc >> 8);
        packet[4 + size] = (byte) crc;
        return packet;
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial value 0. */
    private static int crc16(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private void send(byte[] packet) {
        lastPacket = packet;
        retries = 0;
        listener.onDataReady(packet);
    }

    private void resend() {
        if (++retries > MAX_RETRIES) {
            fail("no answer from the receiver after " + MAX_RETRIES + " retries");
        } else {
            listener.onDataReady(lastPacket);
        }
    }

    private void fail(String reason) {
        stop();
        listener.onFailed(reason);
    }

    private byte[] readFile() throws IOException {
        String assets = SourceScheme.ASSETS.name() + "://";
        InputStream in = filePath.regionMatches(true, 0, assets, 0, assets.length())
                ? context.getAssets().open(filePath.substring(assets.length()))
                : new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static class Builder {
        private Context context;
        private String filePath;
        private String fileName;
        private int sendSize = 1024;
        private YModemListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** The name sent in block 0. */
        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** Data block size: 1024 (STX blocks) or 128 (SOH blocks). */
        public Builder sendSize(int sendSize) {
            this.sendSize = sendSize;
            return this;
        }

        public Builder callback(YModemListener listener) {
            this.listener = listener;
            return this;
        }

        public YModem build() {
            return new YModem(this);
        }
    }
}
