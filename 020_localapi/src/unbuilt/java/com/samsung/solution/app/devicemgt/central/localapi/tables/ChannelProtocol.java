/*
 * Stores a channel's description, state and type as a mutable IChannelProtocol bean. The
 * no-argument constructor leaves all three null for setters to fill, while the copying constructor
 * takes them from another IChannelProtocol.
 */
package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IChannelProtocol;

/**
 * Entity for channel_protocol table.
 */

public class ChannelProtocol implements IChannelProtocol
{
    private String description;

    private ChannelStateEnum state;

    private ChannelTypeEnum type;

    public ChannelProtocol()
    {
        // Empty Constructor.
    }

    /**
     * Creates an Entity for Channel Protocol
     * 
     * @param element
     */
    public ChannelProtocol(IChannelProtocol element)
    {
        // element must not be null. Its three values are read once here, so later setter calls on
        // element do not change this entity.
        this.description = element.getDescription();
        this.state = element.getState();
        this.type = element.getType();
    }

    public String getDescription()
    {
        return description;
    }

    public ChannelStateEnum getState()
    {
        return state;
    }

    public ChannelTypeEnum getType()
    {
        return type;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setState(ChannelStateEnum state)
    {
        this.state = state;
    }

    public void setType(ChannelTypeEnum type)
    {
        this.type = type;
    }
}
