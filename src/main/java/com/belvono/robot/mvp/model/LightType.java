package com.belvono.robot.mvp.model;

import com.belvono.robot.R;

/**
 * Kinds of light a switch key can drive, each with a display name and an icon.
 */
public enum LightType {
    LIGHT_DD_TYPE("Pendant light", R.mipmap.icon_light_n),
    LIGHT_TH_TYPE("Ceiling light", R.mipmap.icon_light_n),
    LIGHT_ZD_TYPE("Main light", R.mipmap.icon_light_n),
    LIGHT_SD_TYPE("Spotlight", R.mipmap.icon_light_n),
    LIGHT_RGD_TYPE("Fluorescent light", R.mipmap.icon_light_n),
    LIGHT_OTHER_TYPE("Other", R.mipmap.icon_light_n);

    private final String name;
    private final int resId;

    LightType(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
