package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleInstall;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleUnInstaller;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.EAppKey;
import net.obsalio.solutionplatform.ipc.xml.ApplicationXml;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.Selectors;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;
import org.springframework.osgi.util.OsgiBundleUtils;

/**
 * Process Job implementation for Update Application operation.
 * 
 * 
 */
public class UpdateProcessJob extends AbstractJobProcess {
	/**
	 * List containing all the created joblets.
	 */
	private List<Joblet> createdJoblets;

	private IApplication application;

	/**
	 * Sets the command and List containing all created joblets.
	 * 
	 * @param command
	 *            name of the command.
	 * @param application_p
	 *            application being updated.
	 */
	public UpdateProcessJob(String command, IApplication application_p, List<Joblet> lstJoblet) {
		super(command);
		application = application_p;
		createdJoblets = lstJoblet;
	}

	/**
	 * Execute all the joblets in createJoblets.
	 * 
	 * @return true if successfully executed the joblets else false.
	 */
	@Override
	public boolean process() {
		// Only the refresh stage can set this to false; joblet failures return early instead.
		boolean retBool = true;
		List<Joblet> uninstalledJobletList = new ArrayList<Joblet>();
		List<Joblet> installedJobletList = new ArrayList<Joblet>();
		// Progress is reported against the bundle count, so it can differ from the joblet count.
		int totalBundleNum = application.getAllBundleInfo().size();
		int curBundleNum = 1;
		for (Joblet joblet : createdJoblets) {
			try {
				joblet.execute();
				if (joblet instanceof JobletOsgiBundleUnInstaller) {
					uninstalledJobletList.add(joblet);
				} else if (joblet instanceof JobletOsgiBundleInstall) {
					installedJobletList.add(joblet);
				}
				// Progress goes out only after a joblet succeeds, e.g. 1 of 3, then 2 of 3.
				update(this, new ProgressJobletEvent(curBundleNum, totalBundleNum));
				curBundleNum++;
			} catch (Exception e) {
				e.printStackTrace();
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] Cannot update bundle..", e);
				// Returns before any refresh or directory swap, so the active directory stays
				// untouched.
				return false;
			}
		}

		/**
		 * Refresh bundle list to unintall old version of the bundle.
		 *
		 */
		List<Bundle> updateBundleList = new ArrayList<Bundle>();
		for (Joblet joblet : uninstalledJobletList) {
			Bundle processedBundle = (Bundle) joblet.getProcessedResource();
			updateBundleList.add(processedBundle);
		}

		try {
			// Refresh and swap are skipped once the service proxy is destroyed; the job still
			// reports Completed and returns true.
			if (retBool && !IpcConstants.getServiceProxyDestroyed()) {
				Bundle[] bundles = new Bundle[updateBundleList.size()];
				bundles = updateBundleList.toArray(bundles);

				// Refreshing the old bundles must happen before the new ones are processed, so
				// stale package wiring is dropped first.
				IpcConstants.getPackageAdminService().refreshPackages(bundles);

				// Process the installed bundles.
				InstallProcessJob.processInstalledBundles(installedJobletList);
				Bundle hostBundle = null;

				// Resolving the fragment bundle's host. This resolving is
				// required forcefully otherwise sometime through error:
				// "Cannot start fragment bundle, bundle is not resolved"
				for (Joblet installedJoblet : installedJobletList) {
					Bundle bundle = (Bundle) installedJoblet.getProcessedResource();

					if (OsgiBundleUtils.isFragment(bundle)) {
						String hostBundleSymbolicName = bundle.getHeaders().get("Fragment-Host");
						// The header value is used as read, including any attributes, and is
						// parsed by getFragmentHostBundle.
						hostBundle = getFragmentHostBundle(hostBundleSymbolicName);
						if (hostBundle != null) {
							bundles = new Bundle[] { hostBundle };
							PackageAdmin packageAdmin = IpcConstants.getPackageAdminService();
							// Refresh and then resolve only the host, so the fragment attaches
							// before it is started.
							packageAdmin.refreshPackages(bundles);
							packageAdmin.resolveBundles(bundles);
						}
					}
				}

				// The swap comes last, after all bundle work has succeeded.
				swapAppTempAndActive();
			}
		} catch (Exception e) {
			e.printStackTrace();
			retBool = false;
		}
		// Completed is sent even when retBool is false.
		update(this, new DefaultProcessEvent(IProcessEvent.EState.Completed));
		return retBool;
	}

	/**
	 * Rollback all the created joblets.
	 * 
	 * @return always true; rollback failures are only logged.
	 */
	@Override
	public boolean rollback() {
		// Never changes, so rollback always returns true.
		boolean result = true;
		for (Joblet joblet : createdJoblets) {

			try {
				joblet.rollback();

				// The application is looked up again on every joblet so a missing active directory
				// is restored from the temp directory.
				IApplication origApplication = (IApplication) IpcConstants.getApplicationManagerService().getApplication(
						application.getMetaInfo(EAppKey.ID));
				if (origApplication != null) {
					File origAppDirFile = new File(origApplication.getActiveDirFqPath());
					if (!origAppDirFile.exists()) {
						File tmpOrigDirFile = new File(origApplication.getTmpAppDirFqPath());
						FileUtils.rename(tmpOrigDirFile, origAppDirFile);
					}
				}
			} catch (XOAAppException e) {
				e.printStackTrace();
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"UpdateProcessJob(rollback): xoaAppException: " + e.getMessage(), e);
			} catch (IOException e) {
				e.printStackTrace();
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"UpdateProcessJob(rollback): ioException: " + e.getMessage(), e);
			}
		}

		update(this, new DefaultProcessEvent(IProcessEvent.EState.RollbackCompleted));

		return result;
	}

	/**
	 * Implementation of the abstract finish method. Currently there is no
	 * implementation needed for this method.
	 * 
	 */
	@Override
	public void finish() {
	}

	/**
	 * Expects a value such as host;bundle-version="4.0.0". Returns null when there is no ';' or no
	 * '=', or when the value is null.
	 */
	static Bundle getFragmentHostBundle(String fragmentHostName_p) {

		Bundle hostBundle = null;
		String hostSymbolicName = null;
		String hostVersion = null;

		if (fragmentHostName_p != null) {
			int index = fragmentHostName_p.indexOf(";");
			if (index != -1) {
				hostSymbolicName = fragmentHostName_p.substring(0, index);

				index = fragmentHostName_p.indexOf("=");
				if (index != -1) {
					// The version is taken from after '="' up to the last character, e.g. "4.0.0"
					// from bundle-version="4.0.0".
					index = index + 2; // + 2 to skip the = and \" and then get
										// the version. Ex: \"4.0.0\"
					int length = fragmentHostName_p.length() - 1; // -1 to skip the trailing:
															// \"
					hostVersion = fragmentHostName_p.substring(index, length);
					hostBundle = OsgiUtils.getBundle(hostSymbolicName, hostVersion);
				}
			}
		}
		return hostBundle;
	}

	/*
	 * Swapping the application in the temp dir with active dir, either by
	 * merging both into the active dir or by replacing the active dir with
	 * the temp dir.
	 */
	private void swapAppTempAndActive() throws IOException, XOAAppException {
		// The registered application is the one currently active; application is the updated copy
		// in the temp directory.
		IApplication activeApplication = (IApplication) IpcConstants.getApplicationManagerService()
				.getApplication(application.getMetaInfo(EAppKey.ID));

		if (activeApplication == null) {
			throw new XOAAppException("UpdateProcessJob: swapAppTempAndActive activeApplication is null for appId: "
					+ application.getMetaInfo(EAppKey.ID),
					XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_APP, null);
		}

		String activeApplicationDir = activeApplication.getActiveDirFqPath();
		File activeApplicationDirFile = new File(activeApplicationDir);

		String appIdTempDir = application.getTmpAppDirFqPath();
		File appIdTempDirFile = new File(appIdTempDir);

		String newActiveApplicationDir = application.getActiveDirFqPath();
		File newActiveApplicationDirFile = new File(newActiveApplicationDir);

		// To create the xoa.xml.
		String xoaAppFileFqPath = appIdTempDir + "/" + "xoa.xml";

		/*
		 * To create xoa.xml in the application's temp directory.
		 */
		ApplicationXml.marshall(xoaAppFileFqPath, application, ((ApplicationAdapterImpl) application)
				.getApplicationInfoXml());

		boolean isAppActive = activeApplication.isAppInActiveDir();
		if (isAppActive) {

			/*
			 * During Append_Overwrite type of the update, application will be
			 * in the temp directory will have some of the bundles. Active
			 * application may have other bundles. Merge operation of the
			 * application will call the MergeBundle visitor which will remove
			 * the intersection bundles before update. These intersection bundle
			 * will be treated as 'Removed bundles' and these will be added to
			 * the removed bundles map so that these bundles will be removed
			 * during the update operation.
			 */
			if (application.getUpdate() != null
					&& application.getUpdate().equals(IApplication.UpdateTypeEnum.Append_Overwrite.name())) {

				// Merging first marks the overlapping bundles as removed, so the copies below
				// overwrite them.
				application.merge(activeApplication);

				// We need to create target directory to do the copy of the
				// source directory.
				FileSystemManager fileSystemManager = VFS.getManager();
				FileObject newActiveApplicationDirFileObject = fileSystemManager.resolveFile(newActiveApplicationDirFile, newActiveApplicationDir);
				// The target folder must exist before the copy.
				newActiveApplicationDirFileObject.createFolder();

				// We need to copy the all bundles from active application to
				// new active application directory
				copyDirectoryContent(activeApplicationDirFile, newActiveApplicationDirFile);

				/*
				 * Copying all bundles from the tmp application directory to
				 * active application directory. During Append_Overwrite case,
				 * only removed bundles will be removed and updated bundles will
				 * be overridden.
				 */
				copyDirectoryContent(appIdTempDirFile, newActiveApplicationDirFile);
			} else {
				/*
				 * In case of Overwrite update the application will be totally
				 * replaced. So all others bundles those were not part of the
				 * application will not be there.
				 */
				String tmpDirPath = IpcConstants.instance().getAppTempDir() + File.separator + "TempPAR_"
						+ System.currentTimeMillis();
				File tmpDirFile = new File(tmpDirPath);
				// The old active directory is moved aside before the temp directory takes its
				// name, then deleted.
				FileUtils.rename(newActiveApplicationDirFile, tmpDirFile);
				// Now rename the appIdTempDir as newActiveApplicationDir which is
				// the active application directory
				FileUtils.rename(appIdTempDirFile, newActiveApplicationDirFile);
				FileUtils.deleteDirectoryQuitely(tmpDirFile);
			}
		} else {
			// Only an application already in its active directory can be swapped.
			throw new IOException("UpdateProcessJob(moveFromAppTempToActive): isAppActive is false for app:  "
					+ application);
		}
	}

	private void copyDirectoryContent(File sourceDirFile_p, File targetDirFile_p) throws FileSystemException {

		FileSystemManager fileSystemManager = VFS.getManager();
		FileObject sourceDirFileObject = fileSystemManager.resolveFile(sourceDirFile_p, sourceDirFile_p.getAbsolutePath());
		FileObject targetDirFileObject = fileSystemManager.resolveFile(targetDirFile_p, targetDirFile_p.getAbsolutePath());
		targetDirFileObject.createFolder();
		// Copies only the children, not the source folder itself, into the target.
		targetDirFileObject.copyFrom(sourceDirFileObject, Selectors.SELECT_CHILDREN);
	}
}
