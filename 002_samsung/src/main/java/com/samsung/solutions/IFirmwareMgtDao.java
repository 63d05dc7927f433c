/*
 * Declares the persistence operations for firmware repositories, their entries and firmware
 * repository records, each taking the object to store.
 */
package com.samsung.solutions;

import com.samsung.solutions.dao.FirmwareRepositoryInfo;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;

public interface IFirmwareMgtDao
{
	
	public RepositoryEntryEntity createRepositoryEntry(RepositoryEntryEntity repositoryEntryEntity);
	
	public RepositoryEntity createRepository(RepositoryEntity repositoryEntity);
	
	/**
	 * Declared to throw Exception, so callers must catch or propagate it.
	 */
	public boolean saveFirmwareRepository(final FirmwareRepositoryInfo firmwareRepositoryInfo) throws Exception;
	 
}
