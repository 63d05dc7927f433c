package net.obsalio.webserver;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * The base class for any exception that can be thrown by the web server.
 */
public class WebServerException extends AbstractBaseException {

	/**
	 * The serial version UID for serialization.
	 */
	private static final long serialVersionUID = -1601008172324218902L;

	/**
	 * All {@link net.obsalio.webserver.WebServerException} errors classified by code. One can easily perform an
	 * exhaustive switch over values to assign specific behavior depending on the error.
	 */
	public static enum WebServerExceptionCode {
		/** invalid parameter */
		InvalidParameter(""),
		/** unknown error */
		Unknown("");

		/** Web server exception code description. */
		private String errorCodeDescription;

		/**
		 * Define {@link WebServerExceptionCode} with a given description.
		 * 
		 * @param errorCodeDescription_p
		 *            error description.
		 */
		private WebServerExceptionCode(String errorCodeDescription_p) {
			// Both codes are built with an empty description, so getErrorCodeDescription returns
			// an empty string for either.
			this.errorCodeDescription = errorCodeDescription_p;
		}

		/**
		 * Get error description.
		 * 
		 * @return The error code description.
		 */
		public String getErrorCodeDescription() {
			return this.errorCodeDescription;
		}

	}

	/**
	 * Type of error that occurred.
	 */
	private WebServerExceptionCode webServerExceptionCode;

	// =========================================================================
	// DEFAULT CONSTRUCTORS
	// =========================================================================

	/**
	 * @param messageCode_p
	 * @param webServerExceptionCode_p
	 */
	public WebServerException(IMessageCode messageCode_p, WebServerExceptionCode webServerExceptionCode_p) {
		// Each constructor stores the code as given; a null code is kept and returned by the
		// getter.
		super(messageCode_p);
		this.webServerExceptionCode = webServerExceptionCode_p;
	}

	/**
	 * @param messageCode_p
	 * @param webServerExceptionCode_p
	 * @param message_p
	 */
	public WebServerException(IMessageCode messageCode_p, WebServerExceptionCode webServerExceptionCode_p, String message_p) {
		// Base class argument order differs from this constructor: the message comes first, then
		// the message code.
		super(message_p, messageCode_p);
		this.webServerExceptionCode = webServerExceptionCode_p;
	}

	/**
	 * @param messageCode_p
	 * @param webServerExceptionCode_p
	 * @param message_p
	 * @param cause_p
	 */
	public WebServerException(IMessageCode messageCode_p, WebServerExceptionCode webServerExceptionCode_p, String message_p, Throwable cause_p) {
		// The cause is passed between the message and the message code, matching the base class
		// signature.
		super(message_p, cause_p, messageCode_p);
		this.webServerExceptionCode = webServerExceptionCode_p;
	}

	/**
	 * @param messageCode_p
	 * @param webServerExceptionCode_p
	 * @param cause_p
	 */
	public WebServerException(IMessageCode messageCode_p, WebServerExceptionCode webServerExceptionCode_p, Throwable cause_p) {
		// Without a message, the cause and the message code are handed to the base class.
		super(cause_p, messageCode_p);
		this.webServerExceptionCode = webServerExceptionCode_p;
	}

	// =========================================================================
	// GETTERS AND SETTERS
	// =========================================================================

	/**
	 * Return the type of error that occurred.
	 * 
	 * @return the webServerExceptionCode.
	 */
	public WebServerExceptionCode getWebServerExceptionCode() {
		// Returns the code given at construction, which may be null.
		return this.webServerExceptionCode;
	}

}
