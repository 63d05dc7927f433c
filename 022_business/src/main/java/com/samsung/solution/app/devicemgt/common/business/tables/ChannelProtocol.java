package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.IChannelProtocol;

/**
 * Mutable copy of an IChannelProtocol with the same three values.
 */
public class ChannelProtocol implements IChannelProtocol{

	private String description;

	private ChannelStateEnum state;

	private ChannelTypeEnum type;

	public ChannelProtocol(){}
	
	/**
	 * Copies description, state and type from element; a null element throws NullPointerException.
	 */
	public ChannelProtocol(IChannelProtocol element){
		this.description = element.getDescription();
		this.state = element.getState();
		this.type = element.getType();
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public ChannelStateEnum getState() {
		return this.state;
	}

	@Override
	public ChannelTypeEnum getType() {
		return this.type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setState(ChannelStateEnum state) {
		this.state = state;
	}

	public void setType(ChannelTypeEnum type) {
		this.type = type;
	}
}
