package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceMostFrequentTroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The most frequent troubles (jobs 12, 17), written from its caller (017's MostFrequentTroubleDataProvider): the
 * troubles opened in a group's devices (or the given ones) over a period, from the rows 088 aggregates per day,
 * device, group, trouble code and severity (019's DeviceTroubleHistoryResource, devicemgt.device_trouble_history),
 * counted per trouble code, the most frequent first: the code under TroubleProperties.TroubleCode, the count (a
 * Long) under MaxCount. A trouble code's descriptor is the first stored of that code (each domain has its own).
 */
public class DeviceMostFrequentTroubleRepository implements IDeviceMostFrequentTroubleRepository {
    private final SessionFactory sessionFactory;

    public DeviceMostFrequentTroubleRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getTopTroubles(Long deviceGroupId, Collection<Long> deviceIds, Calendar from,
            Calendar to, int first, int max) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleHistoryResource.class);
        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq(DeviceTroubleHistoryResource.DeviceGroupId.getId(), deviceGroupId));
        }
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(Restrictions.in(DeviceTroubleHistoryResource.DeviceId.getId(), deviceIds));
        }
        if (from != null) {
            criteria.add(Restrictions.ge(DeviceTroubleHistoryResource.Time.getId(), from));
        }
        if (to != null) {
            criteria.add(Restrictions.le(DeviceTroubleHistoryResource.Time.getId(), to));
        }
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty(DeviceTroubleHistoryResource.TroubleCode.getId()))
                .add(Projections.sum(DeviceTroubleHistoryResource.OpenedCount.getId()), "opened"));
        criteria.addOrder(Order.desc("opened")).setFirstResult(first).setMaxResults(max);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            Object[] row = (Object[]) result;
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put(TroubleProperties.TroubleCode.getId(), row[0]);
            entry.put(TroubleProperties.MaxCount.getId(), row[1] == null ? 0L : ((Number) row[1]).longValue());
            rows.add(entry);
        }
        return rows;
    }

    @Transactional
    @Override
    public TroubleDescriptor getTroubleDescriptor(Integer troubleCode) {
        return (TroubleDescriptor) sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class)
                .add(Restrictions.eq("troubleCode", troubleCode)).addOrder(Order.asc("id")).setMaxResults(1).uniqueResult();
    }
}
