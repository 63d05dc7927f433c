package net.obsalio.audit;

/**
 * This is the exception thrown when a specific type of log is tried to be added to a database where that particular
 * type of log has exceeded the maximum allowed number of stored instances of that particular type.
 */
public abstract class LogLimitExceededException extends Exception {

    /**
     * Abstract, so only a subtype naming a specific log kind can be thrown.
     */
    private static final long serialVersionUID = -316098203672771549L;

    public LogLimitExceededException(String message) {
        super(message);
    }
}
