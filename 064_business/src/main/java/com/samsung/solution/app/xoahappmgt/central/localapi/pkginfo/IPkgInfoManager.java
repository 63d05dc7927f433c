/*
 * Contract for storing and querying CentralManagerPckgInfoEntity records: they can be added,
 * removed and fetched by id, and searched page by page. The paged list, its full size and the id
 * list take the same search text, searchProps and filters. A caller can therefore show one page
 * with getPagedInstallPackages and size the pager with getPagedInstallPackagesFullSize.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;
import java.util.List;
import java.util.Map;

/**
 * Stored descriptions of solution packages.
 */
public interface IPkgInfoManager {

	CentralManagerPckgInfoEntity addInstallPackage(CentralManagerPckgInfoEntity centralManagerPckgInfoEntity) throws PkgInfoManagerException;

	void removeInstallPackage(Class<CentralManagerPckgInfoEntity> clazz, long id) throws PkgInfoManagerException;

	CentralManagerPckgInfoEntity getInstallPackage(Class<CentralManagerPckgInfoEntity> clazz, long resourceId) throws PkgInfoManagerException;

	/**
	 * start and limit select the page; sort and dir set the order of its rows.
	 */
	List<CentralManagerPckgInfoEntity> getPagedInstallPackages(Class<CentralManagerPckgInfoEntity> clazz, int start, int limit, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws PkgInfoManagerException;

	int getPagedInstallPackagesFullSize(Class<CentralManagerPckgInfoEntity> clazz, String search, String[] searchProps, Map<String, String> filters) throws PkgInfoManagerException;

	List<Long> getAllIds(Class<CentralManagerPckgInfoEntity> clazz, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws PkgInfoManagerException;
}
