/*
 * Checked exception for license operations that pairs a message and cause with a category code.
 * The constructor substitutes OTHER_ERROR for a null code and the code's description for a null or
 * empty message. As a result getCode and getMessage never return null; for example, a null message
 * with a null code yields "Uncategorized error".
 */
package net.obsalio.app.license;

public class XOALicenseException extends Exception {
	private static final long serialVersionUID = 2226590156370279079L;

	public static enum EXOALicenseExceptionCode{		
		//Activation Exception
		INVALID_KEY("Key is invalid"),
		EXPIRED_KEY("Key is already expired one"),
		LICENSE_NOT_INSTALLED("Now, license cannot be reached. It might be uninstalled."),
		LICENSE_EXPIRED("Now, license is expired. operation cannot be accepted"),
		INVALID_ACTION("Now, requested action is not valid"),
		RETURNED_OLD_KEY("Key is not allowed because the license is returned"),
		OLD_LICENSE_NOT_RETURNED("Before activating new license, old license shall be returned"),
		OTHER_ERROR("Uncategorized error");
		
		
		private final String keyName;
		
		private EXOALicenseExceptionCode(String keyName){
			this.keyName = keyName;
		}
		
		public String toString(){
			return this.keyName; 
		}
	}


	
	/**
	 * These fields shadow Throwable's own state because super() receives neither the message nor
	 * the cause. The overridden getMessage and getCause read these fields instead.
	 */
	private final String message;
	private final Throwable cause;
	private final EXOALicenseExceptionCode code;
	

	public XOALicenseException(String message, final EXOALicenseExceptionCode code, Throwable cause) {
		super();
		
		// The code is settled first because the message fallback below calls toString on it, which
		// would fail on null.
		if(code == null){
			this.code = EXOALicenseExceptionCode.OTHER_ERROR;
		}else{
			this.code = code;
		}

		
		//Fall back to the code's text when no message is given.
		if(message == null || message.length() == 0){
			this.message = this.code.toString();
		}else{
			this.message = message;
		}
		this.cause = cause;
	}
	
	/**
	 * Overridden because Throwable itself was never given the cause.
	 */
	public Throwable getCause(){
		return this.cause;
	}
	
	public String getMessage() {
		return this.message;
	}

	public EXOALicenseExceptionCode getCode(){
		return this.code;
	}



}
