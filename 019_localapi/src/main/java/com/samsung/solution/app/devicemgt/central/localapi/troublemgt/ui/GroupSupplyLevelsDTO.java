/*
 * Holds the three toner trouble levels for one device model group, keyed by id and labelled by
 * group name, like the level fields of DeviceSupplyLevelsDTO at group scope.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

public class GroupSupplyLevelsDTO
{
	private Long id;

	private String deviceModelGroupName;
	
	/**
	 * The levels are boxed Integers with no range or order check, so each may be null when the
	 * group has no value set.
	 */
	private Integer noTonerLevel;
	
	private Integer lowTonerLevel;
	
	private Integer lowTonerEarlyLevel;

	public void setId(Long id_p) {
        id = id_p;
    }

    public Long getId() {
        return id;
    }

    public void setNoTonerLevel(Integer noTonerLevel_p) {
        noTonerLevel = noTonerLevel_p;
    }

    public Integer getNoTonerLevel() {
        return noTonerLevel;
    }

    public void setLowTonerLevel(Integer lowTonerLevel_p) {
        lowTonerLevel = lowTonerLevel_p;
    }

    public Integer getLowTonerLevel() {
        return lowTonerLevel;
    }

    public void setLowTonerEarlyLevel(Integer lowTonerEarlyLevel_p) {
        lowTonerEarlyLevel = lowTonerEarlyLevel_p;
    }

    public Integer getLowTonerEarlyLevel() {
        return lowTonerEarlyLevel;
    }

    public void setDeviceModelGroupName(String deviceModelGroupName_p) {
        deviceModelGroupName = deviceModelGroupName_p;
    }

    public String getDeviceModelGroupName() {
        return deviceModelGroupName;
    }
}
