package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;

/**
 * Mutable copy of IRawPrinting. A port is kept even when enable says the feature is off, and the
 * port range is never checked.
 */
public class RawPrinting implements IRawPrinting {
	
	private EnabledEnum enable;
	private Integer port;

	public RawPrinting() {
	}

	/**
	 * A null element throws NullPointerException. Values are stored as given.
	 */
	public RawPrinting(IRawPrinting element) {
		this.enable = element.getEnable();
		this.port = element.getPort();
	}
	
	public EnabledEnum getEnable() {
		return enable;
	}
	
	public Integer getPort() {
		return port;
	}

	public void setEnable(EnabledEnum enable) {
		this.enable = enable;
	}

	public void setPort(Integer port) {
		this.port = port;
	}
}
