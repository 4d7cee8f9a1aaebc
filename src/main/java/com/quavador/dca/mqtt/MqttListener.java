package com.quavador.dca.mqtt;

import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceInfo;

/**
 * Events of the current device, one method per MQTT action handled by MqttManager. Called on
 * Paho's callback thread.
 */
public interface MqttListener {
    /** "app_play" */
    void onPlayerPlay(MusicBean musicBean);

    /** "app_continue_play" */
    void onPlayerResume();

    /** "app_suspend" */
    void onPlayerPause();

    /** "app_prev" */
    void onPlayerPre(MusicBean musicBean);

    /** "app_next" */
    void onPlayerNext(MusicBean musicBean);

    /** "app_play_mode" */
    void onPlayerMode(int mode);

    /** "app_sound" */
    void onVolume(int volume);

    /** "app_bluetooth"; true when connected. */
    void onBlueToothState(boolean connected);

    /** "app_online" */
    void onAppOnline();

    /** "app_offline" */
    void onAppOffline();

    /** "app_unbind" */
    void onUnbind();

    /** "app_state"; musicBean is null when the device is idle. */
    void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicBean);

    /** "app_cancel_like" */
    void onCancelLike(MusicBean musicBean);

    /** "app_like" */
    void onLike(MusicBean musicBean);
}
