package com.belvono.robot.bleutils;

import java.util.UUID;

/**
 * The BLE link to a wall switch. A switch offers the service 0000fff0-0000-1000-8000-00805f9b34fb
 * with the write characteristic 0000fff2-... (app to switch) and the notify characteristic
 * 0000fff1-... (switch to app).
 */
public class SwitchBleController extends BaseBleController {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private static final SwitchBleController INSTANCE = new SwitchBleController();

    private SwitchBleController() {
        super(SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
    }

    public static SwitchBleController getInstance() {
        return INSTANCE;
    }
}
