package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceAggregateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The aggregated status of each device (table devicemgt.device_aggregate, 020's DeviceAggregate,
 * keyed by the device's resource id), written from its caller (017's DeviceAggregateListener): the
 * aggregate a caller saves stays attached to the caller's transaction, which changes it further
 * without saving it again. DeviceAggregate knows no managed domain: getOrCreateDeviceAggregate takes
 * the aggregate's resource id as the others do.
 */
public class DeviceAggregateRepository implements IDeviceAggregateRepository {
    private final SessionFactory sessionFactory;

    public DeviceAggregateRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public DeviceAggregate getOrCreateDeviceAggregate(Long managedDomainId) throws DeviceManagementException {
        return getDeviceAggregate(managedDomainId, true);
    }

    @Transactional
    @Override
    public DeviceAggregate getDeviceAggregate(Long resourceId, boolean create) {
        Session session = sessionFactory.getCurrentSession();
        DeviceAggregate aggregate = (DeviceAggregate) session.get(DeviceAggregate.class, resourceId);
        if (aggregate == null && create) {
            aggregate = new DeviceAggregate(resourceId);
            session.save(aggregate);
        }
        return aggregate;
    }

    @Transactional
    @Override
    public void saveDeviceAggregate(DeviceAggregate deviceAggregate) throws DeviceManagementException {
        sessionFactory.getCurrentSession().saveOrUpdate(deviceAggregate);
    }
}
