/*
 * Wraps a Hibernate criterion that targets a property of an associated entity, so a filter on a
 * path such as "items.code" can be applied inside a sub-criteria for the association rather than
 * on the root. The restriction factory builds it with the association and element property names
 * and sets the inner criterion. The query filter later calls createCriteria to attach it.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;

public class AssociationCriterion implements Criterion {
	private static final long serialVersionUID = -5040141175430161834L;
	private final String assocPropName;
	private final String assocElementPropName;
	/**
	 * Held as Object and checked only when used; it must be a Criterion by the time
	 * createCriteria, toSqlString or getTypedValues runs.
	 */
	private Object criterion;
	
	public AssociationCriterion(String assocPropName, String assocElementPropName) {
		this.assocPropName = assocPropName;
		this.assocElementPropName = assocElementPropName;
	}
	
	public String getAssocPropName() {
		return this.assocPropName;
	}
	
	public String getAssocElementPropName() {
		return this.assocElementPropName;
	}
	
	public Object getCriterion() {
		return criterion;
	}

	public void setCriterion(Object criterion) {
		this.criterion = criterion;
	}

	public Criteria createCriteria(final Criteria criteria, Map<String, Criteria> assocMap) {
		// The map lives for one filter build, so several criteria on the same association reuse a
		// single sub-criteria and therefore one join.
		Criteria assocCriteria = assocMap.get(assocPropName);
		if (assocCriteria == null) {
			assocCriteria = criteria.createCriteria(assocPropName);
			assocMap.put(assocPropName, assocCriteria);
		}
		return assocCriteria.add((Criterion)criterion);
	}
	

	public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
		if (criterion != null && criterion instanceof Criterion) {
			return ((Criterion)criterion).toSqlString(criteria, criteriaQuery);
		} else {
			throw new HibernateException("criterion must be an instance of Criterion");
		}
	}

	public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
		if (criterion != null && criterion instanceof Criterion) {
			return ((Criterion)criterion).getTypedValues(criteria, criteriaQuery);
		} else {
			throw new HibernateException("criterion must be an instance of Criterion");
		}
	}

}
