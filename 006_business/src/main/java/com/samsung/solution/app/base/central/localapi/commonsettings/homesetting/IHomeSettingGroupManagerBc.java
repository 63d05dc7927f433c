/*
 * Business operations on home setting groups: an initialization hook, adding one group, listing
 * all, and removing all.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import java.util.List;

public interface IHomeSettingGroupManagerBc {

    void initialized();

    boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroup);

    List<IHomeSettingGroup> getAllHomeSettingGroups();

    void removeAll();
}
