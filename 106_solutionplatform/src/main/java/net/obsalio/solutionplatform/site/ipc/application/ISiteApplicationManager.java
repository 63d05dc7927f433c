package net.obsalio.solutionplatform.site.ipc.application;

/**
 * Site-side manager for applications that came from the communicated server.
 */
public interface ISiteApplicationManager {
    /**
     * Terminates all applications from the communicated server and
     * untrusts them.
     * Clean up method.
     */
    void unInstallAllApplications();
}
