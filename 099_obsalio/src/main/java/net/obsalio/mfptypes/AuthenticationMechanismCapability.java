/*
 * Lists which authentication mechanisms are allowed, held in an XOASet built from the caller's
 * collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for an authentication mechanism.
 */
public final class AuthenticationMechanismCapability extends StructuredDataType {

	private static final long serialVersionUID = 6692549524051342249L;

	/** Mandatory. The allowed values for an authentication mechanism. **/
	public final XOASet<AuthenticationMechanism> allowedValues;

	public AuthenticationMechanismCapability(final Collection<AuthenticationMechanism> allowedValues_p) {
		// The null check is an assert, so it runs only when assertions are enabled (-ea);
		// otherwise a null reaches the XOASet constructor along with 0 and Integer.MAX_VALUE.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<AuthenticationMechanism>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
