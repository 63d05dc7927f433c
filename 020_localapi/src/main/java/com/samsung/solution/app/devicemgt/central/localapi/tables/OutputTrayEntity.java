/*
 * Extends the output tray record with a device id, so a tray copied from an IOutputTray can be
 * linked to a device.
 */
package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IOutputTray;

public class OutputTrayEntity extends OutputTray {

	
	private long deviceId;
	
	public OutputTrayEntity(IOutputTray element) {
		// Only the tray fields come from element; deviceId stays 0 until setDeviceId is called.
		super(element);
	}
	public OutputTrayEntity() {
		super();
	}
	/**
	 * @return the deviceId
	 */
	public long getDeviceId() {
		return deviceId;
	}
	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	
}
