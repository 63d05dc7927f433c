/*
 * Storage for home setting groups: adding one, listing all, looking one up by passing a group
 * object, and removing one, a list, or all.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import java.util.List;

public interface IHomeSettingGroupManagerDao {

    boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroup);

    List<IHomeSettingGroup> getAllHomeSettingGroups();

    IHomeSettingGroup getHomeSettingGroupById(IHomeSettingGroup homeSettingGroup);

    void removeAll();

    void removeHomeSettingGroups(List<IHomeSettingGroup> homeSettingGroups);

    void removeHomeSettingGroup(IHomeSettingGroup homeSettingGroup);
}
