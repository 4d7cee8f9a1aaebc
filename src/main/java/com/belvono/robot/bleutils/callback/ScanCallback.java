package com.belvono.robot.bleutils.callback;

import android.bluetooth.BluetoothDevice;

/**
 * BLE scan events. onScanning may report the same device many times; onSuccess ends the scan.
 */
public interface ScanCallback {
    void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onSuccess();
}
