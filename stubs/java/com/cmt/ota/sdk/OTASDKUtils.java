package com.cmt.ota.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnReceiverCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.cmt.ota.sdk.firware.UpdateFirewareCallBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the CMT switch-firmware OTA SDK, which no registry serves and whose protocol is not
 * public. It connects to the switch by MAC through the app's SwitchBleController and sends the file
 * in frames of this stand-in's own format, each frame at most 20 bytes:
 * <pre>
 * frame (app to switch): A5 FC | index (2 bytes, big-endian, from 0) | count (2 bytes, big-endian)
 *                        | length n (1 byte, 1..12) | n bytes of the file | checksum
 *     checksum: the low byte of the sum of all the frame's bytes before it
 * ack (switch to app):   A5 FC | index (2 bytes, big-endian) | status (1 byte)
 *     status 0: frame stored, send the next one; for the last frame: image complete and accepted.
 *     Any other status: refused; the update stops with onError(status).
 * </pre>
 * Frame i+1 is sent only after the ack of frame i. A frame whose write fails or whose ack does not
 * come within 3 s is sent again, at most 3 times in all; then the update stops with
 * onError(-3). Other errors: -1 (file missing, empty or over 65535 frames), -2 (connection
 * failed).
 */
public class OTASDKUtils {
    private static final String TAG = "OTASDKUtils";
    private static final int ERROR_FILE = -1;
    private static final int ERROR_CONNECT = -2;
    private static final int ERROR_NO_ACK = -3;
    private static final int CHUNK = 12;
    private static final int ACK_TIMEOUT_MS = 3000;
    private static final int MAX_TRIES = 3;

    private final UpdateFirewareCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ackTimeout = new Runnable() {
        @Override
        public void run() {
            sendFrame();
        }
    };

    private byte[] image;
    private int count;
    private int index;
    private int tries;

    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        this.callBack = callBack;
    }

    public void updateFirware(String mac, String filePath) {
        try {
            image = readFile(filePath);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + filePath, e);
            image = null;
        }
        if (image == null || image.length == 0 || image.length > 0xFFFF * CHUNK) {
            image = null;
            callBack.onError(ERROR_FILE);
            return;
        }
        count = (image.length + CHUNK - 1) / CHUNK;
        index = 0;
        tries = 0;
        SwitchBleController.getInstance().Connect(mac, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                SwitchBleController.getInstance().RegistReciveListener(TAG, new OnReceiverCallback() {
                    @Override
                    public void onReceiver(final byte[] value) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onAck(value);
                            }
                        });
                    }
                });
                // Like the app's own handshake, give the link a moment before the first write.
                handler.postDelayed(ackTimeout, 1000);
            }

            @Override
            public void onConnFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        image = null;
                        callBack.onError(ERROR_CONNECT);
                    }
                });
            }
        });
    }

    /** Sends the current frame and arms the ack timeout, which sends it again. */
    private void sendFrame() {
        if (image == null) {
            return;
        }
        if (++tries > MAX_TRIES) {
            finish();
            callBack.onError(ERROR_NO_ACK);
            return;
        }
        handler.postDelayed(ackTimeout, ACK_TIMEOUT_MS);
        SwitchBleController.getInstance().WriteByte(frame(index), new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write of frame " + index + " failed: " + state);
            }
        });
    }

    private void onAck(byte[] value) {
        if (image == null || value == null || value.length < 5 || value[0] != (byte) 0xA5
                || value[1] != (byte) 0xFC || (((value[2] & 0xFF) << 8) | (value[3] & 0xFF)) != index) {
            return;
        }
        handler.removeCallbacks(ackTimeout);
        if (value[4] != 0) {
            finish();
            callBack.onError(value[4] & 0xFF);
            return;
        }
        index++;
        tries = 0;
        callBack.onProcess(index * 100f / count);
        if (index == count) {
            finish();
            callBack.onUpdateComplete();
        } else {
            sendFrame();
        }
    }

    private byte[] frame(int i) {
        int offset = i * CHUNK;
        int length = Math.min(CHUNK, image.length - offset);
        byte[] frame = new byte[8 + length];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xFC;
        frame[2] = (byte) (i >> 8);
        frame[3] = (byte) i;
        frame[4] = (byte) (count >> 8);
        frame[5] = (byte) count;
        frame[6] = (byte) length;
        System.arraycopy(image, offset, frame, 7, length);
        int sum = 0;
        for (int k = 0; k < frame.length - 1; k++) {
            sum += frame[k];
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private void finish() {
        image = null;
        handler.removeCallbacks(ackTimeout);
        SwitchBleController.getInstance().UnregistReciveListener(TAG);
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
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
}
