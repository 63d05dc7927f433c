package net.obsalio.ws.v1.eventmgt;

import net.obsalio.ws.v1.EventBase;

/**
 * An event of the device.
 */
public class Event {

    public String eventTopic;

    public EventBase eventContent;
}
