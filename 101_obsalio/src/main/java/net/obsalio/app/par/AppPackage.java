package net.obsalio.app.par;

import java.util.List;

import net.obsalio.app.application.Application;

/**
 * AppPackage is a strategy interface for handling PAR packages  
 *
 */
public interface AppPackage 
{
	/**
	 * Keys are limited to the EAppPackageKey constants.
	 */
	public String getMetaInfo(EAppPackageKey eAppPackageKey);
	
	public List<Application> getAllApplications();
	
	/**
	 * Takes the chosen subset of getAllApplications.
	 */
	public void selectApplications(List<Application> selectedApps);
		
}
