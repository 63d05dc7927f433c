/*
 * Carries one current device trouble to the screen: its id, numeric code, description, custom
 * severity label as text, and the time it began.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

import java.util.Calendar;

/**
 * A current trouble of a device as the device screen shows it.
 */
public class DeviceTroubleDTO {

    private Long id;
    private Integer code;
    private String description;
    /**
     * Held as text; nothing here checks it against any severity enum.
     */
    private String customSeverityLevel;
    /**
     * Mutable Calendar held by reference; the getter returns the same object the setter received.
     */
    private Calendar troubleDateBegin;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomSeverityLevel() {
        return customSeverityLevel;
    }

    public void setCustomSeverityLevel(String customSeverityLevel) {
        this.customSeverityLevel = customSeverityLevel;
    }

    public Calendar getTroubleDateBegin() {
        return troubleDateBegin;
    }

    public void setTroubleDateBegin(Calendar troubleDateBegin) {
        this.troubleDateBegin = troubleDateBegin;
    }
}
