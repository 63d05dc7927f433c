/*
 * Identifies a remote print job to act on by job ID, device address and keep flag. It also carries
 * an optional name and optional copies, color and duplex overrides, which the setters fill after
 * construction.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model;

public class RemotePrintJobInfo {
    private String jobId;
    private String deviceIp;
    private String jobName;
    private boolean isKeep;
    private int copies;

    private String colorMode;
    private String duplex;

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public String getDuplex() {
        return duplex;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    /**
     * There is no no-argument constructor, so a job ID, keep flag and device address are passed at
     * creation. jobName stays null here and copies starts at 0.
     */
    public RemotePrintJobInfo(String jobId, boolean isKeep, String deviceIp){
        this.jobId = jobId;
        this.deviceIp = deviceIp;
        this.isKeep = isKeep;
    }

    public RemotePrintJobInfo(String jobId, boolean isKeep, String deviceIp, String jobName){
        this.jobId = jobId;
        this.deviceIp = deviceIp;
        this.isKeep = isKeep;
        this.jobName = jobName;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public boolean isKeep() {
        return isKeep;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setKeep(boolean isKeep) {
        this.isKeep = isKeep;
    }

    /**
     * Returns the same field as isKeep, under a get-style name.
     */
    public boolean getKeep() {
        return this.isKeep;
    }

}
