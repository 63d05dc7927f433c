/*
 * Builds application lifecycle events: the constructor sets the topic from the root plus the event
 * type name, setters collect optional metadata, and toEvent copies the non-null values into the
 * inherited properties map before the parent builds the event. The all-apps-ready type carries
 * none of this metadata, and the new version is added only for update events. Setters must be
 * called before toEvent, which reads the fields at that moment.
 */
package net.obsalio.app.application;

import net.obsalio.event.AbstractEvent;

import org.osgi.service.event.Event;

public class AppEvent extends AbstractEvent {

	public static final String TOPIC_ROOT = "system/ipc/AppEvent/";
	public static final String PROP_KEY_APP_ID = "appId";
	public static final String PROP_KEY_APP_VERSION = "appVersion";
	public static final String PROP_KEY_APP_NEW_VERSION = "appNewVersion";
	public static final String PROP_KEY_APP_NAME = "appName";
	public static final String PROP_KEY_APP_TYPE = "appType";
	public static final String PROP_KEY_APP_DESCRIPTION = "appDescription";
	public static final String PROP_KEY_APP_PROVIDER = "appProvider";
	public static final String PROP_KEY_APP_RELEASE_DATE = "appReleaseDate";
	
	// Application event type definition
	public enum EAppEventType {
		appInstallEv,
		appUpdateEv,
		appUninstallEv,
		appExecutionReadyEv,		// To XOA Application, OSGi container Registered
		allAppExecutionReadyEv		// When all configured apps are executable ready
	}
	
	private final EAppEventType eventType;
	
	private String appId;
	private String appVersion;
	private String appNewVersion;
	private String appName;
	private String appType;
	private String appDescription;
	private String appProvider;
	private String appReleaseDate;
	
	public AppEvent(EAppEventType eventType_p) {
		this.eventType = eventType_p;
		// Each listed constant gets the root plus its name, e.g. appInstallEv gives
		// system/ipc/AppEvent/appInstallEv; a null type throws NullPointerException at this
		// switch.
		switch (eventType) {
		case appInstallEv:
		case appUpdateEv:
		case appUninstallEv:
		case appExecutionReadyEv:
		case allAppExecutionReadyEv:
			this.topic = TOPIC_ROOT + eventType_p;
			break;
		default:
			break;
		}
	}
	
	public void setAppId(String appId_p) {
		this.appId = appId_p;
	}
	
	public void setAppVersion(String appVersion_p) {
		this.appVersion = appVersion_p;
	}
	
	public void setAppNewVersion(String appNewVersion_p) {
		this.appNewVersion = appNewVersion_p;
	}
	
	public void setAppName(String appName_p) {
		this.appName = appName_p;
	}
	
	public void setAppType(String appType_p) {
		this.appType = appType_p;
	}
	
	public void setAppDescription(String appDescription_p) {
		this.appDescription = appDescription_p;
	}
	
	public void setAppProvider(String appProvider_p) {
		this.appProvider = appProvider_p;
	}
	
	public void setAppReleaseDate(String appReleaseDate_p) {
		this.appReleaseDate = appReleaseDate_p;
	}
	
	/**
	 * Adds only the fields that were set, so absent metadata is left out of the map instead of
	 * being stored as null; appNewVersion is handled separately in toEvent.
	 */
	private void setProperties() {
		if(null != appId) {
			this.properties.put(PROP_KEY_APP_ID, appId);
		}
		
		if (null != appVersion) {
			this.properties.put(PROP_KEY_APP_VERSION, appVersion);
		}
		
		if (null != appName) {
			this.properties.put(PROP_KEY_APP_NAME, appName);
		}
		
		if (null != appType) {
			this.properties.put(PROP_KEY_APP_TYPE, appType);
		}
		
		if (null != appDescription) {
			this.properties.put(PROP_KEY_APP_DESCRIPTION, appDescription);
		}
		
		if (null != appProvider) {
			this.properties.put(PROP_KEY_APP_PROVIDER, appProvider);
		}
		
		if (null != appReleaseDate) {
			this.properties.put(PROP_KEY_APP_RELEASE_DATE, appReleaseDate);
		}
		
	}
	
	@Override
	public Event toEvent() {
		Event resultEvent = null;
		// An allAppExecutionReadyEv event is built without any metadata passed through the
		// setters, even if some was set.
		if (!eventType.equals(EAppEventType.allAppExecutionReadyEv)) {
			setProperties();
			// The new version key is added only for update events, e.g. an install event with a
			// new version set still omits it.
			if(eventType.equals(EAppEventType.appUpdateEv) &&
					null != appNewVersion) {
				this.properties.put(PROP_KEY_APP_NEW_VERSION, appNewVersion);
			}
		}
		
		resultEvent = super.toEvent();
		
 		return resultEvent;
	}
}
