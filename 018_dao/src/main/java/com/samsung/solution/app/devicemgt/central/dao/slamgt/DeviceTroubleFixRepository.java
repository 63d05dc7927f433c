package com.samsung.solution.app.devicemgt.central.dao.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.dao.IDeviceTroubleFixRepository;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.DeviceTroubleFix;

import java.util.Calendar;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The critical troubles 017's slamgt DeviceTroublePersistentHookImpl tracks for the operation rate (job 17),
 * written from its caller (nothing implemented IDeviceTroubleFixRepository): an entry per open trouble
 * (019's DeviceTroubleFix, devicemgt.device_trouble_fix), its end set when the trouble closes, deleted once its
 * outage is counted.
 */
@Transactional
public class DeviceTroubleFixRepository implements IDeviceTroubleFixRepository {
    private final SessionFactory sessionFactory;

    public DeviceTroubleFixRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    private Criteria entries(Long deviceId) {
        return session().createCriteria(DeviceTroubleFix.class).add(Restrictions.eq("deviceId", deviceId));
    }

    @Override
    public void add(DeviceTroubleFix troubleFix) {
        session().save(troubleFix);
    }

    @Override
    public void closeTrouble(Long troubleId, Calendar troubleDateEnd) {
        session().createQuery("update " + DeviceTroubleFix.class.getName() + " set troubleDateEnd = :end where troubleId = :trouble")
                .setParameter("end", troubleDateEnd).setParameter("trouble", troubleId).executeUpdate();
    }

    @Override
    public void delete(Long deviceId, Long troubleId) {
        session().createQuery("delete from " + DeviceTroubleFix.class.getName() + " where deviceId = :device and troubleId = :trouble")
                .setParameter("device", deviceId).setParameter("trouble", troubleId).executeUpdate();
    }

    @Override
    public void delete(Long deviceId) {
        session().createQuery("delete from " + DeviceTroubleFix.class.getName() + " where deviceId = :device")
                .setParameter("device", deviceId).executeUpdate();
    }

    @Override
    public Long getTroubleTotalNumber(Long deviceId, boolean closed) {
        return ((Number) entries(deviceId).add(closed ? Restrictions.isNotNull("troubleDateEnd") : Restrictions.isNull("troubleDateEnd"))
                .setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    @Override
    public DeviceTroubleFix getFirstOpenedEntry(Long deviceId) {
        return (DeviceTroubleFix) entries(deviceId).addOrder(Order.asc("troubleDateBegin")).setMaxResults(1).uniqueResult();
    }

    @Override
    public DeviceTroubleFix getLastClosedEntry(Long deviceId) {
        return (DeviceTroubleFix) entries(deviceId).add(Restrictions.isNotNull("troubleDateEnd"))
                .addOrder(Order.desc("troubleDateEnd")).setMaxResults(1).uniqueResult();
    }
}
