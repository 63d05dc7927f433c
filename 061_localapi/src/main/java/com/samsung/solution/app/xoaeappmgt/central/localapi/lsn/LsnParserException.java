package com.samsung.solution.app.xoaeappmgt.central.localapi.lsn;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * The <code>LsnParserException</code> class is the exception class for the LSN parser.
 *
 */
public class LsnParserException extends AbstractBaseException {
    /**
     * Unlike the other exceptions, this one carries no extra code of its own; only the message and
     * message code identify the failure.
     */
    private static final long serialVersionUID = -6293884769724452575L;

    /**
     * Constructor of this Exception class.
     *
     * @param message
     *            A <code>String</code> associated to the Exception.
     *
     * @param messageCode_p
     *            A <code>IMessageCode</code> associated to the Exception.
     */
    public LsnParserException(String message, IMessageCode messageCode_p) {
        // The superclass takes the message before the message code, matching this constructor's
        // parameter order.
        super(message, messageCode_p);
    }

    /**
     * Constructor of this Exception class.
     *
     * @param message
     *            A <code>String</code> associated to the Exception.
     *
     * @param messageCode_p
     *            A <code>IMessageCode</code> associated to the Exception.
     * @param e
     *            Original <code>Throwable</code> that has generated the Exception.
     *
     */
    public LsnParserException(String message, IMessageCode messageCode_p, Throwable e) {
        super(message, e, messageCode_p);
    }

    /**
     * Wraps another framework exception, copying its message and message code and keeping it as
     * the cause; a null argument fails with NullPointerException on getMessage.
     */
    public <E extends AbstractBaseException> LsnParserException(E e) {
        super(e.getMessage(), e, e.getMessageCode());
    }
}
