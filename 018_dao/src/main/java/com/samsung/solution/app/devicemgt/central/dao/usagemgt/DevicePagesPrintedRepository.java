package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IDevicePagesPrintedRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DevicePagesPrinted;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The last accepted pages printed counter of each device (table devicemgt.device_pages_printed, 020's
 * DevicePagesPrinted, one row a device), written from its caller (017's aggregator
 * DevicePropertyChangeListener, job 51).
 */
public class DevicePagesPrintedRepository implements IDevicePagesPrintedRepository {
    private final SessionFactory sessionFactory;

    public DevicePagesPrintedRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public DevicePagesPrinted get(Long deviceResourceId) {
        // Locks the device's last reading until the transaction ends (as 088 locks an aggregate's key), so a second
        // reading of the device waits and is measured from the value the first one stored, not from the same one.
        sessionFactory.getCurrentSession().createSQLQuery("SELECT count(*) FROM pg_advisory_xact_lock(?)")
                .setLong(0, ("DevicePagesPrinted|deviceResourceId=" + deviceResourceId).hashCode()).uniqueResult();
        return (DevicePagesPrinted) sessionFactory.getCurrentSession().createCriteria(DevicePagesPrinted.class)
                .add(Restrictions.eq("deviceResourceId", deviceResourceId)).uniqueResult();
    }

    @Transactional
    @Override
    public DevicePagesPrinted add(DevicePagesPrinted pages) {
        sessionFactory.getCurrentSession().save(pages);
        return pages;
    }

    @Transactional
    @Override
    public DevicePagesPrinted save(DevicePagesPrinted pages) {
        return (DevicePagesPrinted) sessionFactory.getCurrentSession().merge(pages);
    }
}
