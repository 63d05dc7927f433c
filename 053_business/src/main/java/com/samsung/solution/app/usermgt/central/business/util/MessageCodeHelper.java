/*
 * Builds MessageCodeException instances from message keys. Each key is resolved through the shared
 * message-code service to an error-type, normal-severity message code, and that code's
 * MessageFormat is filled with the given arguments to form the exception text. The overloads
 * without arguments pass a null argument array and delegate to the full form.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import java.text.MessageFormat;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;

public class MessageCodeHelper {
    public static MessageCodeException newException(String key, Throwable cause, Object ... args) {
        IMessageCode messageCode = ServiceContainer.getMessageCodeManagerService().instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, key);
        return new MessageCodeException(getMessage(messageCode, args), cause, messageCode);
    }

    public static MessageCodeException newException(String key, Object ... args) {
        IMessageCode messageCode = ServiceContainer.getMessageCodeManagerService().instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, key);
        return new MessageCodeException(getMessage(messageCode, args), null, messageCode);
    }

    public static MessageCodeException newException(String key) {
        // The cast to Object[] selects the (key, cause, args) overload with a null cause and a
        // null argument array, instead of passing null as one vararg element.
        return newException(key, null, (Object[]) null);
    }

    public static MessageCodeException newException(String key, Throwable cause) {
        return newException(key, cause, (Object[]) null);
    }

    public static IMessageCode getMessageCode(String key, MessageTypeEnum type, SeverityLevelEnum level) {
        return ServiceContainer.getMessageCodeManagerService().instance(type, level, key);
    }

    public static String getMessage(IMessageCode messageCode, Object ... args) {
        // A missing message code or format gives null message text rather than an exception, so
        // the exception is still created.
        if(messageCode == null) return null;
        MessageFormat messageFormat = messageCode.getMessageFormat();
        if(messageFormat == null) return null;
        // Arguments fill the numbered placeholders in order, e.g. password limits 8 and 12 become
        // {0} and {1}.
        return messageFormat.format(args);
    }
}
