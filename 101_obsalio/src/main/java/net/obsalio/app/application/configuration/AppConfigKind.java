package net.obsalio.app.application.configuration;

import net.obsalio.types.support.DynamicEnum;

/**
 * Instances of this class represent application configuration kinds
 * used when registering with {@link AppConfigRegistry}.
 * 
 */
public final class AppConfigKind extends DynamicEnum<AppConfigKind> {
	/**
	 * Application Configuration Kind:
	 * App
	 * 
	 * This kind represents an independent configuration that describes the
	 * application as a whole.
	 */
	public static final AppConfigKind APP = AppConfigKind.findOrCreate("App");
	
	/**
	 * Application Configuration Kind:
	 * PrefGroup
	 * 
	 * This kind represents a configuration subgroup that describes only a part
	 * of the application configurations. These kind of configurations are associated
	 * with a parent application.
	 */
	public static final AppConfigKind PREF_GROUP = AppConfigKind.findOrCreate("PrefGroup");

	/** Object Serialization version ID. */
	private static final long serialVersionUID = 8594180199259530717L;

	/**
	 * Private constructor
	 */
	private AppConfigKind(final String value)
	{
		// Only findOrCreate reaches this constructor, while holding the DynamicEnum class lock.
		super(value);
	}
	
	/**
	 * Looks up {@link AppConfigKind} with given {@code name}.
	 * When one is not found, it is registered and created with given {@code name}.
	 * 
	 * @param name of the app configuration kind
	 * @return {@link AppConfigKind} with given {@code name}
	 */
	public static AppConfigKind findOrCreate(final String name)
	{
        // Shares the DynamicEnum.class monitor with the other dynamic enums so one name maps to
        // one instance.
        synchronized (DynamicEnum.class)
        {
            // look from the context
            final AppConfigKind retval = DynamicEnum.getByName(AppConfigKind.class, 
            		name);
            // An unknown name creates a new kind; a known name returns the instance already
            // registered.
            return (retval == null ) ? 
            		new AppConfigKind(name) : retval;
        }
	}
	
}
