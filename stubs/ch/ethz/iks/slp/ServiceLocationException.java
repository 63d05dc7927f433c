/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: the failure of an SLP operation. */
package ch.ethz.iks.slp;

public class ServiceLocationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceLocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
