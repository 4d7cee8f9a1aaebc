package com.belvono.robot.mvp.model;

import java.io.Serializable;

/**
 * The parts of a scanned BluetoothDevice that can travel in an Intent.
 */
public class MyBleDevice implements Serializable {
    private String name;
    private String address;
    // BluetoothDevice.getType()
    private int type;

    public MyBleDevice(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
