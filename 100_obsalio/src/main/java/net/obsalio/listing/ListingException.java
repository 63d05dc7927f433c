/*
 * Listing errors that carry a ListingExceptionCode category alongside the message code. Each of
 * the four constructors forwards message, cause and message code to AbstractBaseException and
 * stores the category. Callers read the category back with getListingExceptionCode.
 */
package net.obsalio.listing;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exceptions for listing and filtering specific errors.
 */
public class ListingException extends AbstractBaseException {
	/**
	 * Pins the serialized form's version, so deserialization checks it against this class.
	 */
	private static final long serialVersionUID = -1601008172324218902L;

	public enum ListingExceptionCode {
		PropertyNotSupported(""),
		InvalidCriterion(""),
		Unknown("");

		private String errorCodeDescription;

		private ListingExceptionCode(String errorCodeDescription_p) {
			errorCodeDescription = errorCodeDescription_p;
		}

		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}

	/**
	 * Kept exactly as passed, so a null category comes back as null.
	 */
	private ListingExceptionCode listingExceptionCode;

	public ListingException(IMessageCode messageCode_p, ListingExceptionCode listingExceptionCode_p) {
		super(messageCode_p);
		listingExceptionCode =  listingExceptionCode_p;
	}

	public ListingException(IMessageCode messageCode_p, ListingExceptionCode listingExceptionCode_p, String message_p) {
		// The base constructor takes the message before the message code, the reverse of this
		// constructor's order.
		super(message_p, messageCode_p);
		listingExceptionCode =  listingExceptionCode_p;
	}

	public ListingException(IMessageCode messageCode_p, ListingExceptionCode listingExceptionCode_p, String message_p,
			Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
		listingExceptionCode =  listingExceptionCode_p;
	}

	public ListingException(IMessageCode messageCode_p, ListingExceptionCode listingExceptionCode_p, Throwable cause_p) {
		super(cause_p, messageCode_p);
		listingExceptionCode =  listingExceptionCode_p;
	}

	public ListingExceptionCode getListingExceptionCode() {
		return listingExceptionCode;
	}
}
