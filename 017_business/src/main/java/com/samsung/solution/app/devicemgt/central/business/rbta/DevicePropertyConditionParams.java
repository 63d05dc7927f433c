/*
 * Holds a device-property condition's settings: a filterMatch string and a list of ConditionDto
 * property conditions, set and read through plain accessors.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;

import java.util.List;

public class DevicePropertyConditionParams {
    /**
     * Stored as raw text; no value is checked here.
     */
    private String filterMatch;
    private List<ConditionDto> properties;

    public String getFilterMatch() {
        return filterMatch;
    }

    public void setFilterMatch(String filterMatch) {
        this.filterMatch = filterMatch;
    }

    public List<ConditionDto> getProperties() {
        return properties;
    }

    public void setProperties(List<ConditionDto> properties) {
        this.properties = properties;
    }
}
