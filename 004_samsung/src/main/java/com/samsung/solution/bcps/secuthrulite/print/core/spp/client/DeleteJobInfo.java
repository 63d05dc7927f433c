package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

/**
 * A job to delete on a peer device: its job ID and the device's IP address.
 */
public class DeleteJobInfo {

    private String jobId;
    private String deviceIp;

    public DeleteJobInfo(String jobId, String deviceIp) {
        this.jobId = jobId;
        this.deviceIp = deviceIp;
    }

    public String getJobId() {
        return jobId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }
}
