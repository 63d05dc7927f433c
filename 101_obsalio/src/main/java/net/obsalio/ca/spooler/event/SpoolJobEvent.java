package net.obsalio.ca.spooler.event;

/**
 * Events of the spooler about a job, posted under the topic "system/ext/spooler/job/" + the event type, with
 * the job in the property "SPOOL_JOB".
 */
public final class SpoolJobEvent {

    /** The kinds of spool job events. */
    public enum JobEventType {
        JOB_HELD_EVENT,
        JOB_START_HELD_EVENT,
        JOB_REMOVED_EVENT,
        JOB_REMOVE_FAILED_EVENT
    }

    private SpoolJobEvent() {
    }
}
