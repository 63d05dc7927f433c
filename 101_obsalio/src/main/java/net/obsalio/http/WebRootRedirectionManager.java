package net.obsalio.http;

/**
 * WebRootRedirectionManager.
 * 
 * 
 *
 */
public interface WebRootRedirectionManager {

    /**
     * Add a redirection.
     * 
     * @param source
     *            The path to redirect from.
     * @param target
     *            The path to redirect to.
     * @return <code>true</code> for success otherwise <code>false</code>
     */
    boolean addRedirection(String source, String target);

    /**
     * Remove a redirection.
     * 
     * @param source
     *            The path whose redirection is removed.
     * @return <code>true</code> for success otherwise <code>false</code>
     */
    boolean removeRedirection(String source);

    /**
     * Add a redirection extension.
     * 
     * @param name
     *            The name of the extension.
     * @param webRootRedirectionExtension
     *            The extension to add.
     * @return <code>true</code> for success otherwise <code>false</code>
     */
    boolean addWebRootRedirectionExtension(String name,
            WebRootRedirectionExtension webRootRedirectionExtension);

    /**
     * Remove a registered redirection extension.
     * 
     * @param name
     *            The name of the extension.
     * @return <code>true</code> for success otherwise <code>false</code>
     */
    boolean removeWebRootRedirectionExtension(String name);
}
