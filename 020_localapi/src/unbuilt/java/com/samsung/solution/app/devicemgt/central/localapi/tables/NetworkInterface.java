package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.INetworkInterface;

/**
 * Mutable holder for a network interface's description and speed. Both values may be null.
 */
public class NetworkInterface implements INetworkInterface {
	
private String description;
	
	private Integer speed;

	public NetworkInterface() {
		super();
	}

	/**
	 * Copies both values from element. A null element throws NullPointerException.
	 */
	public NetworkInterface(INetworkInterface element) {
		this.description = element.getDescription();
		this.speed = element.getSpeed();
	}

	/**
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * @return the speed
	 */
	@Override
	public Integer getSpeed() {
		return speed;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param speed the speed to set
	 */
	public void setSpeed(Integer speed) {
		this.speed = speed;
	}
	
}
