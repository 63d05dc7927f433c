/*
 * Declares persistence operations for driver file groups, repositories, repository entries and
 * driver file records, with group lookups scoped by a managed domain id. FileGroupDaoImpl
 * implements it over a Hibernate session.
 */
package com.samsung.solutions;

import com.samsung.solutions.dao.DriverFileInfo;
import com.samsung.solutions.dao.FileGroupImpl;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;

public interface IFileGroupDao {

    public long addNewFileGroup(FileGroupImpl fileGroup) throws Exception;

    /**
     * FileGroupDaoImpl returns FileGroupImpl.GROUP_ID_ROOT, not an error, when no group matches.
     */
    public long getGroupIdForGroupName(String groupName, long managedDomainId);

    public RepositoryEntryEntity createRepositoryEntry(RepositoryEntryEntity entity);

    public RepositoryEntity createRepository(RepositoryEntity entity);

    public void addNewFile(DriverFileInfo fileObj) throws Exception;

    public FileGroupImpl getGroupForGroupName(String groupName, long managedDomainId);

}
