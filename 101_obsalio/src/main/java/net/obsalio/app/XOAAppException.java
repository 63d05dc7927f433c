/*
 * Defines the checked exception for application package loading, installation and uninstall
 * failures, each carrying a category code from the nested enum whose description serves as the
 * default message.
 */
package net.obsalio.app;

public class XOAAppException extends Exception {

	public enum EXOAAppExceptionCode {

		UNSUPPORTED_FILE("Installation file is not valid format"),

		INVALID_METADATA_PAR(
				"Installation file is supportable but metadata for par is not valid"),

		INVALID_METADATA_APP(
				"Installation file is supportable but metadata for application is not valid"),

		INVALID_METADATA_BUNDLE(
				"Installation file is supportable but metadata for bundle is not valid"),

		MISSING_RESOURCE("Resource to install is unreachable"),

		MODIFIED_AFTER_SIGNING("Code is modified after publishing"),

		NO_CERTIFICATE(
				"For installation, certificate is mandatory in according to system setting"),

		INVALID_CERTIFICATE(
				"For installation, certificate is found, but it is not verified."),

		RESTRICTION_SYSTEM_APP("System application cannot be uninstalled"),

		ADMIN_REJECT_INSTALLATION(
				"System administrator prevents any installation"),

		XOA_LICENSE_INACTIVATED(
				"In order to install 3rd party application, XOA license shall be activated before."),

		OTHER_ERROR("Uncategorized error");

		/**
		 * Description returned by toString and used as the fallback exception message.
		 */
		private final String keyName;

		private EXOAAppExceptionCode(String keyName_p) {
			this.keyName = keyName_p;
		}

		@Override
		public String toString() {
			return keyName;
		}
	}

	private static final long serialVersionUID = 5232127435612919110L;

	/**
	 * Kept here rather than passed to the superclass; the overridden getMessage and getCause
	 * return these fields.
	 */
	private final String message;
	private final Throwable cause;
	private final EXOAAppExceptionCode code;

	public XOAAppException(String messageTemplate_p,
			EXOAAppExceptionCode code_p, Throwable cause_p) {
		// A null code becomes OTHER_ERROR, so getCode never returns null and the message fallback
		// below can call toString safely.
		if (code_p == null) {
			this.code = EXOAAppExceptionCode.OTHER_ERROR;
		} else {
			this.code = code_p;
		}

		// Null or empty text takes the code's description, e.g. ("", MISSING_RESOURCE, e) gives
		// "Resource to install is unreachable".
		this.message = (messageTemplate_p == null || messageTemplate_p
				.length() == 0) ? code.toString() : messageTemplate_p;

		this.cause = cause_p;
	}

	public Throwable getCause() {
		return cause;
	}

	public String getMessage() {
		return message;
	}

	public EXOAAppExceptionCode getCode() {
		return code;
	}

}
