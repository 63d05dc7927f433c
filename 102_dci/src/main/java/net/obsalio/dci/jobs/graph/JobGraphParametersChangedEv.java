/*
 * Event reporting the job's new parameter values, the counterpart of
 * JobGraph.jobParameterSettings. It holds the whole new JobParameterValues object, not only the
 * tags that changed.
 */
package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.parameters.JobParameterValues;

/**
 * The job parameters of the graph have been changed.
 */
public final class JobGraphParametersChangedEv extends JobGraphEditorEvent {

    private static final long serialVersionUID = -6612259310377579505L;

    public final JobParameterValues newJobParameters;

    public JobGraphParametersChangedEv(Observable source_p, JobParameterValues newJobParameters_p) {
        super(source_p);
        assert newJobParameters_p != null : "newJobParameters is not optional";
        this.newJobParameters = newJobParameters_p;
    }
}
