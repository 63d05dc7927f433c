/*
 * Merges transient aggregates into stored rows through the Hibernate session bound to the current
 * transaction, and also reads and deletes them. saveAggregate builds a key and a query from the
 * aggregate's dependency values, serializes on that key, and loads the matching row with a row
 * lock. If a row exists, each aggregate rule folds the new value into it; otherwise cumulative-sum
 * rules add the value of the latest earlier row and the aggregate is saved as a new row. The
 * session factory must be set, by constructor or setter, before any method runs.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.exceptions.IllegalPropertyAccessException;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.DependencyRule;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The default implementation of <code>IAggregateStorage</code> based on Hibernate.
 * 
 *
 */
public class HibernateAggregateStorage implements IAggregateStorage {
    private static final Logger logger = Logger.getLogger(HibernateAggregateStorage.class.getName());

    private SessionFactory sessionFactory;

    public HibernateAggregateStorage() {
    }

    public HibernateAggregateStorage(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional(propagation = Propagation.REQUIRED)
    public void saveAggregate(Object aggregate, AggregateDescriptor aggregateDescriptor) {
        Session session = sessionFactory.getCurrentSession();
        String entityName = aggregateDescriptor.getEntityName();
        // criteria matches the one row with exactly these dependency values;
        // previousAggregateCriteria is only used by cumulative-sum rules to find an earlier row.
        Criteria criteria, previousAggregateCriteria;
        // A configured entity name takes precedence over the aggregate class, both for the queries
        // and for the save at the end.
        if (entityName != null) {
            criteria = session.createCriteria(entityName);
            previousAggregateCriteria = session.createCriteria(entityName);
        } else {
            criteria = session.createCriteria(aggregateDescriptor.getAggregateClass());
            previousAggregateCriteria = session.createCriteria(aggregateDescriptor.getAggregateClass());
        }

        List<DependencyRule> dependencies = aggregateDescriptor.getDependencyRules();
        // Holds the last dependency field whose value is a Calendar or Date; it orders the
        // earlier-row query, and staying null makes a cumulative-sum rule fail below.
        String dateTimeFieldName = null;
        // The aggregate's key (its entity and dependency values), whose transaction lock below
        // serializes the transactions that aggregate into it.
        StringBuilder key = new StringBuilder(entityName != null ? entityName : aggregateDescriptor.getAggregateClass().getName());
        for (DependencyRule dependencyRule : dependencies) {
            String fieldName = dependencyRule.getTargetField();
            try {
                Object value = PropertyUtils.getProperty(aggregate, fieldName);
                // Calendars are appended as milliseconds so equal instants give equal keys; nulls
                // are appended as "null", e.g. "Sales|shop=7|product=null".
                key.append('|').append(fieldName).append('=').append(value instanceof Calendar ? ((Calendar) value).getTimeInMillis() : value);
                // A null value needs isNull, because an equality restriction with null does not
                // match SQL NULL.
                if (value == null) {
                    criteria.add(Restrictions.isNull(dependencyRule.getTargetField()));
                    previousAggregateCriteria.add(Restrictions.isNull(dependencyRule.getTargetField()));
                } else {
                    // For date values, the earlier-row query takes rows strictly before this
                    // instant instead of the equal one.
                    if(value instanceof Calendar || value instanceof Date) {
                        dateTimeFieldName = fieldName;
                        previousAggregateCriteria.add(Restrictions.lt(dependencyRule.getTargetField(), value));
                    }
                    criteria.add(Restrictions.eq(dependencyRule.getTargetField(), value));
                }
            } catch (InvocationTargetException e) {
                throw new IllegalPropertyAccessException(e);
            } catch (NoSuchMethodException e) {
                throw new IllegalPropertyAccessException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalPropertyAccessException(e);
            }
        }

        // Locks the key until the transaction ends, so concurrent transactions that merge into the
        // same aggregate are serialized, also while it has no row yet: the later one reads the row
        // the earlier one committed (read committed), instead of adding a second row for its key.
        session.createSQLQuery("SELECT count(*) FROM pg_advisory_xact_lock(?)").setLong(0, key.toString().hashCode()).uniqueResult();
        // UPGRADE reads the row with a database row lock held until commit, so its fields cannot
        // change under the merge below.
        criteria.setLockMode(LockMode.UPGRADE);
        // Hibernate's uniqueResult throws if more than one row matches, so the dependency values
        // must identify at most one stored aggregate.
        Object oldAggregate = criteria.uniqueResult();
        if (oldAggregate != null) {
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("Update aggregate: " + oldAggregate.toString() + " with new information: " + aggregate.toString());
            }
            List<AggregateRule> aggregateRules = aggregateDescriptor.getAggregateRules();
            for (AggregateRule aggregateRule : aggregateRules) {
                String fieldName = aggregateRule.getTargetField();
                AggregateRule.AggregateOperation aggregateOperation = aggregateRule.getAggregator();
                try {
                    // LAST replaces the stored value with the new one; every other operation
                    // computes the stored value from the old and new values through
                    // ArithmeticUtils.
                    if (aggregateOperation.equals(AggregateRule.AggregateOperation.LAST)) {
                        Object newValue = PropertyUtils.getProperty(aggregate, fieldName);
                        PropertyUtils.setProperty(oldAggregate, fieldName, newValue);
                    } else {
                        // The changed row is already persistent, so no save call follows;
                        // Hibernate writes the change when the session flushes.
                        PropertyUtils.setProperty(
                                oldAggregate,
                                fieldName,
                                ArithmeticUtils.performOperation(
                                        PropertyUtils.getProperty(oldAggregate, fieldName),
                                        PropertyUtils.getProperty(aggregate, fieldName),
                                        aggregateOperation));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalPropertyAccessException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalPropertyAccessException(e);
                } catch (NoSuchMethodException e) {
                    throw new IllegalPropertyAccessException(e);
                }
            }
        } else {
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("Creating new aggregate for: " + aggregate.toString());
            }
            List<AggregateRule> aggregateRules = aggregateDescriptor.getAggregateRules();
            for (AggregateRule aggregateRule : aggregateRules) {
                String fieldName = aggregateRule.getTargetField();
                AggregateRule.AggregateOperation aggregateOperation = aggregateRule.getAggregator();
                try {
                    // Only cumulative-sum fields are adjusted for a new row; fields of other rules
                    // keep the values the fact put in the aggregate.
                    if (aggregateOperation.equals(AggregateRule.AggregateOperation.CUMULATIVE_SUM)) {
                        if(dateTimeFieldName == null) {
                            throw new RuntimeException("Incorrect aggragate " + aggregateDescriptor.getAggregateClass() + " with comulative sum and without date");
                        }
                        // Descending date order with one result picks the latest row before this
                        // aggregate's date, e.g. rows dated 1, 2 and 3 for a new aggregate at 4
                        // yield the row dated 3.
                        previousAggregateCriteria.addOrder(Order.desc(dateTimeFieldName));
                        previousAggregateCriteria.setMaxResults(1);
                        
                        // Reusing oldAggregate here does not affect the update branch, which has
                        // already been skipped.
                        oldAggregate = previousAggregateCriteria.uniqueResult();
                        if(oldAggregate != null) {
                            // The running total is the earlier row's value plus this fact's value,
                            // e.g. earlier 10 and new 3 are stored as 13; with no earlier row the
                            // new value stays as it is.
                            PropertyUtils.setProperty(
                                aggregate,
                                fieldName,
                                ArithmeticUtils.add(
                                    PropertyUtils.getProperty(oldAggregate, fieldName),
                                    PropertyUtils.getProperty(aggregate, fieldName)
                                )
                            );
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalPropertyAccessException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalPropertyAccessException(e);
                } catch (NoSuchMethodException e) {
                    throw new IllegalPropertyAccessException(e);
                }
            }

            // A new row is written only here, while the advisory lock taken above is still held.
            if (entityName != null) session.save(entityName, aggregate);
            else session.save(aggregate);
        }
    }

    @SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set getAggregates(Class aggregateClass, Map<String, Object> properties) {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(aggregateClass);
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            criteria.add(Restrictions.eq(property.getKey(), property.getValue()));
        }
        Set result = new HashSet();
        result.addAll(criteria.list());
        return result;
    }

    @Transactional(propagation = Propagation.REQUIRED)
    public void removeAggregate(Object aggregate) {
        Session session = sessionFactory.getCurrentSession();
        session.delete(aggregate);
    }
}
