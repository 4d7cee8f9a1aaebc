/*
 * Application object, one per process: onCreate publishes it in the static instance, then sets up
 * the UI helpers, the Dagger API component and the speaker SDK with its MQTT client. Activities
 * are tracked through addActivity and removeActivity so that exitApp can finish them all. The
 * other members are plain unsynchronised fields that other code writes and reads through the
 * instance.
 */
package com.belvono.robot;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.belvono.robot.di.component.ApiComponent;
import com.belvono.robot.di.component.DaggerApiComponent;
import com.belvono.robot.di.module.ApiModule;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.ToastUtils;
import com.hss01248.dialog.StyledDialog;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.mqtt.MqttManager;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: holds the API component, the open activities, and what the app last learnt of
 * the robot (serial, firmware versions) and of the phone's location.
 */
public class App extends MultiDexApplication {

    /**
     * Null until onCreate runs; BaseBleController falls back on it to set up Bluetooth when
     * initble was never called.
     */
    public static App instance;

    /**
     * Built once in onCreate from a fresh ApiModule.
     */
    public ApiComponent mApiComponent;

    /**
     * Each activity appears at most once, in the order it was added; the list is not synchronised,
     * so use it from one thread.
     */
    private final List<Activity> activities = new LinkedList<>();

    /**
     * Each of these reads 0 until its setter is first called.
     */
    private int serialNumber;
    private int hardVersion;
    private int bootVersion;
    private int softVersion;
    private int softwareBefore;
    private int software1103;
    private int softwareEsp32;

    /**
     * The address parts read null and the coordinates 0.0 until they are set.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    private double longitude;
    private double latitude;

    /**
     * Null until setAudioUrl is called.
     */
    private String audioUrl;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here because attachBaseContext comes before onCreate, so secondary dex files are
        // installed before onCreate's code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that any code reached from the setup calls below that reads App.instance
        // finds it.
        instance = this;
        AppUtils.init(this);
        ToastUtils.register(this);
        StyledDialog.init(this);
        mApiComponent = DaggerApiComponent.builder().apiModule(new ApiModule()).build();
        // The speaker SDK: its screens use it before SoundInputWifiActivity initialises it with the
        // app's key, and setCurrentDeviceId subscribes through the MQTT client made here.
        DcaSdk.initialize(this, "", "");
        MqttManager.getInstance().initMqtt(this);
    }

    public void addActivity(Activity activity) {
        // Activity does not override equals, so contains compares identity and adding the same
        // activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activities.remove(activity);
    }

    /**
     * Finishes every open activity, which leaves the app.
     */
    public void exitApp() {
        // Loops over a copy, so a removeActivity call during the loop cannot cause a
        // ConcurrentModificationException; finish only asks each activity to close.
        for (Activity activity : new LinkedList<>(activities)) {
            activity.finish();
        }
        // Emptied here too, so the list is empty even if removeActivity is never called for these
        // activities.
        activities.clear();
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(int hardVersion) {
        this.hardVersion = hardVersion;
    }

    public int getBootVersion() {
        return bootVersion;
    }

    public void setBootVersion(int bootVersion) {
        this.bootVersion = bootVersion;
    }

    public int getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(int softVersion) {
        this.softVersion = softVersion;
    }

    public int getSoftwareBefore() {
        return softwareBefore;
    }

    public void setSoftwareBefore(int softwareBefore) {
        this.softwareBefore = softwareBefore;
    }

    public int getSoftware1103() {
        return software1103;
    }

    public void setSoftware1103(int software1103) {
        this.software1103 = software1103;
    }

    public int getSoftwareEsp32() {
        return softwareEsp32;
    }

    public void setSoftwareEsp32(int softwareEsp32) {
        this.softwareEsp32 = softwareEsp32;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
