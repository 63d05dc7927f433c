/*
 * Holds one home setting record: an int id with a plain setter, and the user id it belongs to,
 * whose setter the IHomeSetting interface also declares. Nothing is checked, so unset fields read
 * 0 and null.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;

/**
 * Stored HomeSetting record.
 */
public class BeHomeSetting implements IHomeSetting {

    private int homeSettingId;
    private String userId;

    @Override
    public int getHomeSettingId() {
        return homeSettingId;
    }

    public void setHomeSettingId(int homeSettingId) {
        this.homeSettingId = homeSettingId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
