/*
 * Capability-exceeded exception for an unsupported joblet type; its constructors pass no message,
 * a message, or a message and cause to the superclass.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.CapabilityExceededEx;

public class UnsupportedJobletTypeEx extends CapabilityExceededEx {
    private static final long serialVersionUID = 4405704961334652576L;

    public UnsupportedJobletTypeEx() {
        super();
    }

    public UnsupportedJobletTypeEx(String message) {
        super(message);
    }

    public UnsupportedJobletTypeEx(String message, Throwable cause) {
        super(message, cause);
    }
}
