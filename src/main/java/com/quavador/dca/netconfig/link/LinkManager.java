package com.quavador.dca.netconfig.link;

import android.bluetooth.BluetoothDevice;

import com.quavador.dca.netconfig.NetworkConfigClient.NetworkConfigListener;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A way to reach a speaker that is not yet on the network. The request and reply framing, shared
 * by all links (all integers big-endian, strings UTF-8):
 * <pre>
 * request = length(2) field field field      length = byte count of the fields
 * field   = type(1) size(2) bytes(size)      type 1 = SSID, 2 = password, 3 = uid
 * reply   = length(2) status(1) text         length = 1 + byte count of text;
 *                                            status 0: joined, text = BSSID; else text = reason
 * </pre>
 */
public abstract class LinkManager {
    public static final int STATE_LINK_FAILED = -1;

    /**
     * Sends the request frame to the device and reports its reply (or a link failure) once.
     */
    public abstract void configure(BluetoothDevice device, byte[] request, NetworkConfigListener listener);

    public static byte[] frame(String ssid, String password, String uid) {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        String[] values = {ssid, password, uid};
        for (int i = 0; i < values.length; i++) {
            byte[] bytes = values[i].getBytes(StandardCharsets.UTF_8);
            fields.write(i + 1);
            writeShort(fields, bytes.length);
            fields.write(bytes, 0, bytes.length);
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        writeShort(frame, fields.size());
        frame.write(fields.toByteArray(), 0, fields.size());
        return frame.toByteArray();
    }

    /**
     * Decodes a complete reply frame and reports it.
     */
    protected static void report(byte[] reply, NetworkConfigListener listener) {
        if (reply == null || reply.length < 3) {
            listener.onNetworkConfigResult(STATE_LINK_FAILED, "malformed reply");
            return;
        }
        int length = Math.min(((reply[0] & 0xff) << 8) | (reply[1] & 0xff), reply.length - 2);
        String text = new String(reply, 3, Math.max(length - 1, 0), StandardCharsets.UTF_8);
        listener.onNetworkConfigResult(reply[2] & 0xff, text);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }
}
