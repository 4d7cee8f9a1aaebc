/*
 * Serializable record of one paired wall switch: its name, key count, output direction, battery
 * level, room and per-key light types. Its identity rests on mac alone, because equals and
 * hashCode compare nothing else, so lists, sets and maps treat beans with the same address as one
 * switch.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A paired wall switch. Beans are copied through Intents and the JSON device file, so two beans
 * are the same switch when their BLE addresses (mac) are equal.
 */
public class SwitchInfoBean implements Serializable {
    private String mac;
    private String bleName;
    private String name;
    // 1 to 4: the number of keys (gangs)
    private int type;
    private int switchType;
    // 0 = normal output, 1 = inverted
    private int switchDir;
    // battery percentage
    private int batterlow;
    /**
     * RoomInfo is itself Serializable, so it travels together with the bean.
     */
    private RoomInfo roomInfo;
    private List<SwitchLightTypeInfo> typeInfos;

    public String getMac() {
        return mac;
    }

    /**
     * Changing mac changes the bean's identity for equals and hashCode, so do not change it while
     * the bean is in a HashSet or used as a HashMap key.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public int getSwitchDir() {
        return switchDir;
    }

    public void setSwitchDir(int switchDir) {
        this.switchDir = switchDir;
    }

    public int getBatterlow() {
        return batterlow;
    }

    public void setBatterlow(int batterlow) {
        this.batterlow = batterlow;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<SwitchLightTypeInfo> getTypeInfos() {
        return typeInfos;
    }

    public void setTypeInfos(List<SwitchLightTypeInfo> typeInfos) {
        this.typeInfos = typeInfos;
    }

    /**
     * Compares only mac. Two beans with the same address are equal even when their names, rooms or
     * key settings differ, and two beans whose mac is null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SwitchInfoBean)) {
            return false;
        }
        String otherMac = ((SwitchInfoBean) o).mac;
        return mac == null ? otherMac == null : mac.equals(otherMac);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: it returns the hash of mac, or 0 when mac is null, so beans for the
        // same switch produce the same hash code.
        return mac == null ? 0 : mac.hashCode();
    }
}
