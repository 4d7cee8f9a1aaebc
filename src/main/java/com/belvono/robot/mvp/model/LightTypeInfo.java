/*
 * Serializable pairing of a numeric light-type id with its LightType value. It also holds a
 * checked flag that callers switch through setChecked.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;

public class LightTypeInfo implements Serializable {
    //灯光类型 编号
    private int id;
    //灯光类型 枚举
    private LightType lightType;
    //控制同一个灯光的类型选择布局是否可以显示
    private boolean checked=false;

    /**
     * checked is not set here, so every new instance starts unchecked.
     */
    public LightTypeInfo(int id, LightType lightType) {
        this.id = id;
        this.lightType = lightType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LightType getLightType() {
        return lightType;
    }

    public void setLightType(LightType lightType) {
        this.lightType = lightType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
