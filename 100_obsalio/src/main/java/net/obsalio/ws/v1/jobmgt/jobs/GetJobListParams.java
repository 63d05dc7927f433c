/*
 * Selects jobs for IJobs.get by their state kinds.
 */
package net.obsalio.ws.v1.jobmgt.jobs;

import java.util.List;
import net.obsalio.ws.v1.jobmgt.JobStateKind;

/**
 * Parameters selecting jobs.
 */
public class GetJobListParams {

    public List<JobStateKind> selectState;
}
