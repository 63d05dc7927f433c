/*
 * Finds site managers either as all those of one managed domain or singly by resource id,
 * reporting failures as SiteInfoManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.business.sites;

import java.util.List;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.xoacommunication.IXoaSite;

/**
 * Looks up the site managers of the system.
 */
public interface ISiteInfoManager {

	List<IXoaSite> getSiteManagers(IManagedDomain managedDomain) throws SiteInfoManagerException;

	IXoaSite getSiteManager(Long siteManagerResourceId) throws SiteInfoManagerException;
}
