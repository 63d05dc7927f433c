/*
 * Home setting with a read-only integer id and a settable user id.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

public interface IHomeSetting {

    int getHomeSettingId();

    String getUserId();

    void setUserId(String userId);
}
