/*
 * Persists and reads devices through the Hibernate session bound to the caller's transaction. A
 * device resolves by its resource id when it has one, and otherwise by its unique key. Deleting
 * only changes the availability and saves the row. The listing, id, projected and count queries
 * share one path: criteria() applies the availability default and the filter's criteria, order()
 * maps each sort property to an entity property, and page() applies offset and limit. The count
 * uses only the first of these.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.dao.listing.DeviceListingCriterion;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The devices (table devicemgt.device), written from the callers of IDeviceRepository (017's
 * DeviceManager and DeviceGroupManager, 018's DeviceListingService): a device is found by its id
 * or by its unique key (StorableDevice.generateUniqueKey: serial number, else MAC address; the
 * callers of getDevice(String, String) pass a serial number and a MAC address); a
 * deleted or blocked device keeps its row with that availability, so that a device discovered again
 * reuses it and a blocked one is refused; the listing leaves it out unless its filter names the
 * availability. The listing's filters are DeviceListingCriterion's, its property names those of
 * the listing (first letter lowercased, the IP address sorted by sortableIpAddress).
 */
public class DeviceRepository implements IDeviceRepository {
    private final SessionFactory sessionFactory;

    public DeviceRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    @Transactional
    @Override
    public Long saveDevice(StorableDevice storable) {
        // save makes the instance persistent in this session and returns its generated identifier,
        // cast to the Long key type.
        return (Long) session().save(storable);
    }

    @Transactional
    @Override
    public StorableDevice getDevice(IDevice device) {
        // The resource id wins: a device carrying an id that has no row gives null here, with no
        // fallback to the unique key.
        if (device.getResourceId() != null) {
            return getDevice(device.getResourceId());
        }
        return byUniqueKey(StorableDevice.generateUniqueKey(device));
    }

    @Transactional
    @Override
    public StorableDevice getDevice(Long id) {
        // Returns the session's instance when one is already loaded for the id, else loads the
        // row; null when there is none.
        return (StorableDevice) session().get(StorableDevice.class, id);
    }

    /**
     * The callers (017's DeviceGroupManager) pass a serial number and a MAC address, which the
     * interface names (name, value): the device is found by the unique key they make.
     */
    @Transactional
    @Override
    public StorableDevice getDevice(String serialNumber, String macAddress) {
        return byUniqueKey(StorableDevice.generateUniqueKey(serialNumber, macAddress));
    }

    private StorableDevice byUniqueKey(String uniqueId) {
        // Limited to one row, so duplicate keys give a matching row instead of the error
        // uniqueResult would raise; with no ordering, which row is not fixed.
        List<?> found = session().createCriteria(StorableDevice.class)
                .add(Restrictions.eq(StorableDevice.uniqueIdFieldName, uniqueId)).setMaxResults(1).list();
        return found.isEmpty() ? null : (StorableDevice) found.get(0);
    }

    @Transactional
    @Override
    public void updateDevice(StorableDevice storable) {
        // Inserts a transient instance, or reattaches a detached one to this session and schedules
        // its update.
        session().saveOrUpdate(storable);
    }

    @Transactional
    @Override
    public void evictDevice(StorableDevice storable) {
        // Detaches the instance; later changes to it are not written unless it goes back through
        // updateDevice or attachDevice.
        session().evict(storable);
    }

    @Transactional
    @Override
    public void attachDevice(StorableDevice storable) {
        // Reattaches a detached instance without a database lock or version check; Hibernate takes
        // its current state as unmodified, so only changes made after this call are flushed.
        session().buildLockRequest(LockOptions.NONE).lock(storable);
    }

    @Transactional
    @Override
    public StorableDevice getAndLockDevice(IDevice device, LockOptions lockMode, int timeoutInSeconds) {
        // The first lookup only resolves the resource id, by id or unique key; the second get asks
        // for the lock on that id. Only the mode of lockMode is kept, with the timeout turned from
        // seconds to milliseconds: 5 gives 5000.
        StorableDevice found = getDevice(device);
        if (found == null) {
            return null;
        }
        return (StorableDevice) session().get(StorableDevice.class, found.getResourceId(),
                new LockOptions(lockMode.getLockMode()).setTimeOut(timeoutInSeconds * 1000));
    }

    @Transactional
    @Override
    public StorableDevice getOrAttachDevice(IDevice device) {
        // A device already managed by this session is returned without a query; any other,
        // including a detached StorableDevice, is looked up, giving the session's own instance or
        // null rather than a reattached copy.
        if ((device instanceof StorableDevice) && session().contains(device)) {
            return (StorableDevice) device;
        }
        return getDevice(device);
    }

    @Transactional
    @Override
    public void flush() {
        session().flush();
    }

    @Transactional
    @Override
    public void deleteDevice(StorableDevice storable) {
        // Soft delete: the row stays with availability DELETED, which the listing's default filter
        // hides.
        storable.setAvailability(IDeviceManager.Availability.DELETED);
        session().saveOrUpdate(storable);
    }

    @Transactional
    @Override
    public void deleteAndBlockDevice(StorableDevice storable) {
        storable.setAvailability(IDeviceManager.Availability.BLOCKED);
        session().saveOrUpdate(storable);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<IDevice> getListing(IQueryFilter filter) {
        // Filter, then ordering, then paging, so the page is cut from the ordered rows; the id and
        // projected listings repeat these steps, keeping their pages aligned.
        Criteria criteria = criteria(filter);
        order(criteria, filter);
        page(criteria, filter);
        return criteria.list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getResourceIdList(IQueryFilter filter) {
        Criteria criteria = criteria(filter).setProjection(Projections.property("resourceId"));
        order(criteria, filter);
        page(criteria, filter);
        return criteria.list();
    }

    @Transactional
    @Override
    public Long getTotalNumber(IQueryFilter filter) {
        // No order or page applies, so the count covers every matching row, e.g. 250 even when a
        // page holds 50.
        return ((Number) criteria(filter).setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    @Transactional
    @Override
    public List<Long> getListingEx(IQueryFilter filter) {
        return getResourceIdList(filter);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter filter) {
        // Needs no session or transaction; unlike criteria() it adds no availability restriction,
        // so deleted and blocked devices match unless the filter's criteria exclude them.
        DetachedCriteria criteria = DetachedCriteria.forClass(StorableDevice.class);
        if (filter != null) {
            DeviceListingCriterion.processDetachedCriteria(criteria, filter.getCriteria());
        }
        return criteria.setProjection(Projections.property("resourceId"));
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Object> getListingProjected(IQueryFilter filter, List<String> projectionFields) {
        // Each requested field becomes an entity property by lowering its first letter, and the
        // field order is the order of the values in each returned row.
        ProjectionList projection = Projections.projectionList();
        for (String field : projectionFields) {
            projection.add(Projections.property(propertyName(field)));
        }
        Criteria criteria = criteria(filter).setProjection(projection);
        order(criteria, filter);
        page(criteria, filter);
        return criteria.list();
    }

    /**
     * A device of the domain is new while its date added is less than the given days ago.
     */
    @Transactional
    @Override
    public void updateNewDevicePeriodSettings(Long managedDomainId, int days) {
        // The cutoff is now minus the given days in the default time zone: 30 marks devices added
        // in the last 30 days as new. A null date added makes the comparison unknown, so the else
        // branch gives false. The bulk update bypasses the session, so devices already loaded keep
        // their old flag, and deleted and blocked rows are updated too.
        Calendar newSince = Calendar.getInstance();
        newSince.add(Calendar.DATE, -days);
        session().createQuery("update StorableDevice set deviceIsNewDevice = (case when deviceDateAdded > :newSince"
                + " then true else false end) where managedDomainResourceId = :domain")
                .setCalendar("newSince", newSince).setLong("domain", managedDomainId).executeUpdate();
    }

    @Transactional
    @Override
    public boolean haveDeviceWithSameIp(String ipAddress) {
        // Counts every row with exactly that address, deleted and blocked devices included, since
        // no availability restriction is added here.
        return ((Number) session().createCriteria(StorableDevice.class)
                .add(Restrictions.eq(propertyName(IDeviceProperties.IpAddress.getId()), ipAddress))
                .setProjection(Projections.rowCount()).uniqueResult()).longValue() > 0;
    }

    private Criteria criteria(IQueryFilter filter) {
        Criteria criteria = session().createCriteria(StorableDevice.class);
        List<Object> criterions = filter != null ? filter.getCriteria() : null;
        // a deleted or blocked device is listed only when the filter names its availability
        if (!DeviceListingCriterion.names(criterions, IDeviceManager.deviceAvailabilityProperty.getId())) {
            criteria.add(Restrictions.eq(IDeviceManager.deviceAvailabilityProperty.getId(), IDeviceManager.Availability.AVAILABLE));
        }
        DeviceListingCriterion.processCriteria(criteria, criterions);
        return criteria;
    }

    /**
     * Orders apply in the filter's sequence, the first being the primary sort. An id that
     * lowercases to deviceIpAddress is swapped for sortableIpAddress, so addresses sort by that
     * property rather than by their text.
     */
    private static void order(Criteria criteria, IQueryFilter filter) {
        if ((filter != null) && (filter.getOrder() != null)) {
            for (ListingOrder order : filter.getOrder()) {
                String property = propertyName(order.getPropertyName());
                if ("deviceIpAddress".equals(property)) {
                    property = "sortableIpAddress";
                }
                criteria.addOrder(order.isAscending() ? Order.asc(property) : Order.desc(property));
            }
        }
    }

    private static void page(Criteria criteria, IQueryFilter filter) {
        if (filter != null) {
            // The start offset always applies; a maximum of zero or less leaves the result
            // unlimited.
            criteria.setFirstResult(filter.getFrom());
            if (filter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(filter.getMaxResultSetSize());
            }
        }
    }

    private static String propertyName(String propertyId) {
        // Lowers only the first character, e.g. "DeviceModelName" to "deviceModelName"; null stays
        // null.
        return StringUtils.uncapitalize(propertyId);
    }
}
