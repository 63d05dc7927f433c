package net.obsalio.ext.event;

import org.osgi.service.event.Event;

/**
 * Type that can be published as an OSGi event; the constants are the modifiers and event property
 * keys used with it.
 */
public interface IEventable
{
    public static final String ADDED = "ADDED";
    public static final String DELETED = "DELETED";
    public static final String UPDATED = "UPDATED";
    public static final String ResourceKey = "EventResourceKey";
    public static final String XoaPropertyChangedEventKey = "XoaPropertyChangedEventKey";
    public static final String ProviderIdKey = "providerId";
    public static final String ServiceIdKey = "serviceId";

    /**
     * Convert the event to a osgi event object.
     * 
     * @param serviceId_p
     * @param providerId_p
     * @return A osgi event
     */
    public Event toEvent(String providerId_p, String serviceId_p, String modifier_p);
}
