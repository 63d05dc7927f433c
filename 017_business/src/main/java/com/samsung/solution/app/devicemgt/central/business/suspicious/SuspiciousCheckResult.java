/*
 * Collects the group-device associations that a suspicious-group check decided to add and to
 * remove. They are kept in two lists that start empty and grow through the append methods. One
 * result can absorb another, so results from several checks can be merged into one.
 */
package com.samsung.solution.app.devicemgt.central.business.suspicious;

import java.util.ArrayList;
import java.util.List;

public class SuspiciousCheckResult {

    private List<GroupDeviceAssociation> groupsToAddDevices;
    private List<GroupDeviceAssociation> groupsToDeleteDevices;

    public SuspiciousCheckResult() {

        groupsToAddDevices = new ArrayList<GroupDeviceAssociation>();
        groupsToDeleteDevices = new ArrayList<GroupDeviceAssociation>();
    }

    public List<GroupDeviceAssociation> getGroupsToAddDevices() {
        return groupsToAddDevices;
    }

    /**
     * Replaces the list object itself, so later appends go into the given list. A null or
     * unmodifiable list makes appendToAddDevices and append fail.
     */
    public void setGroupsToAddDevices(List<GroupDeviceAssociation> groupsToAddDevices) {
        this.groupsToAddDevices = groupsToAddDevices;
    }

    public List<GroupDeviceAssociation> getGroupsToDeleteDevices() {
        return groupsToDeleteDevices;
    }

    public void setGroupsToDeleteDevices(List<GroupDeviceAssociation> groupsToDeleteDevices) {
        this.groupsToDeleteDevices = groupsToDeleteDevices;
    }

    public void appendToAddDevices(GroupDeviceAssociation assn) {
        groupsToAddDevices.add(assn);
    }

    public void appendToDeleteDevices(GroupDeviceAssociation assn) {
        groupsToDeleteDevices.add(assn);
    }

    /**
     * Adds every association of the other result to this one's lists, in order. Only this result's
     * lists grow.
     */
    public void append(SuspiciousCheckResult anotherResult) {
        groupsToAddDevices.addAll(anotherResult.getGroupsToAddDevices());
        groupsToDeleteDevices.addAll(anotherResult.getGroupsToDeleteDevices());
    }
}
