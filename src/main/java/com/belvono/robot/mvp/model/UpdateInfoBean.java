package com.belvono.robot.mvp.model;

import java.io.Serializable;

/**
 * Result of an update check for the app, the robot or a switch: what to download and whether it
 * is newer than what is installed.
 */
public class UpdateInfoBean implements Serializable {
    private String fileName;
    private String version;
    private String fileUri;
    private boolean needUpgrade;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    /**
     * Same as isNeedUpgrade. With both getters Kotlin sees the flag as needUpgrade and as
     * isNeedUpgrade, and callers use both.
     */
    public boolean getNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }
}
