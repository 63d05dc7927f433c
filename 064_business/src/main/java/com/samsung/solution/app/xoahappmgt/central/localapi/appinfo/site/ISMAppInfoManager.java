/*
 * Contract for the stored site-application records of type SiteManagerAppInfoEntity. It extends
 * the generic app info manager with lookups that link a site application to the master application
 * it came with, and every method reports failure as SMAppInfoManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

/**
 * Stored descriptions of the site applications that master applications bring along.
 */
public interface ISMAppInfoManager extends IAppInfoManager<SiteManagerAppInfoEntity> {

	SiteManagerAppInfoEntity addOrUpdateInstallPackage(SiteManagerAppInfoEntity siteManagerAppInfoEntity) throws SMAppInfoManagerException;

	SiteManagerAppInfoEntity updateInstallPackage(SiteManagerAppInfoEntity siteManagerAppInfoEntity) throws SMAppInfoManagerException;

	boolean isSmApplication(String applicationId, String vendorId, String version) throws SMAppInfoManagerException;

	SiteManagerAppInfoEntity getInstallPackageByMaster(ApplicationIdentificator masterApplicationIdentificator) throws SMAppInfoManagerException;

	/**
	 * Works the opposite way from getInstallPackageByMaster: it goes from a site (slave)
	 * application's identity back to its master's identity.
	 */
	ApplicationIdentificator getMasterAppIdBySlaveAppId(ApplicationIdentificator slaveApplicationIdentificator) throws SMAppInfoManagerException;
}
