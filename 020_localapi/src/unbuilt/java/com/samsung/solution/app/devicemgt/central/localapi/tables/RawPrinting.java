package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;

/**
 * Mutable holder for the raw-printing enable flag and port. Either value may be null, and the port
 * is not range-checked.
 */
public class RawPrinting implements IRawPrinting {

	
private EnabledEnum enable;
	
	private Integer port;

	public RawPrinting() {
		super();
	}

	/**
	 * Copies both values from element. A null element throws NullPointerException.
	 */
	public RawPrinting(IRawPrinting element) {
		this.enable = element.getEnable();
		this.port = element.getPort();
	}

	/**
	 * @return the enable
	 */
	@Override
	public EnabledEnum getEnable() {
		return enable;
	}

	/**
	 * @return the port
	 */
	@Override
	public Integer getPort() {
		return port;
	}

	/**
	 * @param enable the enable to set
	 */
	public void setEnable(EnabledEnum enable) {
		this.enable = enable;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(Integer port) {
		this.port = port;
	}
	
}
