/*
 * Gathers runtime information for running applications from every site of every managed domain and
 * stores it per domain and site. The domain manager lists the domains, and the site manager lists
 * each domain's sites. For each site, the current application identifier list is sent to that site
 * by name through the requestor, and the reply is batch-updated into the runtime info store. The
 * task keeps no state beyond its five collaborators, so each call to run() performs one full
 * collection pass.
 */
package com.samsung.solution.app.xoahappmgt.central.business.collection.sites;

import com.samsung.solution.app.xoahappmgt.central.business.domains.IManagedDomainInfoManager;
import com.samsung.solution.app.xoahappmgt.central.business.domains.ManagedDomainInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.business.runtime.AppRuntimeInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.business.runtime.IAppRuntimeInfoManger;
import com.samsung.solution.app.xoahappmgt.central.business.sites.ISiteInfoManager;
import com.samsung.solution.app.xoahappmgt.central.business.sites.SiteInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.ISiteRuntimeInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.SiteRuntimeInfoManagerException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IXoaSite;

import org.apache.commons.lang.Validate;

public class SiteRuntimeInfoCollectorTask implements Runnable{
	
	private IManagedDomainInfoManager managedDomainInfoManager;
	
	private ISiteInfoManager siteInfoManager;
	
	private IAppRuntimeInfoManger appRuntimeInfoManger;
	
	private SiteRuntimeInfoRequestor siteRuntimeInfoRequestor;
	
	private ISiteRuntimeInfoManager siteRuntimeInfoManager;

	public SiteRuntimeInfoCollectorTask(IManagedDomainInfoManager managedDomainInfoManager_p,
										ISiteInfoManager siteInfoManager_p,
										IAppRuntimeInfoManger appRuntimeInfoManger_p,
										SiteRuntimeInfoRequestor siteRuntimeInfoRequestor_p,
										ISiteRuntimeInfoManager siteRuntimeInfoManager_p) {
		
		// Validate throws IllegalArgumentException on a null argument, so the task cannot be built
		// with a missing collaborator and run() needs no null checks.
		Validate.notNull(managedDomainInfoManager_p);
		Validate.notNull(siteInfoManager_p);
		Validate.notNull(appRuntimeInfoManger_p);
		Validate.notNull(siteRuntimeInfoRequestor_p);
		Validate.notNull(siteRuntimeInfoManager_p);
		
		this.managedDomainInfoManager = managedDomainInfoManager_p;
		this.siteInfoManager = siteInfoManager_p;
		this.appRuntimeInfoManger = appRuntimeInfoManger_p;
		this.siteRuntimeInfoRequestor = siteRuntimeInfoRequestor_p;
		this.siteRuntimeInfoManager = siteRuntimeInfoManager_p;		
	}
	

	/**
	 * Failures are caught per level. A failing site skips only that site, a failing domain skips
	 * only its sites, and only a failure to list the domains or an interrupt ends the whole run.
	 */
	@Override
	public void run() {
		try {			
			List<IManagedDomain> managedDomains = managedDomainInfoManager.getManagedDomains();
			
			// Managed Domain 단위로 Loop
			for (IManagedDomain managedDomain : managedDomains) {
				
				try {
					List<IXoaSite> siteManagers = this.siteInfoManager.getSiteManagers(managedDomain);
					
					// Site 단위로 Loop
					for (IXoaSite siteManager : siteManagers) {
						try {
							// This list is fetched again for every site instead of once per run,
							// so each site is asked about the applications running at that moment.
							List<Map<String, String>> applicationIdentificators = this.appRuntimeInfoManger.getRunningSiteMappedApplicationList();
							
							// The site is addressed only by its name, and the reply maps each
							// application identifier map to a string value.
							Map<Map<String,String>, String> siteRuntimeInfo = this.siteRuntimeInfoRequestor.getSiteRuntimeInfo(siteManager.getName(), applicationIdentificators);
							
							// Results are stored under both the domain's and the site's resource
							// ids, not under the site name used for the request.
							siteRuntimeInfoManager.batchUpdate(managedDomain.getResourceId(), siteManager.getResourceId(), siteRuntimeInfo);
						} catch (AppRuntimeInfoManagerException e) {
							e.printStackTrace();
						} catch (CommunicationException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
							// Catching the exception clears the thread's interrupt flag, so it is
							// set again for whoever runs this task, and returning skips every
							// remaining site and domain.
							Thread.currentThread().interrupt();
							return;
						} catch (TimeoutException e) {
							// A site that does not answer in time is only logged, and the loop
							// moves on to the next site.
							e.printStackTrace();
						} catch (SiteRuntimeInfoManagerException e) {
							e.printStackTrace();
						}
					}
				} catch (SiteInfoManagerException e) {
					e.printStackTrace();
				} 
			}
		} catch (ManagedDomainInfoManagerException e) {
			e.printStackTrace();
		}
	}
}
