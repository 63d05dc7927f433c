/*
 * Event carrying the graph's new client data map together with the observable that raised it. The
 * package-private JobGraphEditorEvent constructor keeps such events inside this package.
 */
package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.StringMap;

/**
 * The client data of the graph has been changed.
 */
public final class JobGraphClientDataChangedEv extends JobGraphEditorEvent {

    private static final long serialVersionUID = -3848502297575620409L;


    public final StringMap newClientData;

    public JobGraphClientDataChangedEv(Observable source_p, StringMap newClientData_p) {
        super(source_p);
        assert newClientData_p != null : "newClientData is not optional";
        newClientData = newClientData_p;
    }
}
