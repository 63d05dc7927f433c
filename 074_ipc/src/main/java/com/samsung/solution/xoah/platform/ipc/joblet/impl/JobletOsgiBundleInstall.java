/*
 * Installs an OSGi bundle from the application's temporary directory and keeps a handle on the new
 * bundle so that a later rollback can uninstall it. `execute` returns early when more than one
 * application uses the same symbolic name and version. Otherwise it builds a `file:` URI from the
 * temporary directory and the resource file name. If the framework already holds the bundle it
 * records nothing; if not, it writes the bundle configuration and installs the bundle without
 * starting it. `commit` does nothing, and `rollback` acts only on the bundle this joblet
 * installed.
 */
package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.app.application.Application;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.service.log.LogService;

/**
 * Class for managing the OSGI bundle install command of the XOA Apps Manager
 * (XAM).
 */
public class JobletOsgiBundleInstall implements Joblet {

    /**
     * Taken as given; `execute` casts it to `IBundleInfo`, so callers must pass an implementation
     * of that interface.
     */
    private BundleInfo bundleInfo = null;
    // Bundle installed = but non-started
    private Bundle installedBundle = null;

    /**
     * Constructor of joblet.
     * 
     * @param bundleInfo_p Bundle information.
     */
    public JobletOsgiBundleInstall(BundleInfo bundleInfo_p) {
        bundleInfo = bundleInfo_p;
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
        // Unchecked cast of the bundle installed by `execute`. It is null before `execute` runs,
        // when the bundle is shared or already installed, and after a rollback.
        return (T) installedBundle;
    }

    /**
     * Checks whether the bundle is shared one.
     * 
     * @return True when the bundle is shared.
     */
    private boolean isSharedBundle() {
        boolean retVal = false;
        // Symbolic name and version together identify the bundle when asking which applications
        // reference it.
        String bundleId = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
        String bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
        List<Application> lApps = IpcConstants.getApplicationManagerService()
                .getApplicationsByBundle(bundleId, bundleVersion);

        if (null != lApps) {
            // A single referencing application, an empty list or a null list all count as not
            // shared; two or more count as shared.
            if (lApps.size() > 1) {
                retVal = true;
            }
        }

        return retVal;
    }

    /**
     * Executes this joblet.
     * 
     * @throws XOAAppException When OSGI bundle cannot be installed or bundle
     *             configuration cannot be found.
     */
    public void execute() throws XOAAppException {
        // A shared bundle is left as it is, so `installedBundle` stays null and `rollback` will
        // not uninstall it.
        if (isSharedBundle()) {
            return;
        }

        // The cast happens outside the try block, so a `ClassCastException` here reaches the
        // caller unwrapped.
        IBundleInfo iBundle = (IBundleInfo) bundleInfo;
        // Create a file from bundle jar
        IApplication iApplication = new ApplicationAdapterImpl(
                iBundle.getApplication());
        String path = iApplication.getTmpAppDirFqPath();
        File file = new File(path, iBundle.getResourceFileName());
        String recFileName = file.getAbsolutePath();
        // For a temporary directory "/tmp/app" and resource "b.jar", this gives
        // "file:/tmp/app/b.jar".
        String bundleInstallURI = "file:" + recFileName;

        IpcConstants.getLogService().log(
                LogService.LOG_DEBUG,
                "[IPC][JobletOSGiBundleInstall] Install path: " + path);

        IpcConstants.getLogService().log(
                LogService.LOG_DEBUG,
                "[IPC][JobletOSGiBundleInstall] Resource file: "
                        + recFileName);
        IpcConstants.getLogService().log(
                LogService.LOG_DEBUG,
                "[IPC][JobletOSGiBundleInstall] bundleInstallURI: "
                        + bundleInstallURI);

        try {
            // Configure and install the bundle unless it is already installed.
            final Bundle osgiBundle = iBundle.getOsgiBundle();
            if (null != osgiBundle) {
				IpcConstants.getLogService().log(LogService.LOG_INFO,
						"[IPC] checked : " + iBundle + " is already installed..");
                // Clearing the field means a rollback will not uninstall a bundle that this joblet
                // did not install.
                installedBundle = null;
            }
            else {
	            // A true result means configuration failed. The `XOAAppException` thrown in that
	            // case is caught below and wrapped again.
	            boolean bError = JobletUtils.configBundle(path, iBundle);
	            if (bError) {
					throw new XOAAppException(
							"Configuration of bundle: "
									+ iBundle.getSymbolicName() + " failed.",
							EXOAAppExceptionCode.OTHER_ERROR, null);
	            }
	
	            // The bundle is only installed here, not started.
	            installedBundle = IpcConstants.getBundleContext().installBundle(
	                    bundleInstallURI);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "[IPC][JobletOSGiBundleInstall] install > " +
                            "cannot install bundle", e);
            // Every failure in the try block, configuration errors included, is rethrown as
            // `OTHER_ERROR` with a null message and the cause attached.
            throw new XOAAppException(null,
                    EXOAAppExceptionCode.OTHER_ERROR, e);
        }
    }

    // No need for commit for bundle install
    /**
     * Commits this joblet.
     */
    public void commit() {
    }

    /**
     * Rollbacks this joblet.
     */
    public void rollback() {
        // Null when nothing was installed, so the rollback is then a no-op.
        if (null != installedBundle) {
            try {
                installedBundle.uninstall();
            } catch (BundleException e) {
                // An uninstall failure is logged and swallowed; the rollback still goes on and
                // clears the field.
                IpcConstants.getLogService().log(LogService.LOG_ERROR,
                        "JobletOsgiBundleInstall(rollback): failed for bundle: "
                                + installedBundle.getSymbolicName() + " version: "
                                + installedBundle.getHeaders().get("Bundle-Version"));
                e.printStackTrace();
            }
            // Cleared so that a repeated rollback does nothing.
            installedBundle = null;
        }
    }
}
