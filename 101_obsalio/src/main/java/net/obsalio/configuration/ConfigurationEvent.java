package net.obsalio.configuration;

import java.util.Iterator;
import java.util.Map;

import net.obsalio.event.AbstractEvent;

import org.osgi.service.event.Event;

/**
 * Holds an binary event which mainly taken as event on the OSGI event channel.<br>
 * The prime target is the signalling of changings in parameter holded by 
 * a bundle-specific configuration. Therefore a event will then hold the 
 * key-value pairs changed besids some further information necessary to indentify
 * the changing bundle.<p>
 * Note that the change itself is provided by the list entries while the 
 * deletion is signalled by bundleID and only bundleID. So a notification 
 * related to a empty key-value list will stand for a full deletion of 
 * parameter related to the given bundle.      
 *
 */
public class ConfigurationEvent extends AbstractEvent  {

    /**
     * Root of the topic which will be addaped with the change or deletion
     * event.
     */
    public static final String TOPIC_ROOT = "system/configuration/NotificationEvent/"; 
    
    /**
     * Content of the bundle will act as the data owner.
     */
    public static final String DATAOWNER_BUNDLEID = "bundleID"; 

    /**
     * Possible change cause which could be taken to the event.
     */
    public enum ConfigurationEventType {
        DATA_CHANGED, DATA_DELETED
    }

    /**
     * Fills the event with the topic, the changed parameters and the id 
     * of the sending bundle.
     * @param eventType
     *            Which event should be signaled.            
     * @param senderBundleId
     *            Value of the ID of the bundle initiated the event.
     * @param changedParameter
     *            The Map which represents the changes which occurs. It 
     *            could be filled with key:value pairs representing each 
     *            changed parameter or be empty if the changes affected the 
     *            whole set of parameter.
     */
    public ConfigurationEvent(ConfigurationEventType eventType, String senderBundleId, Map<String, String> changedParameter) {
        // The topic is TOPIC_ROOT followed by the enum constant name. For example, DATA_DELETED
        // gives "system/configuration/NotificationEvent/DATA_DELETED".
        topic = new StringBuilder(TOPIC_ROOT).append(eventType).toString();
        for (Iterator<String> iterator = changedParameter.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            // properties is a Hashtable, so a null key or null value in changedParameter throws
            // NullPointerException. changedParameter itself must not be null, though it may be
            // empty.
            properties.put(key, changedParameter.get(key));               
        }
        // The bundle id is written after the parameters. A changed parameter whose key is
        // "bundleID" is therefore replaced by the sender id. senderBundleId must not be null,
        // because the Hashtable rejects null values.
        properties.put(DATAOWNER_BUNDLEID, senderBundleId);
    }
    
    /**
     * @see AbstractEvent#toEvent()
     */
    @Override
    public Event toEvent() {
        // This only delegates. The timestamp and the bundle, exception and service entries are
        // added in AbstractEvent.toEvent.
        return super.toEvent();
    }
}
