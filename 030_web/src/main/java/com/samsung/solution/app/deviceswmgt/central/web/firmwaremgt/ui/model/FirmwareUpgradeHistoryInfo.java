/*
 * Holds one entry of a device's firmware update history: the time of the update, the user id and
 * the result as free text. It is a plain bean whose fields stay null until set.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import java.util.Date;

/**
 * Recent firmware update of a device: when, by whom, and the result.
 */
public class FirmwareUpgradeHistoryInfo {

    private Date datetime;
    private String userId;
    /**
     * The result is kept as an unconstrained string; nothing here limits which values it may take.
     */
    private String result;

    public Date getDatetime() {
        return this.datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
