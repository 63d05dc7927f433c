/*
 * Wraps a Hibernate criterion so that it is applied to a sub-criteria for an association property
 * instead of the root query. The wrapped criterion is set after construction through setCriterion.
 * createCriteria looks up or creates one sub-criteria per association name in a map the caller
 * passes in. When this object is itself used as a Criterion, SQL rendering and bound values are
 * delegated to the wrapped object.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;

/**
 * Special criterion for joins
 * 
 */
public class AssociationCriterion implements Criterion {

    private static final long serialVersionUID = -5040141175430161834L;

    private final String assocPropName;

    private final String assocElementPropName;

    /**
     * Held as Object but must be a Criterion by the time createCriteria, toSqlString or
     * getTypedValues runs.
     */
    private Object criterion;

    /**
     * c'tor
     * 
     * @param assocPropName
     * @param assocElementPropName
     */
    public AssociationCriterion(String assocPropName, String assocElementPropName) {
        this.assocPropName = assocPropName;
        this.assocElementPropName = assocElementPropName;
    }

    /**
     * @return assocPropName
     */
    public String getAssocPropName() {
        return assocPropName;
    }

    /**
     * @return assocElementPropName
     */
    public String getAssocElementPropName() {
        return assocElementPropName;
    }

    public Object getCriterion() {
        return criterion;
    }

    public void setCriterion(Object criterion) {
        this.criterion = criterion;
    }

    public Criteria createCriteria(Criteria criteria, Map<String, Criteria> assocMap) {

        // The map holds one sub-criteria per association name, so two instances for "orders" share
        // a single createCriteria("orders") join instead of creating two.
        Criteria assocCriteria = assocMap.get(assocPropName);
        if (assocCriteria == null) {
            assocCriteria = criteria.createCriteria(assocPropName);
            assocMap.put(assocPropName, assocCriteria);
        }

        // Returns the association's sub-criteria, not the root, so anything the caller adds to the
        // result also applies to the association.
        return assocCriteria.add((Criterion) criterion);
    }

    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        // A wrapped value that is null or not a Criterion is reported as a HibernateException.
        if (criterion != null && criterion instanceof Criterion) {
            return ((Criterion) criterion).toSqlString(criteria, criteriaQuery);
        } else {
            throw new HibernateException("criterion must be an instance of Criterion");
        }
    }

    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        if (criterion != null && criterion instanceof Criterion) {
            return ((Criterion) criterion).getTypedValues(criteria, criteriaQuery);
        } else {
            throw new HibernateException("criterion must be an instance of Criterion");
        }
    }
}
