/*
 * Asks a list of switch lights for their on/off state over BLE, one light at a time, and writes
 * each answer into SwitchManager's stored devices. onStartCommand copies the "list" extra into the
 * itemBeans queue, and onHandleIntent starts the chain with connectFirst. connectFirst connects to
 * the head item's parent MAC, or reuses an open link to that address, and writes the query
 * command. The receive listener registered under TAG in the constructor handles replies starting
 * A5 FA 5B: it applies the reply to the head item, removes that item and moves on. Connect and
 * write failures also drop the head item. When the queue is empty, the listener is unregistered.
 */
package com.belvono.robot.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnReceiverCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * description: 连接蓝牙查询状态
 */

public class QuerySwitchStateService extends IntentService {

    private static final String TAG = "QuerySwitchStateService";

    /**
     * The head is the item whose reply is awaited, so every path that finishes an item calls
     * removeFirst before connectFirst.
     */
    private LinkedList<SwitchShowInfo> itemBeans = new LinkedList<>();
    private SwitchBleController bleController;


    public QuerySwitchStateService() {
        super("QuerySwitchStateService");
        // The receive listener is registered once per service instance and removed only when the
        // queue runs empty.
        bleController = SwitchBleController.getInstance();

        if (bleController != null) {
            bleController.RegistReciveListener(TAG, new OnReceiverCallback() {
                @Override
                public void onReceiver(byte[] bytes) {
                    Log.e(TAG, "收到的数据" + bytes + "十六进制字符串" + HexUtil.bytesToHexString(bytes));

                    // 回复成功 更新 list 连接下一个
                    if (bytes[0] == (byte) 0xA5 && bytes[1] == (byte) 0xFA && bytes[2] == (byte) 0x5B) {
                        SwitchShowInfo switchShowInfo = itemBeans.getFirst();

                        // 更新存储
                        boolean open = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{bytes[4]})) == 1 ? true : false;
                        List<SwitchInfoBean> allDevices = SwitchManager.getInstance().getDevicesList();
                        for (SwitchInfoBean switchInfoBean : allDevices) {
                            for (int i = 0; i < switchInfoBean.getTypeInfos().size(); i++) {
                                // Matches on the parent MAC and the light number, so each type
                                // info of that device with the same number gets the new state.
                                if (switchInfoBean.getMac().equals(switchShowInfo.getParent().getMac())
                                        && ((SwitchLightTypeInfo) switchInfoBean.getTypeInfos().get(i)).getSwitchLightNumber() == switchShowInfo.getSwitchLightTypeInfo().getSwitchLightNumber()) {
                                    ((SwitchLightTypeInfo) switchInfoBean.getTypeInfos().get(i)).setOpen(open);
                                }
                            }
                            // Called for every stored device, whether or not any of its type info
                            // changed.
                            SwitchManager.getInstance().updateDevices(switchInfoBean, true);
                        }


                        // 移除第一个 继续连接下一个
                        itemBeans.removeFirst();
                        Log.e(TAG, "查询成功 继续下一个" + itemBeans.size());
                        // The next query is started through a posted Runnable rather than straight
                        // from inside the receive callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                connectFirst();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs before the intent reaches onHandleIntent, so the queue is filled
        // first. A second start replaces the queue contents.
        ArrayList<SwitchShowInfo> list = (ArrayList<SwitchShowInfo>) intent.getSerializableExtra("list");
        itemBeans.clear();
        if (list != null) {
            itemBeans.addAll(list);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns once the first query has started. The rest of the chain is driven by the BLE
     * callbacks.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // 开始顺序连接状态查询
        connectFirst();
        Log.e(TAG, "查询第一个" + itemBeans.size());
    }


    /**
     * Starts the head item without removing it. Removal happens only when a reply arrives or a
     * step fails.
     */
    private void connectFirst() {
        if (itemBeans.size() == 0) {
            Log.e(TAG, "结束了取消监听");
            bleController.UnregistReciveListener(TAG);
            return;
        }

        SwitchShowInfo switchShowInfo = itemBeans.getFirst();
        connect(switchShowInfo);
    }


    private void connect(final SwitchShowInfo switchShowInfo) {
        // With two lights on one device, the second query reuses the open link and writes at once.
        if (bleController.isConnected() && bleController.getConnectedAdress().equals(switchShowInfo.getParent().getMac())) {
            sendQueryStateCommand(switchShowInfo.getSwitchLightTypeInfo().getSwitchLightNumber());
        } else {
            // After a new connection the write waits 1000 ms before the query is sent.
            bleController.Connect(switchShowInfo.getParent().getMac(), new ConnectCallback() {
                @Override
                public void onConnSuccess() {
                    // 连接成功
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendQueryStateCommand(switchShowInfo.getSwitchLightTypeInfo().getSwitchLightNumber());
                        }
                    }, 1000);
                }

                @Override
                public void onConnFailed() {
                    // 连接失败  连接下一个
                    itemBeans.removeFirst();
                    Log.e(TAG, "连接失败 继续下一个" + itemBeans.size());
                    connectFirst();
                }
            });
        }
    }


    /**
     * 发送查询状态指令
     */
    private void sendQueryStateCommand(int switchLightNumber) {
        // Builds the query bytes for this light number. A success here does not advance the queue,
        // because only the reply does.
        byte[] bytes = SwitchCommandUtils.createQueryStateCommand(switchLightNumber);
        writeByte(bytes);
    }


    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + data + "---" + HexUtil.bytesToHexString(data));
        // A successful write does nothing. The queue moves on only when the receive listener gets
        // a reply or when the write fails below.
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int failCode) {
                Log.e(TAG, "Fail" + failCode);
                // 发送失败  查询下一个
                itemBeans.removeFirst();
                connectFirst();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
}
