package net.obsalio.solutionplatform.transaction.exception;

import net.obsalio.messagecode.IMessageCode;

/**
 * Runtime exception carrying a message code, thrown out of transactional business methods so the
 * transaction rolls back and the caller can show the message.
 */
public class MessageCodeException extends net.obsalio.solutionplatform.messagecode.utils.MessageCodeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param message description of the message code
     * @param cause cause, may be null
     * @param messageCode the message code
     */
    public MessageCodeException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause, messageCode);
    }
}
