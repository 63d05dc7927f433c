package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceStatusDownStartTimeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceStatusDownStartTime;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The moments the devices went down (jobs 12, 17), written from its caller (017's
 * troublemgt/aggregator/DevicePropertyChangeListener): one row a device while it is down
 * (devicemgt.device_status_down_start_time).
 */
public class DeviceStatusDownStartTimeRepository implements IDeviceStatusDownStartTimeRepository {
    private final SessionFactory sessionFactory;

    public DeviceStatusDownStartTimeRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public DeviceStatusDownStartTime get(Long deviceId) {
        return (DeviceStatusDownStartTime) sessionFactory.getCurrentSession().createCriteria(DeviceStatusDownStartTime.class)
                .add(Restrictions.eq("deviceId", deviceId)).setMaxResults(1).uniqueResult();
    }

    @Transactional
    @Override
    public void add(DeviceStatusDownStartTime record) {
        sessionFactory.getCurrentSession().save(record);
    }

    @Transactional
    @Override
    public void deleteByDeviceId(Long deviceId) {
        sessionFactory.getCurrentSession().createQuery("delete from " + DeviceStatusDownStartTime.class.getName()
                + " where deviceId = :device").setParameter("device", deviceId).executeUpdate();
    }
}
