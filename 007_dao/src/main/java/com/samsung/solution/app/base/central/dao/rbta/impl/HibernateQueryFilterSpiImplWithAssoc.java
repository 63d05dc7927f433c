/*
 * Builds the Hibernate query for one listing request by adding, in order, the filter criteria, the
 * sort orders and the paging to the criteria it is given. Criteria aimed at an association go on a
 * sub-criteria for that association. A sort on a dotted association path goes on the same
 * sub-criteria, found through a map from association name to sub-criteria. Association support
 * needs a Criteria root, and a DetachedCriteria root gets plain criteria only.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

@SuppressWarnings("unchecked")
public class HibernateQueryFilterSpiImplWithAssoc extends HibernateQueryFilterSpiImpl {
	private final SessionFactory sessionFactory;
	private Class <?> entityClass;

	private static class AssocPropInfoHolder {
		public String assocPropName;
		public String assocElementPropName;
		public AssocPropInfoHolder(String assocPropName, String assocElementPropName) {
			this.assocPropName = assocPropName;
			this.assocElementPropName = assocElementPropName;
		}
		
	}

	public HibernateQueryFilterSpiImplWithAssoc(int from, int maxResultSetSize, List<ListingOrder> order,
			List<Object> criteria, SessionFactory sessionFactory, Class<?> entityClass) {
		super((Class) entityClass, from, maxResultSetSize, order,criteria, null);		
		this.sessionFactory = sessionFactory;
		this.entityClass = entityClass;
	}

	/**
	 * Looks up the property's Hibernate type on the entity class; entity and collection types both
	 * count as associations.
	 */
	private boolean isAssociation(String propertyName) {
		ClassMetadata catMeta = sessionFactory.getClassMetadata(entityClass);
		Type propertyType = catMeta.getPropertyType(propertyName);
		return propertyType.isAssociationType();
	}
	
	/**
	 * Only a name with exactly two dot-separated parts whose first part is an association
	 * qualifies: "items.code" gives ("items", "code"), while "code" or "a.b.c" gives null.
	 */
	private AssocPropInfoHolder getAssocInfo(String propertyName) {
		StringTokenizer tokenizer = new StringTokenizer(propertyName, ".");
		if (tokenizer.countTokens() == 2) {
			String collPropName = tokenizer.nextToken();
			String collElementPropName = tokenizer.nextToken();			
			if (isAssociation(collPropName)) {
				return new AssocPropInfoHolder(collPropName, collElementPropName);
			}
		}
		return null;
	}

	@Override
	public CriteriaSpecification createFilter(CriteriaSpecification criteria) throws ListingException {
		// Starts empty on each call; entries are sub-criteria already created on the root, keyed
		// by association property name.
		Map<String, Criteria> assocMap = new HashMap<String, Criteria>();
		if (getCriteria() != null) {
			for (final Iterator<Object> iterator = getCriteria().iterator(); iterator.hasNext();) {
				Object iteratorObj = iterator.next();
				if (iteratorObj instanceof AssociationCriterion) {
					if (criteria instanceof Criteria) {
						((AssociationCriterion)iteratorObj).createCriteria((Criteria)criteria, assocMap);
					} else {
						throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Cannot use association with non Criteria objects");
					}
				} else {
					// Every other entry is cast to Criterion, so a list entry of another type
					// fails here with a ClassCastException.
					final Criterion criterion = (Criterion) iteratorObj;
					if (criteria instanceof Criteria) {
						((Criteria) criteria).add(criterion);
					} else if (criteria instanceof DetachedCriteria) {
						((DetachedCriteria) criteria).add(criterion);
					}					
				}
			}
		}
		if (getOrder() != null) {
			for (ListingOrder order : getOrder()) {
				CriteriaSpecification target = null;
				String orderPropName = order.getPropertyName();
				AssocPropInfoHolder infoHolder = getAssocInfo(order.getPropertyName());
				if (infoHolder != null) {
					target = assocMap.get(infoHolder.assocPropName);
					// Creates the sub-criteria on demand when only the sort uses the association;
					// with a DetachedCriteria root this is skipped and target stays null.
					if (target == null && criteria instanceof Criteria) {
						target = ((Criteria)criteria).createCriteria(infoHolder.assocPropName);
						assocMap.put(infoHolder.assocPropName, (Criteria)target);
					}
					orderPropName = infoHolder.assocElementPropName;
				}
				// Fallback for plain names and for association paths with no sub-criteria: the
				// full original name is sorted on the root.
				if (target == null) {
					target = criteria;
					orderPropName = order.getPropertyName();
				}
				if (target instanceof Criteria) {
					if (order.isAscending())
						((Criteria) target).addOrder(Order.asc(orderPropName));
					else
						((Criteria) target).addOrder(Order.desc(orderPropName));
				} else if (target instanceof DetachedCriteria) {
					if (order.isAscending())
						((DetachedCriteria) target).addOrder(Order.asc(orderPropName));
					else
						((DetachedCriteria) target).addOrder(Order.desc(orderPropName));
				}
			}

		}
		if (criteria instanceof Criteria) {
			// A negative offset or a non-positive maximum leaves that paging limit unset; for
			// example, from 20 and max 10 return rows 21 to 30.
			if (getFrom() >= 0) {
				((Criteria) criteria).setFirstResult(getFrom());
			}
			if (getMaxResultSetSize() > 0) {
				((Criteria) criteria).setMaxResults(getMaxResultSetSize());
			}
		}
		return criteria;
	}
}
