/*
 * Creates aggregate storage backed by Hibernate: each call wraps the given session factory in a
 * new HibernateAggregateStorage, which asks that factory for the current session on every storage
 * operation.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorageFactory;

import org.hibernate.SessionFactory;

/**
 * The default implementation of <code>IAggregateStorageFactory</code> 
 *
 */
public class AggregateStorageFactoryImpl implements IAggregateStorageFactory {
    public IAggregateStorage newAggregateStorage(SessionFactory sessionFactory) {
        return new HibernateAggregateStorage(sessionFactory);
    }
}
