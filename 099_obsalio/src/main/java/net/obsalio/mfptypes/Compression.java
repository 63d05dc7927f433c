/*
 * A named compression value; findOrCreate returns whatever getByName finds for the name or else
 * constructs a new one, with both steps under the DynamicEnum.class lock.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * IANA Content-Encoding Values. 
 */
public final class Compression extends DynamicEnum<Compression> {

	private static final long serialVersionUID = -7471210963277116553L;

	private Compression(final String value) {
		super(value);
	}

	public static Compression findOrCreate(final String name) {
		synchronized (DynamicEnum.class) {
			final Compression retval = DynamicEnum.getByName(Compression.class, name);
			return (retval != null) ? retval : new Compression(name);
		}
	}

}
