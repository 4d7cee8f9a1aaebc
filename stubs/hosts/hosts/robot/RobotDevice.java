package hosts.robot;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the robot, a BLE device that is not part of this project: it plays one robot on
 * Robolectric's Bluetooth shadows, for the tests and the README's start. While on, it advertises
 * under its name, accepts one connection, offers its UART-style service (write ...0002, notify
 * ...0003 with a 0x2902 descriptor) and answers what the app writes, from its own state:
 * <ul>
 * <li>A5 FA cmd a b c sum FB (RobotCommandUtils): read-info 0x88 is answered by the version frames
 * AA AA 00 and AA AA 01 (length, the asked type, three two-byte versions, four bytes: the serial
 * or zeros); any other command is carried out and answered "finish", AA AF 02 01 01 sum FB.</li>
 * <li>FE EF more AA BB cmd len data sum sum BF (its Wi-Fi settings): F0 SSID, F1 password, F4 the
 * phone's address, each in parts until more is 0; F2 asks its network state, answered AA AF 02 01
 * then 03 when it has joined (it holds the password of that SSID in {@link #networks}) or 04.</li>
 * <li>A5 FA 89 (restart) starts its {@link YModemReceiver} bootloader, which takes the writes until
 * it runs the application again.</li>
 * <li>Driving, group and voice clip frames: see {@link RobotDrive}.</li>
 * </ul>
 * Frames with a wrong checksum or end are ignored. Every write is kept in {@link #received}.
 */
public class RobotDevice {
    private static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISING_INTERVAL_MS = 500;

    public final String name;
    public final String address;
    public int serialNumber;
    public int hardVersion = 102;
    public int bootVersion = 3;
    public int softVersion = 215;
    public int softwareBefore = 7;
    public int software1103 = 110;
    public int softwareEsp32 = 21;
    /** The Wi-Fi networks within its reach: SSID to password. */
    public final Map<String, String> networks = new HashMap<>();

    /** Its bootloader, started by the restart command 0x89: takes the firmware over YModem. */
    public final YModemReceiver bootloader = new YModemReceiver(this);
    /** Every write of the app, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** The Wi-Fi settings it was given, null until the last part of each arrived. */
    public String wifiSsid;
    public String wifiPassword;
    public String phoneAddress;
    public final RobotDrive drive = new RobotDrive(this);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Byte, ByteArrayOutputStream> parts = new HashMap<>();
    private BluetoothDevice device;
    private boolean on;
    private Link link;

    public RobotDevice(String name, String address, int serialNumber) {
        this.name = name;
        this.address = address;
        this.serialNumber = serialNumber;
    }

    /** Switches it on: it advertises and accepts a connection. */
    public RobotDevice start() {
        device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        on = true;
        handler.removeCallbacks(advertise);
        handler.post(advertise);
        return this;
    }

    /** Switches it off: the link drops, it is no longer seen and connections get no answer. */
    public void stop() {
        on = false;
        handler.removeCallbacks(advertise);
        Link l = link;
        link = null;
        if (l != null) {
            shadowOf(l.gatt).notifyDisconnection(address);
        }
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Notifies the app of a frame, when it has turned notifications on. */
    public void send(byte[] frame) {
        Link l = link;
        if (l != null && Arrays.equals(l.notify.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            l.app.onCharacteristicChanged(l.gatt, l.notify, frame.clone());
        }
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** While on and not connected, every running scan sees it. */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = adapter();
            if (link == null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
                for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                            new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()));
                }
            }
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    /** A new GATT connection to it: offers the service and reports the link up. */
    private void accept(BluetoothGatt gatt) {
        if (!on) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final Link l = new Link(gatt, shadow.getGattCallback(), notify);
        shadow.setGattCallback(l);
        link = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (link == l) {
                    shadow.notifyConnection(address);
                }
            }
        });
    }

    private void receive(byte[] frame) {
        received.add(frame);
        if (bootloader.receive(frame)) {
            return;
        }
        int n = frame.length;
        if (n == 8 && frame[0] == (byte) 0xA5 && frame[1] == (byte) 0xFA && frame[6] == sum(frame, 0, 6)
                && frame[7] == (byte) 0xFB) {
            if (drive.take(frame)) {
                return;
            }
            if (frame[2] == (byte) 0x88) {
                send(versionFrame(0x00, frame[5], hardVersion, bootVersion, softVersion, serialNumber));
                send(versionFrame(0x01, frame[5], softwareBefore, software1103, softwareEsp32, 0));
            } else if (frame[2] == (byte) 0x89) {
                bootloader.start();
            } else if (Motion.millis(frame) > 0) {
                handler.postDelayed(() -> send(state(0x01)), Motion.millis(frame));
            } else {
                send(state(0x01));
            }
        } else if (n >= 10 && frame[0] == (byte) 0xFE && frame[1] == (byte) 0xEF && frame[3] == (byte) 0xAA
                && frame[4] == (byte) 0xBB && n == (frame[6] & 0xFF) + 10 && frame[n - 3] == sum(frame, 3, n - 3)
                && frame[n - 1] == (byte) 0xBF) {
            wifiFrame(frame[5], frame[2] != 0, Arrays.copyOfRange(frame, 7, n - 3));
        }
    }

    private void wifiFrame(byte command, boolean more, byte[] data) {
        if (command == (byte) 0xF2) {
            boolean joined = wifiSsid != null && wifiPassword != null && wifiPassword.equals(networks.get(wifiSsid));
            send(state(joined ? 0x03 : 0x04));
            return;
        }
        ByteArrayOutputStream value = parts.get(command);
        if (value == null) {
            value = new ByteArrayOutputStream();
            parts.put(command, value);
        }
        value.write(data, 0, data.length);
        if (more) {
            return;
        }
        parts.remove(command);
        String text = new String(value.toByteArray(), StandardCharsets.UTF_8);
        if (command == (byte) 0xF0) {
            wifiSsid = text;
        } else if (command == (byte) 0xF1) {
            wifiPassword = text;
        } else if (command == (byte) 0xF4) {
            phoneAddress = text;
        } else if (command == (byte) 0xF3) {
            drive.clips.add(text);
        }
    }

    private static byte[] versionFrame(int command, byte type, int a, int b, int c, int d) {
        return ByteBuffer.allocate(15).put((byte) 0xAA).put((byte) 0xAA).put((byte) command).put((byte) 11)
                .put(type).putShort((short) a).putShort((short) b).putShort((short) c).putInt(d).array();
    }

    /** AA AF 02 01 value sum FB: 01 a command done, 03 on Wi-Fi, 04 not. */
    private static byte[] state(int value) {
        byte[] frame = {(byte) 0xAA, (byte) 0xAF, 0x02, 0x01, (byte) value, 0, (byte) 0xFB};
        frame[5] = sum(frame, 0, 5);
        return frame;
    }

    private static byte sum(byte[] bytes, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum += bytes[i];
        }
        return sum;
    }

    /** The app's link: hands its callbacks on and takes each write it makes. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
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
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            if (link == this && WRITE.equals(characteristic.getUuid())) {
                receive(characteristic.getValue().clone());
            }
        }
    }
}
