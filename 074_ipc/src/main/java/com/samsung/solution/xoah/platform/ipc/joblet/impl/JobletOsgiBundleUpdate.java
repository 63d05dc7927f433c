package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

/**
 * Class for managing the OSGI bundle update command of the XOA Apps Manager
 * (XAM).
 */
public class JobletOsgiBundleUpdate implements Joblet {

	// New bundle information
	private IBundleInfo newBundleInfo;

	// bundleinfo of original application updating
	private IBundleInfo origBundleInfo;

	// Application to which new bundle is received.
	private IApplication application;

	private Bundle bundleToUpdate;

	enum EInternalBundleRegInfo {
		SameVersionInstalled, UpperVersionInstalled, LowerVersionInstalled, NotInstalled, Unknown
	}

	enum EInternalJobType {
		Unknown, BundleInstall, BundleUpdate,
	}

	/**
	 * Constructor of joblet.
	 * 
	 * @param app
	 *            Application to which the bundle is received.
	 * @param bundleInfo
	 *            Bundle information.
	 */
	public JobletOsgiBundleUpdate(IApplication app, IBundleInfo bundleInfo) {
		this.application = app;
		// origBundleInfo is looked up by the new bundle's symbolic name, so it describes the
		// version currently registered for this application.
		this.newBundleInfo = bundleInfo;
		// find bundle info from the active directory (currently running app)
		this.origBundleInfo = (IBundleInfo) IpcConstants
				.getApplicationManagerService().getApplicationBundleInfo(
						this.application, this.newBundleInfo.getSymbolicName());
	}

	/**
	 * Gets processed resource.
	 * 
	 * @return Processed resource.
	 */
	public <T> T getProcessedResource() {
		return (T) this.bundleToUpdate;
	}

	/**
	 * Executes this joblet.
	 * 
	 * @throws XOAAppException
	 *             When OSGI bundle update fails.
	 */
	public void execute() throws XOAAppException {
		EInternalBundleRegInfo bundleRegInfo;

		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"[IPC] Start UpdateJoblet : "
						+ newBundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME));
		// Check whether the source bundle is already registered OSGI
		bundleRegInfo = getBundleRegInfo(newBundleInfo);

		switch (bundleRegInfo) {
		// These cases are impossible to occur but let's avoid
		// unnecessary extra work- just in case
		case SameVersionInstalled:
		// When the new version is equal to or older than the registered one, nothing is done and
		// no error is raised.
		case UpperVersionInstalled:

			IpcConstants.getLogService().log(LogService.LOG_DEBUG,
					"JobletOsgiBundleUpdate(execute): "
							+ "Source bundle is already installed: "
							+ bundleRegInfo);
			break;

		default:
			// NotInstalled and LowerVersionInstalled both fall through to an update from the
			// temporary directory.
			updateBundle(this.origBundleInfo, this.newBundleInfo, application
					.getTmpAppDirFqPath(), this.application, false);
			break;
		}
	}

	/**
	 * Commit joblet.
	 */
	public void commit() {
		// Nothing to do
	}

	/**
	 * Rollback joblet.
	 */
	public void rollback() {
		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"JobletOsgiBUndleUpdate(rollback): " + this.newBundleInfo);

		try {
			IApplication origApplication = (IApplication) IpcConstants
					.getApplicationManagerService().getApplication(
							application.getMetaInfo(EAppKey.ID));
			File origAppDirFile = new File(origApplication
					.getActiveDirFqPath());

			// The update below reads the original jar from
			// origAppDirFile.
			if (!origAppDirFile.exists()) {
				// Use tmp directory
				origAppDirFile = new File(origApplication.getTmpAppDirFqPath());
			}

			// Rollback swaps the arguments: the installed new bundle is located and replaced with
			// the original jar, skipping configuration.
			updateBundle(this.newBundleInfo, this.origBundleInfo, origAppDirFile
					.getPath(), origApplication, true);
		} catch (Exception e) {
			e.printStackTrace();
			// Rollback failures are only logged, never thrown.
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"JobletOsgiBundleUpdate(rollback): exception occured "
							+ "will performing rollback on origBundle: "
							+ this.origBundleInfo + " active Bundle: "
							+ this.newBundleInfo, e);
		}
	}

	/**
	 * Gets bundle registered information.
	 * 
	 * @param bundleInfo_p
	 *            Bundle information to be checked.
	 * @return Internal bundle registered information.
	 */
	private EInternalBundleRegInfo getBundleRegInfo(
			BundleInfo bundleInfo_p) {
		EInternalBundleRegInfo returnValue = EInternalBundleRegInfo.NotInstalled;
		BundleInfo activeBundleInfo;
		String updateBundleSymbolicName;
		String updateBundleVersionStr;
		String activeBundleVersionStr;
		Version activeBundleVersion;
		Version updateBundleVersion;
		int compareTo;

		updateBundleSymbolicName = bundleInfo_p
				.getMetaInfo(EBundleInfoKey.SYMNAME);
		updateBundleVersionStr = bundleInfo_p
				.getMetaInfo(EBundleInfoKey.VERSION);

		// Find out currently active bundle info
		activeBundleInfo = IpcConstants
				.getApplicationManagerService().getApplicationBundleInfo(
						this.application, updateBundleSymbolicName);

		// With no registered bundle for this symbolic name the result stays NotInstalled.
		if (null != activeBundleInfo) {
			activeBundleVersionStr = activeBundleInfo
					.getMetaInfo(EBundleInfoKey.VERSION);

			activeBundleVersion = new Version(activeBundleVersionStr);
			updateBundleVersion = new Version(updateBundleVersionStr);

			// OSGi Version order, e.g. new 1.2.0 against active 1.10.0 gives a negative result, so
			// UpperVersionInstalled.
			compareTo = updateBundleVersion.compareTo(activeBundleVersion);

			if (compareTo == 0) {
				returnValue = EInternalBundleRegInfo.SameVersionInstalled;
			} else if (compareTo < 0) {
				returnValue = EInternalBundleRegInfo.UpperVersionInstalled;
			} else {
				// Need to update
				returnValue = EInternalBundleRegInfo.LowerVersionInstalled;
			}
		}

		return returnValue;
	}

	/**
	 * Gets InputStream to be updated.
	 * 
	 * @param bundleToUpdateInfo
	 *            Bundle information to be updated.
	 * @param updateBundlePath_p
	 *            Updated bundle path.
	 * @param application_p Application to which the bundle belongs.
	 * @return Input stream.
	 */
	private InputStream getBundleToUpdateInputStream(
			IBundleInfo bundleToUpdateInfo, String updateBundlePath_p, IApplication application_p) {
		InputStream is = null;
		String installPath = new StringBuilder().append(updateBundlePath_p).append(
				File.separator).append(bundleToUpdateInfo.getResourceFileName())
				.toString();

		File updateBundleFile = new File(installPath);

		// Returns null when the file cannot be opened; the caller then reports a failed update.
		try {
			is = new FileInputStream(updateBundleFile);
		} catch (Exception e) { 
			e.printStackTrace();
		} 

		return is;

	}

	/**
	 * Updates bundle.
	 * 
	 * @param activeBundleInfo_p
	 *            Active bundle information.
	 * @param updateBundleInfo_p
	 *            Updated bundle information.
	 * @param updateBundlePath Updated bundle file path.
	 * @param application_p Application to which the bundle belongs.
	 * @param bIsRollback_p Indication for whether its rollback mode or not.
	 * @throws XOAAppException When update of OSGI bundle fails.
	 */
	private void updateBundle(IBundleInfo activeBundleInfo_p, IBundleInfo updateBundleInfo_p,
			String updateBundlePath, IApplication application_p, boolean bIsRollback_p) throws XOAAppException {

		String origBundleSymbolicName;
		String origBundleVersion;
		// bError starts true so every path that does not reach a successful update ends in the
		// exception below.
		boolean bError = true;
		BundleInfo tempBundleInfo;

		origBundleSymbolicName = activeBundleInfo_p.getSymbolicName();
		origBundleVersion = activeBundleInfo_p.getVersion();

		tempBundleInfo = IpcConstants
				.getApplicationManagerService().getApplicationBundleInfo(this.application, origBundleSymbolicName);

		if (tempBundleInfo != null) {
			this.bundleToUpdate = OsgiUtils.getBundle(origBundleSymbolicName,
					origBundleVersion);

			// The running bundle is matched by the active bundle's name and version; a missing or
			// uninstalled bundle counts as a failure.
			if ((null != this.bundleToUpdate)
					&& (this.bundleToUpdate.getState() != Bundle.UNINSTALLED)) {

				InputStream is = getBundleToUpdateInputStream(
						updateBundleInfo_p, updateBundlePath, application_p);
				if (is != null) {
					try {
						String appFqPath = application.getTmpAppDirFqPath();						
						// configBundle returns true on failure; rollback does not rewrite the
						// configuration.
						if (!bIsRollback_p) {
							// Update bundle configuration XML.
							bError = JobletUtils.configBundle(appFqPath,
									this.newBundleInfo);
						} else {
							bError = false;
						}
						if (!bError) {
							// The bundle is stopped before update; OSGi restarts a bundle after
							// update only if it was active, so it is left stopped here.
							bundleToUpdate.stop();
							bundleToUpdate.update(is);
							bError = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						IpcConstants.getLogService().log(
								LogService.LOG_ERROR,
								"JobletOsgiBundleUpdate(updateBundle) "
										+ "failed to update bundle: "
										+ updateBundleInfo_p, e);
						throw new XOAAppException(
								"JobletOsgiBundleUpdate(updateBundle) "
										+ "failed to update bundle: "
										+ updateBundleInfo_p,
								EXOAAppExceptionCode.OTHER_ERROR, e);
					} finally {
						// close this when done
						IOUtils.closeQuietly(is);
					}
				}

			}
		}
		if (bError)
			throw new XOAAppException(
					"JobletOsgiBundleUpdate(updateBundle) did not "
							+ "update: " + updateBundleInfo_p,
					EXOAAppExceptionCode.OTHER_ERROR, null);
	}
}
