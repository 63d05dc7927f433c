/*
 * Plain mutable record holding an id, a device group id, two Long values named added and deleted,
 * and a Calendar time. Every field is a nullable wrapper that starts as null and is set and read
 * through paired accessors, with no validation, defaults or derived state.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

public class LifecycleHistoryRecord {
    private Long id;
    private Long deviceGroupId;
    private Long added;
    private Long deleted;
    private Calendar time;
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public Long getDeviceGroupId() {
        return deviceGroupId;
    }
    
    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
    
    public Long getAdded() {
        return added;
    }
    
    public void setAdded(Long added) {
        this.added = added;
    }

    public Long getDeleted() {
        return deleted;
    }

    public void setDeleted(Long deleted) {
        this.deleted = deleted;
    }

    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }
}
