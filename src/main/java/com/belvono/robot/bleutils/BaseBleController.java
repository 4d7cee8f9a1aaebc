package com.belvono.robot.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.belvono.robot.App;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnReceiverCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.bleutils.callback.ScanCallback;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A BLE link to one device at a time, on Android's BluetoothLeScanner and BluetoothGatt. The robot's
 * and the switches' controllers differ only in the UUIDs they pass in: the device's service holds a
 * write characteristic (the app writes frames to it, at most 20 bytes a write) and a notify
 * characteristic (the device's replies), whose notifications are turned on at connect through its
 * Client Characteristic Configuration descriptor (0x2902) when it has one.
 * <p>
 * Scan, connect and disconnect are called on the main thread; WriteByte and the listener methods
 * from any thread. Every callback to the app runs on the main thread.
 * Write failure codes: {@link #NOT_CONNECTED}, {@link #WRITE_REFUSED}, or the GATT status.
 */
public abstract class BaseBleController {
    public static final int NOT_CONNECTED = -1;
    public static final int WRITE_REFUSED = -2;

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;
    private static final long SCAN_PERIOD_MS = 10000;
    private static final long CONNECT_TIMEOUT_MS = 10000;

    private final UUID serviceUuid;
    private final UUID writeUuid;
    private final UUID notifyUuid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OnReceiverCallback> receivers = new ConcurrentHashMap<>();
    /** Pending writes; the head one is being sent, packet by packet. Main thread only. */
    private final LinkedList<Write> writes = new LinkedList<>();

    private Context context;
    private BluetoothAdapter adapter;

    private ScanCallback scanCallback;
    private android.bluetooth.le.ScanCallback leScanCallback;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /** Set while a connect attempt runs. */
    private ConnectCallback connectCallback;
    /** Set while connected: the device's MAC. */
    private volatile String connectedAddress;

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            connectFailed();
        }
    };

    protected BaseBleController(UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
    }

    /** Called on the main thread when an established link ends, whatever ended it. */
    protected void onDisconnected() {
    }

    public void initble(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /** The adapter if Bluetooth is on, else null. Works without initble once the App exists. */
    private BluetoothAdapter enabledAdapter() {
        if (context == null && App.instance != null) {
            initble(App.instance);
        }
        return adapter != null && adapter.isEnabled() ? adapter : null;
    }

    /**
     * true starts a scan of SCAN_PERIOD_MS (ending a running one first); false stops the running
     * scan (cb is then unused). The scan's cb gets onSuccess when it stops, or at once when
     * Bluetooth is off.
     */
    public void ScanBle(boolean enable, final ScanCallback cb) {
        stopScan();
        if (!enable) {
            return;
        }
        BluetoothAdapter a = enabledAdapter();
        BluetoothLeScanner scanner = a == null ? null : a.getBluetoothLeScanner();
        if (scanner == null) {
            cb.onSuccess();
            return;
        }
        scanCallback = cb;
        leScanCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (leScanCallback == this) {
                    ScanRecord record = result.getScanRecord();
                    cb.onScanning(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                if (leScanCallback == this) {
                    stopScan();
                }
            }
        };
        scanner.startScan(leScanCallback);
        handler.postDelayed(scanTimeout, SCAN_PERIOD_MS);
    }

    private void stopScan() {
        if (leScanCallback == null) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter a = enabledAdapter();
        BluetoothLeScanner scanner = a == null ? null : a.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        leScanCallback = null;
        ScanCallback cb = scanCallback;
        scanCallback = null;
        cb.onSuccess();
    }

    /**
     * Connects to mac, drops any other link first. cb gets onConnSuccess once notifications are on,
     * onConnFailed on any failure or after CONNECT_TIMEOUT_MS.
     */
    public void Connect(String mac, final ConnectCallback cb) {
        if (mac != null && mac.equals(connectedAddress)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onConnSuccess();
                }
            });
            return;
        }
        disConnectBleConn();
        BluetoothAdapter a = enabledAdapter();
        if (a == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onConnFailed();
                }
            });
            return;
        }
        connectCallback = cb;
        BluetoothDevice device = a.getRemoteDevice(mac);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, gattCallback);
        }
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
    }

    public boolean isConnected() {
        return connectedAddress != null;
    }

    /** The connected device's MAC, or null. */
    public String getConnectedAdress() {
        return connectedAddress;
    }

    /** Ends the link or a connect attempt (the attempt's callback is not called). */
    public void disConnectBleConn() {
        boolean wasConnected = connectedAddress != null;
        closeGatt();
        if (wasConnected) {
            onDisconnected();
        }
    }

    /** Sends data in PACKET_SIZE writes, each after the previous one is acknowledged. */
    public void WriteByte(final byte[] data, final OnWriteCallback cb) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectedAddress == null) {
                    cb.onFailed(NOT_CONNECTED);
                    return;
                }
                writes.add(new Write(data, cb));
                if (writes.size() == 1) {
                    writeNext();
                }
            }
        });
    }

    public void RegistReciveListener(String tag, OnReceiverCallback cb) {
        receivers.put(tag, cb);
    }

    public void UnregistReciveListener(String tag) {
        receivers.remove(tag);
    }

    private void writeNext() {
        Write write = writes.peek();
        if (write == null) {
            return;
        }
        int end = Math.min(write.sent + PACKET_SIZE, write.data.length);
        writeCharacteristic.setValue(Arrays.copyOfRange(write.data, write.sent, end));
        write.sent = end;
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            writeDone(WRITE_REFUSED);
        }
    }

    private void writeDone(int status) {
        Write write = writes.peek();
        if (write == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            writes.poll();
            write.cb.onFailed(status);
        } else if (write.sent >= write.data.length) {
            writes.poll();
            write.cb.onSuccess();
        }
        writeNext();
    }

    private void connectFailed() {
        ConnectCallback cb = connectCallback;
        closeGatt();
        if (cb != null) {
            cb.onConnFailed();
        }
    }

    private void closeGatt() {
        handler.removeCallbacks(connectTimeout);
        connectCallback = null;
        connectedAddress = null;
        writeCharacteristic = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        while (!writes.isEmpty()) {
            writes.poll().cb.onFailed(NOT_CONNECTED);
        }
    }

    /** After discovery: finds the characteristics and turns notifications on. */
    private void enableNotifications() {
        BluetoothGattService service = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(notifyUuid);
        writeCharacteristic = service == null ? null : service.getCharacteristic(writeUuid);
        if (notify == null || writeCharacteristic == null || !gatt.setCharacteristicNotification(notify, true)) {
            connectFailed();
            return;
        }
        BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD);
        if (cccd == null) {
            connected();
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(cccd)) {
            connectFailed();
        }
    }

    private void connected() {
        handler.removeCallbacks(connectTimeout);
        connectedAddress = gatt.getDevice().getAddress();
        ConnectCallback cb = connectCallback;
        connectCallback = null;
        cb.onConnSuccess();
    }

    /** The link ended on the device's side, or never came up. */
    private void linkLost() {
        if (connectCallback != null) {
            connectFailed();
        } else {
            disConnectBleConn();
        }
    }

    /** GATT events arrive on a binder thread; each is handled on the main thread, for the current gatt only. */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (connectCallback != null && !g.discoverServices()) {
                            connectFailed();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        linkLost();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || connectCallback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        enableNotifications();
                    } else {
                        connectFailed();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || connectCallback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        connected();
                    } else {
                        connectFailed();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        writeDone(status);
                    }
                }
            });
        }

        /** Before API 33 the value is read from the characteristic. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            received(g, characteristic.getValue().clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(g, value.clone());
        }

        /** Hands a notification to every listener. */
        private void received(final BluetoothGatt g, final byte[] value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || connectedAddress == null) {
                        return;
                    }
                    for (OnReceiverCallback receiver : receivers.values()) {
                        receiver.onReceiver(value);
                    }
                }
            });
        }
    };

    private static final class Write {
        final byte[] data;
        final OnWriteCallback cb;
        int sent;

        Write(byte[] data, OnWriteCallback cb) {
            this.data = data;
            this.cb = cb;
        }
    }
}
