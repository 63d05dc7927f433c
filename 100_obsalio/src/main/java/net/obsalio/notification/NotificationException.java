/*
 * Exception thrown by notification services, built the same way as the message-code exception: the
 * IMessageCode goes to AbstractBaseException and a NotificationExceptionCode is held here.
 * Constructors vary only by whether a message, a cause, or both are forwarded to the superclass.
 * getNotificationExceptionCode returns the category given at construction, which is null if the
 * caller passed null.
 */
package net.obsalio.notification;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class NotificationException extends AbstractBaseException {
	
	private static final long serialVersionUID = -1601008172324218902L;
	
	/**
	 * Failure categories for notification calls: a bad parameter key, a bad parameter value, or a
	 * catch-all Unknown, each with its text fixed at declaration and read via
	 * getErrorCodeDescription.
	 */
	public enum NotificationExceptionCode {
		InvalidParameterKey(""),
		InvalidParameterValue(""),
		Unknown("Unknown exception occured. Please check message for more details");
		
		private String errorCodeDescription;
		
		private NotificationExceptionCode(final String errorCodeDescription_p) {
			errorCodeDescription = errorCodeDescription_p;
		}
		
		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}
	
	private NotificationExceptionCode notificationExceptionCode;
	
	public NotificationException(final IMessageCode messageCode_p, final NotificationExceptionCode notificationExceptionCode_p) {
		super(messageCode_p);
		notificationExceptionCode = notificationExceptionCode_p;
	}
	
	public NotificationException(final IMessageCode messageCode_p, final NotificationExceptionCode notificationExceptionCode_p, final String message_p) {
		super(message_p, messageCode_p);
		notificationExceptionCode = notificationExceptionCode_p;
	}
	
	public NotificationException(final IMessageCode messageCode_p, final NotificationExceptionCode notificationExceptionCode_p, final String message_p, final Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
		notificationExceptionCode = notificationExceptionCode_p;
	}
	
	public NotificationException(final IMessageCode messageCode_p, final NotificationExceptionCode notificationExceptionCode_p, final Throwable cause_p) {
		super(cause_p, messageCode_p);
		notificationExceptionCode = notificationExceptionCode_p;
	}

	public NotificationExceptionCode getNotificationExceptionCode() {
		return notificationExceptionCode;
	}
	

}
