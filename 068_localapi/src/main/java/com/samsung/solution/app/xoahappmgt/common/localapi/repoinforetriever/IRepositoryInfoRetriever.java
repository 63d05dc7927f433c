/*
 * Read access to the package repository, in one interface whose six methods all declare
 * RepositoryInfoRetrieverException for failure. Callers can count the packages, page through them,
 * look up one application or its install package, and open the central or site package contents as
 * a stream.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.OrderPropNameEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PackageSearchFilterEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the package repository: the package list, package and application descriptions and package contents.
 */
public interface IRepositoryInfoRetriever {

	/**
	 * Takes no filter arguments, so a caller paging with a filter gets this count independently of
	 * filterString.
	 */
	int getPackageListSize() throws RepositoryInfoRetrieverException;

	/**
	 * Its six arguments match the fields of PagedPackageListRequestMessage one for one, in the
	 * same order.
	 */
	List<ParInfo> getPackagePagedList(int from, int pageSize, PackageSearchFilterEnum filter, String filterString, OrderPropNameEnum orderBy, boolean isAsc) throws RepositoryInfoRetrieverException;

	ApplicationInfo getApplicationInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

	/**
	 * The ParInfo returned can carry both the central and the site ApplicationInfo of the package.
	 */
	ParInfo getInstallPackageInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

	InputStream getCentralPackageInputStream(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

	/**
	 * Same lookup as the central stream, but for the site side of the package.
	 */
	InputStream getSitePackageInputStream(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;
}
