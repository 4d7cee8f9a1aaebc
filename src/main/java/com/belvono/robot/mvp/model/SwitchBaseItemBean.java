package com.belvono.robot.mvp.model;

/**
 * One row (name and icon) of a switch key's detail list.
 */
public class SwitchBaseItemBean {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
