package hosts.switches;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a smart wall switch with one, two or three keys, which the app reaches over BLE
 * (bleutils.SwitchBleController); the switch itself is not part of this project. For the tests it
 * lives on Robolectric's Bluetooth shadows: {@link #start} makes it advertise as "Smart_switch_N_XXXX"
 * (N keys, XXXX the end of its MAC) to scans started afterwards and answer connections with the
 * switch service. Several may run at once. Its answers come from its own state.
 * <p>
 * Frames from the app: A5 FA cmd d1 d2 d3 sum FB (sum: low byte of the first six). Replies have the
 * same shape, with the command's nibbles swapped:
 * <pre>
 * B1 key             toggle the key                     A5 FA 1B key on(1/0) B1
 * B2 B2 B2 B2        handshake                          A5 FA 2B 2B 2B 2B
 * B3 B3 B3 B3        wait for a firmware image          A5 FA 3B 3B 3B 3B
 * B4 key minutes B4  toggle the key after that many minutes; 0 0 cancels every delay
 *                                                       A5 FA 4B key minutes B4
 * B5 B5 hour minute  clock adjust, acknowledged         A5 FA 5B hour minute B5
 * B6 slot hour min   timer: slot 1-3 once for that key, 4-6 daily for key slot-3, 0 clears all
 *                                                       A5 FA 6B slot hour minute
 * B7 B7 macEnd       battery level, when macEnd is the last byte of this MAC
 *                                                       A5 FA 7B level 7B macEnd
 * 88 00 00 01        read info                          AA AA 00 01 02 hard(2) boot(2) soft(2) 00 00 00 00
 * </pre>
 * The older screens (rooms home, key detail, set-up chain) send the frames of
 * com.belvono.robot.utils.SwitchCommandUtils, which reuse B1-B6; the switch tells the two sets
 * apart by the data bytes that one of them fills with the command byte. Type and direction (0 or 1
 * each) belong to the whole switch, gears (1-6) to each key:
 * <pre>
 * CD CD CD CD        handshake                          A5 FA DC DC DC DC
 * B3 key on B3       switch the key on (1) or off (0)   A5 FA 3B key on B3
 * B5 key B5 B5       read the key's state               A5 FA 5B key on B5
 * B1 key type dir    set type and direction             A5 FA 1B key type dir
 * B4 key B4 B4       read type and direction            A5 FA 4B key type dir
 * B2 key up down     set the key's up and down gears    A5 FA 2B key up down
 * B6 key B6 B6       read the key's gears               A5 FA 6B key up down
 * B9 key B9 B9       press the key once: it toggles     (none)
 * C1 keys phase C1   sync the keys' calibration         A5 FA 1C keys phase C1
 * C3 C3 C3 C3        factory reset: type 0, direction 0, every gear 1
 *                                                       A5 FA 3C 3C 3C 3C
 * </pre>
 * After B3 it takes the image in the OTA frames of com.cmt.ota.sdk.OTASDKUtils (A5 FC ...) and
 * acknowledges each: status 0 when stored (also for a repeat of the last frame), 1 for a bad
 * checksum or length, 2 when no update was asked for, 3 for a frame out of order. The complete
 * image becomes {@link #firmware()}.
 */
public class SwitchDevice {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    public final String name;
    public final int keys;
    public int battery = 100;
    public int hardVersion = 1;
    public int bootVersion = 1;
    public int softVersion = 1;
    public int switchType;
    public int switchDir;
    /** Per key (index 0 unused). */
    public final int[] gearUp;
    public final int[] gearDown;

    private final boolean[] on;
    private final Map<Integer, Runnable> delays = new HashMap<>();
    private final Map<Integer, String> timers = new HashMap<>();
    private final List<byte[]> received = new ArrayList<>();
    private Handler handler;
    private boolean inRange = true;
    private Link link;
    /** While an update runs: the image so far, the next frame's index. */
    private ByteArrayOutputStream image;
    private int nextFrame;
    private byte[] firmware;

    public SwitchDevice(String mac, int keys) {
        this.mac = mac;
        this.keys = keys;
        this.on = new boolean[keys + 1];
        this.gearUp = new int[keys + 1];
        this.gearDown = new int[keys + 1];
        Arrays.fill(gearUp, 1);
        Arrays.fill(gearDown, 1);
        this.name = "Smart_switch_" + keys + "_" + mac.replace(":", "").substring(8);
    }

    /** Switches it on: it advertises and takes connections (the phone's Bluetooth must be on). */
    public SwitchDevice start() {
        handler = new Handler(Looper.getMainLooper());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[5 + text.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (text.length + 1);
        record[4] = 0x09;
        System.arraycopy(text, 0, record, 5, text.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    /** Out of range it answers no connection attempt, and an open link drops. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && link != null) {
            shadowOf(link.gatt).notifyDisconnection(mac);
        }
    }

    public boolean isConnected() {
        return link != null;
    }

    public boolean isOn(int key) {
        return on[key];
    }

    /** Someone presses the key on the wall. */
    public void press(int key) {
        on[key] = !on[key];
    }

    public boolean hasDelay(int key) {
        return delays.containsKey(key);
    }

    /** The key's timer as "once 15:30" or "daily 07:05", or null. */
    public String timer(int key) {
        return timers.get(key);
    }

    /** The last complete firmware image received, or null. */
    public byte[] firmware() {
        return firmware;
    }

    /** Every frame the app wrote, in order. */
    public List<byte[]> received() {
        return new ArrayList<>(received);
    }

    private void accept(BluetoothGatt gatt) {
        if (!inRange) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        link = new Link(gatt, notify, shadow.getGattCallback());
        shadow.setGattCallback(link);
        gatt.connect();
    }

    private void receive(byte[] f) {
        received.add(f);
        if (f.length >= 4 && (f[0] & 0xFF) == 0xA5 && (f[1] & 0xFF) == 0xFC) {
            otaFrame(f);
            return;
        }
        if (f.length != 8 || (f[0] & 0xFF) != 0xA5 || (f[1] & 0xFF) != 0xFA || f[6] != sum(f, 6) || (f[7] & 0xFF) != 0xFB) {
            return;
        }
        int d1 = f[3] & 0xFF;
        int d2 = f[4] & 0xFF;
        int d3 = f[5] & 0xFF;
        if (older(f[2] & 0xFF, d1, d2)) {
            receiveOlder(f[2] & 0xFF, d1, d2, d3);
            return;
        }
        switch (f[2] & 0xFF) {
            case 0xB1:
                if (d1 >= 1 && d1 <= keys) {
                    on[d1] = !on[d1];
                    reply(0x1B, d1, on[d1] ? 1 : 0, 0xB1);
                }
                break;
            case 0xB2:
                reply(0x2B, 0x2B, 0x2B, 0x2B);
                break;
            case 0xB3:
                image = new ByteArrayOutputStream();
                nextFrame = 0;
                reply(0x3B, 0x3B, 0x3B, 0x3B);
                break;
            case 0xB4:
                delay(d1, d2);
                reply(0x4B, d1, d2, 0xB4);
                break;
            case 0xB5:
                reply(0x5B, d2, d3, 0xB5);
                break;
            case 0xB6:
                if (d1 == 0) {
                    timers.clear();
                } else if (d1 <= 6 && (d1 - 1) % 3 + 1 <= keys) {
                    timers.put((d1 - 1) % 3 + 1, String.format("%s %02d:%02d", d1 > 3 ? "daily" : "once", d2, d3));
                } else {
                    break;
                }
                reply(0x6B, d1, d2, d3);
                break;
            case 0xB7:
                if ((byte) d3 == (byte) Integer.parseInt(mac.substring(mac.length() - 2), 16)) {
                    reply(0x7B, battery, 0x7B, d3);
                }
                break;
            case 0x88:
                link.send(new byte[]{(byte) 0xAA, (byte) 0xAA, 0, 1, 2,
                        (byte) (hardVersion >> 8), (byte) hardVersion, (byte) (bootVersion >> 8), (byte) bootVersion,
                        (byte) (softVersion >> 8), (byte) softVersion, 0, 0, 0, 0});
                break;
            default:
                break;
        }
    }

    private static boolean older(int cmd, int d1, int d2) {
        switch (cmd) {
            case 0xB1:
                return d2 != 0xB1;
            case 0xB2:
            case 0xB3:
            case 0xB5:
                return d1 != cmd;
            case 0xB4:
            case 0xB6:
                return d2 == cmd;
            default:
                return cmd == 0xB9 || cmd == 0xC1 || cmd == 0xC3 || cmd == 0xCD;
        }
    }

    private void receiveOlder(int cmd, int d1, int d2, int d3) {
        boolean key = d1 >= 1 && d1 <= keys;
        if (cmd == 0xCD) {
            reply(0xDC, 0xDC, 0xDC, 0xDC);
        } else if (cmd == 0xB1 && d2 <= 1 && d3 <= 1) {
            switchType = d2;
            switchDir = d3;
            reply(0x1B, d1, d2, d3);
        } else if (cmd == 0xB4) {
            reply(0x4B, d1, switchType, switchDir);
        } else if (cmd == 0xC1) {
            reply(0x1C, d1, d2, 0xC1);
        } else if (cmd == 0xC3) {
            switchType = 0;
            switchDir = 0;
            Arrays.fill(gearUp, 1);
            Arrays.fill(gearDown, 1);
            reply(0x3C, 0x3C, 0x3C, 0x3C);
        } else if (!key) {
            return;
        } else if (cmd == 0xB3 && d2 <= 1) {
            on[d1] = d2 == 1;
            reply(0x3B, d1, d2, 0xB3);
        } else if (cmd == 0xB5) {
            reply(0x5B, d1, on[d1] ? 1 : 0, 0xB5);
        } else if (cmd == 0xB2 && d2 >= 1 && d2 <= 6 && d3 >= 1 && d3 <= 6) {
            gearUp[d1] = d2;
            gearDown[d1] = d3;
            reply(0x2B, d1, d2, d3);
        } else if (cmd == 0xB6) {
            reply(0x6B, d1, gearUp[d1], gearDown[d1]);
        } else if (cmd == 0xB9) {
            press(d1);
        }
    }

    private void delay(final int key, int minutes) {
        if (key == 0 && minutes == 0) {
            for (Runnable pending : delays.values()) {
                handler.removeCallbacks(pending);
            }
            delays.clear();
        } else if (key >= 1 && key <= keys && minutes > 0) {
            Runnable toggle = new Runnable() {
                @Override
                public void run() {
                    delays.remove(key);
                    on[key] = !on[key];
                }
            };
            Runnable earlier = delays.put(key, toggle);
            if (earlier != null) {
                handler.removeCallbacks(earlier);
            }
            handler.postDelayed(toggle, minutes * 60000L);
        }
    }

    /** A5 FC index(2) count(2) length data sum. */
    private void otaFrame(byte[] f) {
        int index = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
        int status;
        if (f.length < 8 || f.length != 8 + (f[6] & 0xFF) || f[f.length - 1] != sum(f, f.length - 1)) {
            status = 1;
        } else if (image == null) {
            status = 2;
        } else if (index == nextFrame - 1) {
            status = 0;
        } else if (index != nextFrame) {
            status = 3;
        } else {
            image.write(f, 7, f[6] & 0xFF);
            nextFrame++;
            if (nextFrame == (((f[4] & 0xFF) << 8) | (f[5] & 0xFF))) {
                firmware = image.toByteArray();
                image = null;
            }
            status = 0;
        }
        link.send(new byte[]{(byte) 0xA5, (byte) 0xFC, f[2], f[3], (byte) status});
    }

    private void reply(int cmd, int d1, int d2, int d3) {
        byte[] f = {(byte) 0xA5, (byte) 0xFA, (byte) cmd, (byte) d1, (byte) d2, (byte) d3, 0, (byte) 0xFB};
        f[6] = sum(f, 6);
        link.send(f);
    }

    private static byte sum(byte[] f, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += f[i];
        }
        return (byte) sum;
    }

    /** One connection: passes the GATT events on to the app and reads what it writes. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic notify;
        final BluetoothGattCallback app;
        boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCharacteristic notify, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.notify = notify;
            this.app = app;
        }

        void send(byte[] value) {
            if (notifying && link == this) {
                notify.setValue(value);
                app.onCharacteristicChanged(gatt, notify, value.clone());
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && link == this) {
                link = null;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            if (link == this && WRITE.equals(characteristic.getUuid())) {
                receive(frame);
            }
        }
    }
}
