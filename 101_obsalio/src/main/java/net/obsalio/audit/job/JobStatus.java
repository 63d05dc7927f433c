package net.obsalio.audit.job;

/**
 * Values are job status defined by XOA. This is the status of the related JobType.
 * 
 */
public enum JobStatus {
    /** Job is canceled */
    Canceled,

    /** Job is completed */
    Completed,

    /** The job is completed, but ended up in error after one or more sheets have been sent to the MFP. */
    CompletedWithError,

    /** Job is created and ready */
    Ready,

    /** Job is waiting for release */
    Pending,

    /** Job is running */
    Processing,

    /** Job status is indetermined */
    Unknown,

    /** reserved for return type */
    Others,
}
