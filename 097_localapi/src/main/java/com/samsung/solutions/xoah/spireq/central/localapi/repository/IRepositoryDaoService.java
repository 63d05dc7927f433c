/*
 * Declares a store of named repositories that can create one from settings, list all of them, look
 * one up by name and remove one by name. Creating and removing may throw RepositoryDaoException.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.repository;

import java.util.List;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.RepositorySettings;

/**
 * Interface to demonstrate a simple DAO service for repository
 */
public interface IRepositoryDaoService {
    IRepository createRepository(String repositoryName, RepositorySettings repositorySettings_p) throws
            RepositoryDaoException;

    List<IRepository> getAllRepositories();

    IRepository getRepositoryByName(String name);

    void removeRepositoryByName(String name) throws RepositoryDaoException;
}
