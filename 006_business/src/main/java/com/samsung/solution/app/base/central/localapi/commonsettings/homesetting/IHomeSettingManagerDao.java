/*
 * Storage for the home setting, read and written without checked exceptions.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

public interface IHomeSettingManagerDao {

    IHomeSetting getHomeSetting();

    void setHomeSetting(IHomeSetting homeSetting);
}
