package net.obsalio.dcw.event;

/**
 * Events about jobs, posted under the topic "system/dcw/JobEvent/" + the event type.
 */
public final class JobEvent {

    /** The kinds of job events. */
    public enum JobEventType {
        JobStateChangeEv
    }

    private JobEvent() {
    }
}
