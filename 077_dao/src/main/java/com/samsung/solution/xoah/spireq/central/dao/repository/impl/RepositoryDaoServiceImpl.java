/*
 * Creates, lists, looks up and removes software repositories stored through Hibernate, and wraps
 * each stored record in a RepositoryImpl that shares this service's session factory, transaction
 * manager, log service and folder. Names are the lookup key: creation refuses a blank or taken
 * name, and removal fails for an unknown one. All setters must be called before use, because every
 * method reads the session factory and instance() hands the other collaborators on.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRepositoryDaoService;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepositoryDaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.RepositorySettings;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores the repositories (RepositoryEntity, table spireq.repository) and hands them out as
 * IRepository (RepositoryImpl); removing a repository also removes its entries (rows of
 * spireq.repository_entry) and their files in the repository folder.
 */
public class RepositoryDaoServiceImpl implements IRepositoryDaoService {

    private SessionFactory sessionFactory;
    private LogService logService;
    private PlatformTransactionManager transactionManager;
    private File repositoryFolder;

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    /** The folder that holds the entries' files. */
    public void setRepositoryFolder(String repositoryFolder) {
        // The path string becomes a File; RepositoryImpl later writes entry files under it and
        // creates the folder when it is missing.
        this.repositoryFolder = new File(repositoryFolder);
    }

    /**
     * Only logs the configured folder; it does no other setup.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "RepositoryDaoServiceImpl(initialized) folder: " + repositoryFolder);
    }

    /**
     * rollbackFor makes Spring roll back on this checked exception too, which by default would let
     * the transaction commit.
     */
    @Override
    @Transactional(rollbackFor = RepositoryDaoException.class)
    public IRepository createRepository(String repositoryName, RepositorySettings repositorySettings_p)
            throws RepositoryDaoException {
        // A name made only of spaces counts as blank, so "  " is refused just like null.
        if (repositoryName == null || repositoryName.trim().length() == 0) {
            throw new RepositoryDaoException("A repository needs a name.");
        }
        // Uniqueness is checked by a name lookup inside the same transaction, before the save.
        if (findByName(repositoryName) != null) {
            throw new RepositoryDaoException("Repository " + repositoryName + " already exists.");
        }
        RepositoryEntity entity = new RepositoryEntity();
        entity.setName(repositoryName);
        entity.setRepositorySettings(RepositoryImpl.toEntity(repositorySettings_p));
        // A failing save is logged with the repository name and rethrown wrapped, so the rollback
        // rule above applies to it.
        try {
            sessionFactory.getCurrentSession().save(entity);
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Failed to store " + repositoryName + " repository to the database", e);
            throw new RepositoryDaoException(e);
        }
        logService.log(LogService.LOG_DEBUG, "Repository " + repositoryName + " has been stored to database.");
        return instance(entity);
    }

    @Override
    @Transactional(readOnly = true)
    public List<IRepository> getAllRepositories() {
        List<IRepository> repositories = new ArrayList<IRepository>();
        // Ordered by ascending id, so the list follows the ids; an empty table gives an empty
        // list.
        for (Object entity : sessionFactory.getCurrentSession().createCriteria(RepositoryEntity.class)
                .addOrder(Order.asc("id")).list()) {
            repositories.add(instance((RepositoryEntity) entity));
        }
        return repositories;
    }

    @Override
    @Transactional(readOnly = true)
    public IRepository getRepositoryByName(String name) {
        RepositoryEntity entity = findByName(name);
        // Returns null for an unknown name instead of throwing.
        return (entity == null) ? null : instance(entity);
    }

    @Override
    @Transactional(rollbackFor = RepositoryDaoException.class)
    public void removeRepositoryByName(String name) throws RepositoryDaoException {
        RepositoryEntity entity = findByName(name);
        if (entity == null) {
            throw new RepositoryDaoException("There is no " + name + " repository.");
        }
        Session session = sessionFactory.getCurrentSession();
        // Deletes each entry row of the repository, then its file; a file that cannot be deleted
        // is only logged, so the removal still completes.
        for (Object entry : session.createCriteria(RepositoryEntryEntity.class)
                .add(Restrictions.eq("repositoryId", entity.getId())).list()) {
            session.delete(entry);
            File file = new File(((RepositoryEntryEntity) entry).getUri());
            if (file.exists() && !file.delete()) {
                logService.log(LogService.LOG_ERROR, "The deletion of " + file + " failed. Remove it manually.");
            }
        }
        // The repository row goes last, after all of its entries.
        session.delete(entity);
        logService.log(LogService.LOG_DEBUG, name + " repository has been removed from the database.");
    }

    /**
     * Returns the first record with exactly this name, or null when there is none.
     */
    private RepositoryEntity findByName(String name) {
        List<?> entities = sessionFactory.getCurrentSession().createCriteria(RepositoryEntity.class)
                .add(Restrictions.eq("name", name)).list();
        return entities.isEmpty() ? null : (RepositoryEntity) entities.get(0);
    }

    /**
     * Attaches the session factory and log service to the record before wrapping it, so every
     * repository handed out is wired the same way.
     */
    private IRepository instance(RepositoryEntity entity) {
        entity.setSessionFactory(sessionFactory);
        entity.setLogService(logService);
        return new RepositoryImpl(entity, sessionFactory, transactionManager, logService, repositoryFolder);
    }
}
