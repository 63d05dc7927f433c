package com.samsung.solution.app.base.central.localapi.rbta;

import java.nio.charset.StandardCharsets;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Creates a message code of the rule management together with its formatted message.
 */
public final class MessageCodeServiceHelper {

    /** A message code and its message formatted with the arguments. */
    public static final class MessageCodeHolder {

        private final IMessageCode messageCode;

        private final String message;

        private MessageCodeHolder(IMessageCode messageCode, String message) {
            this.messageCode = messageCode;
            this.message = message;
        }

        public IMessageCode getMessageCode() {
            return messageCode;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The serialized message code followed by the message, as written to the system log (the message alone
         * without a code).
         */
        public String getMessageCodeStringWithMessage() {
            return messageCode == null ? message
                    : new String(messageCode.serialize(), StandardCharsets.UTF_8) + ": " + message;
        }
    }

    private MessageCodeServiceHelper() {
    }

    public static MessageCodeHolder getMessageCodeMessage(IMessageCodeManagerService messageCodeManagerService,
            MessageTypeEnum type, SeverityLevelEnum severity, String messageCodeId, Object[] arguments) {
        IMessageCode messageCode = messageCodeManagerService.instance(type, severity, messageCodeId);
        // The manager has no code for a bundle that belongs to no application: the code's id is the message then.
        return new MessageCodeHolder(messageCode,
                messageCode == null ? messageCodeId : messageCode.getMessageFormat().format(arguments));
    }
}
