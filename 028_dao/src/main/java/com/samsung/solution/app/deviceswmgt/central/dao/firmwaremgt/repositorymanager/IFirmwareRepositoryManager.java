/*
 * Contract for firmware file records: adding, updating and deleting records, lookups by id or
 * name, a paged search with its total count, and removal of a stored file together with its
 * record. Write operations report failure with FirmwareManagementException.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;

import java.util.List;

public interface IFirmwareRepositoryManager {	
	public FirmwareRepositoryInfo add(FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException;
	public Long removeById( Long id ) throws FirmwareManagementException;
	public boolean updateFirmware( FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException;
	public FirmwareRepositoryInfo detail( Long id );
	public FirmwareRepositoryInfo getFileInfo( String name );
	/**
	 * getAll returns one page of matches; getAllTotal counts every match for the same search.
	 */
	public List<FirmwareRepositoryInfo> getAll( Long group, String search, int start, int limit, String sort, String dir);
	public int getAllTotal(Long group, String search, int start, int limit, String sort, String dir);
	public boolean removeFile(Long id) throws FirmwareManagementException;
}
