/*
 * Builds an OSGi event announcing a license change. The constructor fixes the event type and
 * derives the inherited topic from it, and setLicense and setLicPrevState fill the payload.
 * toEvent then copies those fields into the inherited property map before delegating to the
 * parent's conversion. It returns null when no license was set or the previous state was set to
 * null, so setLicense must run before toEvent.
 */
package net.obsalio.app.license;

import net.obsalio.event.AbstractEvent;

import org.osgi.service.event.Event;

public class LicenseEvent extends AbstractEvent {
	/**
	 * Topic prefix; the constructor appends the event type's enum name, giving e.g.
	 * system/ipc/LicenseEvent/licenseStateEv.
	 */
	public static final String TOPIC_ROOT = "system/ipc/LicenseEvent/";
	public static final String PROP_KEY_LICENSE = "license";
	public static final String PROP_KEY_LICENSE_OLD_STATE = "licOldState";
	

	public enum ELicenseEventType {
		licenseInstallEv,
		licenseUpdateEv,
		licenseStateEv,
		licenseUninstallEv
	}
	
	private final ELicenseEventType eventType;

	private License license;
	
	/**
	 * Defaults to Unknown, so an install event passes toEvent's null check without calling
	 * setLicPrevState.
	 */
	private ELicenseState licPrevState = ELicenseState.Unknown;


	
	public LicenseEvent(ELicenseEventType type){
		this.eventType = type;
		
		// The four comparisons cover every constant, so any non-null type gets a topic. A null
		// type throws NullPointerException at the first equals call.
		if( eventType.equals(ELicenseEventType.licenseInstallEv)
			||eventType.equals(ELicenseEventType.licenseUpdateEv)
			||eventType.equals(ELicenseEventType.licenseStateEv)
			||eventType.equals(ELicenseEventType.licenseUninstallEv) ){
			topic = TOPIC_ROOT + type;
		}
	}
	
	/**
	 * Set license which is changed. This is mandatory for all license events.
	 * 
	 * @param license
	 */
	public void setLicense(License license) {
		this.license = license;
	}
	
	/**
	 * Set previous license state. This is mandatory event value 
	 * except {@link net.obsalio.app.license.LicenseEvent.ELicenseEventType licenseInstallEv}.
	 */
	public void setLicPrevState(ELicenseState licPrevState) {
		this.licPrevState = licPrevState;
	}
	
	
	
	/**
	 * Returns null instead of throwing when required fields are missing, so callers must check the
	 * result before posting it.
	 */
	public Event toEvent() {
		boolean result = false;
		Event resultEvent = null;

		// Install events put only the license, although the check still demands a non-null
		// previous state.
		if( eventType.equals(ELicenseEventType.licenseInstallEv) ){
			if( license!=null && licPrevState!=null ){
				properties.put(PROP_KEY_LICENSE, license);
				result = true;
			}
		}else if( eventType.equals(ELicenseEventType.licenseUpdateEv) ){
			// Update and state events also carry the previous state under licOldState, which lets
			// listeners see both ends of the change.
			if( license!=null && licPrevState!=null ){
				properties.put(PROP_KEY_LICENSE, license);
				properties.put(PROP_KEY_LICENSE_OLD_STATE, licPrevState);
				result = true;
			}
		}else if( eventType.equals(ELicenseEventType.licenseStateEv) ){
			if( license!=null && licPrevState!=null ){
				properties.put(PROP_KEY_LICENSE, license);
				properties.put(PROP_KEY_LICENSE_OLD_STATE, licPrevState);
				result = true;
			}
		}else if( eventType.equals(ELicenseEventType.licenseUninstallEv) ){
			// Uninstall events, like install events, publish the license alone.
			if( license!=null && licPrevState!=null ){
				properties.put(PROP_KEY_LICENSE, license);
				result = true;
			}
		}
		
			
		if(result){
			resultEvent = super.toEvent();
		}
		
		return resultEvent;
	}
}
