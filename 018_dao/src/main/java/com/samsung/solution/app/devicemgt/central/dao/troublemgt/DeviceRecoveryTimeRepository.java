package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceRecoveryTimeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRecoveryTimeByAlertHistoryRecord;

import java.util.ArrayList;
import java.util.Calendar;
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
 * The recovery times per alert (jobs 12, 17), written from its caller (017's DeviceRecoveryTimeByAlertDataProvider):
 * the closed troubles of a device group per trouble code over a period, from the records 088 aggregates per day,
 * group and trouble code (019's DeviceRecoveryTimeByAlertHistoryRecord). A row holds the code under
 * TroubleProperties.TroubleCode, the troubles under Count, their average time open (a Double of milliseconds)
 * under AverageTime and the longest (a Long) under MaximumTime.
 */
public class DeviceRecoveryTimeRepository implements IDeviceRecoveryTimeRepository {
    private final SessionFactory sessionFactory;

    public DeviceRecoveryTimeRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Long deviceGroupId, Calendar from, Calendar to) {
        return Long.valueOf(rows(sessionFactory, DeviceRecoveryTimeByAlertHistoryRecord.class, "troubleCode",
                TroubleProperties.TroubleCode.getId(), deviceGroupId, from, to).size());
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Long deviceGroupId, Calendar from, Calendar to, String sort, Boolean asc,
            Integer start, Integer limit) {
        return page(rows(sessionFactory, DeviceRecoveryTimeByAlertHistoryRecord.class, "troubleCode",
                TroubleProperties.TroubleCode.getId(), deviceGroupId, from, to), TroubleProperties.TroubleCode.getId(), sort,
                asc, start, limit);
    }

    /** The records of a group and period summed per value of the given property (the code, the severity). */
    static List<Map<String, Object>> rows(SessionFactory sessionFactory, Class<?> recordClass, String groupBy, String key,
            Long deviceGroupId, Calendar from, Calendar to) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(recordClass);
        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
        }
        if (from != null) {
            criteria.add(Restrictions.ge("time", from));
        }
        if (to != null) {
            criteria.add(Restrictions.le("time", to));
        }
        criteria.setProjection(Projections.projectionList().add(Projections.groupProperty(groupBy))
                .add(Projections.sum("troubleCount")).add(Projections.sum("averageTime")).add(Projections.max("maximumTime")));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            Object[] row = (Object[]) result;
            long count = ((Number) row[1]).longValue();
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put(key, row[0]);
            entry.put(TroubleProperties.Count.getId(), count);
            entry.put(TroubleProperties.AverageTime.getId(), Double.valueOf(((Number) row[2]).doubleValue() / count));
            entry.put(TroubleProperties.MaximumTime.getId(), ((Number) row[3]).longValue());
            rows.add(entry);
        }
        return rows;
    }

    /** The rows sorted by the column the report names (its key by default) and paged. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String key, String sort, final Boolean asc,
            Integer start, Integer limit) {
        String column = sort == null ? null : sort.split("\\.")[0];
        final String by = column != null && !rows.isEmpty() && rows.get(0).containsKey(column) ? column : key;
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int order = ((Comparable) a.get(by)).compareTo(b.get(by));
                return Boolean.FALSE.equals(asc) ? -order : order;
            }
        });
        int first = start == null ? 0 : Math.min(start, rows.size());
        int last = limit == null || limit < 0 ? rows.size() : Math.min(first + limit, rows.size());
        return new ArrayList<Map<String, Object>>(rows.subList(first, last));
    }
}
