/*
 * Uninstalls one application's OSGi bundle, together with its fragments, and can reinstall it on
 * rollback. The constructor snapshots the bundle's configuration properties. execute finds the
 * installed bundle by symbolic name and version and leaves it alone if it is missing or shared.
 * Otherwise it uninstalls the attached fragments, refreshes the host, uninstalls the host and then
 * removes its configuration. rollback writes the snapshot back and installs and starts the bundle
 * again from the application's temporary directory, while commit does nothing.
 */
package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.Map;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Class for managing the OSGI bundle uninstall command of the XOA Apps Manager
 * (XAM).
 */
public class JobletOsgiBundleUnInstaller implements Joblet {

    /**
     * Holds the constructor's BundleInfo cast to IBundleInfo; its symbolic name keys the
     * configuration lookups and its resource file name locates the jar for rollback.
     */
    private IBundleInfo bundleInfo;

    // Application to which bundle belongs to
    private IApplication application;

    /**
     * Properties captured at construction, before execute runs; stays null when no configuration
     * existed then, and rollback writes it back.
     */
    private Map<String, String> originalPropertyMap;

    /**
     * Set only after the host's uninstall call returns; stays null if the bundle was absent,
     * shared, or failed to uninstall.
     */
    private Bundle processedBundle;

    /**
     * Constructor of joblet.
     * 
     * @param application_p Application to which the bundle belongs.
     * @param bundleInfo_p Bundle information.
     */
    public JobletOsgiBundleUnInstaller(IApplication application_p,
            BundleInfo bundleInfo_p) {
        this.application = application_p;
        // Throws ClassCastException here if the supplied BundleInfo does not implement
        // IBundleInfo.
        this.bundleInfo = (IBundleInfo) bundleInfo_p;

        // Read now so the snapshot reflects the configuration as it was before execute calls
        // JobletUtils.removeConfig.
        final BundleConfiguration bundleConfiguration = IpcConstants
                .getConfigurationService().getBundleConfiguration(
                        this.bundleInfo.getSymbolicName());
        if (null != bundleConfiguration) {
            this.originalPropertyMap = bundleConfiguration.getAll();
        }
    }

    /**
     * Gets the bundle information.
     * 
     * @return Bundle information.
     */
    public BundleInfo getBundleInfo() {
        return this.bundleInfo;
    }

    /**
     * Gets processed resource.
     * 
     * @return Processed resource.
     */
    public <T> T getProcessedResource() {
        // Unchecked cast chosen by the caller, so a mismatched T only fails at the caller's
        // assignment; returns null until execute has uninstalled a bundle.
        return (T) this.processedBundle;
    }

    /**
     * Executes this joblet.
     * 
     * @throws XOAAppException When OSGI bundle cannot be executed.
     */
	public void execute() throws XOAAppException {
        Bundle uninstallBundle;
        String bundleSymbolicName;
        String bundleVersion;

        bundleSymbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
        bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);

        uninstallBundle = OsgiUtils.getBundle(bundleSymbolicName,
                bundleVersion);

        // A missing or shared bundle makes execute return quietly: no fragments touched, no
        // configuration removed, no exception.
        if ((null != uninstallBundle)
                && !IpcConstants.getApplicationManagerService()
                        .isSharedBundle(uninstallBundle)) {

            // Fragments go first, so an ownership failure throws before the host itself is
            // uninstalled.
            processFragmentsIfAny(uninstallBundle);

            try {
                // Uninstalls and stops this bundle. -> It will stop bundle
                // OSGI.UninstallBundle: This method performs the steps
                // This method must always return to the caller.
                uninstallBundle.uninstall();

                // Recorded only after uninstall succeeds, so a failure leaves processedBundle
                // null.
                this.processedBundle = uninstallBundle;

                // Configuration is dropped only once the uninstall succeeded, keeping it for a
                // failed attempt.
                JobletUtils.removeConfig(bundleInfo);

            } catch (Exception e) {
                e.printStackTrace();
                IpcConstants
                        .getLogService()
                        .log(LogService.LOG_ERROR,
                                "JobletOsgiBundleUnInstaller(execute): failed to uninstall bundle: "
                                        + uninstallBundle.getBundleId() + " symName: "
                                        + uninstallBundle.getSymbolicName() + " version: "
                                        + uninstallBundle.getHeaders().get("Bundle-Version"),
                                e);
                // Wraps the failure as OTHER_ERROR with the bundle id, symbolic name and
                // Bundle-Version header, the same text that was logged.
                throw new XOAAppException(
                        "JobletOsgiBundleUnInstaller(execute): failed to uninstall bundle: "
                                + uninstallBundle.getBundleId() + " symName: "
                                + uninstallBundle.getSymbolicName() + " version: "
                                + uninstallBundle.getHeaders().get("Bundle-Version"),
                        EXOAAppExceptionCode.OTHER_ERROR, e);
            }
        }
    }

    /**
     * Processes fragments if any.
     * 
     * @param uninstallBundle_p OSGI bundle to be uninstalled.
     * @throws XOAAppException When fragment cannot be uninstalled.
     */
    private void processFragmentsIfAny(Bundle uninstallBundle_p)
            throws XOAAppException {
        try {
            PackageAdmin packageAdmin = IpcConstants
                    .getPackageAdminService();

            // PackageAdmin returns null when the host has no fragments, which skips both the loop
            // and the refresh.
            Bundle[] fragmentList = packageAdmin
                    .getFragments(uninstallBundle_p);
            if (null != fragmentList) {
                for (Bundle fragmentBundle : fragmentList) {
                    // Only fragments owned by this application may be uninstalled
                    if (null == application.containsBundle(
                            fragmentBundle.getSymbolicName(), fragmentBundle
                                    .getHeaders().get("Bundle-Version"))) {
                        throw new XOAAppException(
                                "JobletOsgiBundleUnInstaller(processFragmentsIfAny): error when processing bundle id: "
                                        + uninstallBundle_p.getBundleId() + " symName: "
                                        + uninstallBundle_p.getSymbolicName()
                                        + " does not own fragment id: "
                                        + fragmentBundle.getBundleId() + " symbolicName: "
                                        + fragmentBundle.getSymbolicName() + " version: "
                                        + fragmentBundle.getHeaders().get("Bundle-Version"),
                                EXOAAppExceptionCode.OTHER_ERROR, null);
                    }
                    fragmentBundle.uninstall();
                }

                // The refresh runs only while the host is INSTALLED, RESOLVED or ACTIVE; in
                // STARTING, STOPPING or UNINSTALLED it is skipped.
                switch (uninstallBundle_p.getState()) {
                    case Bundle.INSTALLED:
                    case Bundle.RESOLVED:
                    case Bundle.ACTIVE: {
                        // A one-element array restricts the refresh to this host and the bundles
                        // that depend on it; PackageAdmin performs it asynchronously.
                        Bundle[] refreshPackageBundleList = new Bundle[1];
                        refreshPackageBundleList[0] = uninstallBundle_p;
                        packageAdmin.refreshPackages(refreshPackageBundleList);
                    }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "JobletOsgiBundleUnInstaller(processFragmentsIfAny): error when processing bundle id: "
                            + uninstallBundle_p.getBundleId() + " symName: "
                            + uninstallBundle_p.getSymbolicName(), e);
            // This catch also receives the ownership exception thrown above, so that error is
            // logged and rewrapped with its message appended after " msg: ".
            throw new XOAAppException(
                    "JobletOsgiBundleUnInstaller(processFragmentsIfAny): error when processing bundle id: "
                            + uninstallBundle_p.getBundleId() + " symName: "
                            + uninstallBundle_p.getSymbolicName() + " msg: " + e.getMessage(),
                    EXOAAppExceptionCode.OTHER_ERROR, e);
        }
    }

    /**
     * Commits this joblet.
     */
    public void commit() {
    }

    /**
     * Rollback this joblet.
     * 
     * @throws XOAAppException When OSGI bundle cannot be rollback.
     */
    public void rollback() throws XOAAppException {
        // Kept null until built, so a failure while building the path reports "null" as the
        // location.
        String bundleLocation = null;

        try {
            // Builds a file: URL of the form file:<tmpAppDirFqPath>/<resourceFileName>, so the jar
            // must still be in the application's temporary directory.
            bundleLocation = new StringBuilder().append("file:")
                    .append(this.application.getTmpAppDirFqPath()).append("/")
                    .append(this.bundleInfo.getResourceFileName()).toString();

            
            BundleConfiguration bundleConfiguration = IpcConstants
                    .getConfigurationService().getBundleConfiguration(
                            this.bundleInfo.getSymbolicName());
            // Saved properties are restored only if a configuration exists again at rollback time
            // and some were saved: the configuration refuses an empty set.
            if (null != bundleConfiguration && null != this.originalPropertyMap
                    && !this.originalPropertyMap.isEmpty()) {
                bundleConfiguration.putAll(this.originalPropertyMap);
            }

            // Installing again yields a new bundle id; any failure here or in start is logged and
            // rethrown as OTHER_ERROR with the location.
            Bundle installedBundle = IpcConstants.getBundleContext()
                    .installBundle(bundleLocation);
            installedBundle.start();

        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants
                    .getLogService()
                    .log(LogService.LOG_ERROR,
                            "JobletOsgiBundleUnInstaller(rollback): error when rolling back: "
                                    + bundleLocation, e);
            throw new XOAAppException(
                    "JobletOsgiBundleUnInstaller(rollback): error when rolling back: "
                            + bundleLocation + " msg: " + e.getMessage(),
                    EXOAAppExceptionCode.OTHER_ERROR, e);
        }
    }

}
