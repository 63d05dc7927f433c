/*
 * Declares the persistence operations for repositories, repository entries and file storage
 * records; each create method returns an entity of its argument's type, and the save method
 * reports a boolean.
 */
package com.samsung.solutions;

import com.samsung.solutions.dao.FileStorageInfo;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;

public interface IFileStorageDao {
    RepositoryEntryEntity createRepositoryEntry(RepositoryEntryEntity repositoryEntry);

    RepositoryEntity createRepository(RepositoryEntity repository);

    boolean saveFileStroage(FileStorageInfo fileStorage) throws Exception;
}
