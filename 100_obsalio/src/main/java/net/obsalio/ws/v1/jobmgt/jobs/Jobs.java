package net.obsalio.ws.v1.jobmgt.jobs;

import java.util.List;

/**
 * The ids of jobs of the device.
 */
public class Jobs {

    public List<Integer> jobIds;
}
