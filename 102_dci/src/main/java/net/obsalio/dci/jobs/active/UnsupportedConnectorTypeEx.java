/*
 * Capability-exceeded exception for an unsupported connector type; its constructors pass no
 * message, a message, or a message and cause to the superclass.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.CapabilityExceededEx;

public class UnsupportedConnectorTypeEx extends CapabilityExceededEx {
    private static final long serialVersionUID = -1619059534057156042L;

    public UnsupportedConnectorTypeEx() {
        super();
    }

    public UnsupportedConnectorTypeEx(String message) {
        super(message);
    }

    public UnsupportedConnectorTypeEx(String message, Throwable cause) {
        super(message, cause);
    }
}
