package net.obsalio.reportgenerator;

/** Provide a super class for all exceptions. */
public abstract class ReportGeneratorException extends Exception {
    /**
     * Abstract, so only subclasses such as UnsupportedReportParamEx can be thrown.
     */
    private static final long serialVersionUID = -4843678255966620529L;

    /** DefaultConstructor. */
    protected ReportGeneratorException() { }

    /**
     * Constructor with error message an chained exception.
     * @param message_p The error message
     * @param cause_p The chained exception
     */
    protected ReportGeneratorException(String message_p, Throwable cause_p) {
        // Keeps the cause so the underlying failure stays in the stack trace.
        super(message_p, cause_p);
    }

    /**
     * Constructor with error message.
     * @param message_p The error message
     */
    protected ReportGeneratorException(String message_p) {
        super(message_p);
    }
}
