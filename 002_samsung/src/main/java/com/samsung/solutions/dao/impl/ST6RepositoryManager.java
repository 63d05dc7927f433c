/*
 * Saves repository and repository entry entities, one per call, through the session bound to the
 * current transaction. Each method joins the caller's transaction or, when none is active, runs in
 * one of its own, as its annotation asks.
 */
package com.samsung.solutions.dao.impl;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;
import com.samsung.solutions.dao.IST6RepositoryManager;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class ST6RepositoryManager implements IST6RepositoryManager {

    private SessionFactory sessionFactory;

    public ST6RepositoryManager(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void addRepository(RepositoryEntity repository) {
        Session session = sessionFactory.getCurrentSession();
        session.save(repository);
    }

    @Transactional
    @Override
    public void addRepositoryEntry(RepositoryEntryEntity repositoryEntry) {
        Session session = sessionFactory.getCurrentSession();
        session.save(repositoryEntry);
    }
}
