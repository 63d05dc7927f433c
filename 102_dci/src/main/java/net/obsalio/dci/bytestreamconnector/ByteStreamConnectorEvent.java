/*
 * Abstract base for byte-stream connector events; its package-private constructor keeps subclasses
 * inside this package.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class ByteStreamConnectorEvent extends Event {
    private static final long serialVersionUID = -7736421242291701472L;

    ByteStreamConnectorEvent(Observable source_p) {
        super(source_p);
    }
}
