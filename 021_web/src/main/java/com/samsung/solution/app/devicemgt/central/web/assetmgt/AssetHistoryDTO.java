/*
 * Holds one change of a device asset as four plain properties with no checks; setDate keeps the
 * given Calendar instance itself, so later changes to it show through getDate.
 */
package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import java.util.Calendar;

/**
 * One asset change of a device as the asset history shows it.
 */
public class AssetHistoryDTO {

    private String assetType;
    private Calendar date;
    /**
     * Both values are free text, and nothing here requires them to be non-null.
     */
    private String oldValue;
    private String newValue;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }
}
