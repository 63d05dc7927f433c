/*
 * An open-ended named value for an authentication mechanism; callers obtain instances only through
 * findOrCreate, because the constructor is private.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * Used for authentication.
 */
public final class AuthenticationMechanism extends DynamicEnum<AuthenticationMechanism> {

	private static final long serialVersionUID = -7704874722537884237L;

	private AuthenticationMechanism(final String value) {
		super(value);
	}

	/**
	 * Returns the instance that getByName finds for this name, or else builds a new one, holding
	 * the DynamicEnum.class lock across both steps.
	 */
	public static AuthenticationMechanism findOrCreate(final String name) {
		synchronized (DynamicEnum.class) {
			final AuthenticationMechanism retval = DynamicEnum.getByName(AuthenticationMechanism.class, name);
			return (retval != null) ? retval : new AuthenticationMechanism(name);
		}
	}

}
