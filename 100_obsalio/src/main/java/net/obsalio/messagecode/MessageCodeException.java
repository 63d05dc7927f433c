/*
 * Exception for message-code operations that pairs the IMessageCode handed to
 * AbstractBaseException with a MessageCodeExceptionCode category kept in this class. The four
 * constructors differ only in whether a message text, a cause, or both are passed up to the
 * superclass. Each stores the category exactly as given, even null, and
 * getMessageCodeExceptionCode returns it so callers can branch on the kind of failure.
 */
package net.obsalio.messagecode;

import net.obsalio.ext.types.AbstractBaseException;

public class MessageCodeException extends AbstractBaseException {

	private static final long serialVersionUID = -1601008172324218902L;
	
	/**
	 * Failure categories, each with a fixed English description set at declaration and read
	 * through getErrorCodeDescription; InvalidData's text names a failed deserialization.
	 */
	public enum MessageCodeExceptionCode {
		InvalidData("Unable to deserialize data."),
		InvalidId("Invalid message id."),
		ResourceFileNotFound("Resource file was not found."), 
		Unknown("Unknown exception occured. Please check message for more details");
		
		private String errorCodeDescription;
		
		private MessageCodeExceptionCode(final String errorCodeDescription_p) {
			errorCodeDescription = errorCodeDescription_p;
		}
		
		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}
	
	private MessageCodeExceptionCode messageCodeExceptionCode;
	
	public MessageCodeException(final IMessageCode messageCode_p, final MessageCodeExceptionCode messageCodeExceptionCode_p) {
		super(messageCode_p);
		messageCodeExceptionCode = messageCodeExceptionCode_p;
	}
	
	public MessageCodeException(final IMessageCode messageCode_p, final MessageCodeExceptionCode messageCodeExceptionCode_p, final String message) {
		super(message, messageCode_p);
		messageCodeExceptionCode = messageCodeExceptionCode_p;
	}
	
	public MessageCodeException(final IMessageCode messageCode_p, final MessageCodeExceptionCode messageCodeExceptionCode_p, final String message, final Throwable cause) {
		super(message, cause, messageCode_p);
		messageCodeExceptionCode = messageCodeExceptionCode_p;
	}
	
	public MessageCodeException(final IMessageCode messageCode_p, final MessageCodeExceptionCode messageCodeExceptionCode_p, final Throwable cause) {
		super(cause, messageCode_p);
		messageCodeExceptionCode = messageCodeExceptionCode_p;
	}

	public MessageCodeExceptionCode getMessageCodeExceptionCode() {
		return messageCodeExceptionCode;
	}
	

}
