package net.obsalio.solutionplatform.ipc.application.bundle;

import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.ext.app.application.IApplication;

import org.osgi.framework.Bundle;

/**
 * Bundle description for one application, identified by symbolic name and version. Implementations
 * compare equal on that pair alone.
 */
public interface IBundleInfo extends BundleInfo
{

    /**
     * Get the app
     * 
     * @return the app
     */
    public IApplication getApplication();

    /**
     * Get the Osgi Bundle. Always check the result for null as the bundle may not be installed in the
     * Osgi runtime.
     * 
     * @return the Osgi Bundle
     */
    public Bundle getOsgiBundle();

    /**
     * Get the symbolic name
     * 
     * @return the symbolic name
     */
    public String getSymbolicName();

    /**
     * Get the version
     * 
     * @return the version
     */
    public String getVersion();

    /**
     * Get the ResourceFileName
     * 
     * @return the ResourceFileName
     */
    public String getResourceFileName();

    /**
     * Get the config file
     * 
     * @return the config file
     */
    public String getConfigFile();

    /**
     * Get the installed Osgi Bundle with this symbolic name and version, or null
     */
    public Bundle getBundle();

    /**
     * Get the install path of the owning app
     */
    public String getInstallPath();

}
