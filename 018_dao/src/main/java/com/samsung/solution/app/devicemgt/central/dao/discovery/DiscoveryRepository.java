/*
 * Stores and queries discovery results and discovery task info through the Hibernate session bound
 * to the current transaction. The listing methods share two helpers that turn an IQueryFilter's
 * criterion list into a Criteria or DetachedCriteria. Each listing method then adds ordering,
 * paging or an id projection, and a sort on the IP address property is redirected to the sortable
 * IP address property. Device lookups try serial number and MAC address first, then the device
 * host name, then the host id of each non-XOA connection setting, and stop at the first hit. Where
 * several rows match, selectResultFromList prefers Success, then Failed, then a null status.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.listing.ListingOrientedDao;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class DiscoveryRepository implements IDiscoveryRepository, ListingOrientedDao<DiscoveryResult> {

	private final SessionFactory sessionFactory;

	public DiscoveryRepository(final LogService logService, final SessionFactory sessionFactory
			) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public void saveDiscoveryResult(final DiscoveryResult newResource) {
		// Only a result whose track id is positive, or equals the passive-discovery common task
		// track id, is saved. A null track id, or any other non-positive one, is dropped silently
		// without an exception.
		if ((newResource.getDiscoveryTrackId() != null)
				&& ((newResource.getDiscoveryTrackId() > 0) || IDeviceDiscoveryAdditionalProperties.PASSIVE_DISCOVERY_COMMON_TASK_TRACK_ID
						.equals(newResource.getDiscoveryTrackId()))) {
			sessionFactory.getCurrentSession().save(newResource);
		}
	}

	/**
	 * Adds every element of the filter's criterion list to one Criteria on DiscoveryResult, so the
	 * restrictions are combined with AND. A null filter or a null list yields an unfiltered query.
	 * An element that is not a Criterion throws ClassCastException.
	 */
	private Criteria generateCriteria(final IQueryFilter queryFilter) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);

		if (queryFilter != null) {
			List<?> criterions = queryFilter.getCriteria();
			if (criterions != null) {
				final ListIterator<?> iter = criterions.listIterator();
				while (iter.hasNext()) {
					final Criterion criterion = (Criterion) iter.next();
					criteria.add(criterion);
				}
			}
		}
		return criteria;
	}

	/**
	 * Mirrors generateCriteria but builds a DetachedCriteria that has no session, so it can be
	 * returned and run or embedded later.
	 */
	private DetachedCriteria generateDetachedCriteria(final IQueryFilter queryFilter) {
		final DetachedCriteria detachedCriteria = DetachedCriteria.forEntityName(DiscoveryResult.class.getName());

		if (queryFilter != null) {
			final List<?> criterions = queryFilter.getCriteria();
			if (criterions != null) {
				final ListIterator<?> iter = criterions.listIterator();
				while (iter.hasNext()) {
					final Criterion criterion = (Criterion) iter.next();
					detachedCriteria.add(criterion);
				}
			}
		}
		return detachedCriteria;
	}

	@Override
	@Transactional
	@SuppressWarnings("unchecked")
	public List<DiscoveryResult> getListing(final IQueryFilter queryFilter) {
		Criteria criteria = generateCriteria(queryFilter);

		// Unlike getResourceIdList, no default order is added when the filter's order list is
		// null, so row order is then left to the database.
		if (queryFilter != null) {
			List<ListingOrder> orders = queryFilter.getOrder();
			if (orders != null) {
				for (ListingOrder order : orders) {
					String propertyName = order.getPropertyName();
					// A sort on the IP address property is swapped for the sortable IP address
					// property; every other property name is passed through unchanged.
					if (DiscoveryResult.ipAddressProperty.getId().equals(propertyName)) {
						propertyName = DiscoveryResult.sortableIpAddressProperty.getId();
					}
					if (order.isAscending()) {
						criteria.addOrder(org.hibernate.criterion.Order.asc(propertyName));
					} else {
						criteria.addOrder(org.hibernate.criterion.Order.desc(propertyName));
					}
				}
			}

			// From is the row offset and the maximum size is the page length. For example, from 20
			// with a size of 10 returns the 21st through 30th matching rows.
			criteria.setFirstResult(queryFilter.getFrom());
			int maxResultSetSize = queryFilter.getMaxResultSetSize();
			criteria.setMaxResults(maxResultSetSize);
		}

		return criteria.list();
	}

	/**
	 * Returns a DetachedCriteria that selects only resource ids, for a caller to use as a subquery
	 * or run in its own session. Paging is not applied here. Any failure while building it is
	 * rethrown as IllegalStateException.
	 */
	@Override
	public Object createDetachedFilter(final IQueryFilter queryFilter) {
		DetachedCriteria dc = DetachedCriteria.forEntityName(DiscoveryResult.class.getName());

		try {

			dc = generateDetachedCriteria(queryFilter);

			if (queryFilter != null) {
				final List<ListingOrder> orders = queryFilter.getOrder();
				if (orders != null) {
					final ListIterator<ListingOrder> iter = orders.listIterator();
					while (iter.hasNext()) {
						final ListingOrder order = iter.next();
						String propertyName = order.getPropertyName();
						if (DiscoveryResult.ipAddressProperty.getId().equals(propertyName)) {
							propertyName = DiscoveryResult.sortableIpAddressProperty.getId();
						}
						if (order.isAscending()) {
							dc.addOrder(Order.asc(propertyName));
						} else {
							dc.addOrder(Order.desc(propertyName));
						}
					}
				} else {
					// The default ascending resource id order is added only when a filter exists
					// but has no order list. A null filter leaves the criteria unordered.
					dc.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId.getId()));
				}
			}

			// Projecting to the resource id makes the detached query yield ids instead of
			// DiscoveryResult entities.
			dc.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));

		} catch (final Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not build detached discovery filter", e);
		}
		return dc;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
		// Follows the same steps as getListing, but it defaults to ascending resource id when no
		// order is given, so pages stay consistent from one call to the next. It also projects to
		// the resource id even when the filter is null.
		Criteria criteria = generateCriteria(queryFilter);

		if (queryFilter != null) {
			List<ListingOrder> orders = queryFilter.getOrder();
			if (orders != null) {
				for (ListingOrder order : orders) {
					String propertyName = order.getPropertyName();
					if (DiscoveryResult.ipAddressProperty.getId().equals(propertyName)) {
						propertyName = DiscoveryResult.sortableIpAddressProperty.getId();
					}
					if (order.isAscending()) {
						criteria.addOrder(Order.asc(propertyName));
					} else {
						criteria.addOrder(Order.desc(propertyName));
					}
				}
			} else {
				criteria.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId.getId()));
			}
			criteria.setFirstResult(queryFilter.getFrom());
			int maxResultSetSize = queryFilter.getMaxResultSetSize();
			criteria.setMaxResults(maxResultSetSize);
		}
		criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));

		// The unchecked list is returned as List<Long>, which holds only because the resource id
		// property is mapped as a Long.
		List<Long> list = criteria.list();
		return list;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public Long getTotalNumber(final IQueryFilter queryFilter) {
		// Uses the same restrictions as the listing methods but no order or paging, so the count
		// covers every matching row rather than one page.
		Criteria criteria = generateCriteria(queryFilter);
		criteria.setProjection(Projections.rowCount());

		return (Long) criteria.uniqueResult();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public DiscoveryTaskInfo loadDiscoveryTaskInfo(final Long taskResourceId, final boolean mustHaveLock) {
		// With mustHaveLock, LockOptions.UPGRADE takes a pessimistic row lock that is held until
		// the transaction ends. Otherwise the row is read without a lock. A missing id returns
		// null.
		return (DiscoveryTaskInfo) sessionFactory.getCurrentSession().get(DiscoveryTaskInfo.class, taskResourceId,
				mustHaveLock ? LockOptions.UPGRADE : LockOptions.NONE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public void saveDiscoveryTaskInfo(final DiscoveryTaskInfo taskInfo) {
		// A task info with a null or non-positive resource id is ignored instead of saved.
		if ((taskInfo.getTaskResourceId() != null) && (taskInfo.getTaskResourceId() > 0)) {
			sessionFactory.getCurrentSession().save(taskInfo);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public void deleteDiscoveryResult(final DiscoveryResult discoveryResult) {
		sessionFactory.getCurrentSession().delete(discoveryResult);
	}

	@Override
	@Transactional
	public void deleteDiscoveryTaskInfo(final DiscoveryTaskInfo discoveryTaskInfo) {
		// The same id guard as saveDiscoveryTaskInfo applies, so a task info with a null or
		// non-positive id is never deleted.
		if ((discoveryTaskInfo.getTaskResourceId() != null) && (discoveryTaskInfo.getTaskResourceId() > 0)) {
			sessionFactory.getCurrentSession().delete(discoveryTaskInfo);
		}

	}

	@Override
	@Transactional
	public void deleteDiscoveryTaskHistoryByTaskId(final Long taskResourceId) {

		final Session session = sessionFactory.getCurrentSession();

		// The task info row is deleted only if it exists, and the results step below runs in
		// either case.
		final Object obj = session.get(DiscoveryTaskInfo.class, taskResourceId);

		if (obj != null) {
			session.delete(obj);
		}

		// Every result whose track id equals the task id is loaded and then deleted one by one in
		// this session, so each row is fully materialized before it is removed.
		Criteria crit = session.createCriteria(DiscoveryResult.class);
		crit.add(Restrictions.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), taskResourceId));

		List<?> disResultList = crit.list();

		for (Object object : disResultList) {
			session.delete(object);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public List<Long> getNewDeviceIdsForTask(final Long taskResourceId) {
		// Collects the distinct device ids of results in this task that are flagged as newly found
		// and have a device id. For example, two new rows for device 7 yield the single entry 7.
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);

		criteria.add(Restrictions.isNotNull(DiscoveryResult.deviceIdProperty.getId()));
		criteria.add(Restrictions.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), taskResourceId));
		criteria.add(Restrictions.eq(DiscoveryResult.newlyFoundProperty.getId(), true));
		criteria.setProjection(Projections.distinct(Projections.property(DiscoveryResult.deviceIdProperty.getId())));

		return criteria.list();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public DiscoveryResult getDiscoveryResults(final Long taskId, final String serialNumber, final String macAddress) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
		// Each value is bound in an equality test. In SQL a null parameter never satisfies such a
		// test, so a row can match only when both the serial number and the MAC address are
		// non-null.
		criteria.add(Restrictions.eq("deviceSerialNumber", serialNumber));
		criteria.add(Restrictions.eq("deviceMacAddress", macAddress));
		criteria.add(Restrictions.eq("discoveryTrackId", taskId));
		final Collection<DiscoveryResult> value = criteria.list();

		return selectResultFromList(value);
	}

	/**
	 * With several matches, it returns the first Success, else the first Failed, else the first
	 * with a null status. If every row has some other status, it returns null even though rows
	 * exist. For example, [Failed, Success] yields Success. A single match is returned whatever
	 * its status, and an empty list yields null.
	 */
	private static DiscoveryResult selectResultFromList(final Collection<DiscoveryResult> list) {

		if (list.size() > 1) {

			DiscoveryResult result = findDiscoveryResult(DiscoveryResult.Status.Success, list);
			if (result == null) {
				result = findDiscoveryResult(DiscoveryResult.Status.Failed, list);
			}
			if (result == null) {
				result = findDiscoveryResult(null, list);
			}
			return result;

		} else if (list.size() > 0) {
			return list.iterator().next();
		} else {
			return null;
		}
	}

	private static DiscoveryResult findDiscoveryResult(final DiscoveryResult.Status status,
			final Collection<DiscoveryResult> list) {
		// A null status means looking for a row with no status at all, not for any row.
		if (status != null) {
			for (DiscoveryResult discoReuslt : list) {
				if (status.equals(discoReuslt.getStatus())) {
					return discoReuslt;
				}
			}
		} else {
			for (DiscoveryResult discoReuslt : list) {
				if (discoReuslt.getStatus() == null) {
					return discoReuslt;
				}
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public DiscoveryResult getDiscoveryResults(final Long taskId, final IDevice device) {
		// check by serial number and mac address
		final String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
		final String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
		// This step runs when at least one of the two values is present.
		if ((serialNumber != null) || (macAddress != null)) {
			DiscoveryResult discResult = getDiscoveryResults(taskId, serialNumber, macAddress);

			if (discResult != null) {
				return discResult;
			}
		}

		// check by host name
		String tempValue = device.getPropertyValue(IDeviceProperties.HostName);
		if (tempValue != null) {
			DiscoveryResult discResult = getDiscoveryResultsByHostName(taskId, tempValue);

			if (discResult != null) {
				return discResult;
			}
		}

		Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
		if (connectionSettings != null) {
			for (IConnectionSetting connectionSetting : connectionSettings) {
				// XOA site connection settings are skipped. The host id of every other setting is
				// tried as a host name, in the collection's iteration order, until one matches.
				if (!(connectionSetting instanceof IXoaSiteConnectionSetting)) {
					tempValue = connectionSetting.getHostId();
					if (tempValue != null) {
						DiscoveryResult discResult = getDiscoveryResultsByHostName(taskId, tempValue);

						if (discResult != null) {
							return discResult;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Transactional
	@SuppressWarnings("unchecked")
	public DiscoveryResult getDiscoveryResultsByHostName(final Long taskId, final String hostName) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
		criteria.add(Restrictions.eq("deviceHostName", hostName));
		criteria.add(Restrictions.eq("discoveryTrackId", taskId));

		final Collection<DiscoveryResult> value = criteria.list();
		return selectResultFromList(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Transactional
	public DiscoveryResult getDiscoveryResultsByHostNameAndStatus(final Long taskId, final String hostName,
			final DiscoveryResult.Status status) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
		criteria.add(Restrictions.eq("deviceHostName", hostName));
		criteria.add(Restrictions.eq("discoveryTrackId", taskId));
		if (status == null) {
			criteria.add(Restrictions.isNull("status"));
		} else {
			criteria.add(Restrictions.eq("status", status));
		}
		return (DiscoveryResult) criteria.uniqueResult();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public DiscoveryResult getDiscoveryResults(final Long taskId, final String deviceSerialNumber,
			final String deviceMacAddress, final DiscoveryResult.Status status) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);

		// A null serial number matches rows whose serial number is null. An empty serial number is
		// looked up as the three-space string shown.
		if (deviceSerialNumber == null) {
			criteria.add(Restrictions.isNull("deviceSerialNumber"));
		} else {
			if (deviceSerialNumber.length() == 0) {
				criteria.add(Restrictions.eq("deviceSerialNumber", "   "));
			} else {
				criteria.add(Restrictions.eq("deviceSerialNumber", deviceSerialNumber));
			}
		}

		// A null MAC address adds no restriction, so rows with any MAC address match.
		if (deviceMacAddress != null) {
			criteria.add(Restrictions.eq("deviceMacAddress", deviceMacAddress));
		}
		// A null task id matches rows with a null track id, not rows from every task.
		if (taskId == null) {
			criteria.add(Restrictions.isNull("discoveryTrackId"));
		} else {
			criteria.add(Restrictions.eq("discoveryTrackId", taskId));
		}

		if (status == null) {
			criteria.add(Restrictions.isNull("status"));
		} else {
			criteria.add(Restrictions.eq("status", status));
		}

		// Returns null when nothing matches, and throws when several rows match all of the
		// restrictions.
		return (DiscoveryResult) criteria.uniqueResult();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public DiscoveryResult getDiscoveryResults(final Long taskId, final IDevice device, final DiscoveryResult.Status status) {
		// check by serial number and mac address
		final String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
		final String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
		// This step calls the three-argument lookup, which ignores status, so a serial or MAC
		// match is returned whatever its status. Only the host-name steps below filter by status.
		if ((serialNumber != null) || (macAddress != null)) {
			DiscoveryResult discResult = getDiscoveryResults(taskId, serialNumber, macAddress);

			if (discResult != null) {
				return discResult;
			}
		}

		// check by host name
		String tempValue = device.getPropertyValue(IDeviceProperties.HostName);
		if (tempValue != null) {
			DiscoveryResult discResult = getDiscoveryResultsByHostNameAndStatus(taskId, tempValue, status);

			if (discResult != null) {
				return discResult;
			}
		}

		Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
		if (connectionSettings != null) {
			for (IConnectionSetting connectionSetting : connectionSettings) {
				if (!(connectionSetting instanceof IXoaSiteConnectionSetting)) {
					tempValue = connectionSetting.getHostId();
					if (tempValue != null) {
						DiscoveryResult discResult = getDiscoveryResultsByHostNameAndStatus(taskId, tempValue, status);

						if (discResult != null) {
							return discResult;
						}
					}
				}
			}
		}
		return null;

	}

	@Override
	@Transactional
	public DiscoveryResult getDiscoveryResults(final Long discoveryResultResourceId) {
		// Returns null when no result has this resource id.
		return (DiscoveryResult) sessionFactory.getCurrentSession().get(DiscoveryResult.class, discoveryResultResourceId);
	}

	@Override
	@Transactional
	public Collection<DiscoveryResult> getDiscoveryResults(final Collection<Long> discoveryResultResourceIds) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);

		// Matches every result whose resource id is in the given collection. The returned order is
		// not defined.
		criteria.add(Restrictions.in("resourceId", discoveryResultResourceIds));
		return criteria.list();
	}

	@Override
	@Transactional
	public Collection<DiscoveryResult> getDiscoveryResults(final Long discoveryTrackId, final DiscoveryResult.Status status) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
		criteria.add(Restrictions.eq("discoveryTrackId", discoveryTrackId));
		// A null status returns the task's results that have no status. Otherwise only rows with
		// exactly that status are returned.
		if (status == null) {
			criteria.add(Restrictions.isNull("status"));
		} else {
			criteria.add(Restrictions.eq("status", status));
		}
		return criteria.list();
	}
}
