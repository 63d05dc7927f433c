package net.obsalio.app.application.configuration;

import net.obsalio.types.support.DynamicEnum;

/**
 * Instances of this class represent application configuration restore type
 * that can be used to recover configurations stored by an application.
 * 
 */
public final class AppConfigRestoreType extends DynamicEnum<AppConfigRestoreType> {
	/** Application Configuration Restore Mode: Clone **/
	public static final AppConfigRestoreType CLONE = AppConfigRestoreType.findOrCreate("Clone");

    /** Application Configuration Restore Mode: Restore **/
	public static final AppConfigRestoreType RESTORE = AppConfigRestoreType.findOrCreate("Restore");
	
	/** Object Serialization version ID. */
	private static final long serialVersionUID = -2568278950102615110L;

	
	/**
	 * Private constructor
	 */
	private AppConfigRestoreType(final String value)
	{
		// Only findOrCreate calls this, under the DynamicEnum class lock.
		super(value);
	}
	
	/**
	 * Looks up {@link AppConfigRestoreType} with given {@code name}.
	 * When one is not found, it is registered and created with given {@code name}.
	 * 
	 * @param name of the restore type
	 * @return {@link AppConfigRestoreType} with given {@code name}
	 */
	public static AppConfigRestoreType findOrCreate(final String name)
	{
        // Lookup and creation share one lock so concurrent calls with the same name return the
        // same instance.
        synchronized (DynamicEnum.class) 
        {
            // look from the context
            final AppConfigRestoreType retval = DynamicEnum.getByName(AppConfigRestoreType.class, 
            		name);
            // Returns the existing restore type or creates one for a new name.
            return (retval == null ) ? 
            		new AppConfigRestoreType(name) : retval;
        }
	}
	
}
