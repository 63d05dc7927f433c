/*
 * Carries one row of the device agent history: an id, plus the installed file, user, host address,
 * time, status and details. Every field except the id is a String, so the code that fills the row
 * decides how each value, such as the time, is formatted.
 */
package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

/**
 * One PC application installation as shown in the device agent history.
 */
public class DeviceAgentHistoryDTO {

    private long id;
    private String fileName;
    private String user;
    private String hostIPAddress;
    /**
     * The time is kept as text rather than as a date, so no parsing, sorting or time zone
     * conversion happens here.
     */
    private String time;
    /**
     * Status and info are free text, and no fixed set of values is enforced here.
     */
    private String installStatus;
    private String installInfo;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getHostIPAddress() {
        return this.hostIPAddress;
    }

    public void setHostIPAddress(String hostIPAddress) {
        this.hostIPAddress = hostIPAddress;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInstallStatus() {
        return this.installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getInstallInfo() {
        return this.installInfo;
    }

    public void setInstallInfo(String installInfo) {
        this.installInfo = installInfo;
    }

}
