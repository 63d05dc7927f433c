/*
 * Gathers event details through setters and the protected fields, then turns them into an OSGi
 * Event in toEvent. Subclasses such as ConfigurationEvent set topic and properties directly in
 * their constructors. toEvent writes every set field into the same properties table the setters
 * and putProperties fill, so these entries stay in the table after the call. An Event is built
 * only when the topic is non-empty.
 */
package net.obsalio.event;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;

/**
 * Superclass for all XOA events.
 * 
 * 
 * 
 */
public abstract class AbstractEvent {
    
    protected String topic;
    protected Dictionary<String, Object> properties;
    protected Bundle bundle;
    protected Object event;
    protected Exception exception;
    protected ServiceReference serviceReference;
    protected String message;

    public AbstractEvent() {
        // A Hashtable throws NullPointerException on a null key or value, so every putProperties
        // call and every entry added in toEvent must be non-null.
        properties = new Hashtable<String, Object>();
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setException(Exception e) {
        exception = e;
    }

    public void setEvent(Object e) {
        event = e;
    }

    public void setServiceReference(ServiceReference e) {
        serviceReference = e;
    }

    public void putProperties(String key, Object value) {
        properties.put(key, value);
    }

    public void setMessage(String msg) {
        message = msg;
    }

    /**
     * Converts the event information contained within this class
     * into and OSGi event.
     * 
     * @return a new OSGi event, ready to be posted, or null if no topic is set.
     */
    @SuppressWarnings("unchecked")
    public Event toEvent() {
        // Each call replaces the earlier timestamp because properties keeps its entries between
        // calls.
        properties.put("timestamp", System.currentTimeMillis());
        if (bundle != null) {
            properties.put("bundle.symbolicName", bundle.getSymbolicName());
            properties.put("bundle.id", bundle.getBundleId());
            properties.put("bundle", bundle);
        }
        if (event != null) {
            properties.put("event", event);
        }
        if (exception != null) {
            properties.put("exception", exception);
            properties.put("exception.class", exception.getClass().getName());
            // Hashtable rejects null values
            if (exception.getMessage() != null) {
                properties.put("exception.message", exception.getMessage());
            }
        }
        if (message != null) {
            properties.put("message", message);
        }
        if (serviceReference != null) {
            properties.put("service.id", serviceReference
                    .getProperty("service.id"));
            properties.put("service.objectClass", serviceReference
                    .getProperty("objectClass"));
            // The pid is optional on a service reference, and a null value would be rejected by
            // the Hashtable.
            if (serviceReference.getProperty("service.pid") != null) {
                properties.put("service.pid", serviceReference
                        .getProperty("service.pid"));
            }
        }
        // When this returns null, the properties above have still been added to the table.
        if (topic != null && topic.length() != 0) {
            return new Event(topic, (Dictionary) properties);
        }
        return null;
    }
}
