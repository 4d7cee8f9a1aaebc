package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.quavador.dca.netconfig.link.ble.BleLinkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BLE scan for speakers that advertise the network-config service (BleLinkManager.SERVICE_UUID).
 * Results are delivered in batches on the main thread; devices without a name are left out.
 * Needs the Bluetooth scan permissions of the running Android version.
 */
public class DeviceScanner {
    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private ScanCallback callback;

    private final android.bluetooth.le.ScanCallback leCallback = new android.bluetooth.le.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            deliver(Collections.singletonList(result));
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            deliver(results);
        }

        @Override
        public void onScanFailed(final int errorCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onScanFailed(errorCode);
                    }
                }
            });
        }
    };

    public DeviceScanner(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * Replaces any running scan. Fails with SCAN_FAILED_INTERNAL_ERROR when Bluetooth is off or
     * missing.
     */
    public void startScan(ScanCallback callback) {
        stopScan();
        this.callback = callback;
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            leCallback.onScanFailed(android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(BleLinkManager.SERVICE_UUID)).build());
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(filters, settings, leCallback);
    }

    /**
     * No further results are delivered after this call.
     */
    public void stopScan() {
        // The system scanner refuses calls while Bluetooth is off; its scan has ended then anyway.
        if (scanner != null && adapter.isEnabled()) {
            scanner.stopScan(leCallback);
        }
        scanner = null;
        callback = null;
    }

    private void deliver(List<android.bluetooth.le.ScanResult> results) {
        final List<ScanResult> batch = new ArrayList<>();
        for (android.bluetooth.le.ScanResult result : results) {
            if (result.getDevice().getName() != null) {
                batch.add(new ScanResult(result.getDevice(), result.getRssi()));
            }
        }
        if (batch.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onScanResults(batch);
                }
            }
        });
    }
}
