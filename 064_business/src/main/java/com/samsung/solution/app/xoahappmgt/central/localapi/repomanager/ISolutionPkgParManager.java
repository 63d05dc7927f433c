/*
 * Contract for the repository's solution packages, stored as CentralManagerPckgInfoEntity records.
 * A package is added from a file path, listed page by page with search and order, listed by id,
 * counted, and removed by id.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;
import java.util.List;

/**
 * Solution packages of the repository: added from a file, listed and removed.
 */
public interface ISolutionPkgParManager {

	CentralManagerPckgInfoEntity addPackageInfo(String filePath) throws SolutionPkgParManagerException;

	void removePackageInfo(long id) throws SolutionPkgParManagerException;

	List<CentralManagerPckgInfoEntity> getPackageInfoList(int start, int limit, String search, String sort, String dir) throws SolutionPkgParManagerException;

	List<Long> getAllPackageInfoIds(int start, int limit, String search, String sort, String dir) throws SolutionPkgParManagerException;

	/**
	 * Unlike the other methods here, the count declares SolutionAppParManagerException rather than
	 * SolutionPkgParManagerException, so callers must catch that type.
	 */
	int getPackageInfoListFullSize(String search, String sort, String dir) throws SolutionAppParManagerException;
}
