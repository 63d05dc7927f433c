package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager;

import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;

import java.util.List;

import net.obsalio.software.repository.IRepositoryEntry;

/**
 * The <code>IParInfoManager</code> interface is the interface of the object that manages / 
 * maintains the PAR information stored in the database.
 *
 */
public interface IParInfoManager {
	/**
	 * Adds the specified PAR into the Application Manager repository.
	 * @param parFile_p a <code>IRepositoryEntry</code>
	 * @return a <code>ParInfo</code>
	 * @throws PackageInfoManagerException
	 */
	public ParInfo add(IRepositoryEntry parFile_p) throws PackageInfoManagerException;
	
	/**
	 * Retrieves all PARs available in application manager repository.
	 * @return a <code>List</code>
	 * @throws PackageInfoManagerException
	 */
	public List<ParInfo> getAll() throws PackageInfoManagerException;
	
	/**
	 * Removes a repository PAR based on package info id.
	 * @param packageInfoId_p a <code>long</code>
	 * @throws PackageInfoManagerException
	 */
	public void removeByPackageInfoId(long packageInfoId_p) throws PackageInfoManagerException;
	
	/**
	 * Retrieves application info object with specific application info id.
	 * @param applicationInfoId_p a <code>long</code>
	 * @return a <code>ApplicationInfo</code>
	 * @throws PackageInfoManagerException
	 */
	public ApplicationInfo getApplicationInfoById(long applicationInfoId_p) throws PackageInfoManagerException;
	
	/**
	 * Removes all PAR file data from Application Manager repository.
	 * @throws PackageInfoManagerException
	 */
	public void removeAll() throws PackageInfoManagerException;

	/**
	 * Retrieves a paged list of package info.
	 * 
     * @param firstResult_p First result of the result list.
	 * @param maxResults_p Maximum number of records returned by the query.
	 * @param selection_p String containing the SQL WHERE clause.
	 * @param selectionArgs_p Arguments of the above "selection" string parameter.
	 * @param sortColumn_p The name of the orderbyfield
	 * @param sortOrder_p Which order the records will be sorted
	 * @return List of ParInfo which can be retrieved based on specified Pagination and selection criteria. 
     * @throws PackageInfoManagerException
	 */
	public List<ParInfo> getPackagesPaged(final int firstResult_p, 
			final int maxResults_p, 
			final String selection_p, 
			final String[] selectionArgs_p, 
			final String sortColumn_p, 
			final String sortOrder_p) throws PackageInfoManagerException; 
	
    
	/**
	 * Retrieves all PackageInfo size with WHERE clause.
	 * @param selection_p String containing the SQL WHERE clause.
	 * @param selectionArgs_p Arguments of the above "selection" string parameter.
	 * @param groupBy_p groupBy parameter if necessary
	 * @param having_p having parameter if necessary.
	 * @return Number of total PackageInfo based on selection criteria.
	 * @throws PackageInfoManagerException
	 */
	public int getAllSize(String selection_p, String[] selectionArgs_p,
	        String groupBy_p, String having_p) throws PackageInfoManagerException;
	
    
	/**
	 * Retrieves a paged list of application info.
     * @param firstResult_p First result of the result list.
	 * @param maxResults_p Maximum number of records returned by the query.
	 * @param selection_p String containing the SQL WHERE clause.
	 * @param selectionArgs_p Arguments of the above "selection" string parameter.
	 * @param sortColumn_p The name of the orderbyfield
	 * @param sortOrder_p Which order the records will be sorted
	 * @return List of ApplicationInfo which can be retrieved based on specified Pagination and selection criteria. 
     * @throws PackageInfoManagerException
	 */
	public List<ApplicationInfo> getPagedApplicationList(final int firstResult_p, 
			final int maxResults_p, 
			final String selection_p, 
			final String[] selectionArgs_p, 
			final String sortColumn_p, 
			final String sortOrder_p) throws PackageInfoManagerException;
	
	/**
	 * Returns the total number of applications matching the selection.
	 * @param selection_p String containing the SQL WHERE clause.
	 * @param selectionArgs_p Arguments of the above "selection" string parameter.
	 * @throws PackageInfoManagerException
	 * @return int, total number of applications
	 */
	public int getPagedApplicationListTotalCount(String selection_p, String[] selectionArgs_p) throws PackageInfoManagerException;
}
