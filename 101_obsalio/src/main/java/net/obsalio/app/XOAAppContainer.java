/*
 * Declares the container operations for applications: listing them all or by containing bundle,
 * parsing a package from a raw stream, installing that parsed package as jobs, and uninstalling
 * one application as a job.
 */
package net.obsalio.app;

import java.io.InputStream;
import java.util.List;

import net.obsalio.app.application.Application;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;

import org.osgi.framework.Bundle;

public interface XOAAppContainer {
	List<Application> getAllApplications();

	/**
	 * Get applications in which bundle includes.
	 * 
	 * @param bundle_p
	 *            refer to specified bundle.
	 */
	List<Application> getApplications(Bundle bundle_p);

	AppPackage loadAppPackage(InputStream rawStream_p)
			throws XOAAppException;

	List<AppJob> installAppPackage(AppPackage oAppPackage_p) throws XOAAppException;

	AppJob uninstall(Application oApp_p)
			throws XOAAppException;
}
