/*
 * Serializable state of one light channel on a switch: its number, name, light type, gear values,
 * visibility, on/off state and timer settings. The no-argument constructor leaves number, name and
 * type unset, and the three-argument one fills only those. Either way the channel starts shown,
 * closed and with its timer off, and both gears start at 0.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;

public class SwitchLightTypeInfo implements Serializable {
    //开关灯光序号
    private int switchLightNumber;
    //开关名称
    private String name;
    // 灯光类型
    private LightTypeInfo lightTypeInfo;
    //需要控制的档位
    private int gearUp;
    /**
     * Paired with gearUp under the comment above. It defaults to 0 and changes only through its
     * setter.
     */
    private int gearDown;
    //是否需要显示
    private boolean show=true;
    //开关灯打开状态
    private boolean isOpen=false;
    //是否开启定时
    private boolean isOpenDs=false;
    //保存设置定时的时间
    private String dsTime;

    public SwitchLightTypeInfo() {
    }

    public SwitchLightTypeInfo(int switchLightNumber, String name, LightTypeInfo lightTypeInfo) {
        this.switchLightNumber = switchLightNumber;
        this.name = name;
        this.lightTypeInfo = lightTypeInfo;
    }

    public int getSwitchLightNumber() {
        return switchLightNumber;
    }

    public void setSwitchLightNumber(int switchLightNumber) {
        this.switchLightNumber = switchLightNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LightTypeInfo getLightTypeInfo() {
        return lightTypeInfo;
    }

    public void setLightTypeInfo(LightTypeInfo lightTypeInfo) {
        this.lightTypeInfo = lightTypeInfo;
    }

    public int getGearUp() {
        return gearUp;
    }

    public void setGearUp(int gearUp) {
        this.gearUp = gearUp;
    }

    public int getGearDown() {
        return gearDown;
    }

    public void setGearDown(int gearDown) {
        this.gearDown = gearDown;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * The setters for isOpen and isOpenDs drop the "is" prefix from the field names, so search for
     * setOpen and setOpenDs when tracing writes.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpenDs() {
        return isOpenDs;
    }

    public void setOpenDs(boolean openDs) {
        isOpenDs = openDs;
    }

    public String getDsTime() {
        return dsTime;
    }

    /**
     * dsTime is a free-form string with no format check here. It stays null until set and is
     * stored independently of isOpenDs.
     */
    public void setDsTime(String dsTime) {
        this.dsTime = dsTime;
    }
}
