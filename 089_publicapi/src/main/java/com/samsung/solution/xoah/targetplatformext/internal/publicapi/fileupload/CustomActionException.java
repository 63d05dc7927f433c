package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Thrown by the custom action of a file upload; its message code is shown as the upload error.
 */
public class CustomActionException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    public CustomActionException(Throwable cause, IMessageCode messageCode) {
        super(cause, messageCode);
    }
}
