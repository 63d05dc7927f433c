/*
 * Persists repository records and their entries, one entity per call.
 */
package com.samsung.solutions.dao;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;

public interface IST6RepositoryManager {
    void addRepository(RepositoryEntity repository);
    void addRepositoryEntry(RepositoryEntryEntity repositoryEntry);
}
