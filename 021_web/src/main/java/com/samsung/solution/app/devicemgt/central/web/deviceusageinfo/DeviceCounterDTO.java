/*
 * Plain holder of one usage counter row: every field is a string set through its setter, and
 * nothing is parsed or checked, so even the counter value travels as text.
 */
package com.samsung.solution.app.devicemgt.central.web.deviceusageinfo;

/**
 * One counter of a device as text: job type, colour, unit, media size and value.
 */
public class DeviceCounterDTO {

    private String jobType;
    private String jobColor;
    private String jobUnit;
    private String jobMediaSize;
    /**
     * Text, not a number, so any formatting of the value is done by whoever sets it.
     */
    private String jobValue;

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobColor() {
        return jobColor;
    }

    public void setJobColor(String jobColor) {
        this.jobColor = jobColor;
    }

    public String getJobUnit() {
        return jobUnit;
    }

    public void setJobUnit(String jobUnit) {
        this.jobUnit = jobUnit;
    }

    public String getJobMediaSize() {
        return jobMediaSize;
    }

    public void setJobMediaSize(String jobMediaSize) {
        this.jobMediaSize = jobMediaSize;
    }

    public String getJobValue() {
        return jobValue;
    }

    public void setJobValue(String jobValue) {
        this.jobValue = jobValue;
    }
}
