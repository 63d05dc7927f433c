/*
 * Parses an optional device group id from a string map; init runs from the constructor and
 * subclasses override it to read more keys.
 */
package com.samsung.solution.app.devicemgt.central.web.analysis;

import java.util.Map;

public class GroupParameters {

    private Long deviceGroupId;

    public GroupParameters(Map<String, String> parameters) {
        init(parameters);
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    protected void init(Map<String, String> parameters) {
        this.deviceGroupId = parameters.containsKey("groupId") ? Long.parseLong(parameters.get("groupId")) : null;
    }

}
