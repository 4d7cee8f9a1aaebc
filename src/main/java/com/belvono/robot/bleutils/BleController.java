package com.belvono.robot.bleutils;

import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.config.Config;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * The BLE link to the robot. The robot offers a UART-style service 6e400001-b5a3-f393-e0a9-e50e24dcca9e
 * with the write characteristic ...0002 (app to robot) and the notify characteristic ...0003 (robot
 * to app). When the link ends, Config.EVENT_BLE_DISCONNECT is posted on EventBus.
 */
public class BleController extends BaseBleController {
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private static final BleController INSTANCE = new BleController();

    private BleController() {
        super(SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
    }

    public static BleController getInstance() {
        return INSTANCE;
    }

    /** Writes the string's bytes, like WriteByte. */
    public void WriteBuffer(String data, OnWriteCallback cb) {
        WriteByte(data.getBytes(), cb);
    }

    @Override
    protected void onDisconnected() {
        EventBus.getDefault().post(Config.EVENT_BLE_DISCONNECT);
    }
}
