package net.obsalio.http;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Services implementing this interface can install redirections which
 * are based on a HttpServletRequest.
 * 
 * 
 *
 */
public interface WebRootRedirectionExtension {
    /**
     * Unique identifier for this redirection
     * @return Unique identifier for this redirection
     */
    public String getName();

    /**
     * Add a redirection handler to this redirection.
     * 
     * @param source
     *            The path to redirect from.
     * @param target
     *            The path to redirect to.
     * @return <code>true</code> for success otherwise <code>false</code>
     */
    public boolean addRedirection(String source, String target);

    /**
     * Returns true if the redirection handler holds an redirection
     * 
     * @param source
     *            The path to check.
     * @return <code>true</code> if a redirection exists for the source
     */
    public boolean doHaveRedirection(String source);

    /**
     * Remove a redirection handler to this redirection.
     * 
     * @param source
     *            The path whose redirection is removed.
     * @return <code>true</code> for success otherwise <code>false</code>
     */
    public boolean removeRedirection(String source);

    /**
     * Perform redirection for the passed request.
     * 
     * @param request
     *            The request to redirect.
     * @param response
     *            The response of the request.
     * @throws ServletException
     *             A request-related redirection issue.
     */
    void doHttpRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException;
}
