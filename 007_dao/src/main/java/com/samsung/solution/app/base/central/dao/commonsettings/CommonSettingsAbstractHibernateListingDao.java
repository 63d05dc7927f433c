package com.samsung.solution.app.base.central.dao.commonsettings;

import com.samsung.solution.app.base.central.localapi.commonsettings.properties.ListingProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.obsalio.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.obsalio.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.obsalio.spi.listing.IQuerySpiFilter;
import net.obsalio.spi.listing.ListingIterator;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Abstract Hibernate-backed listing service. Subclasses name the entity class to query, the class
 * whose static fields declare the listable properties, and the id property used for default
 * ordering.
 */
public abstract class CommonSettingsAbstractHibernateListingDao<T> implements IListingService<T> {

	/**
	 * List of available properties
	 */
	private final List<IProperty<?>> propertyIds;

	/**
	 * Session factory set.
	 */
	protected SessionFactory sessionFactory;
	protected LogService logService;

	private IRestrictionFactory restrictionFactory = new HibernateRestrictionFactoryImpl();

	@SuppressWarnings("unchecked")
	protected abstract Class getPropertiesClass();

	@SuppressWarnings("unchecked")
	protected abstract Class getListingClass();

	protected abstract String getListingClassIdPropertyName();

	/**
	 * Constructor collects the static IProperty fields of the properties class
	 * that are annotated with ListingProperty; these are the properties
	 * accessible through listing.
	 * 
	 * @param sessionFactory
	 *            SessionFactory - session factory
	 * @param logService
	 *            LogService - log service
	 */
	public CommonSettingsAbstractHibernateListingDao(SessionFactory sessionFactory, LogService logService) {

		/**
		 * Session factory
		 */
		this.sessionFactory = sessionFactory;

		this.logService = logService;

		List<IProperty<?>> properties = new Vector<IProperty<?>>();

		// getPropertiesClass() is called from the constructor, so a subclass must return it
		// without relying on its own instance fields, which are not yet initialised here.
		for (Field f : getPropertiesClass().getDeclaredFields()) {
			if (IProperty.class.isAssignableFrom(f.getType())) {
				if (f.isAnnotationPresent(ListingProperty.class)) {
					try {
						// Passing null to Field.get only works for static fields. An instance
						// field throws NullPointerException, which neither catch block handles, so
						// construction fails.
						properties.add((IProperty<?>) f.get(null));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The list is fixed after construction. getPropertyIds hands out this read-only view, so
		// callers cannot add properties.
		this.propertyIds = Collections.unmodifiableList(properties);
	}

	/**
	 * @see net.obsalio.listing.IListingService#getIterator()
	 */
	@Override
	public Iterator<T> getIterator() {

		List<Object> criteriaList = new ArrayList<Object>();
		return getIterator(criteriaList);
	}

	/**
	 * Get an iterator for with a list of only some of the set of properties.
	 * The property list is ignored; all properties are loaded.
	 * 
	 * @param propertyList
	 *            Collection<IProperty<?>> - list of properties
	 * @return Iterator<T> - generic iterator.
	 */
	@Override
	public Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {

		return getIterator();
	}

	/**
	 * Get an iterator for a list of events that applies to the listed
	 * criteria.
	 * 
	 * @param criteriaList
	 *            List<Object> - list of criteria
	 * @return Iterator<T> - generic iterator
	 */
	@Override
	public Iterator<T> getIterator(List<Object> criteriaList) {

		List<ListingOrder> orderList = new ArrayList<ListingOrder>();

		return getIterator(criteriaList, orderList);
	}

	/**
	 * Get an iterator for a list of events that applies to the listed
	 * criteria. Returns null if the query filter or iterator cannot be
	 * created.
	 * 
	 * @param criteriaList
	 *            List<Object> - list of criteria
	 * @param orderList
	 *            List<ListingOrder> - list of orders
	 * @return Iterator<T> - generic iterator.
	 */
	@Override
	public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
		Iterator<T> iterator = null;
		try {

			// The default iterator starts at position 0 with a batch size of 100. ListingIterator
			// receives this service, so it can query further.
			IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList);
			iterator = new ListingIterator(queryFilter, this);

		} catch (Exception e) {
			// Any failure building the filter or iterator is swallowed, and this method then
			// returns null, never an empty iterator.
			e.printStackTrace();
		}

		return iterator;
	}

	/**
	 * Get iterator for a list of events that applies to the listed criteria.
	 * The property list is ignored.
	 * 
	 * @param criteriaList
	 *            List<Object> - list of criteria
	 * @param orderList
	 *            List<ListingOrder> - list of orders
	 * @param propertyList
	 *            Collection<IProperty<?>> - list of properties (fields) of
	 *            which the value should be returned
	 * @return Iterator<T> - generic iterator.
	 */
	@Override
	public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
			Collection<IProperty<?>> propertyList) {
		return getIterator(criteriaList, orderList);
	}

	/**
	 * Return the restriction factory.
	 * 
	 * @return IRestrictionFactory - restriction factory
	 */
	@Override
	public IRestrictionFactory getRestrictionFactory() {
		return this.restrictionFactory;
	}

	/**
	 * Get a list of resources where the property designated by the first
	 * parameter is equal to the value designated by the second parameter.
	 * 
	 * @param property
	 *            String - property name to check
	 * @param value
	 *            Object - value to compare.
	 * @return List<T> - generic list of resources.
	 */
	@Override
	@Transactional // getListing(IQueryFilter) is called on this object: its own @Transactional does not apply
	public List<T> getListingByProperty(String property, Object value) {
		// The immutable empty list is what callers get when the query fails. Attempts to add to it
		// throw UnsupportedOperationException.
		List<T> resourceList = Collections.emptyList();

		try {

			IRestrictionFactory restrictionFactory = getRestrictionFactory();
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(restrictionFactory.eq(property, value));

			// A maximum of -1 is passed as the unlimited marker, so every row matching the single
			// equality restriction is fetched. The null order list leaves the order to the filter
			// implementation.
			IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);

			resourceList = getListing(queryFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resourceList;
	}

	/**
	 * @see net.obsalio.listing.IListingService#getResourceIdList(net.obsalio.listing.IQueryFilter)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Long> getResourceIdList(IQueryFilter queryFilter) {

		Criteria criteria = null;
		List<Long> result = Collections.emptyList();
		try {
			Class criteriaClass = getListingClass();

			// On the null-filter path this criteria is used. Otherwise it is replaced with a fresh
			// one created right below, so the first one is discarded.
			criteria = sessionFactory.getCurrentSession().createCriteria(criteriaClass);

			if (queryFilter == null) {
				String idPropertyName = getListingClassIdPropertyName();
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				if (idPropertyName != null) {
					listingOrder.add(new ListingOrder(idPropertyName, true));
				}
				// With no filter, paging is from 0, unlimited (-1), the criteria are null, and rows are ordered
				// ascending by the id property when the subclass supplies one.
				queryFilter = new HibernateQueryFilterSpiImpl(criteriaClass, 0, -1, listingOrder, null, null);
			} else {
				criteria = sessionFactory.getCurrentSession().createCriteria(criteriaClass);
			}
			criteria = (Criteria) ((IQuerySpiFilter) queryFilter).createFilter(criteria);

			// Only the ResourceId column is selected, so each row is the id rather than the
			// entity.
			criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));

			// Failures are printed, and an empty immutable list is returned instead.
			result = criteria.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @see net.obsalio.listing.IListingService#getResourceById(java.lang.String,
	 *      java.lang.Object)
	 */
	@Override
	@Transactional // getListing(IQueryFilter) is called on this object: its own @Transactional does not apply
	public T getResourceById(String resourcePropertyName, Object resourceId) {

		T resource = null;

		List<T> resourceList = getListingByProperty(resourcePropertyName, resourceId);
		// Zero matches or more than one both yield null. A failed lookup also arrives here as an
		// empty list and yields null.
		if (resourceList != null && resourceList.size() == 1) {
			resource = resourceList.get(0);
		}
		return resource;

	}

	/**
	 * Get a list of objects that correspond to the declared class for the
	 * listing service. The return value is a generic collection for the class.
	 * 
	 * @return List<T> - generic list
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional // getListing(IQueryFilter) is called on this object: its own @Transactional does not apply
	public List<T> getListing() {
		IQueryFilter queryFilter = null;

		return getListing(queryFilter);
	}

	/**
	 * Get a (typed) list of objects that correspond to the declared class for
	 * the listing service. The property list is ignored.
	 * 
	 * @param propertyList
	 *            Collection<IProperty<?>> - list of properties
	 * @return List<T> - generic list.
	 */
	public List<T> getListing(Collection<IProperty<?>> propertyList) {

		return getListing();
	}

	/**
	 * Get a (typed) list of objects that correspond to the declared class for
	 * the listing service. The list should be limited by the criteria specified
	 * in the queryFilter.
	 * 
	 * @param queryFilter
	 *            IQueryFilter query filter specifying criterias,
	 *            max/first/sort...
	 * @return List<T> - generic list.
	 */
	@Transactional
	@Override
	public List<T> getListing(IQueryFilter queryFilter) {

		List<T> eventList = null;

		// The session is never assigned, so the finally block never closes anything. The current
		// session stays owned by the transaction.
		Session session = null;
		try {

			Criteria criteria = null;

			Class criteriaClass = getListingClass();

			// A null filter becomes an unpaged query in ascending id order, the same as in
			// getResourceIdList.
			if (queryFilter == null) {

				criteria = sessionFactory.getCurrentSession().createCriteria(criteriaClass);
				String idPropertyName = getListingClassIdPropertyName();
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				if (idPropertyName != null) {
					listingOrder.add(new ListingOrder(idPropertyName, true));
				}
				queryFilter = new HibernateQueryFilterSpiImpl(criteriaClass, 0, -1, listingOrder, null, null);
			} else {
				criteria = sessionFactory.getCurrentSession().createCriteria(criteriaClass);
			}

			criteria = (Criteria) ((IQuerySpiFilter) queryFilter).createFilter(criteria);

			// On any exception this method returns null, not an empty list. Callers must check for
			// it.
			eventList = criteria.list();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return eventList;

	}

	/**
	 * @see net.obsalio.listing.IListingService#createDetachedFilter(net.obsalio.listing.IQueryFilter)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object createDetachedFilter(IQueryFilter queryFilter) {

		DetachedCriteria criteria;

		Class criteriaClass = getListingClass();

		// The detached criteria is created before the try block, so it is returned even if
		// applying the filter fails. In that case it carries no restrictions and no projection.
		criteria = DetachedCriteria.forClass(criteriaClass);

		IQueryFilter queryFilterToUse = null;

		try {
			if (queryFilter == null) {
				String idPropertyName = getListingClassIdPropertyName();
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				if (idPropertyName != null) {
					listingOrder.add(new ListingOrder(idPropertyName, true));
				}
				// Here the five-argument overload is called with a null properties list. The
				// result is otherwise the same as the default filter in getListing.
				queryFilterToUse = instanceQueryFilter(-1, -1, listingOrder, null, null);
			} else {
				queryFilterToUse = queryFilter;
			}

			assert queryFilterToUse != null : "CommonAbstractHIbernateListingSErvice(getListing): queryFilter is null";

			criteria = (DetachedCriteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);

			// This projects ids only, so the result fits as an id subquery in restrictions of
			// another listing.
			criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));

		} catch (ListingException e) {
			this.logService.log(LogService.LOG_ERROR,
					"CommonAbstractHIbernateListingSErvice(getListing) Exception: " + e.getMessage(), e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return criteria;
	}

	/**
	 * @see net.obsalio.listing.IListingService#instanceSubqueryRestrictions()
	 */
	@Override
	public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {

		return new HibernateSubqueryRestrictions();
	}

	/**
	 * Get a (typed) list of objects that correspond to the declared class for
	 * the listing service. The list should be limited by the criteria specified
	 * in the queryFilter; the property list is ignored.
	 * 
	 * @param queryFilter
	 *            IQueryFilter query filter specifying criterias,
	 *            max/first/sort...
	 * @param propertyList
	 *            Collection<IProperty<?>> available properties to load.
	 * @return List<T> - generic list of objects.
	 */
	public List<T> getListing(IQueryFilter queryFilter, Collection<IProperty<?>> propertyList) {

		return getListing(queryFilter);
	}

	/**
	 * Return number of objects that corresponds to the query filter.
	 * 
	 * @param queryFilter
	 *            IQueryFilter filter
	 * @return Long number of objects
	 */
	@Transactional(readOnly = true)
	@Override
	public Long getTotal(IQueryFilter queryFilter) {

		Class criteriaClass = getListingClass();
		return getTotalNumberOfEvents(queryFilter, criteriaClass);

	}

	/**
	 * @return the propertyIds
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return this.propertyIds;
	}

	/**
	 * Create query filter for given post parameters.
	 * 
	 * @param from
	 *            int first position
	 * @param maxResultSetSize
	 *            int max element
	 * @param orderList
	 *            List<ListingOrder> order by
	 * @param criteria
	 *            List<Object> criteria
	 * @return IQueryFilter query description
	 * @throws ListingException
	 *             ListingException exception
	 */
	@Override
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
			List<Object> criteria) throws ListingException {
		return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);

	}

	/**
	 * Create query filter for given post parameters.
	 * 
	 * @param from
	 *            int start position
	 * @param maxResultSetSize
	 *            int max elements
	 * @param orderList
	 *            List<ListingOrder> order list
	 * @param criteria
	 *            List<Object> criteria
	 * @param propertiesToLoadList
	 *            Collection<IProperty<?>> - list of properties to load
	 * @return IQueryFilter - query filter.
	 * @throws ListingException
	 *             - exception
	 */
	@Override
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
			List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
		return new HibernateQueryFilterSpiImpl(getListingClass(), from, maxResultSetSize, orderList, criteria,
				propertiesToLoadList);

	}

	/**
	 * Check if all the given properties are among the supported properties.
	 * 
	 * @param properties
	 *            Collection<IProperty<?>> properties to check
	 * @see net.obsalio.listing.IListingService#supports(java.util.Collection)
	 */
	@Override
	public boolean supports(Collection<IProperty<?>> properties) {
		boolean bSupports = true;

		// An empty collection returns true. A null collection throws NullPointerException.
		for (IProperty<?> property : properties) {
			// Membership relies on IProperty equality against the annotated static fields
			// collected in the constructor.
			if (!getPropertyIds().contains(property)) {
				bSupports = false;
				break;
			}
		}
		return bSupports;
	}

	/**
	 * Get the total number of events in the system. Applies filter from the
	 * IQueryFilter to the query.
	 * 
	 * @param queryFilter
	 *            IQueryFilter query rule
	 * @param criteriaClass
	 *            Class criteria
	 * @return number of events.
	 */
	@Transactional(readOnly = true)
	private long getTotalNumberOfEvents(IQueryFilter queryFilter, Class criteriaClass) {

		long total = 0;

		try {

			Criteria criteria = null;
			IQueryFilter newQueryFilter = null;
			if (queryFilter != null) {
				/*
				 * Use query filter, but without max result and start position
				 * (always from 0 to Integer.MAX_VALUE).
				 */
				newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, queryFilter.getCriteria());

			} else {
				newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
			}
			criteria = sessionFactory.getCurrentSession()
					.createCriteria(criteriaClass != null ? criteriaClass : getListingClass());
			criteria = (Criteria) ((IQuerySpiFilter) newQueryFilter).createFilter(criteria);

			criteria.setProjection(Projections.rowCount());
			// The count is cast to Integer. If the Hibernate version in use returns a Long here, a
			// ClassCastException occurs, is printed, and the total stays 0.
			total = ((Integer) criteria.uniqueResult()).intValue();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return total;
	}

	/**
	 * Return service class name which implements this interface.
	 */
	@Override
	public String getServiceClassName() {
		return IListingService.class.getName();
	}

	/**
	 * Return Algorithm name.
	 * 
	 * @see net.obsalio.listing.IListingService#getAlgorithm()
	 */
	@Override
	public String getAlgorithm() {
		return "Hibernate";
	}

}
