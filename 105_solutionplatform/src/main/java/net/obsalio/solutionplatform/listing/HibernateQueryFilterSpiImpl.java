/*
 * Applies the stored filter settings (plain criteria, join criteria, properties to load, sort
 * orders and paging) to the Hibernate Criteria or DetachedCriteria passed to createFilter, and
 * returns that same object. IJoinCriteria entries are attached under one alias per association
 * path; any other Criterion goes onto the root. Criterion and order steps work for both query
 * kinds, while projection and paging are applied only to a Criteria.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.spi.listing.QueryFilterSpiImpl;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;

public class HibernateQueryFilterSpiImpl extends QueryFilterSpiImpl<CriteriaSpecification> {

	/**
	 * Bean class used by aliasToBean for projected rows; it stays null with the second
	 * constructor, which turns the projection step off.
	 */
	private Class<?> entityClass;
	
	public HibernateQueryFilterSpiImpl(Class<?> entityClass, int from, int maxResultSetSize, List<ListingOrder> order, List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) {
		super(from, maxResultSetSize, order, criteria, propertiesToLoadList);
		this.entityClass = entityClass;
	}

	public HibernateQueryFilterSpiImpl(int from, int maxResultSetSize, List<ListingOrder> order, List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) {
		super(from, maxResultSetSize, order, criteria, propertiesToLoadList);
	}
	
	/**
	 * Objects that are not a Criterion, and targets that are neither kind of criteria, are skipped
	 * without error, so the criteria list may hold mixed entries.
	 */
	private void addCriterion(Object criteria, Object criterionObj) {
		if(criterionObj instanceof Criterion) {
			Criterion criterion = (Criterion) criterionObj;
			if(criteria instanceof Criteria)
				((Criteria) criteria).add(criterion);
			else if(criteria instanceof DetachedCriteria)
				((DetachedCriteria) criteria).add(criterion);
		}
	}
	
	private void addCriterions(Object criteria, List<Object> criterias) {
		for(Object obj:criterias) {
			addCriterion(criteria, obj);
		}
	}
	
	@Override
	public CriteriaSpecification createFilter(CriteriaSpecification criteria)
			throws ListingException {
		
		if (getCriteria() != null) {
			// Keyed by association path, so two IJoinCriteria on the same path, for example
			// "owner" twice, reuse the alias made for the first one instead of creating a second
			// alias.
			Map<String,Criteria> aliasedCriterias = new HashMap<String,Criteria>();
			Map<String,DetachedCriteria> aliasedDetachedCriterias = new HashMap<String,DetachedCriteria>();
			Iterator<Object> i = getCriteria().iterator();
			while (i.hasNext()) {
				Object iteratorObj=  i.next();
				if(iteratorObj instanceof IJoinCriteria){
					IJoinCriteria joinCriteria = (IJoinCriteria)iteratorObj; 
					if (criteria instanceof Criteria) {
						Criteria alias = aliasedCriterias.get(joinCriteria.getAssocPath());
						if(alias==null){
							// The join's prefix becomes the alias name, and toInt supplies the int
							// join type that createAlias expects.
							alias = ((Criteria)criteria).createAlias(joinCriteria.getAssocPath(),joinCriteria.getPrefix(),joinCriteria.getJoinType().toInt());
							aliasedCriterias.put(joinCriteria.getAssocPath(), alias);
						}
						addCriterions(alias, joinCriteria.getCriterias());
					} else if (criteria instanceof DetachedCriteria) {
						DetachedCriteria alias = aliasedDetachedCriterias.get(joinCriteria.getAssocPath());
						if(alias==null){
							alias = ((DetachedCriteria)criteria).createAlias(joinCriteria.getAssocPath(),joinCriteria.getPrefix(),joinCriteria.getJoinType().toInt());
							aliasedDetachedCriterias.put(joinCriteria.getAssocPath(), alias);
						}
						addCriterions(alias, joinCriteria.getCriterias());
					}
				}else{
					addCriterion(criteria, iteratorObj);
				}
			}
		}
		
		// Projection needs all three: a properties list, an entity class and a Criteria. Each
		// property id is both the projected path and its alias, so id "name" fills the bean
		// property "name".
		if(getPropertyToLoadList()!=null && entityClass!=null && criteria instanceof Criteria){
			ProjectionList projectionList = Projections.projectionList();
			for(Iterator<IProperty<?>> it = getPropertyToLoadList().iterator(); it.hasNext();){
				IProperty<?> property = it.next();
				projectionList.add(Projections.property(property.getId()), property.getId());
			}
			// With an empty list no projection is set, and whole entities are still returned.
			if(projectionList.getLength() > 0){
				((Criteria)criteria).setProjection(projectionList);
				((Criteria)criteria).setResultTransformer(Transformers.aliasToBean(entityClass));
			}
		}
		
		// Orders are added in list order, so the first ListingOrder is the primary sort key.
		if (getOrder() != null) {
			Iterator<ListingOrder> i = getOrder().iterator();
			while (i.hasNext()) {
				ListingOrder order = i.next();
				if (order.isAscending()) {
					if (criteria instanceof Criteria) {
						((Criteria) criteria).addOrder(Order.asc(order.getPropertyName()));
					} else if (criteria instanceof DetachedCriteria) {
						((DetachedCriteria) criteria).addOrder(Order.asc(order.getPropertyName()));
					}
				} else {
					if (criteria instanceof Criteria) {
						((Criteria) criteria).addOrder(Order.desc(order.getPropertyName()));
					} else if (criteria  instanceof DetachedCriteria) {
						((DetachedCriteria) criteria).addOrder(Order.desc(order.getPropertyName()));
					}
				}
			}
		}
		
		// Paging is applied only to a Criteria. A from of 0 is still set and only negative values
		// are skipped; a max of 0 or less means no limit.
		if (criteria instanceof Criteria){		
			if (getFrom() >= 0)
				((Criteria) criteria).setFirstResult(getFrom());
			
			if (getMaxResultSetSize() > 0)
				((Criteria) criteria).setMaxResults(getMaxResultSetSize());
		}
		
		return criteria;
	}
	
	/**
	 * Writes the inherited offset, so a caller can move the start row before calling createFilter
	 * again.
	 */
	public void setFrom(int from) {
		this.from = from;
	}
}
