package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

/**
 * A print job announced by the device: the device it is for, the URL of its data and its job ID.
 */
public class EventEntity {

    private String printDeviceIp = null;
    private String url = null;
    private String jobId = null;

    public String getPrintDeviceIp() {
        return printDeviceIp;
    }

    public void setPrintDeviceIp(String printDeviceIp) {
        this.printDeviceIp = printDeviceIp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
