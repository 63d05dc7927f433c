/*
 * Exception for data provisioning calls that pairs the IMessageCode passed to
 * AbstractBaseException with a DataProvisioningExceptionCode kept in this class. The four
 * constructors differ only in whether a message text, a cause, or both go to the superclass; each
 * stores the category as given, and getDataProvisioningExceptionCode returns it so callers can
 * tell an unsupported range from a failed provision.
 */
package net.obsalio.provisioning;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class DataProvisioningException extends AbstractBaseException {
	
	private static final long serialVersionUID = -1601008172324218902L;
	
	/**
	 * Categories: InvalidRange for an unsupported range, DataProvisioningFailed when the provider
	 * could not provision, and Unknown as catch-all; each text is fixed at declaration.
	 */
	public enum DataProvisioningExceptionCode {
		
		InvalidRange("Range specified is not supported."),
		DataProvisioningFailed("Provider was not able to provision data."), 
		Unknown("Unknown exception occurred.");
		
		private String errorCodeDescription;
		
		private DataProvisioningExceptionCode(final String errorCodeDescription_p) {
			errorCodeDescription = errorCodeDescription_p;
		}
		
		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}
	
	private DataProvisioningExceptionCode dataProvisioningExceptionCode;
	
	public DataProvisioningException(final IMessageCode messageCode_p, final DataProvisioningExceptionCode dataProvisioningExceptionCode_p) {
		super(messageCode_p);
		dataProvisioningExceptionCode = dataProvisioningExceptionCode_p;
	}
	
	public DataProvisioningException(final IMessageCode messageCode_p, final DataProvisioningExceptionCode dataProvisioningExceptionCode_p, final String message_p) {
		super(message_p, messageCode_p);
		dataProvisioningExceptionCode = dataProvisioningExceptionCode_p;
	}
	
	public DataProvisioningException(final IMessageCode messageCode_p, final DataProvisioningExceptionCode dataProvisioningExceptionCode_p, final String message_p, final Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
		dataProvisioningExceptionCode = dataProvisioningExceptionCode_p;
	}
	
	public DataProvisioningException(final IMessageCode messageCode_p, final DataProvisioningExceptionCode dataProvisioningExceptionCode_p, final Throwable cause_p) {
		super(cause_p, messageCode_p);
		dataProvisioningExceptionCode = dataProvisioningExceptionCode_p;
	}

	public DataProvisioningExceptionCode getDataProvisioningExceptionCode() {
		return dataProvisioningExceptionCode;
	}
	

}
