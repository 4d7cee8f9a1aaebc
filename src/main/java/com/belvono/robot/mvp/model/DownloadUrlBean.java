/*
 * Response bean carrying a remote version and its download URL. Its two checks compare that remote
 * version with either the installed app or a number the caller passes in.
 */
package com.belvono.robot.mvp.model;

import android.text.TextUtils;

import com.belvono.robot.App;
import com.belvono.robot.base.BaseResponseBean;
import com.belvono.robot.utils.AppUtils;

public class DownloadUrlBean extends BaseResponseBean{
    private String versionNumber;
    private String downloadUrl;

    public String getVersion() {
        return versionNumber;
    }

    public void setVersion(String version) {
        this.versionNumber = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Type 1 compares version-name strings through AppUtils.needUpdate. Type 2 compares
     * App.instance.getSoftVersion() as integers, so 3 against "5" means an update is needed. Any
     * other type passes an empty local string to AppUtils.needUpdate. An empty remote version
     * returns false before either branch runs.
     */
    public boolean needUpdate(int type) {
        if (TextUtils.isEmpty(versionNumber)) {
            return false;
        }
        String localVer = "";
        if (type == 1) {
            localVer = AppUtils.getVersionName(App.instance);
        } else if (type == 2) {
            try {
                return (App.instance.getSoftVersion() < Integer.valueOf(versionNumber));
            } catch (Exception e) {
                return false;
            }
        }

        return AppUtils.needUpdate(versionNumber, localVer);
    }

    /**
     * Plain integer comparison: 4 against "5" gives true. A null or non-numeric versionNumber
     * throws inside the try and returns false.
     */
    public boolean needUpdates(int number) {
        try {
            return (number < Integer.valueOf(versionNumber));
        } catch (Exception e) {
            return false;
        }
    }
}
