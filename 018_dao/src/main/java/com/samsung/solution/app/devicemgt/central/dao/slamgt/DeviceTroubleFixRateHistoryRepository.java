package com.samsung.solution.app.devicemgt.central.dao.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.SlaProperties;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.dao.IDeviceTroubleFixRateHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRecoveryTimeByAlertHistoryRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The trouble-fix rate history (job 17), written from its caller (017's DeviceTroubleFixRateDataProvider):
 * the closed troubles of a device group per trouble code, from the records 088 aggregates per day, group and
 * trouble code (019's DeviceRecoveryTimeByAlertHistoryRecord, devicemgt.device_recovery_time_by_alert: the
 * same count, summed time open and code that slamgt's TroubleFixRateHistoryFact carries). A row holds the code
 * under SlaProperties.TroubleCode, the troubles under SlaProperties.NumberOfTroubles and their average time
 * open (a Double of milliseconds) under SlaProperties.AverageTime. The records are kept per group, not per
 * device: the device ids do not narrow them.
 */
public class DeviceTroubleFixRateHistoryRepository implements IDeviceTroubleFixRateHistoryRepository {
    private final SessionFactory sessionFactory;

    public DeviceTroubleFixRateHistoryRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
        return Long.valueOf(rows(deviceGroupId, from, to).size());
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to,
            String sort, final Boolean asc, Integer start, Integer limit) {
        List<Map<String, Object>> rows = rows(deviceGroupId, from, to);
        String column = sort == null ? null : sort.split("\\.")[0];
        final String key = SlaProperties.NumberOfTroubles.getId().equals(column) || SlaProperties.AverageTime.getId().equals(column)
                ? column : SlaProperties.TroubleCode.getId();
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int order = ((Comparable) a.get(key)).compareTo(b.get(key));
                return Boolean.FALSE.equals(asc) ? -order : order;
            }
        });
        int first = start == null ? 0 : Math.min(start, rows.size());
        int last = limit == null || limit < 0 ? rows.size() : Math.min(first + limit, rows.size());
        return new ArrayList<Map<String, Object>>(rows.subList(first, last));
    }

    private List<Map<String, Object>> rows(Long deviceGroupId, Calendar from, Calendar to) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceRecoveryTimeByAlertHistoryRecord.class);
        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
        }
        if (from != null) {
            criteria.add(Restrictions.ge("time", from));
        }
        if (to != null) {
            criteria.add(Restrictions.le("time", to));
        }
        criteria.setProjection(Projections.projectionList().add(Projections.groupProperty("troubleCode"))
                .add(Projections.sum("troubleCount")).add(Projections.sum("averageTime")));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            Object[] row = (Object[]) result;
            long count = ((Number) row[1]).longValue();
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put(SlaProperties.TroubleCode.getId(), row[0]);
            entry.put(SlaProperties.NumberOfTroubles.getId(), count);
            entry.put(SlaProperties.AverageTime.getId(), Double.valueOf(((Number) row[2]).doubleValue() / count));
            rows.add(entry);
        }
        return rows;
    }
}
