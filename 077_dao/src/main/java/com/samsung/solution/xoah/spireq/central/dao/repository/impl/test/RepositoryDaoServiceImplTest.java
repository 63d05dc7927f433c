package com.samsung.solution.xoah.spireq.central.dao.repository.impl.test;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepositoryDaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * RepositoryDaoServiceImpl test service.
 * This service gets Hibernate session factory and save the spireq
 * repositories into the database.
 * 
 * Note! the repository methods run in database transactions
 */
public class RepositoryDaoServiceImplTest implements
        IRepositoryDaoServiceImplTest {
    /**
     * Hibernate session factory
     */
    private SessionFactory sessionFactory;
    /**
     * Receives log messages for every store, lookup and removal in this service.
     */
    private LogService logService;

    /**
     * Both collaborators are required: every method uses the session factory and logs through the
     * log service.
     */
    public RepositoryDaoServiceImplTest(SessionFactory sessFactory,
            LogService loggerService) {
        this.sessionFactory = sessFactory;
        this.logService = loggerService;
    }

    /**
     * Create repositories: store a repository for each key of the map into
     * the database
     * 
     * @param repositoryMap
     *            - map whose keys are the repository names
     * @throws RepositoryDaoException
     *             if cannot create repositories
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false,
            rollbackFor = RepositoryDaoException.class)
    public void createRepositories(final Map<String, String> repositoryMap)
            throws RepositoryDaoException {
        // loop through the repository names and build the entities
        final Set<String> keySet = repositoryMap.keySet();
        // All entities are built before any is saved, so a map with no keys saves nothing and
        // returns normally.
        List<RepositoryEntity> repositories = new ArrayList<RepositoryEntity>();
        for (String key : keySet) {
            RepositoryEntity rep = new RepositoryEntity();
            rep.setName(key);

            // Hibernate and Logger services
            rep.setSessionFactory(sessionFactory);
            // The entity keeps its own references to the Hibernate and log services, which are not
            // loaded from the database.
            rep.setLogService(logService);

            // uniThruInstanceId - TO BE DONE

            // add a new repository to the list
            repositories.add(rep);
        }

        // loop through repositories and store them into DB
        for (RepositoryEntity entity : repositories) {
            try {
                // The current session is bound to the surrounding transaction, so every save in
                // this loop belongs to one transaction.
                Session session = sessionFactory.getCurrentSession();
                session.saveOrUpdate(entity);
                logService.log(LogService.LOG_DEBUG, "Repository "
                        + entity.getName() + " has been stored to database.");
            } catch (Exception ex) {
                logService.log(LogService.LOG_ERROR,
                        "Failed to store " + entity.getName()
                                + " repository to the database");
                // Rethrowing as RepositoryDaoException matches rollbackFor, so repositories saved
                // earlier in this loop are rolled back too.
                throw new RepositoryDaoException(ex);
            }
        }
    }

    /**
     * Get repository entity by name and instanceUID
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public RepositoryEntity getRepositoryByName(final String name,
            final String uniThruInstanceID) {
        RepositoryEntity rep = null;
        List<RepositoryEntity> reps = null;

        try {
            // A repository is identified by its name together with its uniThruInstanceId; both
            // must match.
            reps = sessionFactory
                    .getCurrentSession()
                    .createCriteria(RepositoryEntity.class)
                    .add(Restrictions.eq("uniThruInstanceId", uniThruInstanceID))
                    .add(Restrictions.eq("name", name)).list();
        } catch (final HibernateException e) {
            logService.log(LogService.LOG_ERROR,
                    "Hibernate exception has been thrown", e);
            // A query failure is logged and then handled like "not found", so the caller gets null
            // instead of an exception.
            reps = new ArrayList<RepositoryEntity>();
        }

        // If several rows match, only the first one returned by the query is used; the criteria
        // give no ordering.
        if (null != reps && reps.size() >= 1) {
            // get the first object in the list
            rep = reps.get(0);

            // Hibernate and Logger services
            rep.setSessionFactory(sessionFactory);
            // Entities loaded by Hibernate do not carry the services, so they are attached again
            // after the load.
            rep.setLogService(logService);

            logService.log(LogService.LOG_DEBUG,
                    name + " repository has been found in the database.");
        } else {
            logService
                    .log(LogService.LOG_DEBUG, "Canot find " + name
                            + " repository in the database.");
        }

        // Returns null when nothing matches or the query failed.
        return rep;
    }

    /**
     * Remove repository entity by name and instanceUid
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void removeRepositoryByName(final String name,
            final String uniThruInstanceID) {
        RepositoryEntity repToDelete = null;
        long repToDeleteId = 0;

        // A null result here means either no match or a failed query; both take the "cannot find"
        // path below.
        repToDelete = getRepositoryByName(name, uniThruInstanceID);

        // get the repository from the database by name
        // NOTE: this method makes read-only transaction for the database
        try {
            if (null != repToDelete) {
                // DELETE REPOSITORY:
                // remember id because RepositoryEntryEntity (child entities)
                // will be deleted based on this id
                repToDeleteId = repToDelete.getId();

                // delete repository
                sessionFactory.getCurrentSession().delete(repToDelete);
                logService.log(LogService.LOG_DEBUG, name
                        + " repository has been removed from the database.");

                // DELETE REPOSITORY ENTRIES (CHILD OBJECTS)
                // get repository entries (uri file) associated with the
                // repository
                final List<RepositoryEntryEntity> entries = sessionFactory
                        .getCurrentSession()
                        .createCriteria(RepositoryEntryEntity.class)
                        .add(Restrictions.eq("repositoryId", repToDeleteId))
                        .list();

                // check if entries exist
                if (null != entries && entries.size() > 0) {
                    // For each entry, the database row is deleted first and the file on disk
                    // second.
                    for (RepositoryEntryEntity entry : entries) {
                        // delete repository entry from the database
                        sessionFactory.getCurrentSession().delete(entry);

                        // delete repository entry instances from the "local
                        // repository filesystem"
                        File file = new File(entry.getUri());
                        // File.delete reports failure by returning false, not by throwing, so a
                        // file that cannot be removed is only logged and the loop goes on.
                        if (!file.delete()) {
                            logService
                                    .log(LogService.LOG_ERROR,
                                            "The deletion of "
                                                    + entry.getUri()
                                                    + " file has been failed. Remove it manually.");
                        }
                    }

                    logService
                            .log(LogService.LOG_DEBUG,
                                    "All repository files associated with the "
                                            + name
                                            + " repository have been deleted from the database.");
                } else {
                    // entries list is empty or equal to null, which means that
                    // there are no associated entries
                    logService
                            .log(LogService.LOG_DEBUG,
                                    "Cannot find repository files associated with the "
                                            + name
                                            + " repository in the database.");
                }
            } else {
                // we cannot find the repository for deletion in the database
                logService.log(LogService.LOG_DEBUG, "Cannot find " + name
                        + " repository in the database.");

                throw new RepositoryDaoException("There is no " + name
                        + " repository.");
            }
        } catch (Exception ex) {
            // Only the exception message is logged here, and the exception is then rethrown
            // unchecked so the transaction is rolled back and the caller sees the failure.
            logService
                    .log(LogService.LOG_ERROR,
                            "RepositoryDaoServiceImplTest.removeRepositoryByName() Exception has been thrown: "
                                    + ex.getMessage());
            throw new RuntimeException(ex);
        }
    }

    /**
     * Logs that the service has been created and wired.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "RepositoryDaoServiceImplTest initialized!");
    }
}
