/*
 * Turns a MessageCodeServiceHelper.MessageCodeHolder into an RbtaException that carries the
 * holder's message code and its already formatted message, with or without a cause.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RbtaException.RbtaExceptionCode;

/**
 * Creates rule management exceptions from a message code and its message.
 */
public final class RbtaExceptionFactory {

    /**
     * Private because every member is static.
     */
    private RbtaExceptionFactory() {
    }

    public static RbtaException instance(MessageCodeServiceHelper.MessageCodeHolder messageCode, RbtaExceptionCode code) {
        // When the holder has no message code, the exception gets a null code and, as its message,
        // the bare message code id that the helper stored in place of a formatted text.
        return new RbtaException(messageCode.getMessageCode(), code, messageCode.getMessage());
    }

    /** An unknown failure caused by {@code cause}. */
    public static RbtaException instance(MessageCodeServiceHelper.MessageCodeHolder messageCode, Throwable cause) {
        return instance(messageCode, RbtaExceptionCode.Unknown, cause);
    }

    public static RbtaException instance(MessageCodeServiceHelper.MessageCodeHolder messageCode, RbtaExceptionCode code,
            Throwable cause) {
        return new RbtaException(messageCode.getMessageCode(), code, messageCode.getMessage(), cause);
    }
}
