package com.quavador.dca.netconfig;

import android.bluetooth.BluetoothDevice;

import com.quavador.dca.netconfig.link.LinkManager;

/**
 * Gives a speaker the Wi-Fi credentials and a uid over a link (BLE or SoftAP). Once joined, the
 * speaker reports to the cloud under the uid, which DeviceManager.getDeviceNetWork polls.
 */
public class NetworkConfigClient {

    public interface NetworkConfigListener {
        /**
         * state 0: the speaker joined the Wi-Fi and msg is the BSSID it joined. A positive state is
         * the speaker's error code and -1 a link failure; msg then says why. May be called on any
         * thread.
         */
        void onNetworkConfigResult(int state, String msg);
    }

    /**
     * Returns at once; the listener is called once with the result.
     */
    public void configNetworkForRemoteDevice(LinkManager link, BluetoothDevice device, String ssid,
                                             String password, String uid, NetworkConfigListener listener) {
        link.configure(device, LinkManager.frame(ssid, password, uid), listener);
    }
}
