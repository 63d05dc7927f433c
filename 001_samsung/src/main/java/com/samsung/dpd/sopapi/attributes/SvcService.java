/*
 * Describes one service accounting row: an Integer index, a service Type and two Enabled switches,
 * one for service accounting and one for job accounting, all mutable and null until set.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device service accounting table.
 */
public class SvcService {

    /**
     * The 21 constants are in alphabetical order, so ordinal() follows that order (PRINT is 10). A
     * new constant placed alphabetically shifts every later ordinal.
     */
    public enum Type {
        COPY,
        EMAIL_IN,
        EMAIL_OUT,
        FAX_IN,
        FAX_OUT,
        FAX_TO_EMAIL,
        FAX_TO_FTP,
        NETWORK_FAX_IN,
        NETWORK_FAX_OUT,
        OTHER,
        PRINT,
        SCAN,
        SCAN_TO_EMAIL,
        SCAN_TO_FILE,
        SCAN_TO_FTP,
        SCAN_TO_NETWORK,
        SCAN_TO_SMB,
        SCAN_TO_USB,
        SYSTEM_TOTALS,
        TRANSFORM,
        UNKNOWN
    }

    /**
     * Index is boxed, so null means no row index was set, which is distinct from 0.
     */
    private Integer index;
    private Type type;
    private Enabled enableServiceAccounting;
    private Enabled enableJobAccounting;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Enabled getEnableServiceAccounting() {
        return enableServiceAccounting;
    }

    public void setEnableServiceAccounting(Enabled enableServiceAccounting) {
        this.enableServiceAccounting = enableServiceAccounting;
    }

    public Enabled getEnableJobAccounting() {
        return enableJobAccounting;
    }

    public void setEnableJobAccounting(Enabled enableJobAccounting) {
        this.enableJobAccounting = enableJobAccounting;
    }
}
