/*
 * Named home setting group with an integer id and a settable user id.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

public interface IHomeSettingGroup {

    String getGroupName();

    int getGroupId();

    String getUserId();

    void setUserId(String userId);
}
