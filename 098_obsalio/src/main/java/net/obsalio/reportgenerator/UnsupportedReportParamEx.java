package net.obsalio.reportgenerator;

/** The report generator does not support input parameters. */
public class UnsupportedReportParamEx extends ReportGeneratorException {
    /**
     * Constructors are protected, so only subclasses or classes in this package can create it.
     */
    private static final long serialVersionUID = -1980741669213707595L;

    /** DefaultConstructor. */
    protected UnsupportedReportParamEx() { }

    /**
     * Constructor with error message an chained exception.
     * @param message_p The error message
     * @param cause_p The chained exception
     */
    protected UnsupportedReportParamEx(String message_p, Throwable cause_p) {
        // Cause is kept for diagnosing why a parameter was rejected.
        super(message_p, cause_p);
    }

    /**
     * Constructor with error message.
     * @param message_p The error message
     */
    protected UnsupportedReportParamEx(String message_p) {
        super(message_p);
    }
}
