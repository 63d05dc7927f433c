package net.obsalio.audit;

/**
 * This is the exception thrown when a new JobLog is tried to be added to database where the maximum
 * number of JobLogs configurable by {@link SystemAudit#setMaximumJobLogCount(int)} has been reached.
 */
public class JobLogLimitExceededException extends LogLimitExceededException {

    private static final long serialVersionUID = -2654789112562344492L;

    /**
     * Always thrown as a LogLimitExceededException subtype, so catching the parent also catches
     * it.
     */
    public JobLogLimitExceededException(String message) {
        super(message);
    }
}
