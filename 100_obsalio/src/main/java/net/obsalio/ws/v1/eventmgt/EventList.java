package net.obsalio.ws.v1.eventmgt;

import java.util.List;

/**
 * Events of the device.
 */
public class EventList {

    public List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
