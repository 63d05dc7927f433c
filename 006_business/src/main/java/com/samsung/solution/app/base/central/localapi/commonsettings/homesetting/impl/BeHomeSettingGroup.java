package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;

/**
 * Stored home setting group of a user: 007's HomeSettingGroupManagerDaoImpl queries it by group id and
 * user id, in the order of its sequence.
 */
public class BeHomeSettingGroup implements IHomeSettingGroup {

    private int groupId;
    private String groupName;
    private String userId;
    private int sequence;

    @Override
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
