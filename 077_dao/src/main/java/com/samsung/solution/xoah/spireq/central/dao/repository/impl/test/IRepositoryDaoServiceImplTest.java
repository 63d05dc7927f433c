package com.samsung.solution.xoah.spireq.central.dao.repository.impl.test;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepositoryDaoException;

import java.util.Map;

/**
 * Test service storing, finding and removing spireq repositories in the database.
 */
public interface IRepositoryDaoServiceImplTest {

    /**
     * Stores a repository for each key of the map.
     */
    void createRepositories(Map<String, String> repositoryMap) throws RepositoryDaoException;

    /**
     * Returns the repository with the given name and instance id, or null.
     */
    RepositoryEntity getRepositoryByName(String name, String uniThruInstanceID);

    void removeRepositoryByName(String name, String uniThruInstanceID);
}
