/*
 * Invalid-state exception for an unavailable workflow element; its constructors pass no message, a
 * message, or a message and cause to the superclass.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.InvalidStateEx;

public class WorkflowElementUnavailableEx extends InvalidStateEx {
    private static final long serialVersionUID = -6245183638412925812L;

    public WorkflowElementUnavailableEx() {
        super();
    }

    public WorkflowElementUnavailableEx(String message) {
        super(message);
    }

    public WorkflowElementUnavailableEx(String message, Throwable cause) {
        super(message, cause);
    }
}
