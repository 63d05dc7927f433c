package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Unchecked exception that names a message code by its type, severity and id instead of carrying
 * the message code itself; the message code service turns it into the message code when the
 * exception is reported.
 */
public class MessageCodeIdException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final MessageTypeEnum messageType;

    private final SeverityLevelEnum severityLevel;

    private final String messageId;

    public MessageCodeIdException(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId) {
        super(messageId);
        this.messageType = messageType;
        this.severityLevel = severityLevel;
        this.messageId = messageId;
    }

    /**
     * Looks for a MessageCodeIdException in the throwable and its causes and gives an exception
     * carrying its message code, with the throwable as cause.
     *
     * @return the exception with the message code, or null if there is no MessageCodeIdException
     *         or the service has no such message code
     */
    public static AbstractBaseException wrapInAbstractBaseException(Throwable throwable,
            IMessageCodeManagerService messageCodeManagerService) {
        for (Throwable current = throwable; current != null; current = current.getCause()) {
            if (current instanceof MessageCodeIdException) {
                MessageCodeIdException idException = (MessageCodeIdException) current;
                IMessageCode messageCode = messageCodeManagerService.instance(idException.messageType,
                        idException.severityLevel, idException.messageId);
                if (messageCode == null) {
                    return null;
                }
                return new AbstractBaseException(throwable.getMessage(), throwable, messageCode) {
                    private static final long serialVersionUID = 1L;
                };
            }
            if (current.getCause() == current) {
                break;
            }
        }
        return null;
    }
}
