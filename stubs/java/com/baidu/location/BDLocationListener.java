package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener, which no registry serves. The app's LocationUtil,
 * built on android.location, calls it.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
