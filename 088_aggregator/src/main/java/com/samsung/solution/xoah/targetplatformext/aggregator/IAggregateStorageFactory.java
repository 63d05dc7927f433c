package com.samsung.solution.xoah.targetplatformext.aggregator;

import org.hibernate.SessionFactory;

/**
 * Factory for aggregate storages.
 */
public interface IAggregateStorageFactory {
    /**
     * Creates a new {@link IAggregateStorage} on the given session factory.
     * 
     * @param sessionFactory
     *            Session factory of the database the aggregates are stored in.
     * @return Newly created storage.
     */
    IAggregateStorage newAggregateStorage(SessionFactory sessionFactory);
}
