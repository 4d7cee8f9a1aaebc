/*
 * Serializable pair that links one light channel to the SwitchInfoBean it belongs to, so a single
 * list entry can reach both the parent switch and its channel. Both references are stored exactly
 * as given, with no null check.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;

public class SwitchShowInfo implements Serializable {
   private SwitchInfoBean parent;
   private SwitchLightTypeInfo switchLightTypeInfo;

    public SwitchShowInfo(SwitchInfoBean parent, SwitchLightTypeInfo switchLightTypeInfo) {
        this.parent = parent;
        this.switchLightTypeInfo = switchLightTypeInfo;
    }

    public SwitchInfoBean getParent() {
        return parent;
    }

    public void setParent(SwitchInfoBean parent) {
        this.parent = parent;
    }

    public SwitchLightTypeInfo getSwitchLightTypeInfo() {
        return switchLightTypeInfo;
    }

    public void setSwitchLightTypeInfo(SwitchLightTypeInfo switchLightTypeInfo) {
        this.switchLightTypeInfo = switchLightTypeInfo;
    }
}
