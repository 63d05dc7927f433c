/*
 * Declares the registry that lets callers add, remove, update and look up the container's
 * applications, by id or by a bundle they contain, and ask whether a bundle is shared. The
 * initialized/isInitialized pair signals when the registry is ready for use.
 */
package com.samsung.solution.xoah.platform.ipc.application;

import java.util.List;

import net.obsalio.app.application.Application;
import net.obsalio.app.bundle.BundleInfo;

import org.osgi.framework.Bundle;

/**
 * Registry of the applications known to the IPC container, keyed by application id.
 */
public interface IApplicationManagerService {

	Application add(Application application_p);

	Application remove(Application application_p);

	Application update(Application application_p);

	Application getApplication(String id_p);

	List<Application> getApplications();

	List<Application> getApplicationsByBundle(String symbolicName_p, String version_p);

	List<Application> getApplicationsByBundle(String symbolicName_p);

	List<BundleInfo> getApplicationBundleInfoList(Application application_p);

	BundleInfo getApplicationBundleInfo(Application application_p, String bundleSymbolicName_p);

	/**
	 * Same question in two forms: by Bundle object, or by symbolic name and version.
	 */
	boolean isSharedBundle(Bundle bundle_p);

	boolean isSharedBundle(String bundleSymbolicName_p, String bundleVersion_p);

	void initialized();

	boolean isInitialized();
}
