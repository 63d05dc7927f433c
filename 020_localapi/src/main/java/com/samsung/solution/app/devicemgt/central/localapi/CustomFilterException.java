/*
 * Wraps a failure in custom filter handling, passing the message, the underlying cause and a
 * message code unchanged to AbstractBaseException.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class CustomFilterException extends AbstractBaseException {
    private static final long serialVersionUID = 1789183819510612419L;

    public CustomFilterException(String message_p, Throwable cause_p, IMessageCode messageCode_p) {
        super(message_p, cause_p, messageCode_p);
    }
}
