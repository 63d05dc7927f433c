/*
 * Looks up, inserts and updates one stored counter value per device and counter combination, all
 * through the Hibernate session bound to the current transaction. get narrows the rows by device
 * and then by each of the five counter dimensions. add suits a row that get did not find, and save
 * suits one that already exists.
 */
package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IDeviceMarkerCounterUnitRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DeviceMarkerCounterUnit;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The last counter value a device reported for each kind of counter (table
 * devicemgt.device_marker_counter_unit, 019's DeviceMarkerCounterUnit: the device, color, duplex,
 * media size, unit and job type, and the value), written from its caller (017's aggregator
 * DevicePropertyChangeListener, job 51): the base of the next report's increase.
 */
public class DeviceMarkerCounterUnitRepository implements IDeviceMarkerCounterUnitRepository {
    private final SessionFactory sessionFactory;

    public DeviceMarkerCounterUnitRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public DeviceMarkerCounterUnit get(Long deviceResourceId, IMarkerCounterUnit.ColorEnum color,
            IMarkerCounterUnit.DuplexEnum duplex, IMarkerCounterUnit.MediaSizeEnum mediaSize,
            IMarkerCounterUnit.UnitEnum unit, IMarkerCounterUnit.JobTypeEnum jobType) {
        // Rows of one device differ only in the five dimensions below, so all five must be
        // constrained for uniqueResult to see at most one row; if more than one row matches,
        // Hibernate throws rather than choosing one.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceMarkerCounterUnit.class)
                .add(Restrictions.eq("deviceId", deviceResourceId));
        eqOrNull(criteria, "color", color);
        eqOrNull(criteria, "duplex", duplex);
        eqOrNull(criteria, "mediaSize", mediaSize);
        eqOrNull(criteria, "unit", unit);
        eqOrNull(criteria, "jobType", jobType);
        return (DeviceMarkerCounterUnit) criteria.uniqueResult();
    }

    @Transactional
    @Override
    public DeviceMarkerCounterUnit add(DeviceMarkerCounterUnit unit) {
        // After save, the argument itself is persistent and holds its generated id, so returning
        // it returns the stored row.
        sessionFactory.getCurrentSession().save(unit);
        return unit;
    }

    @Transactional
    @Override
    public DeviceMarkerCounterUnit save(DeviceMarkerCounterUnit unit) {
        // merge copies the state onto the session's persistent copy and returns that copy; the
        // argument stays detached, so callers must keep the returned object.
        return (DeviceMarkerCounterUnit) sessionFactory.getCurrentSession().merge(unit);
    }

    private static void eqOrNull(Criteria criteria, String property, Object value) {
        // A null dimension becomes IS NULL, because an SQL equality with null matches no row. So
        // passing a null color finds only rows whose color is null; it is not a wildcard over all
        // colors.
        criteria.add(value == null ? Restrictions.isNull(property) : Restrictions.eq(property, value));
    }
}
