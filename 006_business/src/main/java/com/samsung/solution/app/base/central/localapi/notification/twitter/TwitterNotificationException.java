/*
 * Couples a TwitterNotificationExceptionCode with the message code and text handed to the base
 * exception; the code is final and set by both constructors, so it never changes for an instance.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Failure of the Twitter notification service or of its stored templates, users and OAuth data.
 */
public class TwitterNotificationException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum TwitterNotificationExceptionCode {
        /**
         * Callers switching on the code must cover all three values, Success included.
         */
        Success, InvalidParameterValue, Unknown
    }

    private final TwitterNotificationExceptionCode twitterNotificationExceptionCode;

    public TwitterNotificationException(IMessageCode messageCode, TwitterNotificationExceptionCode twitterNotificationExceptionCode, String message) {
        super(message, messageCode);
        this.twitterNotificationExceptionCode = twitterNotificationExceptionCode;
    }

    /**
     * Keeps the cause as well; both constructors pass the message first to the base class, the
     * reverse of their own parameter order.
     */
    public TwitterNotificationException(IMessageCode messageCode, TwitterNotificationExceptionCode twitterNotificationExceptionCode, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.twitterNotificationExceptionCode = twitterNotificationExceptionCode;
    }

    public TwitterNotificationExceptionCode getTwitterNotificationExceptionCode() {
        return twitterNotificationExceptionCode;
    }
}
