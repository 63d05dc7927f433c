/*
 * Reports keystore failures, such as a certificate that cannot be generated, already exists or is
 * missing, as an exception. It holds an IMessageCode, which goes to AbstractBaseException, and a
 * KeyStoreExceptionCode, which is kept here. Each constructor forwards the message code, with any
 * message text and cause, to the superclass and then stores the code for getKeyStoreExceptionCode.
 */
package net.obsalio.security.keystore;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class KeyStoreException extends AbstractBaseException {

	/**
	 * Serialized instances stay readable across class changes only while this value stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	public enum KeyStoreExceptionCode {
		/**
		 * Failed certificat generation
		 */
		FailedToGenerateCert("Failed to generate cert."),
		/**
		 * Cert already exiting.
		 */
		CertExists("Failed to generate cert.  It already exists."),
		/**
		 * Certificate does not exist
		 */
		CertDoesNotExist("Certificate does not exist."),
		/**
		 * Unknown keystore exception code
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;

		private KeyStoreExceptionCode(String errorCodeDescription_p) {
			this.errorCodeDescription = errorCodeDescription_p;
		}

		public String getErrorCodeDescription() {
			return this.errorCodeDescription;
		}
	}

	/**
	 * No default is applied, so a null code passed in is returned as null.
	 */
	private KeyStoreExceptionCode keyStoreExceptionCode;

	public KeyStoreException(IMessageCode messageCode_p,
			KeyStoreExceptionCode keyStoreExceptionCode_p) {
		super(messageCode_p);
		this.keyStoreExceptionCode = keyStoreExceptionCode_p;
	}

	public KeyStoreException(IMessageCode messageCode_p,
			KeyStoreExceptionCode keyStoreExceptionCode_p, String message_p) {
		super(message_p, messageCode_p);
		this.keyStoreExceptionCode = keyStoreExceptionCode_p;
	}

	public KeyStoreException(IMessageCode messageCode_p,
			KeyStoreExceptionCode keyStoreExceptionCode_p, String message_p,
			Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
		this.keyStoreExceptionCode = keyStoreExceptionCode_p;
	}

	public KeyStoreException(IMessageCode messageCode_p,
			KeyStoreExceptionCode keyStoreExceptionCode_p, Throwable cause_p) {
		// With only a cause given, no explicit message text reaches the superclass.
		super(cause_p, messageCode_p);
		this.keyStoreExceptionCode = keyStoreExceptionCode_p;
	}

	/**
	 * 
	 * @return <code>KeyStoreExceptionCode</code>
	 */
	public KeyStoreExceptionCode getKeyStoreExceptionCode() {
		return this.keyStoreExceptionCode;
	}

}
