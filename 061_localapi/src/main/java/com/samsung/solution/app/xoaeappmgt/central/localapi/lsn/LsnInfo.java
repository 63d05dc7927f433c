package com.samsung.solution.app.xoaeappmgt.central.localapi.lsn;

/**
 * Registration ids of the application and its vendor, decoded from a license serial number.
 */
public class LsnInfo {

    private int appRegId;

    private int vendorRegId;

    public int getAppRegId() {
        return appRegId;
    }

    public void setAppRegId(int appRegId) {
        this.appRegId = appRegId;
    }

    public int getVendorRegId() {
        return vendorRegId;
    }

    public void setVendorRegId(int vendorRegId) {
        this.vendorRegId = vendorRegId;
    }
}
