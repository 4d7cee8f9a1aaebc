/*
 * Finds one location without the Baidu SDK and reports it as a BDLocation. startLBS cancels any
 * earlier request, then either uses a cached fix or registers a one-shot LocationListener on the
 * main looper. deliver fills in the address on a worker thread and posts the result back. Before
 * the result is handed over it is compared with the current listener, so stopLBS or a new startLBS
 * silently drops results still in flight. The fields listener and updates are read and written
 * only on the main thread, apart from the worker's read of context.
 */
package com.belvono.robot.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One-shot location for the home screen: the newest last-known fix of the GPS or network provider,
 * or else the next fix of the enabled one. The address parts come from Geocoder when the device has
 * one (they stay null otherwise). The result reaches the listener on the main thread, unless
 * stopLBS() came first. The caller must hold a location permission.
 */
public class LocationUtil {
    private static final String TAG = "LocationUtil";

    /**
     * Kept as the application context because the geocoder thread can outlive the caller's
     * activity.
     */
    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The receiver of the current request; stopLBS sets it to null, and deliver compares against
     * it.
     */
    private BDLocationListener listener;
    /**
     * Non-null only while waiting for the first fix of a live request.
     */
    private LocationListener updates;

    public LocationUtil(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isOpenLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either provider is on, for example with GPS off and network on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @SuppressLint("MissingPermission")
    public void startLBS(BDLocationListener listener) {
        // Clears the earlier listener, so its pending result is dropped unless the same object is
        // passed again.
        stopLBS();
        this.listener = listener;
        // Either fix may be null, and a cached fix is used however old it is.
        Location last = newest(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
                manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        if (last != null) {
            deliver(last);
            return;
        }
        // GPS is preferred whenever it is enabled, otherwise network.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            // With both providers off the call returns and the listener is never called.
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Removed on the first fix, so each request yields at most one location.
                manager.removeUpdates(this);
                updates = null;
                deliver(location);
            }

            // Abstract before API 30, so they must be here.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // A minimum time and distance of 0 ask for the first fix right away, and callbacks run on
        // the main looper.
        manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
    }

    public void stopLBS() {
        // Any delivery already on its way finds a different listener and is discarded.
        listener = null;
        if (updates != null) {
            manager.removeUpdates(updates);
            updates = null;
        }
    }

    private static Location newest(Location a, Location b) {
        if (a == null) {
            return b;
        }
        // Ties go to a (the GPS fix); for example, GPS at time 1000 and network at time 2000 gives
        // the network fix.
        return b == null || a.getTime() >= b.getTime() ? a : b;
    }

    /** Geocoder may go to the network, so the address is looked up off the main thread. */
    private void deliver(final Location location) {
        // Captured now so the posted check can tell whether this request is still the current one.
        final BDLocationListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = new BDLocation();
                result.setLongitude(location.getLongitude());
                result.setLatitude(location.getLatitude());
                // Without a geocoder only latitude and longitude are set.
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            result.setProvince(address.getAdminArea());
                            result.setCity(address.getLocality());
                            result.setDistrict(address.getSubLocality());
                            result.setStreet(address.getThoroughfare());
                        }
                    } catch (IOException e) {
                        // The result is still delivered, just without address parts.
                        Log.w(TAG, "no address for the location", e);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Delivers only if no stopLBS or other startLBS replaced this listener in
                        // the meantime.
                        if (target != null && listener == target) {
                            target.onReceiveLocation(result);
                        }
                    }
                });
            }
        }).start();
    }
}
