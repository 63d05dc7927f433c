/*
 * Generic store contract for package descriptions; each lookup takes the entity Class so one
 * implementation can serve every AbstractAppInfoEntity subtype. Packages are found either by
 * resource id or by application id, vendor id and version together.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

import java.util.List;
import java.util.Map;

/**
 * Stored descriptions of installable packages of one kind.
 */
public interface IAppInfoManager<A extends AbstractAppInfoEntity> {

	A addInstallPackage(A appInfoEntity) throws AppInfoManagerException;

	void removeInstallPackage(Class<A> clazz, long id) throws AppInfoManagerException;

	A getInstallPackage(Class<A> clazz, String applicationId, String vendorId, String version) throws AppInfoManagerException;

	A getInstallPackage(Class<A> clazz, long resourceId) throws AppInfoManagerException;

	/**
	 * getPagedInstallPackagesFullSize takes the same search, searchProps and filters arguments
	 * without start, limit, sort or dir, so both calls describe the same result set.
	 */
	List<A> getPagedInstallPackages(Class<A> clazz, int start, int limit, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws AppInfoManagerException;

	int getPagedInstallPackagesFullSize(Class<A> clazz, String search, String[] searchProps, Map<String, String> filters) throws AppInfoManagerException;

	List<Long> getAllIds(Class<A> clazz, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws AppInfoManagerException;
}
