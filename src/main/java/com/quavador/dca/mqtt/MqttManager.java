/*
 * Keeps one process-wide MQTT connection and turns incoming JSON messages into listener calls.
 * initMqtt must run first: it builds the connect options and creates the static client, with
 * mqttCallback attached, only if none exists yet. The three subscribe methods record a device
 * topic, a user topic and an end-to-end topic. When the client is offline they call connect(),
 * which builds credentials on a new thread and asks the Handler to start an asynchronous connect.
 * connectListener then subscribes every recorded non-empty topic, or retries three seconds after a
 * failure, and connectionLost also re-enters connect(). Each message is routed by its topic and by
 * the "do" field of its JSON body.
 */
package com.quavador.dca.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.BluetoothState;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.entity.device.MqttBean;
import com.quavador.dca.entity.device.MqttPlayMode;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mqtt 管理类，主要负责对mqtt 进行连接，订阅，接收消息，以及分发给外部监听
 */
public class MqttManager {
    private String TAG = "MqttManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * object.
     */
    private volatile static MqttManager instance;
    private Context context;
    /**
     * Static and created once, so the server address and client id chosen at that moment stay for
     * the life of the process.
     */
    private static MqttAndroidClient androidClient;
    /**
     * Replaced on each initMqtt call. connect() writes the user name and password into it before
     * the Handler uses it.
     */
    private static MqttConnectOptions connectOptions;
    private CopyOnWriteArrayList<MqttListener> mqttListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ChatMqttListener> chatMqttListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<MiguMqttListener> miguMqttListeners = new CopyOnWriteArrayList<>();
    /**
     * An empty string means no topic of that kind. connectListener subscribes only the non-empty
     * ones after each successful connect.
     */
    private String topic = "";
    private String userTopic = "";
    private String endToEndTopic = "";

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    public void initMqtt(Context context) {
        this.context = context;

        // A UUID without dashes gives 32 hex characters. It is used only when the client is
        // created below, so later calls just log a new id.
        String clientId = UUID.randomUUID().toString().replaceAll("-", "");
        Log.i(TAG, "clientId is " + clientId);

        //连接的参数设置
        connectOptions = new MqttConnectOptions();
        //设置清空session为false
        connectOptions.setCleanSession(false);
        // Paho treats both values as seconds: 10 to establish the connection and a 20-second
        // keep-alive.
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);
        //SSLSocketFactory
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // Passing nulls makes JSSE use its default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        connectOptions.setSocketFactory(sslSocketFactory);


        // Later initMqtt calls still replace the context and the options, but keep this client and
        // the IOT_HUB_ADDR it captured.
        if (null == androidClient) {
            androidClient = new MqttAndroidClient(context, MqttConstants.IOT_HUB_ADDR, clientId);
            androidClient.setCallback(mqttCallback); //设置监听订阅消息的回调

        }
    }

    MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.i(TAG, "连接断开，尝试重新连接");
            // connect() does nothing if the client has already reconnected.
            connect();
        }

        @Override
        public void messageArrived(String receiveTopic, MqttMessage message) throws JSONException {
            String value = message.toString();
            String action = "";
            Log.i(TAG, " receivetopic : " + receiveTopic + " message : " + message);
            // If the payload is not a JSON object, this throws before any listener runs.
            JSONObject object = new JSONObject(value);
            action = object.optString("do", "");
            Log.d(TAG, "action : " + action);
            // The user topic is rebuilt from the current account id for each message. Only chat
            // listeners see it, only the "app_chat_message_in" action triggers them, and the
            // return keeps MqttListeners from seeing it.
            if (receiveTopic.equals("app_" + AccountManager.getInstance().getUserId())) {
                for (ChatMqttListener chatMqttListener : chatMqttListeners) {
                    //取对应字段处理
                    switch (action) {
                        case "app_chat_message_in":
                            chatMqttListener.onMsgIn();
                            break;
                    }
                }
                return;
            }
            // Unlike the user topic, this branch does not return, so the same message also goes
            // through the MqttListener loop below.
            if (receiveTopic.equals(endToEndTopic)) {
                for (MiguMqttListener miguMqttListener : miguMqttListeners) {
                    JSONObject header = object.optJSONObject("header");
                    if (header != null) {
                        String message1 = header.optString("message", "");
                        if (message1.equals("miguInfo")) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                String chCode = data.optString("chCode", "");
                                if (!TextUtils.isEmpty(chCode)) {
                                    // The third underscore-separated part of the topic goes to
                                    // onExpire, for example "a_b_c" gives "c". A topic with fewer
                                    // than three parts calls nothing.
                                    if (endToEndTopic.split("_") != null && endToEndTopic.split("_").length > 2) {
                                        miguMqttListener.onExpire(chCode, endToEndTopic.split("_")[2]);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Every registered MqttListener gets each action, and the payload is parsed again for
            // each listener. Unknown actions are ignored.
            for (MqttListener mqttListener : mqttListeners) {
                //取对应字段处理
                MqttBean bean;
                switch (action) {
                    case "app_play":
                        // Only a track with a non-null title is forwarded. Otherwise this listener
                        // is skipped silently.
                        bean = new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType());
                        MusicBean musicBean = (MusicBean) bean.getData();
                        Log.i(TAG, "play");
                        Log.i(TAG, "title : " + musicBean.getMusicTitle());
                        if (musicBean.getMusicTitle() != null) {
                            mqttListener.onPlayerPlay((MusicBean) bean.getData());
                        }
                        break;
                    case "app_continue_play":
                        bean = new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType());
                        Log.i(TAG, "continue play");
                        mqttListener.onPlayerResume();
                        break;
                    case "app_suspend":
                        bean = new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType());
                        Log.i(TAG, "pause");
                        mqttListener.onPlayerPause();
                        Log.i(TAG, "onPlayerPause end");
                        break;
                    case "app_prev":
                        mqttListener.onPlayerPre(((MqttBean<MusicBean>) new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType())).getData());
                        break;
                    case "app_next":
                        bean = new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType());
                        Log.i(TAG, "next");
                        mqttListener.onPlayerNext((MusicBean) bean.getData());
                        break;
                    case "app_play_mode":
                        mqttListener.onPlayerMode(((MqttPlayMode) (((MqttBean<MqttPlayMode>) new Gson().fromJson(value, new TypeToken<MqttBean<MqttPlayMode>>() {
                        }.getType())).getData())).getMode());
                        break;
                    case "app_sound":
                        Volume volume = (Volume) ((MqttBean<Volume>) new Gson().fromJson(value, new TypeToken<MqttBean<Volume>>() {
                        }.getType())).getData();
                        Log.i(TAG, "volume :" + volume.getVolume());
                        mqttListener.onVolume(volume.getVolume());
                        break;
                    case "app_bluetooth":
                        BluetoothState bluetoothState = (BluetoothState) ((MqttBean<BluetoothState>) new Gson().fromJson(value, new TypeToken<MqttBean<BluetoothState>>() {
                        }.getType())).getData();
                        // State 0 is reported as true and any other value as false.
                        mqttListener.onBlueToothState(bluetoothState.getState() == 0);
                        break;
                    case "app_online":
                        mqttListener.onAppOnline();
                        break;
                    case "app_offline":
                        mqttListener.onAppOffline();
                        break;
                    case "app_unbind":
                        mqttListener.onUnbind();
                        break;
                    case "app_state":
                        Gson gson = new Gson();
                        MqttBean<DeviceInfo> deviceInfoMqtt = gson.fromJson(value, new TypeToken<MqttBean<DeviceInfo>>() {
                        }.getType());
                        Log.i(TAG, "app state");
                        Log.i(TAG, "sisd : " + deviceInfoMqtt.getData().getWifiSsid());
                        DeviceInfo deviceInfo = deviceInfoMqtt.getData();
                        MusicBean musicBean1 = null;
                        // An idle ("free") device is reported with a null track. Otherwise the
                        // same payload is parsed again as a track.
                        if (!deviceInfo.getState().equals("free")) {
                            MqttBean<MusicBean> deviceMusicInfoMqtt = gson.fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                            }.getType());
                            Log.i(TAG, "title : " + deviceMusicInfoMqtt.getData().getMusicTitle());
                            // 非空闲但没有曲目信息时不通知该监听
                            if (deviceMusicInfoMqtt.getData().getMusicTitle() == null) {
                                // continue moves on to the next listener, so this listener gets no
                                // onDeviceInfo call for this message.
                                continue;
                            }
                            musicBean1 = (MusicBean) deviceMusicInfoMqtt.getData();

                        }
                        mqttListener.onDeviceInfo(deviceInfo, musicBean1);
                        break;
                    case "app_cancel_like":
                        MusicBean musicBean2 = ((MqttBean<MusicBean>) new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType())).getData();
                        Log.i(TAG, "getMusicId  onCancelLike : " + musicBean2.getMusicId());
                        mqttListener.onCancelLike(musicBean2);
                        break;
                    case "app_like":
                        MusicBean musicBean3 = ((MqttBean<MusicBean>) new Gson().fromJson(value, new TypeToken<MqttBean<MusicBean>>() {
                        }.getType())).getData();
                        Log.i(TAG, "getMusicId onLike : " + musicBean3.getMusicId());
                        mqttListener.onLike(musicBean3);
                        break;
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };


    /**
     * When connected, a changed topic replaces the old subscription at QoS 0. When offline, the
     * topic is only recorded, and connectListener subscribes it once connect() succeeds.
     */
    public void connectAndSubscribe(String topic) {
        Log.i(TAG, "connectAndSubscribe " + topic);
        if (androidClient != null && androidClient.isConnected()) {
            if (!topic.equals(this.topic)) {
                try {
                    Log.i(TAG, "unsubscribe mTopic : " + this.topic);
                    // If unsubscribe throws, the subscribe is never attempted, yet this.topic is
                    // still updated below. A later reconnect is then what subscribes it.
                    androidClient.unsubscribe(this.topic); //取消上一次订阅
                    Log.i(TAG, "subscribe mTopic : " + topic);
                    androidClient.subscribe(topic, 0);
                } catch (MqttException e) {
                    Log.e(TAG, "unsubscribe mTopic failed");
                    e.printStackTrace();
                }
            }
            this.topic = topic;
        } else {
            this.topic = topic;
            connect();
        }
    }

    /**
     * Same flow as connectAndSubscribe, applied to the user topic that messageArrived routes to
     * chat listeners.
     */
    public void connectAndSubscribeUserTopic(String topic) {
        Log.i(TAG, "connectAndSubscribeUserTopic " + topic);
        if (androidClient != null && androidClient.isConnected()) {
            if (!topic.equals(this.userTopic)) {
                try {
                    Log.i(TAG, "unsubscribe mUserTopic : " + this.userTopic);
                    androidClient.unsubscribe(this.userTopic); //取消上一次订阅
                    Log.i(TAG, "subscribe mUserTopic : " + topic);
                    androidClient.subscribe(topic, 0);
                } catch (MqttException e) {
                    Log.e(TAG, "unsubscribe mUserTopic failed");
                    e.printStackTrace();
                }
            }
            this.userTopic = topic;
        } else {
            this.userTopic = topic;
            connect();
        }
    }

    /**
     * Same flow for the end-to-end topic, whose underscore-separated parts feed
     * MiguMqttListener.onExpire.
     */
    public void subscribeEndToEndTopic(String topic) {
        Log.i(TAG, "subscribeEndToEndTopic " + topic);
        if (androidClient != null && androidClient.isConnected()) {
            if (!topic.equals(this.endToEndTopic)) {
                try {
                    Log.i(TAG, "unsubscribe mEndToEndTopic : " + this.endToEndTopic);
                    androidClient.unsubscribe(this.endToEndTopic); //取消上一次订阅
                    Log.i(TAG, "subscribe mEndToEndTopic : " + this.endToEndTopic);
                    androidClient.subscribe(topic, 0);
                } catch (MqttException e) {
                    Log.e(TAG, "unsubscribe mEndToEndTopic failed");
                    e.printStackTrace();
                }
            }
            this.endToEndTopic = topic;
        } else {
            this.endToEndTopic = topic;
            connect();
        }
    }


    /**
     * Must match the literal 1 that connect() sends with sendEmptyMessage.
     */
    private final int connectState = 1;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that first
     * built the singleton. The connect call and unbind publishing happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case connectState:
                    // Checked again because the client may have connected while the credentials
                    // were being built.
                    if (!androidClient.isConnected()) {
                        try {
                            Log.i(TAG, "connect");
                            // Non-blocking; the outcome arrives in connectListener.
                            androidClient.connect(connectOptions, null, connectListener);
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The credentials are built on a new thread because they start from
     * MqttUtils.getWebsiteDatetime on TIME_URL. The thread ends by posting to the Handler rather
     * than connecting itself.
     */
    public void connect() {
        new Thread() {
            @Override
            public void run() {
                if (null != androidClient && !androidClient.isConnected()) {
                    String time = MqttUtils.getWebsiteDatetime(MqttConstants.TIME_URL) + "";
                    Log.d(TAG, "time is " + time);
                    String userName = MqttUtils.getRandomString(6);
                    // The password source is the random user name, "###" and the time text, for
                    // example "abc123" and T give "abc123###T".
                    String source = userName + "###" + time;
                    String password = MqttUtils.encryptDataByPublicKey(source.getBytes());
                    // Removes every line break from the encoded output, so the password is sent as
                    // a single line.
                    password = password.replace("\n", "");
                    connectOptions.setUserName(userName);
                    connectOptions.setPassword(password.toCharArray());
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    /**
     * 连接结果回调，连接成功后订阅已保存的主题，失败则延时重连
     */
    IMqttActionListener connectListener = new IMqttActionListener() {
        // Every recorded topic is subscribed after each successful connect, including reconnects.
        // The device topic also triggers requestDeviceState.
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "连接成功");

            if (!TextUtils.isEmpty(topic)) {
                //连接成功进行订阅
                try {
                    androidClient.subscribe(topic, 0);
                    Log.w(TAG, "订阅主题 " + topic);
                    requestDeviceState();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(userTopic)) {
                //连接成功进行订阅
                try {
                    androidClient.subscribe(userTopic, 0);
                    Log.w(TAG, "订阅主题 " + userTopic);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(endToEndTopic)) {
                //连接成功进行订阅
                try {
                    androidClient.subscribe(endToEndTopic, 0);
                    Log.w(TAG, "订阅主题 " + endToEndTopic);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            exception.printStackTrace();
            Log.i(TAG, "连接失败");
            handler.postDelayed(new Runnable() { // 3秒后重新连接
                @Override
                public void run() {
                    connect();
                }
            }, 3000);
        }
    };

    /**
     * Fires a device-state request. Both callbacks ignore the outcome.
     */
    private void requestDeviceState() {
        Log.i(TAG, "getDeviceState");
        DcaSdk.getDeviceManager().getDeviceState(new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    //注册监听
    public void registerListener(MqttListener listener) {
        // A null listener is ignored. Adding the same listener twice makes it receive each message
        // twice.
        if (null != listener) {
            mqttListeners.add(listener);
        }
    }

    public boolean isConnected() {
        return (androidClient != null && androidClient.isConnected());
    }

    //反注册监听
    public void unRegisterListener(MqttListener listener) {
        // Removes one matching entry. Because the lists copy on write, dispatch loops running at
        // the same time keep iterating their own snapshot.
        if (null != listener) {
            mqttListeners.remove(listener);
        }
    }

    public void registerChatListener(ChatMqttListener listener) {
        if (null != listener) {
            chatMqttListeners.add(listener);
        }
    }

    public void unRegisterChatListener(ChatMqttListener listener) {
        if (null != listener) {
            chatMqttListeners.remove(listener);
        }
    }

    public void registerMiguListener(MiguMqttListener listener) {
        if (null != listener) {
            miguMqttListeners.add(listener);
        }
    }

    public void unRegisterMiguListener(MiguMqttListener listener) {
        if (null != listener) {
            miguMqttListeners.remove(listener);
        }
    }

    /**
     * 发布消息
     *
     * @param topic   主题
     * @param message 消息体
     */
    public void publishMessage(String topic, String message) {
        // Uses MqttMessage's default QoS and retain flag. With no client the message is dropped
        // without notice.
        try {
            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(message.getBytes());
            Log.d(TAG, "publishMessage topic = " + topic + " , message = " + mqttMessage);
            if (androidClient != null) {
                androidClient.publish(topic, mqttMessage);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    //解绑主题
    public void unSubscribe(String topic) {
        // Does not clear the recorded topic fields, so if this topic is one of them, the next
        // successful connect subscribes it again.
        Log.i(TAG, "解绑主题" + topic);
        try {
            if (androidClient != null && androidClient.isConnected()) {
                androidClient.unsubscribe(topic);
            } else {
                Log.i(TAG, "mMqttAndroidClient is null or mMqttAndroidClient is not connected");
            }
        } catch (MqttException e) {
            Log.i(TAG, "解绑主题异常");
            e.printStackTrace();
        }
    }

    public void unbind(String topic) {
        // Runs on the Handler's thread. The message carries only the action "unbind".
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "unbind: app主动解绑，需要发送retain消息给设备端");
                MqttMessage message = new MqttMessage();
                MqttBean bean = new MqttBean();
                bean.setAction("unbind");
                message.setPayload(new Gson().toJson(bean).getBytes());
                // QoS 1 with retain set makes the broker keep this message and deliver it to a
                // device that subscribes to the topic later.
                message.setQos(1);
                message.setRetained(true);
                try {
                    androidClient.publish(topic, message);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty userTopic returns at once. Otherwise userTopic is cleared even when the client is
     * offline, so later connects no longer subscribe it.
     */
    public void unSubscribeUserTopic() {
        if (TextUtils.isEmpty(userTopic))
            return;
        Log.i(TAG, "unSubscribeUserTopic" + userTopic);
        try {
            if (androidClient != null && androidClient.isConnected()) {
                androidClient.unsubscribe(userTopic);
            } else {
                Log.i(TAG, "mMqttAndroidClient is null or mMqttAndroidClient is not connected");
            }
        } catch (MqttException e) {
            Log.i(TAG, "unSubscribeUserTopic exception");
            e.printStackTrace();
        }
        userTopic = "";
    }

}
