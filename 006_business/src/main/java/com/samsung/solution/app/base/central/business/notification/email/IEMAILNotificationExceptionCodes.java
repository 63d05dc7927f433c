/*
 * Holds string keys for e-mail notification failure cases, one constant per case, plus a nested
 * interface of numeric SMTP reply codes.
 */
package com.samsung.solution.app.base.central.business.notification.email;

public interface IEMAILNotificationExceptionCodes {
    /**
     * Each value is a dotted lower-case key. Fields declared in an interface are implicitly
     * public, static and final, so the modifiers written here add nothing.
     */
    public static final String EMAIL_NOTIFICATION_AUTHENTICATION_FAILED = "email.notification.authentication.failed";
    public static final String EMAIL_NOTIFICATION_SOCKET_TIMEOUT = "email.notification.socket.timeout";
    public static final String EMAIL_NOTIFICATION_CONNECTION_EXCEPTION = "email.notification.connection.exception";
    public static final String EMAIL_NOTIFICATION_UNKNOWN_HOST = "email.notification.unknown.host";
    public static final String EMAIL_NOTIFICATION_UNKNOWN_ERROR = "email.notification.unknown.error";
    public static final String EMAIL_NOTIFICATION_INCORRECT_SMTP_SETTINS = "email.notification.incorrect.smtp.settings";
    public static final String EMAIL_NOTIFICATION_INCORRECT_ADDRESS_FROM = "email.notification.incorrect.address.from";
    public static final String EMAIL_NOTIFICATION_SET_ADDRESS_FROM_ERROR = "email.notification.set.address.from.error";
    public static final String EMAIL_NOTIFICATION_NO_RECIPIENTS_ERROR = "email.notification.no.recipients.error";
    public static final String EMAIL_NOTIFICATION_WRONG_EMAIL_ADDRESS = "email.notification.wrong.email.address";
    public static final String EMAIL_NOTIFICATION_SET_RECIPIENTS_ERROR = "email.notification.set.recipients.error";
    public static final String EMAIL_NOTIFICATION_SET_ATTACHMENT_ERROR = "email.notification.set.attachment.error";
    public static final String EMAIL_NOTIFICATION_CLOSE_TRANSPORT_CONNECTION_ERROR = "email.notification.close.transport.connection.error";
    public static final String EMAIL_NOTIFICATION_MULTIPLE_PROBLEMS_ERROR = "email.notification.multiple.problems.error";

    /** SMTP reply codes (RFC 5321) that get their own message code. */
    public interface SmtpProtocolErrorCodes {
        /**
         * As compile-time int constants, these values are inlined into any code that uses them and
         * can serve as switch case labels.
         */
        int AUTHENTICATION_IS_REQUIRED = 530;
        int MAILBOX_UNAVAILABLE = 550;
    }
}
