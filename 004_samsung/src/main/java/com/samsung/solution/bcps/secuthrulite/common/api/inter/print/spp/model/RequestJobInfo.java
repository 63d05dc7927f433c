/*
 * Pairs a job ID with a keep flag for a PrintJobManager request. KeepJob is a Boolean object, so
 * it stays null until set.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model;

public class RequestJobInfo {
    private String JobID;
    private Boolean KeepJob;

    public String getJobID() {
        return JobID;
    }

    public void setJobID(String jobID) {
        JobID = jobID;
    }

    public Boolean getKeepJob() {
        return KeepJob;
    }

    public void setKeepJob(Boolean keepJob) {
        KeepJob = keepJob;
    }
}
