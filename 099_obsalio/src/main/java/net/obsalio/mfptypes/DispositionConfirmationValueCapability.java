package net.obsalio.mfptypes;

import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for the disposition confirmation value.
 */
public final class DispositionConfirmationValueCapability extends StructuredDataType {

	private static final long serialVersionUID = 2881502667074085512L;

	/**
	 * Mandatory. This is a boolean indicating if the password can be undefined, i.e. if the Password member in
	 * DispositionConfirmationValue is omitted.
	 **/
	public final boolean passwordMayBeNull;

	/** Mandatory. Capabilities of the password. **/
	public final StringCapability passwordCapabilities;

	/**
	 * The first flag says whether a null password is acceptable; the string capability is required
	 * and checked only by assertion.
	 */
	public DispositionConfirmationValueCapability(final boolean passwordMayBeNull_p,
				final StringCapability passwordCapabilities_p) {
		this.passwordMayBeNull = passwordMayBeNull_p;
		assert passwordCapabilities_p != null : "passwordCapabilities is not optional";
		this.passwordCapabilities = passwordCapabilities_p;
	}

}
