package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.INetworkInterface;

/**
 * Mutable copy of INetworkInterface. Both fields may be null when the source omits them.
 */
public class NetworkInterface implements INetworkInterface {
	
	private String description;
	private Integer speed;

	public NetworkInterface() {
	}
	
	/**
	 * A null element throws NullPointerException. Values are taken unchecked.
	 */
	public NetworkInterface(INetworkInterface element) {
		this.description = element.getDescription();
		this.speed = element.getSpeed();
	}
	
	public String getDescription() {
		return description;
	}
	
	public Integer getSpeed() {
		return speed;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSpeed(Integer speed) {
		this.speed = speed;
	}
}
