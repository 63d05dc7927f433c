/*
 * Holds the data IJob.get returns for one job; owner and accounting principal come wrapped as
 * sensitive strings.
 */
package net.obsalio.ws.v1.jobmgt;

import java.util.List;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.Attribute;

/**
 * A job of the device.
 */
public class Job {

    public Integer id;

    public SensitiveStringWrapper owner;

    public SensitiveStringWrapper accountingPrincipal;

    public JobType type;

    public JobStateDetails stateDetails;

    public JobTime jobTime;

    public List<Attribute> attributes;
}
