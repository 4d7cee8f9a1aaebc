package com.quavador.dca.netconfig.link.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.quavador.dca.netconfig.NetworkConfigClient.NetworkConfigListener;
import com.quavador.dca.netconfig.link.LinkManager;

import java.util.UUID;

/**
 * Link over BLE GATT. The speaker offers the service SERVICE_UUID (also advertised, see
 * DeviceScanner) with two characteristics:
 * <ul>
 * <li>CONFIG_UUID (write with response): the phone writes the whole request frame of LinkManager
 * as one value; a frame longer than the ATT payload goes as a GATT long write (max. 512 bytes);</li>
 * <li>RESULT_UUID (notify): the speaker notifies the reply frame of LinkManager once it has joined
 * the Wi-Fi or given up (at most 20 bytes, so it fits the default MTU).</li>
 * </ul>
 * Steps: connect, discover services, enable RESULT_UUID notifications through its Client
 * Characteristic Configuration descriptor, write CONFIG_UUID, wait for the notification, close.
 * Any failure on the way closes the connection and reports state -1. Needs the Bluetooth connect
 * permission of the running Android version.
 */
public class BleLinkManager extends LinkManager {
    public static final UUID SERVICE_UUID = UUID.fromString("7a1f0001-5c4e-4b1a-9d2e-6f3c8b0e1a00");
    public static final UUID CONFIG_UUID = UUID.fromString("7a1f0002-5c4e-4b1a-9d2e-6f3c8b0e1a00");
    public static final UUID RESULT_UUID = UUID.fromString("7a1f0003-5c4e-4b1a-9d2e-6f3c8b0e1a00");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleLinkManager instance;

    private final Context context;

    private BleLinkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BleLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleLinkManager(context);
        }
        return instance;
    }

    @Override
    public void configure(BluetoothDevice device, byte[] request, NetworkConfigListener listener) {
        Session session = new Session(request, listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            device.connectGatt(context, false, session, BluetoothDevice.TRANSPORT_LE);
        } else {
            device.connectGatt(context, false, session);
        }
    }

    /**
     * One configuration attempt. GATT callbacks arrive one at a time on a Binder thread.
     */
    private static class Session extends BluetoothGattCallback {
        private final byte[] request;
        private final NetworkConfigListener listener;
        private boolean done;

        Session(byte[] request, NetworkConfigListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else {
                fail(gatt, "connection lost (status " + status + ")");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic result = service == null ? null : service.getCharacteristic(RESULT_UUID);
            BluetoothGattDescriptor cccd = result == null ? null : result.getDescriptor(CCCD_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || cccd == null
                    || service.getCharacteristic(CONFIG_UUID) == null) {
                fail(gatt, "network config service not found");
                return;
            }
            gatt.setCharacteristicNotification(result, true);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(cccd)) {
                fail(gatt, "cannot enable notifications");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(gatt, "cannot enable notifications (status " + status + ")");
                return;
            }
            BluetoothGattCharacteristic config = gatt.getService(SERVICE_UUID).getCharacteristic(CONFIG_UUID);
            config.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            config.setValue(request);
            if (!gatt.writeCharacteristic(config)) {
                fail(gatt, "cannot write config");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(gatt, "config write failed (status " + status + ")");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (RESULT_UUID.equals(characteristic.getUuid()) && finish(gatt)) {
                report(characteristic.getValue(), listener);
            }
        }

        private void fail(BluetoothGatt gatt, String reason) {
            if (finish(gatt)) {
                listener.onNetworkConfigResult(STATE_LINK_FAILED, reason);
            }
        }

        /**
         * Closes the connection; true only the first time, so the listener hears one result.
         */
        private synchronized boolean finish(BluetoothGatt gatt) {
            gatt.close();
            if (done) {
                return false;
            }
            done = true;
            return true;
        }
    }
}
