/*
 * Defines the unchecked exception for operations refused because of an application's current
 * state; a nested code enum supplies descriptions, and the constructor fills in a default code and
 * message.
 */
package net.obsalio.app;

public class XOAAppIllegalStateException extends RuntimeException {

	public enum EXOAAppIllegalStateExceptionCode {

		APP_UPDATING("Now, application is updating"),

		APP_REMOVING("Now, application is removing"),

		APP_NOT_INSTALLED("Now, application cannot be reached. It might be uninstalled."),

		/**
		 * original type, deprecated. Use {@link #APP_NOT_INSTALLED}.
		 */
		@Deprecated
		APP_NOT_INSATALLED("Now, application cannot be reached. It might be uninstalled."),

		APP_REQUEST_CONFLICTED("There is already operation request for this application"),

		UNAVILABLE_BUNDLE("Now, bundle is not available. Detail error can be found at caused exceptions."),  
		 
		OTHER_ERROR("Uncategorized error");

		private final String keyName;

		private EXOAAppIllegalStateExceptionCode(String keyName_p) {
			this.keyName = keyName_p;
		}

		@Override
		public String toString() {
			return keyName;
		}
	}

	private static final long serialVersionUID = 8578602720325318240L;

	/**
	 * getMessage and getCause return these fields rather than the values held by Throwable itself.
	 */
	private final String message;
	private final Throwable cause;
	private final EXOAAppIllegalStateExceptionCode code;

	public XOAAppIllegalStateException(String messageTemplate_p,
			EXOAAppIllegalStateExceptionCode code_p, Throwable cause_p) {
		// A null code becomes OTHER_ERROR, which the message fallback below relies on.
		if (code_p == null) {
			this.code = EXOAAppIllegalStateExceptionCode.OTHER_ERROR;
		} else {
			this.code = code_p;
		}

		// Null or empty text takes the code description, e.g. APP_REMOVING yields "Now,
		// application is removing".
		if (messageTemplate_p == null || messageTemplate_p.length() == 0) {
			this.message = code.toString();
		} else {
			this.message = messageTemplate_p;
		}

		this.cause = cause_p;
	}

	public Throwable getCause() {
		return cause;
	}

	public String getMessage() {
		return message;
	}

	public EXOAAppIllegalStateExceptionCode getCode() {
		return code;
	}
}
