/*
 * Holds the device activation values in string fields set one at a time. It has only setters, so
 * nothing in this class reads the values back.
 */
package com.belvono.robot.mvp.model;

/**
 * Body of the device activation request.
 */
public class ActivateInfo {
    private String serialNumber;
    private String hardwareEdition;
    private String softwareEdition;
    private String userId;
    // GeographicInfo as JSON
    private String geographicInfo;
    // activation time in milliseconds
    private String activeDate;
    private String lastUpdatedBy;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setHardwareEdition(String hardwareEdition) {
        this.hardwareEdition = hardwareEdition;
    }

    public void setSoftwareEdition(String softwareEdition) {
        this.softwareEdition = softwareEdition;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes JSON text that has already been serialised, not a GeographicInfo object, so the caller
     * does the conversion first.
     */
    public void setGeographicInfo(String geographicInfo) {
        this.geographicInfo = geographicInfo;
    }

    /**
     * The milliseconds are passed as a string, so the caller turns the number into text.
     */
    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }
}
