package net.obsalio.app.bundle;

import net.obsalio.event.AbstractEvent;

import org.osgi.service.event.Event;

/*
 *	IPC Event containing all the necessary information related to the OSGi bundle event.
 */
public class BundleInfoEvent extends AbstractEvent
{
	/**
	 * Root part of the event IPC topic ("system/ipc/OSGiBundleEvent/")
	 */
	public static final String TOPIC_ROOT = "system/ipc/OSGiBundleEvent/";
	
	/**
	 * key used to access bundle symbolic name information
	 */
    public static final String PROP_KEY_BUNDLE_SYMBOLIC_NAME = "bundleSymName";
	
	/**
	 * key used to access bundle version
	 */
    public static final String PROP_KEY_BUNDLE_VERSION       = "bundleVersion";
	
	/**
	 * key used to access bundle new version (used for update event only)
	 */
    public static final String PROP_KEY_BUNDLE_NEW_VERSION   = "bundleNewVersion";

    /**
     * Key for the clean flag, which only uninstall events send.
     */
    public static final String PROP_KEY_BUNDLE_CLEAN_OPTION  = "bundleCleanOption";
  /**
   * Enumeration of Bundle Events
   */
  public enum EBundleInfoEventType
  {
	  bundleInstallEv,
	  bundleUpdateEv,
	  bundleUninstallEv
  }
  
  /**
   * Fixed at construction; toEvent chooses which properties are required from it.
   */
  private final EBundleInfoEventType eventType;
  /**
   * Empty-string defaults make toEvent return null until the setters give real values.
   */
  private String bundleSymbolicName = "";
  private String bundleVersion = "";
  private String bundleNewVersion = "";
  private boolean bundleCleanOption=false;

  /** constructor */
  public BundleInfoEvent(
        final EBundleInfoEventType eventType_p)
  {
	  eventType = eventType_p;
	  
	  // Every enum value passes this check, so any non-null type sets the topic; a null type
	  // throws here.
	  if(eventType.equals(EBundleInfoEventType.bundleInstallEv) || eventType.equals(EBundleInfoEventType.bundleUpdateEv) || eventType.equals(EBundleInfoEventType.bundleUninstallEv) ) 
	  {
	    // Topic ends with the constant name, e.g. "system/ipc/OSGiBundleEvent/bundleInstallEv".
	    topic = TOPIC_ROOT + eventType_p;
	  }
  }

  /**
   * This method is responsible to set the configuration related to bundle symbolic name
   * @param   bundleSymbolicName_p     a bundle name (from manifest.mf)
   * @return       nothing
   */
  public void setBundleSymbolicName (String bundleSymbolicName_p) {
	  // Passing null here makes toEvent throw when it checks the length.
	  bundleSymbolicName=bundleSymbolicName_p;
  }
  
  /**
   * This method is responsible to set the configuration related to bundle version
   * @param   bundleVersion_p     bundle version
   * @return       nothing
   */
  public void setBundleVersion (String bundleVersion_p) {
	  bundleVersion=bundleVersion_p;
  }
  
  /**
   * This method is responsible to set the configuration related to bundle new version (used for update event only)
   * @param   bundleNewVersion_p     bundle new version
   * @return       nothing
   */
  public void setBundleNewVersion (String bundleNewVersion_p) {
	  bundleNewVersion=bundleNewVersion_p;
  }

  /**
   * This method is responsible to set the configuration related to bundle clean option (used for uninstall event only)
   * @param   bundleCleanOption_p     used to know if the uninstall is send before a clean.
   * @return       nothing
   */
  public void setBundleCleanOption (boolean bundleCleanOption_p) {
      bundleCleanOption=bundleCleanOption_p;
  }

  /** IPC specializations: toEvent() */
  @Override
  public Event toEvent()
  {
	  // Set only when every property the event type requires is non-empty.
	  boolean result = false;
	  
	  Event resultEvent = null;
	  
	  if (eventType.equals(EBundleInfoEventType.bundleInstallEv)) {
		  // Install requires name and version.
		  if (bundleSymbolicName.length() != 0 && bundleVersion.length() != 0) {
			  	properties.put(PROP_KEY_BUNDLE_SYMBOLIC_NAME, bundleSymbolicName);
			  	properties.put(PROP_KEY_BUNDLE_VERSION, bundleVersion);
			  	result = true;
		  }
	  } else if (eventType.equals(EBundleInfoEventType.bundleUpdateEv)) {
		  // Update also requires the new version.
		  if (bundleSymbolicName.length() != 0 && bundleVersion.length() != 0 && bundleNewVersion.length() != 0) {
			  properties.put(PROP_KEY_BUNDLE_SYMBOLIC_NAME, bundleSymbolicName);
			  properties.put(PROP_KEY_BUNDLE_VERSION, bundleVersion);
			  properties.put(PROP_KEY_BUNDLE_NEW_VERSION, bundleNewVersion);
			  result = true;
		  }
	  } else if (eventType.equals(EBundleInfoEventType.bundleUninstallEv)) {
		  // Uninstall requires name and version; the clean flag is always sent, false by default.
		  if (bundleSymbolicName.length() != 0 && bundleVersion.length() != 0) {
			  properties.put(PROP_KEY_BUNDLE_SYMBOLIC_NAME, bundleSymbolicName);
			  properties.put(PROP_KEY_BUNDLE_VERSION, bundleVersion);
              properties.put(PROP_KEY_BUNDLE_CLEAN_OPTION, bundleCleanOption);
			  result = true;
		  }
	  }
	  
	  // Returns null rather than an event when required values are missing; callers must check.
	  if (result) {
		  resultEvent = super.toEvent();  
	  }
	  
	  return resultEvent;
  }
}
