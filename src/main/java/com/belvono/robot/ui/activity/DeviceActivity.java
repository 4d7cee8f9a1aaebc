/*
 * Activity that turns device-cloud operations into buttons: each click handler issues one
 * asynchronous DcaSdk request and writes the outcome, or the error code and message, into a single
 * TextView. The network-state button starts a chain. getDeviceNetWork stores the reported state,
 * getOAuth requests an auth code with a fresh code verifier, sendOAuthInfo pushes both to the
 * device, and its success calls bindDevice. The alarm and schedule lists fetched by their list
 * handlers are kept in fields that the delete handlers read, so a delete only sends a request
 * after a successful fetch. Request handles are sorted into two lists by type, and onDestroy
 * cancels them.
 */
package com.belvono.robot.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.OAuthManager;
import com.belvono.robot.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 测试接口
 */
public class DeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "DeviceActivity";
    //productID
    public static String productId = "YOUR_PRODUCT_ID";
    /**
     * The screen's only output; every callback overwrites its text, so whichever response arrives
     * last is what stays visible.
     */
    private TextView textView;
    /**
     * Holds the okhttp3 handles returned by bindDevice, queryDevices and unbindDevice, and by
     * modifyDeviceName, which also goes through bindDevice; they are kept only so onDestroy can
     * cancel them.
     */
    private List<Call> mCallList = new ArrayList<>();
    /**
     * Holds the retrofit2 handles from most other requests for cancellation in onDestroy; entries
     * are never removed, so the list grows with every click for the activity's lifetime.
     */
    private List<retrofit2.Call> mCalls = new ArrayList<>();
    /**
     * Set only when getDeviceNetWork reports a connected device; getOAuth reads its client id
     * without a null check, so getOAuth has to run after that assignment, which the callback chain
     * ensures.
     */
    private DeviceNetState mDeviceNetState;
    /**
     * Filled by getAlarmList and read by delAlarm, which deletes only its first entry; it starts
     * empty, so delAlarm before any fetch only shows the not-set text.
     */
    private List<AlarmDateBean> listAlarmDate = new ArrayList<>();
    /**
     * Filled by getScheduleList and read by delSchedule; getScheduleList clears it before
     * replacing it, so a successful fetch that returns null leaves it empty.
     */
    private List<ScheduleDateBean> listScheduleDate = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        //当前设备deviceId
        String deviceId = "00000000100220181120704f08000ea2";
        // Sets the SDK's current device before any button is pressed; getDeviceNetWork may later
        // replace it with the id the device reports, and addAlarm and addSchedule copy whatever id
        // is current when they run.
        DcaSdk.setCurrentDeviceId(deviceId);

        textView = findViewById(R.id.device_status);
        // Every registered button routes to onClick, which dispatches on the view id.
        findViewById(R.id.get_device_network).setOnClickListener(this);
        findViewById(R.id.bind_device).setOnClickListener(this);
        findViewById(R.id.query_devices).setOnClickListener(this);
        findViewById(R.id.unbind_device).setOnClickListener(this);
        findViewById(R.id.modify_device).setOnClickListener(this);
        findViewById(R.id.btn_device_status).setOnClickListener(this);
        findViewById(R.id.ble_control).setOnClickListener(this);
        findViewById(R.id.near_wakeup_control).setOnClickListener(this);
        findViewById(R.id.set_volume).setOnClickListener(this);
        findViewById(R.id.get_volume).setOnClickListener(this);
        findViewById(R.id.btn_get_alarm_list).setOnClickListener(this);
        findViewById(R.id.btn_add_alarm).setOnClickListener(this);
        findViewById(R.id.btn_del_alarm).setOnClickListener(this);
        findViewById(R.id.btn_get_schedule_list).setOnClickListener(this);
        findViewById(R.id.btn_add_schedule).setOnClickListener(this);
        findViewById(R.id.btn_del_schedule).setOnClickListener(this);
        findViewById(R.id.btn_get_new_message).setOnClickListener(this);
        findViewById(R.id.post_send_message).setOnClickListener(this);
        findViewById(R.id.get_Message_Read).setOnClickListener(this);
        findViewById(R.id.groupChat).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler per button; the Bluetooth and near-wakeup buttons always request the on
        // state (true), and the message button always asks for page 1 with 30 entries.
        switch (view.getId()) {
            case R.id.get_device_network://获取设备网络状态
                getDeviceNetWork();
                break;
            case R.id.bind_device://绑定设备
                bindDevice();
                break;
            case R.id.query_devices://查询绑定设备列表
                queryDevices();
                break;
            case R.id.unbind_device://解绑设备
                unbindDevice();
                break;
            case R.id.modify_device://修改设备信息
                modifyDeviceName();
                break;
            case R.id.ble_control://蓝牙操作
                setBluetoothState(true);
                break;
            case R.id.near_wakeup_control://就近唤醒操作
                setNearWakeupState(true);
                break;
            case R.id.btn_device_status://获取设备基本信息
                getDeviceBasicInfo();
                break;
            case R.id.set_volume://设置设备音量
                setVolume();
                break;
            case R.id.get_volume://获取设备音量
                getVolume();
                break;
            case R.id.btn_get_alarm_list://获取闹钟
                getAlarmList();
                break;
            case R.id.btn_add_alarm://增加闹钟
                addAlarm();
                break;
            case R.id.btn_del_alarm://删除闹钟
                delAlarm();
                break;
            case R.id.btn_get_schedule_list://获取日程
                getScheduleList();
                break;
            case R.id.btn_add_schedule://增加日程提醒
                addSchedule();
                break;
            case R.id.btn_del_schedule://删除日程提醒
                delSchedule();
                break;
            case R.id.btn_get_new_message://获取未读留言
                getNewMessage(1, 30);
                break;
            case R.id.post_send_message://发送消息
                postSendMessage();
                break;
            case R.id.get_Message_Read:
                getMessageRead();
                break;
        }
    }


    /**
     * 先获取DeviceId然后在绑定设备
     */
    private void getDeviceNetWork() {
        // The request id is the logged-in user id, an underscore, and the current epoch
        // milliseconds. For example, user id u1 at 12345 ms gives u1_12345, so clicks in different
        // milliseconds get different ids.
        String requestId = AccountManager.getInstance().getUserId() + "_" + String.valueOf(System.currentTimeMillis());
        retrofit2.Call call = DcaSdk.getDeviceManager().getDeviceNetWork(requestId, new com.quavador.dca.Callback<DeviceNetState>() {
            @Override
            public void onSuccess(DeviceNetState deviceNetState) {
                // A null result ends the chain here with only a log line, and mDeviceNetState
                // keeps its previous value.
                if (deviceNetState == null) {
                    Log.d(TAG, "getDeviceNetWork" + " , deviceNetState = null");
                    return;
                }
                Log.d(TAG, "getDeviceNetWork" + " , getProductId = " + deviceNetState.getProductId()
                        + " , isNetworkConnected = " + deviceNetState.isNetworkConnected() + " , deviceId = " + deviceNetState.getDeviceId());
                // Only a connected device continues: its reported id becomes the current device
                // for all later SDK calls, and the state is stored before getOAuth because
                // getOAuth reads the client id from it. A disconnected device is only logged.
                if (deviceNetState.isNetworkConnected()) {
                    //设置当前设备Id
                    DcaSdk.setCurrentDeviceId(deviceNetState.getDeviceId());
                    mDeviceNetState = deviceNetState;
                    getOAuth();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getDeviceNetWork " + "\n errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        // A null handle is not tracked; a non-null one is cancelled in onDestroy.
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 1、获取CodeVerifier 和 ClientId
     * 2、获取DcaAuthCode 默认用户已经登录
     * 3、绑定设备
     */
    public void getOAuth() {
        // A new verifier is generated on every call; the same string is captured by the callback
        // below and forwarded to sendOAuthInfo, so the device receives the verifier that went with
        // the auth-code request.
        String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG, "getOAuth " + " codeVerifier generated");
        // The client id falls back to empty when the device did not report one, and an empty id
        // stops the chain before any network request is made.
        String clientId = "";
        if (!TextUtils.isEmpty(mDeviceNetState.getClientId())) {
            clientId = mDeviceNetState.getClientId();
        } else {
            Log.d(TAG, "设备未上报 clientId ");
        }

        Log.e(TAG, "getOAuth getCurrentUserId : " + AccountManager.getInstance().getUserId() + " , clientId = " + clientId);
        if (!TextUtils.isEmpty(clientId)) {
            String finalClientId = clientId;
            DcaSdk.getDeviceManager().getDcaAuthCode(finalClientId, codeVerifier, new com.quavador.dca.Callback<DcaAuthCodeResult>() {
                @Override
                public void onSuccess(DcaAuthCodeResult dcaAuthCodeResult) {
                    // A null result is logged as a failure; only a non-null result continues to
                    // sendOAuthInfo with its code.
                    if (dcaAuthCodeResult != null) {
                        Log.d(TAG, "onSuccess: " + dcaAuthCodeResult.toString());
                        sendOAuthInfo(dcaAuthCodeResult.getCode(), codeVerifier);
                    } else {
                        Log.i(TAG, "getOAuth " + " fail");
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "getOAuth errCode : " + errCode + " , errMsg = " + errMsg);
                }
            });
        } else {
            Log.d(TAG, "getOAuth 请检查是否登录并传入参数 ");
        }
    }

    //将codeVerifier和authCode发送到设备端
    public void sendOAuthInfo(String authCode, String codeVerifier) {
        // The auth code and verifier go to the device through deviceAuth. Binding starts only from
        // its success callback, so this bindDevice call always follows a completed auth step; a
        // failure logs the code and message and stops.
        DcaSdk.getDeviceManager().deviceAuth(false, authCode, codeVerifier, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "deviceAuth " + " onSuccess");
                bindDevice();
            }

            @Override
            public void onFailure(int i, String errMsg) {
                Log.i(TAG, "deviceAuth " + " errCode = " + i + " , errMsg = " + errMsg);
                Log.i(TAG, "sendOAuthInfo " + " errCode = " + i + " , errMsg = " + errMsg);
            }
        });

    }


    //----------------------------------设备绑定 -------------------------------------------//

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // Builds the bind request from a fixed name, alias and type plus the static productId, so
        // every press sends the same device description.
        DeviceBean bean = new DeviceBean();
        bean.setDeviceName("0000000010022018112000e04ce93465");
        bean.setProductId(productId);
        bean.setDeviceAlias("测试");
        bean.setDeviceType("带屏音箱");
        // Bind, query and unbind return okhttp3 handles, which go to mCallList rather than mCalls.
        Call call = DcaSdk.getDeviceManager().bindDevice(bean, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("绑定设备成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "bindDevice " + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCallList.add(call);
        }

    }

    /**
     * 查询当前用户绑定的设备
     */
    private void queryDevices() {
        Call call = DcaSdk.getDeviceManager().queryDevices(new com.quavador.dca.Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices" + " success ");
                // Both a null and an empty list show the not-bound message; otherwise the list's
                // toString is displayed.
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    textView.setText(deviceBeans.toString());
                } else {
                    textView.setText("您还未绑定设备");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCallList.add(call);
        }

    }

    /**
     * 当前用户解绑设备
     */
    private void unbindDevice() {

        // Takes no device argument; the outcome only changes the status text.
        Call call = DcaSdk.getDeviceManager().unbindDevice(new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("解绑成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "unbindDevice" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCallList.add(call);
        }
    }


    //----------------------------------设备接口 -------------------------------------------//

    /**
     * 修改设置名称
     */
    private void modifyDeviceName() {
        // Builds the same request as bindDevice with a different alias and also sends it through
        // bindDevice, so success shows the bind-success text.
        DeviceBean bean = new DeviceBean();
        bean.setDeviceName("0000000010022018112000e04ce93465");
        bean.setProductId(productId);
        bean.setDeviceAlias("测试——修改设备名称");
        bean.setDeviceType("带屏音箱");
        Call call = DcaSdk.getDeviceManager().bindDevice(bean, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("绑定设备成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "bindDevice " + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCallList.add(call);
        }
    }

    /**
     * 远程控制设备模块中的蓝牙模块开关.
     *
     * @param bleState 蓝牙开关状态
     */
    public void setBluetoothState(boolean bleState) {
        // onClick always passes true; the handle is retrofit2-typed and goes to mCalls.
        retrofit2.Call call = DcaSdk.getDeviceManager().setBluetoothState(bleState, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("蓝牙操作成功 ");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "setBluetoothState errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }

    }

    /**
     * 远程控制设备模块中的就近唤醒开关
     *
     * @param wakeupState 就近唤醒开关状态
     */
    private void setNearWakeupState(boolean wakeupState) {
        // Same request pattern as setBluetoothState, with the near-wakeup flag from onClick, which
        // is always true.
        retrofit2.Call call = DcaSdk.getDeviceManager().setNearWakeupState(wakeupState, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("就近唤醒开关操作成功 ");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "setBluetoothState errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 查询设备基本信息
     */
    private void getDeviceBasicInfo() {
        retrofit2.Call call = DcaSdk.getDeviceManager().getDeviceBasicInfo(new com.quavador.dca.Callback<DeviceBasicInfo>() {
            @Override
            public void onSuccess(DeviceBasicInfo basicInfo) {
                // A null info object leaves the previous text on screen.
                if (basicInfo != null) {
                    textView.setText(basicInfo.toString());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    //-------------------------------  媒体模块接口-------------------------------------------//

    /**
     * 获取设备音量
     */
    private void getVolume() {
        // The reported volume is logged and shown by concatenating it with an empty string to turn
        // it into text.
        retrofit2.Call call = DcaSdk.getMediaCtrlManager().getVolume(new com.quavador.dca.Callback<Volume>() {
            @Override
            public void onSuccess(Volume volume) {
                Log.e(TAG, "getVolume" + " volume = " + volume.getVolume());
                textView.setText(volume.getVolume() + "");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getVolume" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });

        if (call != null) {
            mCalls.add(call);
        }

    }

    /**
     * 设置媒体音量。
     */
    private void setVolume() {
        // Always requests volume 10; there is no input for another value.
        int volume = 10;
        retrofit2.Call call = DcaSdk.getMediaCtrlManager().setVolume(volume, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("设置成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "setVolume" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }

    }


    //-------------------------------  闹钟模块-------------------------------------------//

    /**
     * 获取闹钟列表
     */
    private void getAlarmList() {
        retrofit2.Call call = DcaSdk.getDeviceManager().getAlarmList(new com.quavador.dca.Callback<List<AlarmDateBean>>() {
            @Override
            public void onSuccess(List<AlarmDateBean> alarmDateBeans) {
                // A non-null list replaces listAlarmDate outright; a null list keeps the previous
                // one, so delAlarm can still act on an earlier fetch.
                if (alarmDateBeans != null) {
                    listAlarmDate = alarmDateBeans;
                    Log.d(TAG, "getAlarmList" + " alarmDateBeans = " + alarmDateBeans.toString());
                    textView.setText("onSuccess" + " = " + alarmDateBeans.toString());
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, " getAlarmList" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });

        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 增加闹钟提醒
     */
    private void addAlarm() {
        // All fields except the device id are fixed literals; the device id is read from the SDK
        // at call time, so after getDeviceNetWork it is the device that reported itself.
        AlarmDateBean alarmDateBean = new AlarmDateBean();
        alarmDateBean.setObject("闹钟");
        alarmDateBean.setDate("20190522");
        alarmDateBean.setDeviceId(DcaSdk.getCurrentDeviceId());
        alarmDateBean.setTime("15:21:00");
        alarmDateBean.setRepeat("W1W2");
        Log.d(TAG, " alarmDateBean = " + alarmDateBean.toString());
        retrofit2.Call call = DcaSdk.getDeviceManager().addAlarm(alarmDateBean, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("添加闹钟成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, " addAlarm" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 删除闹钟提醒
     */
    private void delAlarm() {

        // Deletion needs a prior getAlarmList: only the first stored alarm's id is sent, wrapped
        // in a one-element list, so stored ids [7, 9] send [7]. The stored list is not updated
        // after success, so pressing again resends the same id until the next fetch.
        if (listAlarmDate != null && listAlarmDate.size() > 0) {
            List<Integer> listId = new ArrayList<>();
            listId.add(listAlarmDate.get(0).getId());
            retrofit2.Call call = DcaSdk.getDeviceManager().delAlarm(listId, new Callback2() {
                @Override
                public void onSuccess() {
                    textView.setText("onSuccess ");
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                    Log.e(TAG, " delAlarm" + " errCode = " + errCode + " , errMsg = " + errMsg);
                    textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
                }
            });
            if (call != null) {
                mCalls.add(call);
            }
        } else {
            textView.setText("还未设置闹钟");

        }

    }

    //-------------------------------  日程提醒-------------------------------------------//

    /**
     * 获取日程列表
     */
    private void getScheduleList() {
        retrofit2.Call call = DcaSdk.getDeviceManager().getScheduleList(new com.quavador.dca.Callback<List<ScheduleDateBean>>() {
            @Override
            public void onSuccess(List<ScheduleDateBean> scheduleDateBeans) {
                // Clearing happens before the null check, so a success with a null list leaves
                // listScheduleDate empty and delSchedule then shows its not-set text; unlike
                // getAlarmList, an earlier fetch is not kept. The clear also empties the list
                // object kept from the previous fetch.
                if (listScheduleDate.size() > 0) {
                    listScheduleDate.clear();
                }
                if (scheduleDateBeans != null) {
                    Log.d(TAG, "getScheduleList" + " scheduleDateBeans = " + scheduleDateBeans.toString());
                    textView.setText("onSuccess" + " = " +  " " + scheduleDateBeans.toString());
                    listScheduleDate = scheduleDateBeans;
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getScheduleList" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });

        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 添加日程提醒
     */
    private void addSchedule() {
        ScheduleDateBean scheduleDateBean = new ScheduleDateBean();
        scheduleDateBean.setObject("日程");
        scheduleDateBean.setDate("20191122");
        scheduleDateBean.setDeviceId(DcaSdk.getCurrentDeviceId());
        scheduleDateBean.setTime("11:05:00");
        scheduleDateBean.setRepeat("");
        scheduleDateBean.setEvent("提醒我吃饭");
        Log.d(TAG, "addSchedule" + " scheduleDateBean = " + scheduleDateBean.toString());
        retrofit2.Call call = DcaSdk.getDeviceManager().addSchedule(scheduleDateBean, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("增加提醒成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "addSchedule" + " errCode = " + errCode + " , errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 删除日程提醒
     */
    private void delSchedule() {

        // Same rule as delAlarm: only the first stored schedule's id is sent, and the stored list
        // is left unchanged after deletion.
        if (listScheduleDate != null && listScheduleDate.size() > 0) {
            List<Integer> listId = new ArrayList<>();
            listId.add(listScheduleDate.get(0).getId());
            retrofit2.Call call = DcaSdk.getDeviceManager().delSchedule(listId, new Callback2() {
                @Override
                public void onSuccess() {
                    textView.setText("onSuccess ");
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "delSchedule" + " errCode = " + errCode + " , errMsg = " + errMsg);
                    textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
                }
            });
            if (call != null) {
                mCalls.add(call);
            }
        } else {
            textView.setText("还未设置日程提醒");
        }
    }

    //-------------------------------  留言-------------------------------------------//

    /**
     * 获取未读留言
     * pageIndex 页索引，pageSize 页记录数
     */
    private void getNewMessage(int pageIndex, int pageSize) {
        // Page index and size are passed through unchanged, and onClick always uses page 1 with 30
        // entries; a null result leaves the text as it was.
        retrofit2.Call call = DcaSdk.getDeviceManager().getVoiceMessage(pageIndex, pageSize, new com.quavador.dca.Callback<ChatMessageDataResult>() {
            @Override
            public void onSuccess(ChatMessageDataResult chatMessageDataResult) {
                if (chatMessageDataResult != null) {
                    Log.d(TAG, "getNewMessage" + " data = " + chatMessageDataResult.toString());
                    textView.setText(chatMessageDataResult.toString());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getNewMessage" + " onFailure = " + errCode + " ,errMsg = " + errMsg);
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 发送消息
     */
    private void postSendMessage() {
        File file = new File("");
        // The upload's handle is tracked in mCalls like the other retrofit2 requests.
        retrofit2.Call call = DcaSdk.getDeviceManager().sendVoiceMessage(file, new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("留言上传成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);
            }
        });

        if (call != null) {
            mCalls.add(call);
        }

    }


    /**
     * 修改留言为已读
     */

    private void getMessageRead() {
        // Marks the message with the fixed id "1" as read; its return value is not stored, so this
        // request is in neither list that onDestroy cancels.
        DcaSdk.getDeviceManager().readVoiceMessage("1", new Callback2() {
            @Override
            public void onSuccess() {
                textView.setText("onSuccess");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                textView.setText("onFailure" + " errCod : " + errCode + " , errMsg : " + errMsg);

            }
        });

    }


    @Override
    protected void onDestroy() {
        // Cancels every tracked request of both handle types once the activity is destroyed.
        super.onDestroy();

        // okhttp3 handles are cancelled without checks; only non-null handles are ever added, so
        // no entry here is null.
        for (Call call : mCallList) {
            call.cancel();
        }

        if (mCalls != null && mCalls.size() > 0) {

            for (retrofit2.Call call : mCalls) {

                // retrofit2 handles that are already cancelled are skipped; null entries cannot
                // occur because every addition is guarded.
                if (call != null && !call.isCanceled()) {

                    call.cancel();
                }

            }
        }
    }
}
