/*
 * Contract for the repository's plug-in applications, each stored as a
 * CentralManagerAppInfoEntity. addApplicationInfo creates a record from a package file path. The
 * records can then be listed page by page with search and order, counted, listed by id, looked up
 * by identity and removed by id, and an application's EULA text can be fetched as a string.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import java.util.List;

/**
 * Plug-in applications of the repository: added from a file, listed, described and removed.
 */
public interface ISolutionAppParManager {

	CentralManagerAppInfoEntity addApplicationInfo(String filePath) throws SolutionAppParManagerException;

	void removeApplicationInfo(long id) throws SolutionAppParManagerException;

	List<CentralManagerAppInfoEntity> getApplicationInfoList(int start, int limit, String search, String sort, String dir) throws SolutionAppParManagerException;

	int getApplicationInfoListFullSize(String search, String sort, String dir) throws SolutionAppParManagerException;

	List<Long> getAllApplicationInfoIds(int start, int limit, String search, String sort, String dir) throws SolutionAppParManagerException;

	CentralManagerAppInfoEntity getApplicationInfo(ApplicationIdentificator applicationIdentificator) throws SolutionAppParManagerException;

	String getApplicationEULA(ApplicationIdentificator applicationIdentificator) throws SolutionAppParManagerException;
}
