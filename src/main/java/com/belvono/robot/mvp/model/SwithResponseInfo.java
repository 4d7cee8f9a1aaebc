/*
 * Serializable holder for a response split into a command-type byte and three data bytes. The
 * fields are package-private and default to 0. Java bytes are signed, so a raw value above 127
 * reads back negative, e.g. 0xFF reads as -1.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;

public class SwithResponseInfo implements Serializable {
    byte cmdType;
    byte date1;
    byte date2;
    byte date3;

    public byte getCmdType() {
        return cmdType;
    }

    public void setCmdType(byte cmdType) {
        this.cmdType = cmdType;
    }

    public byte getDate1() {
        return date1;
    }

    public void setDate1(byte date1) {
        this.date1 = date1;
    }

    public byte getDate2() {
        return date2;
    }

    public void setDate2(byte date2) {
        this.date2 = date2;
    }

    public byte getDate3() {
        return date3;
    }

    public void setDate3(byte date3) {
        this.date3 = date3;
    }
}
