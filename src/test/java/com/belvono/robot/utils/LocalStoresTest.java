/*
 * Runs the two local stores under Robolectric, so that App.instance and the preferences exist, and
 * checks that data written through one manager instance is read back through a fresh one. A
 * restart is simulated by setting the static singleton field to null through reflection, so the
 * test relies on the next getInstance call building a manager that loads its data again. Before
 * each test the RxJava io and single schedulers are swapped for trampoline, so saves run on the
 * test thread and finish before the assertions read them. After each test the plugins are reset
 * and the SwitchManager singleton is cleared.
 */
package com.belvono.robot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvono.robot.App;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.mvp.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The two local stores: the switches in devices/switch.txt and the signed-in user, encrypted in
 * the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    @Before
    public void writeAtOnce() {
        // Trampoline runs scheduled work on the calling thread, so a write queued on io() has
        // completed by the time addDevice or a delete call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() throws Exception {
        RxJavaPlugins.reset();
        // Only the SwitchManager singleton is cleared here; the user test clears the
        // UserInfoManager singleton itself.
        resetSingleton(SwitchManager.class, "switchManager");
    }

    /**
     * Passing null as the target to Field.set works only for a static field, so the named field
     * must be the class's static instance holder.
     */
    private static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A type-2 switch with keys numbered 1 and 2, so the deletion test can remove them one at a
     * time.
     */
    private static SwitchInfoBean twoKeySwitch(String mac) {
        SwitchInfoBean bean = new SwitchInfoBean();
        bean.setMac(mac);
        bean.setType(2);
        List<SwitchLightTypeInfo> keys = new ArrayList<>();
        keys.add(new SwitchLightTypeInfo(1, "left", null));
        keys.add(new SwitchLightTypeInfo(2, "right", null));
        bean.setTypeInfos(keys);
        return bean;
    }

    private static List<SwitchInfoBean> storedSwitches() throws Exception {
        // The file is read directly rather than through the manager, so the assertions see what
        // reached the disk, not the in-memory list.
        String json = new String(Files.readAllBytes(new File(Config.BASE_PATH + "devices", "switch.txt").toPath()));
        return new Gson().fromJson(json, new TypeToken<List<SwitchInfoBean>>() { }.getType());
    }

    @Test
    public void switchesAreSavedAndReadBackAfterRestart() throws Exception {
        SwitchManager.getInstance().addDevice(twoKeySwitch("AA:BB:CC:DD:EE:01"));
        // Because the singleton is dropped here, the list read in the next step has to come from
        // devices/switch.txt.
        resetSingleton(SwitchManager.class, "switchManager");

        List<SwitchInfoBean> loaded = SwitchManager.getInstance().getDevicesList();
        assertEquals(1, loaded.size());
        assertEquals(2, loaded.get(0).getTypeInfos().size());
    }

    @Test
    public void deletingOneKeyKeepsTheSwitchAndDeletingTheLastRemovesIt() throws Exception {
        SwitchManager manager = SwitchManager.getInstance();
        manager.addDevice(twoKeySwitch("AA:BB:CC:DD:EE:02"));
        SwitchInfoBean stored = manager.getSwitchInfoBean("AA:BB:CC:DD:EE:02");

        // After key 1 is deleted, the stored switch keeps only key 2: one entry, whose number is
        // 2.
        manager.deleteDeviceByKeyNum(stored, 1);
        assertEquals(1, storedSwitches().get(0).getTypeInfos().size());
        assertEquals(2, storedSwitches().get(0).getTypeInfos().get(0).getSwitchLightNumber());

        // Deleting the last key removes the whole switch, so the file holds an empty list and
        // lookup by MAC gives null.
        manager.deleteDeviceByKeyNum(stored, 2);
        assertTrue(storedSwitches().isEmpty());
        assertNull(manager.getSwitchInfoBean("AA:BB:CC:DD:EE:02"));
    }

    @Test
    public void userIsStoredEncryptedAndReadBack() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("42");
        user.setMobile("13800000000");
        UserInfoManager.getInstance().setUserInfo(user);

        String stored = PreferencesUtils.get(App.instance, "LOGIN_CONTENT");
        assertFalse(stored.contains("13800000000"));
        // The stored value holds only lowercase hex digits, so neither the mobile nor any plain
        // JSON appears in it.
        assertTrue(stored.matches("[0-9a-f]+"));

        // Clearing the singleton forces the next instance to decrypt the preference, which must
        // give back the original mobile.
        resetSingleton(UserInfoManager.class, "mUserInfoManager");
        assertEquals("13800000000", UserInfoManager.getInstance().getMobile());
        assertTrue(UserInfoManager.getInstance().isLogin());

        // Clearing and then resetting again checks that sign-out reached the preferences and not
        // only the in-memory user.
        UserInfoManager.getInstance().clearUserInfo();
        resetSingleton(UserInfoManager.class, "mUserInfoManager");
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
