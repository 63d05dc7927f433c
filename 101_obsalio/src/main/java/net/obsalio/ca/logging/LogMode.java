/*
 * Mutable settings object passed through LogConfiguration: two switches for job and image logging,
 * plus one ImageLogMode per kind of job.
 */
package net.obsalio.ca.logging;

/**
 * Log settings of the device: job log on or off, image log on or off, and the image log settings per kind of
 * job.
 */
public class LogMode {

    private boolean jobLog;

    /**
     * Image log switch; each ImageLogMode also has its own enable flag, and this class does not
     * combine the two.
     */
    private boolean imageLog;

    /**
     * The four per-kind settings stay null until their setters are called, since nothing here
     * gives them a default.
     */
    private ImageLogMode printImageLog;

    private ImageLogMode scanImageLog;

    private ImageLogMode faxTxImageLog;

    private ImageLogMode copyImageLog;

    public boolean isJobLogEnabled() {
        return jobLog;
    }

    public void setJobLog(boolean jobLog) {
        this.jobLog = jobLog;
    }

    public boolean isImageLog() {
        return imageLog;
    }

    public void setImageLog(boolean imageLog) {
        this.imageLog = imageLog;
    }

    public ImageLogMode getPrintImageLog() {
        return printImageLog;
    }

    /**
     * Keeps a reference to the given object, so later setEnable calls on it show up here too.
     */
    public void setPrintImageLog(ImageLogMode printImageLog) {
        this.printImageLog = printImageLog;
    }

    public ImageLogMode getScanImageLog() {
        return scanImageLog;
    }

    public void setScanImageLog(ImageLogMode scanImageLog) {
        this.scanImageLog = scanImageLog;
    }

    public ImageLogMode getFaxTxImageLog() {
        return faxTxImageLog;
    }

    public void setFaxTxImageLog(ImageLogMode faxTxImageLog) {
        this.faxTxImageLog = faxTxImageLog;
    }

    public ImageLogMode getCopyImageLog() {
        return copyImageLog;
    }

    public void setCopyImageLog(ImageLogMode copyImageLog) {
        this.copyImageLog = copyImageLog;
    }
}
