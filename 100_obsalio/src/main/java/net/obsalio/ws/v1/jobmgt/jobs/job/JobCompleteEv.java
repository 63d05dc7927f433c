/*
 * Event that repeats the fields of Job, so a listener receives the completed job's id, owners,
 * type, state, times and attributes within the event itself.
 */
package net.obsalio.ws.v1.jobmgt.jobs.job;

import java.util.List;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.EventBase;
import net.obsalio.ws.v1.jobmgt.JobStateDetails;
import net.obsalio.ws.v1.jobmgt.JobTime;
import net.obsalio.ws.v1.jobmgt.JobType;

/**
 * Event: a job is complete.
 */
public class JobCompleteEv extends EventBase {

    public Integer id;

    public SensitiveStringWrapper owner;

    public SensitiveStringWrapper accountingPrincipal;

    public JobType type;

    public JobStateDetails stateDetails;

    public JobTime jobTime;

    public List<Attribute> attributes;
}
