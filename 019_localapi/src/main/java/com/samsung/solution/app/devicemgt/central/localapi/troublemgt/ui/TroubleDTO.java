/*
 * Carries one trouble descriptor between the settings screen and the server: its code and
 * description, its severity and custom severity as text, the owning group's id, a marker supply
 * level, and a recovery time as text.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

/**
 * A trouble descriptor of a group as the trouble settings screen shows and edits it.
 */
public class TroubleDTO {

    private Long id;
    private Integer code;
    private String description;
    private String severityLevel;
    private String customSeverityLevel;
    /**
     * Refers to the owning GroupDTO by id only, so the group and this item are linked through this
     * number.
     */
    private Long groupId;
    /**
     * Primitive int, so an unset value reads 0, unlike the nullable Integer and Long fields.
     */
    private int markerSupplyLevel;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String recoveryTime;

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

    public String getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(String severityLevel) {
        this.severityLevel = severityLevel;
    }

    public String getCustomSeverityLevel() {
        return customSeverityLevel;
    }

    public void setCustomSeverityLevel(String customSeverityLevel) {
        this.customSeverityLevel = customSeverityLevel;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public int getMarkerSupplyLevel() {
        return markerSupplyLevel;
    }

    public void setMarkerSupplyLevel(int markerSupplyLevel) {
        this.markerSupplyLevel = markerSupplyLevel;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }
}
