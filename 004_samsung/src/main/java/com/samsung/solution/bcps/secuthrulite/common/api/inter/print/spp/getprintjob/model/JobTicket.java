/*
 * Carries one print job request: who asked, which device and job, how it is authenticated, and
 * optional print settings. The setPrintSettings and setChangeSettings overloads store the
 * settings. The isChangeSettings flag is a separate switch that only setChangeSettingsOn or
 * setChangeSettings(boolean) turn on, so callers must set it when the stored settings should take
 * effect. toString masks the user ID.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model;

public class JobTicket {
    private String userId = null;
    private String deviceIP = null;
    private String jobID = null;
    private String authMode = null;
    private boolean ssl = false;
    private boolean keepJob = false;
    private String jobName = null;

    /**
     * False by default. Storing color, duplex or copies through setChangeSettings(String, String,
     * int) or setPrintSettings leaves this flag unchanged.
     */
    private boolean isChangeSettings = false;

    private String duplex = null;
    /**
     * Stays 0 until a setter or one of the settings overloads assigns it.
     */
    private int copies = 0;
    private String colorMode = null;
    private String paperMediaType = null;
    private String orientationType = null;


    /**
     * Passes media and orientation to the two-argument overload and the rest to setChangeSettings.
     * All five fields are written, but the change flag is not.
     */
    public void setPrintSettings(String colorMode, String paperMediaType, String orientationType, String duplex, int copies) {
        setPrintSettings(paperMediaType, orientationType);
        setChangeSettings(colorMode, duplex, copies);
    }


    public void setPrintSettings(String paperMediaType, String orientationType) {
        this.paperMediaType = paperMediaType;
        this.orientationType = orientationType;
    }

    /**
     * Sets the flag before storing the values, so this one call both records the settings and
     * enables them.
     */
    public void setChangeSettingsOn(String colorMode, String duplex, int copies) {
        this.isChangeSettings = true;
        setChangeSettings(colorMode, duplex, copies);
    }

    /**
     * Overloads the boolean setter below. This version only stores the three values and never
     * changes isChangeSettings.
     */
    public void setChangeSettings(String colorMode, String duplex, int copies) {
        this.colorMode = colorMode;
        this.duplex = duplex;
        this.copies = copies;
    }

    public boolean isChangeSettings() {
        return isChangeSettings;
    }

    public void setChangeSettings(boolean isChangeSettings) {
        this.isChangeSettings = isChangeSettings;
    }

    public String getPaperMediaType() {
        return paperMediaType;
    }

    public void setPaperMediaType(String paperMediaType) {
        this.paperMediaType = paperMediaType;
    }

    public String getOrientationType() {
        return orientationType;
    }

    public void setOrientationType(String orientationType) {
        this.orientationType = orientationType;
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

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public boolean isKeepJob() {
        return keepJob;
    }

    public void setKeepJob(boolean keepJob) {
        this.keepJob = keepJob;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    /**
     * Prints a fixed mask instead of userId and leaves out ssl, jobName and all print settings, so
     * this output cannot show those fields.
     */
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("JobTicket[");
        buffer.append(" userId = ");buffer.append("****");
        buffer.append(" & deviceIP = ");buffer.append(deviceIP);
        buffer.append(" & jobID = ");buffer.append(jobID);
        buffer.append(" & keepJob = ");buffer.append(keepJob);
        buffer.append(" & authMode = ");buffer.append(authMode);
        buffer.append(" ]");
        return buffer.toString();
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
