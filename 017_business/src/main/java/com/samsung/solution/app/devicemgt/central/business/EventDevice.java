/*
 * Adapts an OSGi event into a device object. The constructor copies every event property except
 * the topics entry into a map, and also picks three of them out into typed fields by property
 * name. getPropertyValue reads that map by a property's id, and addPropertyValue writes to it.
 * toEvent turns the map back into a new event, adding the caller's provider and service ids and
 * the object itself. Group, user and property-id queries return null.
 */
package com.samsung.solution.app.devicemgt.central.business;

import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;

public class EventDevice implements IDevice {

    private final Map<String, Object>       values              = new HashMap<String, Object>();

    private Collection<IConnectionSetting>  allConnectionSettings;

    private Long                            resourceId;

    private IConnectionSetting              connectionSetting;

    private Long                            managedDomainResorceId;

    /**
     * Create an instance of this class out of an OSGi event.
     * 
     * @param event
     *            the OSGi event to use to create an instance of this class
     */
    public EventDevice(Event event) {
        String[] propertyNames = event.getPropertyNames();
        for (String propertyName : propertyNames) {
            // Skip the well known event topics property
            if ("event.topics".equals(propertyName)) {
                continue;
            }
            Object value = event.getProperty(propertyName);

            if ("allConnectionSettings".equals(propertyName)) {
                // A value that is not of the cast type throws ClassCastException here and stops
                // construction, as do the two casts below.
                allConnectionSettings = (Collection<IConnectionSetting>) value;
            } else if ("resourceId".equals(propertyName)) {
                resourceId = (Long) value;
            } else if ("connectionSetting".equals(propertyName)) {
                connectionSetting = (IConnectionSetting) value;
            }

            // Every kept property, including the three picked out above, also goes into the map,
            // so getPropertyValue and toEvent can reach it by name.
            values.put(propertyName, value);
        }
    }

    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return allConnectionSettings;
    }

    public IConnectionSetting getConnectionSetting() {
        return connectionSetting;
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> deviceProperty) {
        // The key is the property's id, which matches the event property names the constructor
        // stored. A missing id gives null, and the unchecked cast means a wrong type only fails at
        // the caller.
        return (T) values.get(deviceProperty.getId());
    }

    /**
     * Replaces any earlier value under the same id, including one copied from the event.
     */
    public <T> void addPropertyValue(IProperty<T> property, T value) {
        values.put(property.getId(), value);
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        if (providerId == null || serviceId == null) {
            throw new IllegalArgumentException("StorableDevice(toEvent): providerId: " + providerId + " serviceId: "
                    + serviceId);
        }

        // Copying into a Hashtable throws NullPointerException if any stored value is null, so
        // values passed to addPropertyValue must not be null.
        Dictionary<String, Object> eventMap = new Hashtable<String, Object>(values);

        eventMap.put("providerId", providerId);
        eventMap.put("serviceId", serviceId);
        // These three keys are put after the copy, so they replace any copied property of the same
        // name.
        eventMap.put("EventResourceKey", this);

        return new Event(topic, eventMap);
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResorceId;
    }

    /**
     * This is the only way the managed domain id gets set, because the constructor maps no event
     * property to it; until this is called it stays null.
     */
    public void setManagedDomainResorceId(Long managedDomainResorceId) {
        this.managedDomainResorceId = managedDomainResorceId;
    }
}
