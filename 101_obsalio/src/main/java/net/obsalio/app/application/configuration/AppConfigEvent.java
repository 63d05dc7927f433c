package net.obsalio.app.application.configuration;

import java.util.Map;
import java.util.Set;

import net.obsalio.event.AbstractEvent;

import org.osgi.service.event.Event;

/**
 * Event used to update management of system configurations
 */
public class AppConfigEvent extends AbstractEvent {
	/** Root part of the event IPC topic ("system/ipc/AppConfigEvent/") */
	public static final String TOPIC_ROOT = "system/ipc/AppConfigEvent/";

	/** Enumeration of the different event types for configuration update */
	public enum AppConfigEventType {
		/** When a new configuration is created */
		APP_CONFIG_CREATED,
		/** When a configuration is modified */
		APP_CONFIG_CHANGED,
		/** When a configuration is deleted */
		APP_CONFIG_DELETED
	}

	public static final String APPLICATION_ID 	= "appID";		// XOA application context ID
	public static final String CONFIG_DESC    	= "configDesc";	// app configuration descriptor
	/**
	 * This key and ITEMS_REMOVED each name their own property, distinct from CONFIG_DESC.
	 */
	public static final String ITEMS_CHANGED_OR_ADDED = "itemsChangedOrAdded";
	public static final String ITEMS_REMOVED = "itemsRemoved";		// changed and/or removed configuration parameters

	/** Constructor */
	public AppConfigEvent(
			final AppConfigEventType eventType,
			final String appId,
			final AppConfigDescriptor configDescriptor,
			final Map<String, Object> itemsChangedOrAdded,
			final Set<String> itemsRemoved)
	{
		super();
		// The enum constant name completes the topic, e.g.
		// "system/ipc/AppConfigEvent/APP_CONFIG_CHANGED".
		this.topic = TOPIC_ROOT + eventType;
		properties.put( APPLICATION_ID, appId );
		properties.put( CONFIG_DESC, configDescriptor );
		// Only change events carry item data; for CHANGED, each non-null item argument is stored
		// under its own key.
		if (eventType == AppConfigEvent.AppConfigEventType.APP_CONFIG_CHANGED)
		{
			if(itemsChangedOrAdded != null) {
				properties.put( ITEMS_CHANGED_OR_ADDED, itemsChangedOrAdded );
			}
			if(itemsRemoved != null) {
				properties.put( ITEMS_REMOVED, itemsRemoved );
			}
		}
	}

	/* (non-Javadoc)
	 * @see net.obsalio.event.AbstractEvent#toEvent()
	 */
	@Override
	public Event toEvent() {
		// Adds nothing to the superclass conversion.
		return super.toEvent();
	}

}
