/*
 * Abstract base for events raised by the document building feature; the package-private
 * constructor keeps subclasses in this package and passes the observable source to Event.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

@SuppressWarnings("javadoc")
public abstract class DocumentBuildEvent extends Event {
    
    /**
     * Standard constructor.
     * 
     * @param source_p The event source.
     */
    /*pkg*/ DocumentBuildEvent(Observable source_p) {
        super(source_p);
    }
    
    private static final long serialVersionUID = -7626693776716307028L;
}
