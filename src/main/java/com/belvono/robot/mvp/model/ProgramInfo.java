/*
 * Serializable holder for a program string and its serial number. Both are plain strings, null
 * until their setters run, and nothing here validates them.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;

public class ProgramInfo implements Serializable {
    private String programString;
    private String serialNumber;

    public String getProgramString() {
        return programString;
    }

    public void setProgramString(String programString) {
        this.programString = programString;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
