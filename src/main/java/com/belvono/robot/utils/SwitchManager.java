/*
 * Keeps the app's list of switch devices in memory and mirrors it to a text file of JSON under
 * Config.BASE_PATH. A single instance holds the list; whenever getDevicesList finds it empty, init
 * loads it from disk, and each add, update or delete changes the in-memory list and then rewrites
 * the file through saveFile on a background thread. Some deletions and updates post string events
 * on the default EventBus so that screens reload their tabs or device details. The list is one
 * shared ArrayList, and among the list operations only updateDevices is synchronized.
 */
package com.belvono.robot.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SwitchManager switchManager;
    /**
     * Starts as an empty list rather than null; init replaces it only with a non-null parse
     * result.
     */
    private List<SwitchInfoBean> switchInfoBeans = new ArrayList<>();
    private static final String fileName = "switch.txt";
    private static final String filePath = Config.BASE_PATH + "devices";

    /**
     * Creating the instance makes sure the storage directory exists before any read or write.
     */
    private SwitchManager() {
        checkFilePath();
    }

    public static SwitchManager getInstance() {
        if (switchManager == null) {
            synchronized (SwitchManager.class) {
                if (switchManager == null) {
                    switchManager = new SwitchManager();
                }
            }
        }
        return switchManager;
    }

    public void init(){
        // getSwitchInfoBeans is called twice here, so the file is read and parsed once for the
        // check and again for the list that is kept.
        if (getSwitchInfoBeans() != null) {
            switchInfoBeans = getSwitchInfoBeans();
        }
    }


    public List<SwitchInfoBean> getDevicesList() {
        // An empty list triggers a reload from disk, so after deleteAllDevices the next call reads
        // the file again; because that file then holds an empty string, the list stays empty.
        if (switchInfoBeans.size() == 0) {
            init();
        }
        return switchInfoBeans;
    }

    public int getDevicesCount(){
        if (switchInfoBeans != null && switchInfoBeans.size() > 0) {
            return switchInfoBeans.size();
        }
        return 0;
    }

    public List<SwitchInfoBean> deleteDevice(SwitchInfoBean switchInfoBean){
        // List.remove matches by equals and removes only the first equal entry; the file is
        // rewritten and reloadTab posted even when nothing matched.
        switchInfoBeans.remove(switchInfoBean);
        String json = new Gson().toJson(switchInfoBeans);
        saveFile(json);
        EventBus.getDefault().post("reloadTab");
        return switchInfoBeans;
    }

    /**
     * Removes one key, found by its switch light number, from a device. When that key is the
     * device's only entry, the whole device is dropped instead, and the event depends on whether
     * another stored device is in the same room by room index: reloadDevicesInfo if so, reloadTab
     * if not. Otherwise updateDevices saves the change and posts no event.
     */
    public List<SwitchInfoBean> deleteDeviceByKeyNum(SwitchInfoBean switchInfoBean, int num){
        boolean reload = false;
        SwitchLightTypeInfo delInfo = null;
        RoomInfo roomInfo = switchInfoBean.getRoomInfo();
        // The loop does not stop at the first match, so if two entries share the number, the last
        // one is the one deleted.
        for (int i = 0; i < switchInfoBean.getTypeInfos().size(); i++){
            if(switchInfoBean.getTypeInfos().get(i).getSwitchLightNumber() == num){
                delInfo = switchInfoBean.getTypeInfos().get(i);
            }
        }

        // A one-key device whose key does not match takes the else branch, where nothing is
        // removed but the file is still rewritten.
        if (switchInfoBean.getTypeInfos().size() == 1 && delInfo != null) {
            switchInfoBeans.remove(switchInfoBean);
            String json = new Gson().toJson(switchInfoBeans);
            saveFile(json);

            // 同一房间还有其他设备时只刷新设备信息，否则刷新标签页
            for (SwitchInfoBean info : switchInfoBeans) {
                // Both room infos must be non-null to match, so deleting a device that has no room
                // always ends in reloadTab.
                if (info.getRoomInfo() != null && roomInfo != null && info.getRoomInfo().getRoom().getIndex() == roomInfo.getRoom().getIndex()) {
                    reload = true;
                    break;
                }
            }
            if (reload) {
                EventBus.getDefault().post("reloadDevicesInfo");
            } else {
                EventBus.getDefault().post("reloadTab");
            }
        }else {
            if (delInfo != null) {
                switchInfoBean.getTypeInfos().remove(delInfo);
            }
            // false suppresses the refresh event; the key was already removed from the caller's
            // object, whose key list updateDevices then copies onto the stored entry with the same
            // MAC.
            updateDevices(switchInfoBean, false);
        }

        return switchInfoBeans;
    }

    /**
     * Linear search by exact string equality on the MAC; returns the first match, or null when
     * none is stored.
     */
    public SwitchInfoBean getSwitchInfoBean(String mac){
        for (SwitchInfoBean switchInfoBean : switchInfoBeans) {
            if (switchInfoBean.getMac().equals(mac)) {
                return switchInfoBean;
            }
        }
        return null;
    }


    /**
     * Finds the stored entry with the same MAC and copies battery, direction, type and key list
     * onto it, leaving its other fields as they were; the file is rewritten even when no entry
     * matched. The no-argument Handler binds to the calling thread's Looper, so this must run on a
     * thread that has one, such as the main thread; the reloadDevicesInfo event is posted on a
     * later turn of that loop, and only when isRefresh is true.
     */
    public synchronized void updateDevices(SwitchInfoBean switchInfoBean, final boolean isRefresh){
        for (int i = 0; i < switchInfoBeans.size(); i++) {
            if (switchInfoBeans.get(i).getMac().equals(switchInfoBean.getMac())) {
                switchInfoBeans.get(i).setBatterlow(switchInfoBean.getBatterlow());
                switchInfoBeans.get(i).setSwitchDir(switchInfoBean.getSwitchDir());
                switchInfoBeans.get(i).setSwitchType(switchInfoBean.getSwitchType());
                switchInfoBeans.get(i).setTypeInfos(switchInfoBean.getTypeInfos());
                break;
            }
        }
        String json = new Gson().toJson(switchInfoBeans);
        saveFile(json);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    EventBus.getDefault().post("reloadDevicesInfo");
                }
            }
        });
    }

    public List<SwitchInfoBean> deleteAllDevices(){
        switchInfoBeans.clear();
        String json = new Gson().toJson(switchInfoBeans);
        // An empty string is written instead of JSON, which getSwitchInfoBeans reads as no list
        // and answers with null.
        saveFile("");
        return switchInfoBeans;
    }

    public void addDevice(SwitchInfoBean switchInfoBean) {
        // There is no check for an existing MAC, so adding the same device twice stores two
        // entries and getSwitchInfoBean finds the earlier one.
        switchInfoBeans.add(switchInfoBean);
        String json = new Gson().toJson(switchInfoBeans);
        saveFile(json);
    }


    /**
     * Returns null when the file is missing or empty or does not parse as a device list; parse
     * errors are printed and swallowed.
     */
    private List<SwitchInfoBean> getSwitchInfoBeans() {
        List<SwitchInfoBean> list = null;
        try {
            String json = loadFromFile();
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // SwitchInfoBean objects rather than generic maps.
                Type type = new TypeToken<List<SwitchInfoBean>>(){}.getType();
                list = new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 从本地文件中读取设备列表
     */
    private String loadFromFile() {
        // Stays empty when the file does not exist or any read error occurs, which callers treat
        // as no stored devices.
        String jsonStr = "";
        if (checkFilePath()) {
            try {
                File accountFile = new File(filePath, fileName);
                BufferedReader bufferedReader = null;
                try {
                    FileInputStream inputStream = new FileInputStream(accountFile);
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String line = null; (line = bufferedReader.readLine()) != null; ) {
                        // readLine drops the line breaks, so lines are joined with nothing between
                        // them.
                        stringBuilder.append(line);
                    }
                    jsonStr = stringBuilder.toString();
                } catch (FileNotFoundException ffe) {

                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }

                }
            }catch (Exception e){

            }
        }

        return jsonStr;
    }

    /**
     * 保存信息到本地文件
     */
    public void saveFile(final String content){
        // The write happens later on a background thread and overwrites the file. content is the
        // JSON taken at call time, so later list changes don't reach this write. Rapid successive
        // saves run one at a time in call order, and write errors are swallowed.
        if (!checkFilePath()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                File switchFile = new File(filePath, fileName);
                Writer writer = null;
                try {
                    FileOutputStream outputStream = new FileOutputStream(switchFile);
                    writer = new OutputStreamWriter(outputStream);
                    writer.write(content);
                } catch (Exception ex) {

                } finally {
                    if (writer != null) {
                        writer.close();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // The emitter never calls onNext, so this consumer never runs; the subscribe
                    // call is only what starts the write.
                    @Override
                    public void accept(String s) throws Exception {

                    }
                });
    }

    // 检测基础目录
    private boolean checkFilePath() {
        // Returns true even when mkdirs fails, since its result is ignored; false comes only from
        // an exception thrown in this block.
        try {
            File path = new File(filePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

}
