/*
 * Business contract for the home setting: an initialization hook, a no-argument getter, and a
 * setter that may throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IHomeSettingManagerBc {

    void initialized();

    IHomeSetting getHomeSetting();

    void setHomeSetting(IHomeSetting homeSetting) throws CommonSettingsException;
}
