/*
 * Keeps an in-memory registry of applications keyed by their ID metadata, held in a
 * ConcurrentHashMap that is shared by every method. Add, update and remove each turn an
 * application into its key through getKey and then act on the map. The bundle queries scan every
 * registered application's bundle info and match on symbolic name, and for some queries on version
 * too. isSharedBundle builds on that scan to report whether more than one application lists the
 * same bundle. A separate flag records whether initialized() has been called.
 */
package com.samsung.solution.xoah.platform.ipc.application.impl;

import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.service.log.LogService;

/**
 * A straight-forward map-based implementation of an IApplicationManagerService
 * with this implementation all accesses are in memory.
 * 
 */
public class ApplicationManagerServiceImpl implements
		IApplicationManagerService {

	private LogService logService;
	/**
	 * Application ID to application. Keys and values must not be null, because ConcurrentHashMap
	 * rejects null, so an application without an ID cannot be stored or looked up.
	 */
	private Map<String, Application> applicationMap;
	/**
	 * Starts false and is only ever set to true by initialized().
	 */
	private boolean initialized;

	public ApplicationManagerServiceImpl(final LogService logService_p) {
		logService = logService_p;

		// Thread safe Map
		applicationMap = new ConcurrentHashMap<String, Application>();
		initialized = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService#add(net
	 * .obsalio.app.application.Application)
	 */
	public Application add(Application application_p) {
		logService.log(LogService.LOG_DEBUG,
				"ApplicationManagerServiceImpl(add): application "
						+ application_p);

		// Keys are the raw ID from the application's metadata.
		String key = getKey(application_p);

		// If the ID is already present, the stored application is returned and left in place.
		// Otherwise put stores the new one and returns the previous mapping, which is null here,
		// so a caller can tell a fresh add from a duplicate.
		Application addedApp = applicationMap.get(key);
		if (addedApp == null) {
			addedApp = applicationMap.put(key, application_p);
		}

		return addedApp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #remove(net.obsalio.app.application.Application)
	 */
	public Application remove(Application application_p) {
		logService.log(LogService.LOG_DEBUG,
				"ApplicationManagerServiceImpl(remove): application "
						+ application_p);

		String key = getKey(application_p);
		// Returns the removed application, or null if the ID was not registered.
		return applicationMap.remove(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #update(net.obsalio.app.application.Application)
	 */
	public Application update(Application application_p) {
		logService.log(LogService.LOG_DEBUG,
				"ApplicationManagerServiceImpl(update): application "
						+ application_p);

		String key = getKey(application_p);
		// Unlike add, this always replaces the entry and returns the previous value, or null if
		// the ID was new, so it also works as an insert.
		return applicationMap.put(key, application_p);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #getApplication(java.lang.String)
	 */
	public Application getApplication(String id_p) {
		logService
				.log(LogService.LOG_DEBUG,
						"ApplicationManagerServiceImpl(getApplication): id: "
								+ id_p);
		String key = getKey(id_p);
		return applicationMap.get(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService#getApplications()
	 */
	public List<Application> getApplications() {
		// Returns a snapshot copy, so later changes to the registry do not show in the returned
		// list.
		return new ArrayList<Application>(
				applicationMap.values());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #getApplicationsByBundle(java.lang.String, java.lang.String)
	 */
	public List<Application> getApplicationsByBundle(
			String symbolicName_p, String version_p) {

		List<Application> applicationList = new ArrayList<Application>();

		for (Application application : applicationMap.values()) {

			for (BundleInfo bundleInfo : application.getAllBundleInfo()) {

				String bundleSymbolicName = bundleInfo
						.getMetaInfo(EBundleInfoKey.SYMNAME);
				String bundleVersion = bundleInfo
						.getMetaInfo(EBundleInfoKey.VERSION);

				// Both name and version must match. The break stops the inner scan, so each
				// application appears at most once even if it lists the bundle twice.
				if (bundleSymbolicName.equals(symbolicName_p)
						&& bundleVersion.equals(version_p)) {
					applicationList.add(application);
					break;
				}
			}
		}

		return applicationList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #getApplicationsByBundle(java.lang.String)
	 */
	public List<Application> getApplicationsByBundle(
			String symbolicName_p) {

		List<Application> applicationList = new ArrayList<Application>();

		for (Application application : applicationMap.values()) {
			for (BundleInfo bundleInfo : application.getAllBundleInfo()) {
				String bundleSymbolicName = bundleInfo
						.getMetaInfo(EBundleInfoKey.SYMNAME);

				// Matches on symbolic name only, so any version of the bundle counts.
				if (bundleSymbolicName.equals(symbolicName_p)) {
					applicationList.add(application);
					break;
				}
			}
		}

		return applicationList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #getApplicationBundleInfoList(net.obsalio.app.application.Application)
	 */
	public List<BundleInfo> getApplicationBundleInfoList(
			Application application_p) {

		List<BundleInfo> bundleInfoList = Collections.emptyList();

		String key = getKey(application_p);
		// The bundle info comes from the registered application with the same ID, not from the
		// argument itself.
		Application application = applicationMap.get(key);

		// An unregistered application gives the immutable empty list from Collections.emptyList().
		if (application != null) {
			bundleInfoList = application.getAllBundleInfo();
		}

		return bundleInfoList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService
	 * #getApplicationBundleInfo(net.obsalio.app.application.Application, java.lang.String)
	 */
	public BundleInfo getApplicationBundleInfo(Application application_p,
			String bundleSymbolicName_p) {

		BundleInfo bundleInfo = null;

		List<BundleInfo> bundleInfoList = getApplicationBundleInfoList(application_p);

		for (BundleInfo bundleInfoIterator : bundleInfoList) {

			// Returns the first bundle whose symbolic name matches, whatever its version, or null
			// if none matches.
			if (bundleInfoIterator.getMetaInfo(EBundleInfoKey.SYMNAME).equals(
					bundleSymbolicName_p)) {
				bundleInfo = bundleInfoIterator;
				break;
			}
		}

		return bundleInfo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService#isSharedBundle(org.osgi.framework.Bundle)
	 */
	public boolean isSharedBundle(Bundle bundle_p) {
		String bundleSymbolicName = bundle_p.getSymbolicName();
		// The version is read from the bundle's manifest Bundle-Version header.
		String bundleVersion = bundle_p.getHeaders().get(
				Constants.BUNDLE_VERSION);

		return isSharedBundle(bundleSymbolicName, bundleVersion);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.samsung.solution.xoah.platform.ipc.application.
	 * IApplicationManagerService#isSharedBundle(java.lang.String, java.lang.String)
	 */
	public boolean isSharedBundle(String bundleSymbolicName_p,
			String bundleVersion_p) {

		boolean retVal = false;
		List<Application> applicationList = getApplicationsByBundle(
				bundleSymbolicName_p, bundleVersion_p);

		// True only when at least two applications list the same name and version. For example, A
		// and B both listing x 1.0 give size 2 and true, while only A gives false.
		if (applicationList != null && applicationList.size() > 1) {
			retVal = true;
		}

		return retVal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService#initialized()
	 */
	public void initialized() {
		initialized = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService#isInitialized()
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * This method returns the unique key for the application passed in.
	 * 
	 * @param application_p
	 * @return
	 */
	private String getKey(Application application_p) {
		String id = application_p.getMetaInfo(EAppKey.ID);

		return getKey(id);
	}

	/**
	 * Returns the ID unchanged, so the ID itself is the map key.
	 */
	private String getKey(String id_p) {

		String key = id_p;

		return key;
	}
}
