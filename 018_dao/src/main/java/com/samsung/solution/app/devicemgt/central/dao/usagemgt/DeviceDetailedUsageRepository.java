package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceDetailedUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageRecord;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.IProperty;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.transaction.annotation.Transactional;

/**
 * The detailed usage of each device (table devicemgt.device_detailed_usage, 020's
 * DeviceDetailedUsageRecord: its counters, and its aggregates summed from them by the mapping),
 * written from its caller (017's aggregator DevicePropertyChangeListener asks whether a device has
 * one). A listing (getTotal, getList) is of the records of the given devices of a managed domain
 * (all its devices when none are given), ordered by device; each row of getList holds the device
 * under "deviceId" and the record's aggregates of the job type and unit asked for under their
 * property ids ("aggregates.print...Impressions").
 */
public class DeviceDetailedUsageRepository implements IDeviceDetailedUsageRepository {
    private final SessionFactory sessionFactory;

    public DeviceDetailedUsageRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Long managedDomainId, Collection<Long> deviceIds) {
        return ((Number) criteria(managedDomainId, deviceIds).setProjection(Projections.rowCount()).uniqueResult())
                .longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Long managedDomainId, Collection<Long> deviceIds,
            IMarkerCounterUnit.JobTypeEnum jobType, IMarkerCounterUnit.UnitEnum unit, Integer offset, Integer limit) {
        Criteria criteria = criteria(managedDomainId, deviceIds).addOrder(Order.asc("deviceId"));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (limit != null && limit > 0) {
            criteria.setMaxResults(limit);
        }
        String prefix = "aggregates." + jobType.name().toLowerCase();
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Object row : criteria.list()) {
            DeviceDetailedUsageRecord record = (DeviceDetailedUsageRecord) row;
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put("deviceId", record.getDeviceId());
            for (IProperty<?> property : DeviceDetailedUsageRecord.supportedProperties) {
                if (property.getId().startsWith(prefix) && property.getId().endsWith(unit.name())) {
                    entry.put(property.getId(), record.getPropertyValue(property));
                }
            }
            result.add(entry);
        }
        return result;
    }

    @Transactional
    @Override
    public DeviceDetailedUsageRecord getByDeviceId(Long id) {
        return (DeviceDetailedUsageRecord) sessionFactory.getCurrentSession()
                .createCriteria(DeviceDetailedUsageRecord.class).add(Restrictions.eq("deviceId", id)).uniqueResult();
    }

    @Transactional
    @Override
    public boolean existsForDeviceId(Long resourceId) {
        return ((Number) sessionFactory.getCurrentSession().createCriteria(DeviceDetailedUsageRecord.class)
                .add(Restrictions.eq("deviceId", resourceId)).setProjection(Projections.rowCount()).uniqueResult())
                .longValue() > 0;
    }

    private Criteria criteria(Long managedDomainId, Collection<Long> deviceIds) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceDetailedUsageRecord.class)
                .add(Subqueries.propertyIn("deviceId", DetachedCriteria.forClass(StorableDevice.class)
                        .add(Restrictions.eq("managedDomainResourceId", managedDomainId))
                        .setProjection(Property.forName("resourceId"))));
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(Restrictions.in("deviceId", deviceIds));
        }
        return criteria;
    }
}
