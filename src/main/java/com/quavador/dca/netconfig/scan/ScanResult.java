/*
 * Keeps the name, address and signal strength of one advertising device, plus the device itself.
 * The values are fixed when the object is built; the setters may later overwrite them.
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothDevice;

/**
 * A speaker found by DeviceScanner.
 */
public class ScanResult {
    private String name;
    private String address;
    private int rssi;
    private BluetoothDevice bluetoothDevice;

    public ScanResult(BluetoothDevice device, int rssi) {
        this.bluetoothDevice = device;
        // The name and address are read once here, and device must be non-null.
        this.name = device.getName();
        this.address = device.getAddress();
        this.rssi = rssi;
    }

    /**
     * True when both describe the same device (same Bluetooth address).
     */
    public boolean matches(ScanResult other) {
        // Compares only addresses; an object whose address is null matches nothing, not even
        // itself.
        return other != null && address != null && address.equals(other.address);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }
}
