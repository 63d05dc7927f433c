/*
 * Wraps an optional password; the constructor does no check, so null is accepted and stored.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Disposition confirmation value.
 */
public final class DispositionConfirmationValue extends StructuredDataType {

	private static final long serialVersionUID = 3845084026225466824L;

	/**
	 * Optional.
	 **/
	public final String password;

	public DispositionConfirmationValue(final String password_p) {
		this.password = password_p;
	}

}
