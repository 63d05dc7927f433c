/*
 * Mutable bean for one print job: its identity, owner, document names, submit time in two forms,
 * the device IPs involved, keep-job and authentication-mode flags, and the outcome of its handling
 * with a failure reason. Every field has a plain getter and setter with no checks.
 * PullPrintingThread reads the job ID and device IP from it, and JobCompare sorts jobs by the
 * numeric submit time.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

public class JobInfo {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    /*
     * A single job
     * */
    private String jobId;
    private String userId;
    private String docName;
    private String shortDocName;
    private String colorMode;
    /**
     * Boxed Long, so it is null until set; JobCompare unboxes it and fails on null.
     */
    private Long lSubmitTime;
    /**
     * Text form of the submit time, set separately and not derived from lSubmitTime here.
     */
    private String strSubmitTime;
    /**
     * Read by PullPrintingThread as the IP sent alongside each job's ID.
     */
    private String deviceIp;
    /**
     * A boolean here, while PullPrintingThread passes keep flags as strings.
     */
    private boolean keepJob;      //false or true
    private String printDeviceIp;
    private String thisDeviceIp;
    /**
     * Defaults to false until a result is set.
     */
    private boolean success;    //true: success, false: fail
    private String Reason;        //fail message
    private boolean authMode;

    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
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

    /**
     * Writes the capitalised Reason field; the lowercase parameter name means no this prefix is
     * needed.
     */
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
