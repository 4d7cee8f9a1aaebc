/*
 * Sends a network-config request to the speaker over TCP at its SoftAP address and reads back one
 * length-prefixed reply. configure runs the whole exchange on a new thread for each call. Any
 * socket or stream error gives the listener STATE_LINK_FAILED; otherwise the full reply frame goes
 * to the inherited report.
 */
package com.quavador.dca.netconfig.link.softAp;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quavador.dca.netconfig.NetworkConfigClient.NetworkConfigListener;
import com.quavador.dca.netconfig.link.LinkManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Link over the speaker's own access point: the phone must already be on the speaker's SoftAP.
 * Opens a TCP connection to HOST:PORT, writes the request frame and reads one reply frame (see
 * LinkManager for the framing). The BluetoothDevice argument is not used.
 */
public class SoftApLinkManager extends LinkManager {
    public static final String HOST = "192.168.4.1";
    public static final int PORT = 8266;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 60000;

    private static SoftApLinkManager instance;

    private SoftApLinkManager() {
    }

    /**
     * Creates the single instance lazily on the first call; the context argument is ignored.
     */
    public static synchronized SoftApLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoftApLinkManager();
        }
        return instance;
    }

    @Override
    public void configure(BluetoothDevice device, final byte[] request, final NetworkConfigListener listener) {
        // The connect and reads block, so they run here on a worker thread named SoftApLink, and
        // the failure callback fires on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] reply;
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(HOST, PORT), CONNECT_TIMEOUT_MS);
                    // Applies to every read below: if the speaker sends nothing for 60 s, the read
                    // throws SocketTimeoutException, which the catch treats as a link failure.
                    socket.setSoTimeout(READ_TIMEOUT_MS);
                    OutputStream out = socket.getOutputStream();
                    out.write(request);
                    out.flush();
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    // The reply starts with a big-endian unsigned 16-bit length (0 to 65535). The
                    // buffer puts those two bytes back in front so report gets the whole frame.
                    // For example, length 5 gives a 7-byte array starting 0x00 0x05.
                    int length = in.readUnsignedShort();
                    reply = new byte[length + 2];
                    reply[0] = (byte) (length >> 8);
                    reply[1] = (byte) length;
                    // Blocks until all length bytes arrive; a stream that ends early throws
                    // EOFException and becomes a link failure.
                    in.readFully(reply, 2, length);
                } catch (IOException e) {
                    // A null exception message reaches the listener as the text "null".
                    listener.onNetworkConfigResult(STATE_LINK_FAILED, String.valueOf(e.getMessage()));
                    return;
                }
                // Runs after try-with-resources has closed the socket.
                report(reply, listener);
            }
        }, "SoftApLink").start();
    }
}
