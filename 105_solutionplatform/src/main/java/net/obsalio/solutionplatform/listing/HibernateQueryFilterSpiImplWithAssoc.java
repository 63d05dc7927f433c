/*
 * Filter variant that supports AssociationCriterion entries and dotted sort properties such as
 * "children.name". Each AssociationCriterion builds its sub-Criteria through createCriteria with a
 * map from association name to sub-Criteria. The order step reads the same map, so sorting on an
 * association reuses the sub-Criteria a filter already made. All other criteria entries are cast
 * to Criterion and added to the root. Paging follows the parent's rules. No projection is done,
 * because null is passed for the properties to load and this createFilter never calls the
 * parent's.
 */
package net.obsalio.solutionplatform.listing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

public class HibernateQueryFilterSpiImplWithAssoc extends HibernateQueryFilterSpiImpl {

	/**
	 * Used only to read class metadata for the association check.
	 */
	private final SessionFactory sessionFactory;
	/**
	 * Kept here because the parent's entityClass field is private.
	 */
	private Class<?> entityClass;

	/**
	 * Holds the two halves of "association.property": the association name and the property on its
	 * elements.
	 */
	private static class AssocPropInfoHolder{
		public String assocPropName;
		public String assocElementPropName;

		public AssocPropInfoHolder(String assocPropName, String assocElementPropName) {
			this.assocPropName = assocPropName;
			this.assocElementPropName = assocElementPropName;
		}
	}

	public HibernateQueryFilterSpiImplWithAssoc(int from, int maxResultSetSize, List<ListingOrder> order, List<Object> criteria, SessionFactory sessionFactory, Class<?> entityClass) {
		super(entityClass, from, maxResultSetSize, order, criteria, null);
		this.sessionFactory = sessionFactory;
		this.entityClass = entityClass;
	}
	
	/**
	 * Looks up the mapped type of the named property on entityClass and reports whether it is an
	 * association.
	 */
	private boolean isAssociation(String propertyName){
		ClassMetadata catMeta = sessionFactory.getClassMetadata(entityClass);
		Type propertyType = catMeta.getPropertyType(propertyName);

		return propertyType.isAssociationType();
	}
	
	/**
	 * Only exactly two tokens qualify, so "name" and "a.b.c" return null. StringTokenizer drops
	 * empty tokens, which makes "a..b" count as two.
	 */
	private AssocPropInfoHolder getAssocInfo(String propertyName) {
		StringTokenizer tokenizer = new StringTokenizer(propertyName, ".");
		if (tokenizer.countTokens() == 2) {
			String collPropName = tokenizer.nextToken();
			String collElementPropName = tokenizer.nextToken();
			if (isAssociation(collPropName)) {
				return new AssocPropInfoHolder(collPropName, collElementPropName); 
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public CriteriaSpecification createFilter(CriteriaSpecification criteria) throws ListingException {
		// Shared by the criteria loop and the order loop. Criteria are processed first so that
		// ordering can reuse their sub-Criteria.
		Map<String,Criteria> assocMap = new HashMap<String,Criteria>();

		if (getCriteria() != null) {
			Iterator<Object> i = getCriteria().iterator();
			while (i.hasNext()) {
				Object iteratorObj = i.next();
				if(iteratorObj instanceof AssociationCriterion){
					if (criteria instanceof Criteria) {
						((AssociationCriterion)iteratorObj).createCriteria((Criteria)criteria, assocMap);
					} else {
						// Associations need Criteria.createCriteria, so a DetachedCriteria root is
						// rejected.
						throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Cannot use association with non Criteria objects");
					}
				} else {
					Criterion criterion = (Criterion) iteratorObj;
					if (criteria instanceof Criteria) {
						((Criteria)criteria).add(criterion);
					} else if (criteria instanceof DetachedCriteria) {
						((DetachedCriteria) criteria).add(criterion);
					}
				}
			}
		}

		if (getOrder() != null) {
			Iterator<ListingOrder> i = getOrder().iterator();
			while (i.hasNext()) {
				ListingOrder order = i.next();
				Object o = null;

				String orderPropName = order.getPropertyName();
				
				AssocPropInfoHolder infoHolder = this.getAssocInfo(order.getPropertyName()); 
				if (infoHolder != null) {
					// Reuses the sub-Criteria that a filter on the same association created.
					o = (CriteriaSpecification)assocMap.get(infoHolder.assocPropName);

					// If no filter created one and the root is a Criteria, a sub-Criteria is
					// created and remembered; with a DetachedCriteria root, o stays null.
					if (o == null) {
						if (criteria instanceof Criteria) {
							o = ((Criteria)criteria).createCriteria(infoHolder.assocPropName);
							assocMap.put(infoHolder.assocPropName, (Criteria)o);
						}
					}

					orderPropName = infoHolder.assocElementPropName;
				}

				// Falls back to the root and the full name, for example when "children.name" is
				// sorted on a DetachedCriteria root or when the first part is not an association.
				if (o == null) {
					o = criteria;
					orderPropName = order.getPropertyName();
				}

				if (o instanceof Criteria) {
					if (order.isAscending()) {
						((Criteria) o).addOrder(Order.asc(orderPropName));
					} else {
						((Criteria) o).addOrder(Order.desc(orderPropName));
					} 
				} else if (o instanceof DetachedCriteria) {
					if (order.isAscending()) {
						((DetachedCriteria) o).addOrder(Order.asc(orderPropName));
					} else {
						((DetachedCriteria) o).addOrder(Order.desc(orderPropName));
					}
				}
			}
		}

		// Same paging rules as the parent: a from of 0 or more is applied, and a max of 0 or less
		// means no limit.
		if (criteria instanceof Criteria) {
			if (this.getFrom() >= 0) {
				((Criteria) criteria).setFirstResult(this.getFrom());
			}

			if (this.getMaxResultSetSize() > 0) {
				((Criteria) criteria).setMaxResults(this.getMaxResultSetSize());
			}
		}

		return criteria;
	}
}
