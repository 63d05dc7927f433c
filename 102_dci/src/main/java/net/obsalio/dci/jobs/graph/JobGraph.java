package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.jobs.parameters.JobParameterValues;
import net.obsalio.types.StringMap;
import net.obsalio.types.support.StructuredDataType;

/**
 * Topology of a job: its nodes, job parameters and client data.
 */
public final class JobGraph extends StructuredDataType {

    private static final long serialVersionUID = -2829090428322599351L;


    // Nodes of the graph
    public final JobGraphNodeSet entries;


    // Job-wide parameter settings
    public final JobParameterValues jobParameterSettings;

    /**
     * Whether the graph is held open.
     */
    public final boolean graphHeldOpen;

    /*
     * Application data stored with the job.
     */
    public final StringMap clientData;

    /**
     * The node set, job parameters and client data must be non-null, though the node set may
     * contain zero nodes. The graphHeldOpen flag is unconstrained.
     */
    public JobGraph(JobGraphNodeSet entries_p, JobParameterValues jobParameterSettings_p, boolean graphHeldOpen_p,
                    StringMap clientData_p) {
        // Node identities are short values. Uniqueness of identities within entries is not
        // enforced by this constructor.
        assert entries_p != null : "entries is not optional";
        entries = entries_p;

        assert jobParameterSettings_p != null : "jobParameterSettings is not optional";
        jobParameterSettings = jobParameterSettings_p;

        graphHeldOpen = graphHeldOpen_p;

        assert clientData_p != null : "clientData is not optional";
        clientData = clientData_p;
    }
}
