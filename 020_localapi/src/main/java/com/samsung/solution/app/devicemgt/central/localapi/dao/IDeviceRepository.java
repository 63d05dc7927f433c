/*
 * Declares device persistence over StorableDevice, with Hibernate-style session operations: save,
 * update, delete, evict, attach, flush and a locking read. It also offers IQueryFilter-driven
 * listings, id lists, totals and field projections, plus a domain-wide update of the new-device
 * period and an IP address check.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IQueryFilter;

import org.hibernate.LockOptions;

public interface IDeviceRepository {

    Long saveDevice(StorableDevice storable);

    StorableDevice getDevice(IDevice device);

    StorableDevice getDevice(Long id);

    StorableDevice getDevice(String name, String value);

    void updateDevice(StorableDevice storable);

    void evictDevice(StorableDevice storable);

    void attachDevice(StorableDevice storable);

    /**
     * Takes Hibernate LockOptions and a timeout in seconds, so the read can wait for a lock held
     * elsewhere for at most that long.
     */
    StorableDevice getAndLockDevice(IDevice device, LockOptions lockMode, int timeoutInSeconds);

    StorableDevice getOrAttachDevice(IDevice device);

    void flush();

    public void deleteDevice(StorableDevice storable);

    void deleteAndBlockDevice(StorableDevice storable);

    List<IDevice> getListing(IQueryFilter filter);

    List<Long> getResourceIdList(IQueryFilter filter);

    Long getTotalNumber(IQueryFilter filter);

    List<Long> getListingEx(IQueryFilter filter);

    /**
     * Returns a plain Object, so callers must cast it to the concrete filter type that the
     * implementation builds.
     */
    Object createDetachedFilter(IQueryFilter filter);

    /**
     * projectionFields names the fields to return, and each row comes back as an Object.
     */
    List<Object> getListingProjected(IQueryFilter filter, List<String> projectionFields);

    void updateNewDevicePeriodSettings(Long managedDomainId, int days);

    boolean haveDeviceWithSameIp(String ipAddress);
}
