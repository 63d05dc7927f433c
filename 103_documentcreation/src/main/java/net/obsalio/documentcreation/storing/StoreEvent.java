/*
 * Abstract base for events of the store feature; the package-private constructor keeps subclasses
 * in this package and passes the source to Event.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

@SuppressWarnings("javadoc")
public abstract class StoreEvent extends Event {
    
    /**
     * Standard constructor.
     * 
     * @param source_p The event source.
     */
    /*pkg*/ StoreEvent(
            Observable source_p) {
        super(source_p);
    }
    
    private static final long serialVersionUID = 1048480514049381757L;
}
