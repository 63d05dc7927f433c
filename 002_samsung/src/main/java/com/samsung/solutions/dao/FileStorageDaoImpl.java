/*
 * Writes repository entries, repositories and file storage records through the Hibernate session
 * bound to the current transaction. Each method runs under @Transactional and calls
 * getCurrentSession, so it needs a transaction-bound session. The two create methods write the
 * generated or existing id back onto the argument and return that same object; createRepository
 * first looks for a repository with the same name.
 */
package com.samsung.solutions.dao;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;
import com.samsung.solutions.IFileStorageDao;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageDaoImpl implements IFileStorageDao {

    private SessionFactory sessionFactory;

    public FileStorageDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    public RepositoryEntryEntity createRepositoryEntry(RepositoryEntryEntity repositoryEntry) {
        // save returns the generated identifier as a Serializable; the cast assumes entries use
        // Long ids and throws ClassCastException otherwise.
        Long id = (Long) sessionFactory.getCurrentSession().save(repositoryEntry);
        if (id != null)
            repositoryEntry.setId(id);
        return repositoryEntry;
    }

    @Transactional
    public RepositoryEntity createRepository(RepositoryEntity repository) {
        RepositoryEntity repositoryEntity = null;

        // check if exist
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(RepositoryEntity.class);
        criteria.add(Restrictions.eq("name", repository.getName()));
        // uniqueResult gives null when no row has this name and throws if several rows share it.
        repositoryEntity = (RepositoryEntity) criteria.uniqueResult();

        // insert if not exist, otherwise reuse the existing id
        if (repositoryEntity == null) {
            Long id = (Long) sessionFactory.getCurrentSession().save(repository);
            if (id != null)
                repository.setId(id);
        } else {
            // Only the id is copied, so the caller's other field values are not written to the
            // existing row.
            repository.setId(repositoryEntity.getId());
        }

        return repository;
    }

    @Transactional
    public boolean saveFileStroage(FileStorageInfo fileStorageInfo) throws Exception {
        try {
            // Any exception thrown by save is caught, printed and passed on to the caller, so this
            // method returns true only when saving succeeds.
            sessionFactory.getCurrentSession().save(fileStorageInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return true;
    }
}
