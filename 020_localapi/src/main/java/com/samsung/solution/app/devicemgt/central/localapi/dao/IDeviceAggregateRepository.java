package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import net.obsalio.devicemanagement.DeviceManagementException;

/**
 * Repository for the per-domain DeviceAggregate.
 */
public interface IDeviceAggregateRepository {

    /**
     * Returns the aggregate for the domain, creating it when none exists, so callers never need a
     * separate create step.
     */
    DeviceAggregate getOrCreateDeviceAggregate(Long managedDomainId) throws DeviceManagementException;

    /**
     * Returns the aggregate of the resource; when none exists it is created if create is true,
     * else null is returned.
     */
    DeviceAggregate getDeviceAggregate(Long resourceId, boolean create);

    void saveDeviceAggregate(DeviceAggregate deviceAggregate) throws DeviceManagementException;
}
