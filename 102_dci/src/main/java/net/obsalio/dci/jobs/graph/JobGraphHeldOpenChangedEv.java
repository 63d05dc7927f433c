package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;

/**
 * The held-open state of the graph has been changed.
 */
public final class JobGraphHeldOpenChangedEv extends JobGraphEditorEvent {

    private static final long serialVersionUID = -5307194921638434980L;

    public final boolean graphHeldOpen;

    /**
     * This event carries the new value only, not the previous one.
     */
    public JobGraphHeldOpenChangedEv(Observable source_p, boolean graphHeldOpen_p) {
        super(source_p);
        graphHeldOpen = graphHeldOpen_p;
    }
}
