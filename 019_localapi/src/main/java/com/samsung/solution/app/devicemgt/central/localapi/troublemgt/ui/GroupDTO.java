/*
 * Carries a trouble descriptor group to the screen: its id, its name and its troubles as
 * TroubleDTO items.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

import java.util.List;

/**
 * A trouble descriptor group with its troubles.
 */
public class GroupDTO {

    private Long id;
    private String groupName;
    /**
     * Held and returned by reference, and null until set.
     */
    private List<TroubleDTO> troubles;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TroubleDTO> getTroubles() {
        return troubles;
    }

    public void setTroubles(List<TroubleDTO> troubles) {
        this.troubles = troubles;
    }
}
