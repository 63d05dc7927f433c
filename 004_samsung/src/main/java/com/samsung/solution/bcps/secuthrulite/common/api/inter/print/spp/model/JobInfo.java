/*
 * Holds one print job's details as plain getter and setter properties: identity, owner, document
 * names, color mode, submit time, device addresses, keep flag, and the result of an operation with
 * its reason. No setter validates or derives anything. Related fields, such as the two document
 * names or the two submit-time forms, must each be filled by the caller.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model;

public class JobInfo {
    private String jobId;
    private String userId;
    private String docName;
    private String shortDocName;
    private String colorMode;
    /**
     * The submit time is kept both as a Long and as a separate display string; setting one does
     * not update the other.
     */
    private Long lSubmitTime;
    private String strSubmitTime;
    private String deviceIp;
    private boolean keepJob;
    /**
     * Three separate device addresses are stored (deviceIp, printDeviceIp and thisDeviceIp), and
     * each is set only by its own setter.
     */
    private String printDeviceIp;
    private String thisDeviceIp;
    private boolean success;
    /**
     * The field name is capitalized. setReason assigns it directly because the parameter is the
     * lowercase reason, so no this qualifier is needed.
     */
    private String Reason;
    /**
     * A boolean here, whereas JobTicket stores the auth mode as a String.
     */
    private boolean authMode;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public Long getlSubmitTime() {
        return lSubmitTime;
    }

    public void setlSubmitTime(Long lSubmitTime) {
        this.lSubmitTime = lSubmitTime;
    }

    public String getStrSubmitTime() {
        return strSubmitTime;
    }

    public void setStrSubmitTime(String strSubmitTime) {
        this.strSubmitTime = strSubmitTime;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getShortDocName() {
        return shortDocName;
    }

    public void setShortDocName(String shortDocName) {
        this.shortDocName = shortDocName;
    }

    public boolean isKeepJob() {
        return keepJob;
    }

    public void setKeepJob(boolean keepJob) {
        this.keepJob = keepJob;
    }

    public String getPrintDeviceIp() {
        return printDeviceIp;
    }

    public void setPrintDeviceIp(String printDeviceIp) {
        this.printDeviceIp = printDeviceIp;
    }

    public String getThisDeviceIp() {
        return thisDeviceIp;
    }

    public void setThisDeviceIp(String thisDeviceIp) {
        this.thisDeviceIp = thisDeviceIp;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public boolean isAuthMode() {
        return authMode;
    }

    public void setAuthMode(boolean authMode) {
        this.authMode = authMode;
    }
}
