/*
 * Restriction factory that recognises filters on a property of an associated entity. For each
 * overridden operator it checks whether the name has the form association.property. If so, it
 * builds the operator's normal restriction on the element property alone and wraps it in an
 * AssociationCriterion that keeps the association name; otherwise it returns the base factory's
 * restriction unchanged. The query filter later places the wrapped restriction on a sub-criteria
 * for the association.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import java.util.Collection;
import java.util.StringTokenizer;

import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.HibernateRestrictionFactoryImpl;

import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

public class HibernateRestrictionFactoryWithAssociation extends HibernateRestrictionFactoryImpl {
	/**
	 * The class whose Hibernate metadata decides which property names are associations.
	 */
	private Class <?> entityClass;	
	private SessionFactory sessionFactory;

	public HibernateRestrictionFactoryWithAssociation(Class<?> entityClass, SessionFactory sessionFactory) {
		super();
		this.entityClass = entityClass;
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Returns a wrapper whose inner criterion is not yet set, and each operator sets it. For
	 * "items.code" on an entity where items is an association, it gives association "items" and
	 * element "code". A name with one part, with three or more parts, or whose first part is not
	 * an association gives null.
	 */
	private AssociationCriterion getCollectionCriterion(String propertyName)
			throws ListingException {
		StringTokenizer tokenizer = new StringTokenizer(propertyName, ".");
		if (tokenizer.countTokens() == 2) {
			String collPropName = tokenizer.nextToken();
			String collElementPropName = tokenizer.nextToken();
			
			if (isAssociation(collPropName)) {
				return new AssociationCriterion(collPropName, collElementPropName);
			}
		}
		return null;
	}
	
	@Override
	public Object eq(String propertyName, Object value)
			throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			// The base restriction is built for "code" rather than "items.code", because it will
			// be added to the sub-criteria rooted at the association.
			collectionCriterion.setCriterion(super.eq(collectionCriterion.getAssocElementPropName(), value)); 
			return collectionCriterion;
		} else {
			return super.eq(propertyName, value);
		}
	}

	private boolean isAssociation(String propertyName) throws ListingException {
		ClassMetadata catMeta = sessionFactory.getClassMetadata(entityClass);
		// A null result means the entity class is not mapped in this session factory, so the check
		// fails with a ListingException instead of a NullPointerException.
		if (catMeta == null)
			throw new ListingException(null, ListingException.ListingExceptionCode.Unknown, "Can not get Class Metadata for " + entityClass);
		Type propertyType = catMeta.getPropertyType(propertyName);
		return propertyType.isAssociationType();
	}

	@Override
	public Object between(String propertyName, Object lo, Object hi)
			throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			// Both bounds go to the element property; gt, in, like, ilike, lt and ne below wrap
			// their restrictions the same way.
			collectionCriterion.setCriterion(super.between(collectionCriterion.getAssocElementPropName(), lo, hi)); 
			return collectionCriterion;
		} else {
			return super.between(propertyName, lo, hi);
		}
	}

	@Override
	public Object gt(String propertyName, Object value)	throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			collectionCriterion.setCriterion(super.gt(collectionCriterion.getAssocElementPropName(), value)); 
			return collectionCriterion;
		} else {
			return super.gt(propertyName, value);
		}
	}

	@Override
	public Object in(String propertyName, Collection<?> values) throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			collectionCriterion.setCriterion(super.in(collectionCriterion.getAssocElementPropName(), values)); 
			return collectionCriterion;
		} else {
			return super.in(propertyName, values);
		}
	}

	@Override
	public Object like(String propertyName, Object value)
			throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			collectionCriterion.setCriterion(super.like(collectionCriterion.getAssocElementPropName(), value)); 
			return collectionCriterion;
		} else {
			return super.like(propertyName, value);
		}
	}

	@Override
	public Object ilike(String propertyName, Object value)
			throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			collectionCriterion.setCriterion(super.ilike(collectionCriterion.getAssocElementPropName(), value)); 
			return collectionCriterion;
		} else {
			return super.ilike(propertyName, value);
		}
	}

	@Override
	public Object lt(String propertyName, Object value)
			throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			collectionCriterion.setCriterion(super.lt(collectionCriterion.getAssocElementPropName(), value)); 
			return collectionCriterion;
		} else {
			return super.lt(propertyName, value);
		}
	}

	@Override
	public Object ne(String propertyName, Object value)
			throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if (collectionCriterion != null) { 
			collectionCriterion.setCriterion(super.ne(collectionCriterion.getAssocElementPropName(), value)); 
			return collectionCriterion;
		} else {
			// Operators not overridden in this class come from the base factory and treat a dotted
			// name as an ordinary property path.
			return super.ne(propertyName, value);
		}
	}

	
}
