/*
 * Immutable graph node for a joblet. On top of JobGraphNode's identity, client data and node
 * parameters, it holds joblet parameters, a ServiceSelector choosing the JobletFactory, and
 * scheduling parameters.
 */
package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.jobs.active.JobletFactory;
import net.obsalio.dci.jobs.parameters.JobletParameterValues;
import net.obsalio.dci.jobs.parameters.NodeParameterValues;
import net.obsalio.dci.jobs.parameters.SchedulingParameterValues;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.StringMap;

/**
 * Joblet entry in a JobGraph.
 */
public final class JobletNode extends JobGraphNode {

    private static final long serialVersionUID = 5012909863898840763L;

    public final JobletParameterValues jobletParameters;

    public final ServiceSelector<JobletFactory> jobletFactory;

    public final SchedulingParameterValues schedulingParameters;

    /**
     * JobGraphNode asserts clientData and nodeParameters first, then the three joblet-specific
     * arguments are asserted non-null. These checks run only when assertions are enabled.
     */
    public JobletNode(short identity_p, StringMap clientData_p, NodeParameterValues nodeParameters_p,
            JobletParameterValues jobletParameters_p, ServiceSelector<JobletFactory> jobletFactory_p,
            SchedulingParameterValues schedulingParameters_p) {
        super(identity_p, clientData_p, nodeParameters_p);

        assert jobletParameters_p != null : "jobletParameters is not optional";
        jobletParameters = jobletParameters_p;

        assert jobletFactory_p != null : "jobletFactory is not optional";
        jobletFactory = jobletFactory_p;

        assert schedulingParameters_p != null : "schedulingParameters is not optional";
        this.schedulingParameters = schedulingParameters_p;
    }
}
