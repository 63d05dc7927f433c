package net.obsalio.app.application.configuration;

import net.obsalio.types.support.DynamicEnum;

/**
 * Instances of this class represent application configuration backup group type
 * that can be backed up by the {@link AppConfiguration} system.
 * 
 */
public final class AppConfigBackupGroup extends DynamicEnum<AppConfigBackupGroup>
{
	/** Built-in App Config Backup Group:Programs */
	public static final AppConfigBackupGroup PROGRAMS = AppConfigBackupGroup.findOrCreate("Programs");
	
	/** Built-in App Config Backup Group:MachineSettings */
	public static final AppConfigBackupGroup MACHINE_SETTINGS = AppConfigBackupGroup.findOrCreate("MachineSettings");
	
	/** Built-in App Config Backup Group:NetworkSettings */
	public static final AppConfigBackupGroup NETWORK_SETTINGS = AppConfigBackupGroup.findOrCreate("NetworkSettings");
	
	/** Built-in App Config Backup Group:SystemSecurity */
	public static final AppConfigBackupGroup SYSTEM_SECURITY = AppConfigBackupGroup.findOrCreate("SystemSecurity");
	
	/** Built-in App Config Backup Group:NetworkSecurity */
	public static final AppConfigBackupGroup NETWORK_SECURITY = AppConfigBackupGroup.findOrCreate("NetworkSecurity");
	
	/** Built-in App Config Backup Group:UserAccessControl */
	public static final AppConfigBackupGroup USER_ACCESS_CONTROL = AppConfigBackupGroup.findOrCreate("UserAccessControl");

	/** Object Serialization version ID. */
	private static final long serialVersionUID = 9124670434738424922L;

	/** Private constructor */
	private AppConfigBackupGroup(final String value)
	{
		// The superclass constructor receives the name; only findOrCreate calls this, after a
		// failed lookup under the DynamicEnum class lock.
		super(value);
	}
	
	/**
	 * Looks up {@link AppConfigBackupGroup} with given {@code name}.
	 * When one is not found it is registered and created with given {@code name}.
	 *  
	 * @param name of the backup group
	 * @return {@link AppConfigBackupGroup} with given {@code name}
	 */
	public static AppConfigBackupGroup findOrCreate(final String name) 
	{
        // Locks on DynamicEnum.class, the same monitor every DynamicEnum subtype uses here, so
        // lookup and creation are atomic and one name never yields two instances.
        synchronized (DynamicEnum.class)
        {
            // Look from the context
            final AppConfigBackupGroup retval = DynamicEnum.getByName(AppConfigBackupGroup.class, name);
            // A name that is not yet registered gets a new instance; a known name returns the
            // existing one, so repeat calls give the same object.
            return (retval == null) ? new AppConfigBackupGroup(name) : retval;
        }
	}

}
