package net.obsalio.solutionplatform.messagecode.utils;

import java.nio.charset.Charset;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;

/**
 * Helper class to create MessageCodeException;
 * handles the supplying of message field.
 */
//Used only statically
public final class MessageCodeHelper {

    /**
     * log4j logger
     */
    private static final Logger logger = Logger.getLogger(MessageCodeHelper.class);

    /**
     * Only static helpers, so no instances are created.
     */
    private MessageCodeHelper() {
    }

    /**
     * Normal business level Error message code
     * MessageCodeException helper
     *
     * @param messageCodeManagerService
     * @param cause
     * @param messageCodeKey
     *            key for your messagecode
     * @param args
     *            as needed for MessageFormat
     * @return class that extends RuntimeException with MessageCode
     */
    public static MessageCodeException newErrorNormalException(IMessageCodeManagerService messageCodeManagerService, Throwable cause, String messageCodeKey, Object... args) {
        // The message code may be null for an undefined key; the exception is then still created,
        // with a null message and no serialized code.
        IMessageCode messageCode = newMessageCode(messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Normal, messageCodeKey);

        return new MessageCodeException(getMessage(messageCode, args), cause, messageCode);
    }

    /**
     * Normal business level Error message code
     * MessageCodeException helper
     *
     * @param messageCodeManagerService
     * @param messageCodeKey
     *            key for your messagecode
     * @param args
     *            as needed for MessageFormat
     * @return class that extends RuntimeException with MessageCode
     */
    public static MessageCodeException newErrorNormalException(IMessageCodeManagerService messageCodeManagerService,
            String messageCodeKey, Object... args) {
        // Same as the overload above, with no cause.
        return MessageCodeHelper.newErrorNormalException(messageCodeManagerService, null, messageCodeKey, args);
    }

    /**
     * Normal business level Warning message code
     * MessageCodeException helper
     *
     * @param messageCodeManagerService
     * @param cause
     * @param messageCodeKey
     *            key for your messagecode
     * @param args
     *            as needed for MessageFormat
     * @return class that extends RuntimeException with MessageCode
     */
    public static MessageCodeException newWarningNormalException(IMessageCodeManagerService messageCodeManagerService, Throwable cause, String messageCodeKey, Object... args) {
        IMessageCode messageCode = newMessageCode(messageCodeManagerService, MessageTypeEnum.Warning, SeverityLevelEnum.Normal, messageCodeKey);

        return new MessageCodeException(getMessage(messageCode, args), cause, messageCode);
    }

    /**
     * Normal business level Warning message code
     * MessageCodeException helper
     *
     * @param messageCodeManagerService
     * @param messageCodeKey
     *            key for your messagecode
     * @param args
     *            as needed for MessageFormat
     * @return class that extends RuntimeException with MessageCode
     */
    public static MessageCodeException newWarningNormalException(IMessageCodeManagerService messageCodeManagerService,
            String messageCodeKey, Object... args) {
        // Same as the overload above, with no cause.
        return MessageCodeHelper.newWarningNormalException(messageCodeManagerService, null, messageCodeKey, args);
    }

    /**
     * Message code of the given type and level
     * MessageCodeException helper
     *
     * @param messageCodeManagerService
     * @param cause
     * @param type
     * @param level
     * @param messageCodeKey
     *            key for your messagecode
     * @param args
     *            as needed for MessageFormat
     * @return class that extends RuntimeException with MessageCode
     */
    public static MessageCodeException newException(IMessageCodeManagerService messageCodeManagerService, Throwable cause, MessageTypeEnum type, SeverityLevelEnum level,
            String messageCodeKey, Object... args) {
        // Type and severity are chosen by the caller here, unlike the fixed Error and Warning
        // helpers above.
        IMessageCode messageCode = newMessageCode(messageCodeManagerService, type, level, messageCodeKey);

        return new MessageCodeException(getMessage(messageCode, args), cause, messageCode);
    }

    /**
     * Helper to get a new Normal error messagecode instance
     *
     * @param messageCodeManagerService
     * @param key messagecode key
     * @return instance or null if not defined
     */
    public static IMessageCode newErrorNormalMessageCode(IMessageCodeManagerService messageCodeManagerService, String key) {
        return MessageCodeHelper.newMessageCode(messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Normal, key);
    }

    /**
     * Helper to get a new Normal warning messagecode instance
     *
     * @param messageCodeManagerService
     * @param key messagecode key
     * @return instance or null if not defined
     */
    public static IMessageCode newWarningNormalMessageCode(IMessageCodeManagerService messageCodeManagerService, String key) {
        return MessageCodeHelper.newMessageCode(messageCodeManagerService, MessageTypeEnum.Warning, SeverityLevelEnum.Normal, key);
    }

    /**
     * Helper to get a new Normal info messagecode instance
     *
     * @param messageCodeManagerService
     * @param key
     *            messagecode key
     * @return instance or null if not defined
     */
    public static IMessageCode newInfoNormalMessageCode(IMessageCodeManagerService messageCodeManagerService, String key) {
        return MessageCodeHelper.newMessageCode(messageCodeManagerService, MessageTypeEnum.Information, SeverityLevelEnum.Normal, key);
    }

    /**
     * Get the correct instance if available
     *
     * @param mcService
     * @param key
     * @return instance or null if not defined
     */
    public static IMessageCode newMessageCode(IMessageCodeManagerService mcService, MessageTypeEnum type, SeverityLevelEnum severity, String key) {
        // The service must not be null. An unknown key yields null, which is only logged, never
        // thrown, so every caller must allow for a null result.
        IMessageCode messageCode = mcService.instance(type, severity, key);
        if (messageCode == null) {
            logger.warn("No messagecode defined for key: " + key);
        }
        return messageCode;
    }

    /**
     * return the formatted string as required by the MessageCode and arguments
     *
     * @param messageCode
     * @param args
     * @return formatted message or null if messageCode is null
     */
    public static String getMessage(IMessageCode messageCode, Object... args) {
        if (messageCode == null) {
            return null;
        }
        // The varargs array is handed to the format as its argument list, so {0} takes the first
        // argument; surplus arguments are ignored.
        return messageCode.getMessageFormat().format(args);
    }

    /**
     * Get string form of serialized messagecode
     *
     * @param messageCode
     * @return serialized messagecode or null if messageCode is null
     */
    public static String codeToString(IMessageCode messageCode) {
        if (messageCode == null) {
            return null;
        }
        // This decodes as UTF-8, the same as MessageCodeException decodes the same bytes.
        return new String(messageCode.serialize(), Charset.forName("UTF-8"));
    }
}
