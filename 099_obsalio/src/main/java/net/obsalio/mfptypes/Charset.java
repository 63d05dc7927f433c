package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * Used for selecting a preferred or the only supported character set. The valid values for this object are defined by
 * the IANA "Character Sets" Registry.
 */
public final class Charset extends DynamicEnum<Charset> {

	private static final long serialVersionUID = -3497281087328088812L;

	private Charset(final String value) {
		super(value);
	}

	/**
	 * Same lock as the other dynamic enums, so an unknown name creates exactly one shared instance
	 * instead of being rejected.
	 */
	public static Charset findOrCreate(final String name) {
		synchronized (DynamicEnum.class) {
			final Charset retval = DynamicEnum.getByName(Charset.class, name);
			return (retval != null) ? retval : new Charset(name);
		}
	}

}
