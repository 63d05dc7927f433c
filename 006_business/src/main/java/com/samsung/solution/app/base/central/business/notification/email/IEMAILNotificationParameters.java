/*
 * Typed property keys for configuring an SMTP connection and composing one e-mail message, each
 * key a string name wrapped in a PropertyImpl.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IEMAILNotificationParameters {

    /**
     * The raw cast to IProperty is unchecked, so the type argument such as String or Integer is
     * only declared by the cast and is not checked when the constant is built.
     */
    public static final IProperty<String> SmtpHost = (IProperty) new PropertyImpl("smtp.host");
    public static final IProperty<Integer> SmtpPort = (IProperty) new PropertyImpl("smtp.port");
    public static final IProperty<Boolean> SmtpAuth = (IProperty) new PropertyImpl("smtp.auth");
    public static final IProperty<String> SmtpLogin = (IProperty) new PropertyImpl("smtp.login");
    public static final IProperty<String> SmtpPassword = (IProperty) new PropertyImpl("smtp.password");
    public static final IProperty<Integer> SmtpTimeout = (IProperty) new PropertyImpl("smtp.timeout");
    public static final IProperty<Boolean> SmtpSslEnabled = (IProperty) new PropertyImpl("smtp.ssl.enable");

    /**
     * These keys describe the message rather than the connection; the recipients key is declared
     * with a single String value.
     */
    public static final IProperty<String> SmtpFromAddress = (IProperty) new PropertyImpl("address.from");
    public static final IProperty<String> SmtpToAddress = (IProperty) new PropertyImpl("addresses.to");
    public static final IProperty<String> SmtpMessageSubject = (IProperty) new PropertyImpl("message.subject");
    public static final IProperty<String> SmtpMessageText = (IProperty) new PropertyImpl("message.text");
    public static final IProperty<String> SmtpMessageAttachments = (IProperty) new PropertyImpl("message.attachments");

}
