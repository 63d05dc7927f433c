/* Stand-in for the timeseries library, which no registry serves: the error its calculations raise. */
package timeseries;

/**
 * Raised when time-series data cannot be built or evaluated.
 */
public class TSException extends Exception {

    private static final long serialVersionUID = 1L;

    public TSException(String message) {
        super(message);
    }
}
