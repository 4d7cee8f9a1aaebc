package hosts.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quavador.dca.netconfig.link.ble.BleLinkManager;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the voice speaker, a device that is not part of this project, on Robolectric's
 * Bluetooth shadows. It advertises the set-up service BleLinkManager.SERVICE_UUID (so DeviceScanner
 * finds it) and serves it when the phone connects: the request frame written to CONFIG_UUID
 * (LinkManager's framing: SSID, password, uid) makes it try to join that network among those in its
 * range; it notifies the reply frame on RESULT_UUID (status 0 and the BSSID, or an error and the
 * reason) and, once on a network with internet, reports itself online to the cloud under the uid.
 */
public class Speaker {
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String deviceId;
    public final String productId = "speaker-product";
    public final String clientId;
    public final BluetoothDevice device;

    private final SpeakerCloud cloud;
    /** SSID to {password, BSSID, "true" when the network reaches the internet}. */
    private final Map<String, String[]> networks = new HashMap<>();
    private final Handler radio = new Handler(Looper.getMainLooper());

    public Speaker(String name, String address, String deviceId, SpeakerCloud cloud) {
        this.name = name;
        this.deviceId = deviceId;
        this.clientId = "client-" + deviceId;
        this.cloud = cloud;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** A Wi-Fi network in the speaker's reach; on one without internet it cannot reach the cloud. */
    public Speaker inRange(String ssid, String password, String bssid, boolean internet) {
        networks.put(ssid, new String[]{password, bssid, String.valueOf(internet)});
        return this;
    }

    /**
     * Starts advertising the set-up service. The phone hears it through its LE scanner, so its
     * Bluetooth must be on; a scan started from then on finds the speaker.
     */
    public void advertise() {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(BleLinkManager.SERVICE_UUID.getLeastSignificantBits()).putLong(BleLinkManager.SERVICE_UUID.getMostSignificantBits());
        byte[] advertisement = new byte[18];
        advertisement[0] = 17;
        advertisement[1] = 0x07; // complete list of 128-bit service UUIDs
        System.arraycopy(uuid.array(), 0, advertisement, 2, 16);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, SystemClock.elapsedRealtimeNanos()));
    }

    /**
     * Joins the network: 0 when joined (and reported to the cloud when it reaches the internet),
     * 1 when no such network is in reach, 2 when the password is wrong.
     */
    public int join(String ssid, String password, String uid) {
        String[] network = networks.get(ssid);
        if (network == null) {
            return 1;
        }
        if (!network[0].equals(password)) {
            return 2;
        }
        if (Boolean.parseBoolean(network[2])) {
            cloud.online(uid, this, ssid);
        }
        return 0;
    }

    /** The phone opened a GATT connection: serve the set-up service and report the link up. */
    private void connected(final BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(BleLinkManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic config = new BluetoothGattCharacteristic(BleLinkManager.CONFIG_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic result = new BluetoothGattCharacteristic(BleLinkManager.RESULT_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        final BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        result.addDescriptor(cccd);
        service.addCharacteristic(config);
        service.addCharacteristic(result);
        final ShadowBluetoothGatt link = shadowOf(gatt);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(result);
        // The shadow hands the phone's writes only to the phone's callback: the speaker listens in
        // on it to read what was written to its characteristics.
        final BluetoothGattCallback phone = link.getGattCallback();
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                phone.onCharacteristicWrite(g, characteristic, status);
                if (characteristic == config) {
                    final byte[] request = config.getValue();
                    radio.post(() -> configure(gatt, phone, request, result, cccd));
                }
            }
        });
        radio.post(() -> link.notifyConnection(device.getAddress()));
    }

    private void configure(BluetoothGatt gatt, BluetoothGattCallback phone, byte[] request,
                           BluetoothGattCharacteristic result, BluetoothGattDescriptor cccd) {
        String[] fields = new String[4];
        ByteBuffer in = ByteBuffer.wrap(request);
        in.getShort();
        while (in.remaining() >= 3) {
            int type = in.get();
            byte[] value = new byte[in.getShort() & 0xffff];
            in.get(value);
            if (type > 0 && type < 4) {
                fields[type] = new String(value, StandardCharsets.UTF_8);
            }
        }
        int status = fields[1] == null || fields[2] == null || fields[3] == null ? 3 : join(fields[1], fields[2], fields[3]);
        String text = status == 0 ? networks.get(fields[1])[1]
                : new String[]{"", "no such network", "wrong password", "bad request"}[status];
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] reply = ByteBuffer.allocate(3 + bytes.length).putShort((short) (1 + bytes.length)).put((byte) status).put(bytes).array();
        result.setValue(reply);
        if (Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            phone.onCharacteristicChanged(gatt, result, reply);
        }
    }
}
