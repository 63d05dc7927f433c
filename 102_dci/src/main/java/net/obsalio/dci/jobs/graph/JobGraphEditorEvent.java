package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Notifications of graph changes
 */
public abstract class JobGraphEditorEvent extends Event {

    private static final long serialVersionUID = -706425084329050780L;

    // Subclasses only within this package
    JobGraphEditorEvent(Observable source_p){
        super(source_p);
    }
}
