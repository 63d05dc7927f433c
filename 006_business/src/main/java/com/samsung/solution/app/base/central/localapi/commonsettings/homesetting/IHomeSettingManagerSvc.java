/*
 * Service contract matching IHomeSettingManagerBc method for method: initialization hook, getter,
 * and a setter throwing CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IHomeSettingManagerSvc {

    void initialized();

    IHomeSetting getHomeSetting();

    void setHomeSetting(IHomeSetting homeSetting) throws CommonSettingsException;
}
