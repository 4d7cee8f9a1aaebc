/*
 * Upload reply that adds fileId and fileUrl to the common fields inherited from BaseResponseBean.
 */
package com.belvono.robot.mvp.model;

import com.belvono.robot.base.BaseResponseBean;

/**
 * Server reply to a file upload (head image or audio).
 */
public class FileUploadResponse extends BaseResponseBean {
    /**
     * Both fields stay null until something sets them.
     */
    private String fileId;
    private String fileUrl;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
