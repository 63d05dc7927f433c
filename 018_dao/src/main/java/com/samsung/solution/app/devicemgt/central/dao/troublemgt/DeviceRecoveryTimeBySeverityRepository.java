package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceRecoveryTimeBySeverityRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRecoveryTimeBySeverityHistoryRecord;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The recovery times per severity (jobs 12, 17), written from its caller (017's
 * DeviceRecoveryTimeBySeverityDataProvider): the closed troubles of a device group per severity over a period,
 * from the records 088 aggregates per day, group and severity (019's DeviceRecoveryTimeBySeverityHistoryRecord,
 * devicemgt.device_recovery_time_by_severity), rows as DeviceRecoveryTimeRepository's with the severity under
 * TroubleProperties.TroubleSeverityLevel; and the troubles of a severity that were open in the group's devices
 * (with those of its subgroups) at some time of the period.
 */
public class DeviceRecoveryTimeBySeverityRepository implements IDeviceRecoveryTimeBySeverityRepository {
    private final SessionFactory sessionFactory;

    public DeviceRecoveryTimeBySeverityRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Long deviceGroupId, Calendar from, Calendar to) {
        return Long.valueOf(DeviceRecoveryTimeRepository.rows(sessionFactory, DeviceRecoveryTimeBySeverityHistoryRecord.class,
                "troubleSeverityLevel", TroubleProperties.TroubleSeverityLevel.getId(), deviceGroupId, from, to).size());
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Long deviceGroupId, Calendar from, Calendar to, String sort, Boolean asc,
            Integer start, Integer limit) {
        return DeviceRecoveryTimeRepository.page(DeviceRecoveryTimeRepository.rows(sessionFactory,
                DeviceRecoveryTimeBySeverityHistoryRecord.class, "troubleSeverityLevel",
                TroubleProperties.TroubleSeverityLevel.getId(), deviceGroupId, from, to),
                TroubleProperties.TroubleSeverityLevel.getId(), sort, asc, start, limit);
    }

    @Transactional
    @Override
    public Long getDevicesTroublesCurrentCount(Long deviceGroupId, TroubleDescriptorSeverity severityLevel, Calendar from,
            Calendar to) {
        Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT count(*) FROM devicemgt.device_trouble t"
                + " JOIN devicemgt.group_all_device g ON g.device_id = t.device_id WHERE g.group_id = :group"
                + " AND t.severity_level = :severity" + (to != null ? " AND t.trouble_date_begin <= :to" : "")
                + (from != null ? " AND (t.trouble_date_end IS NULL OR t.trouble_date_end >= :from)" : ""));
        query.setParameter("group", deviceGroupId).setParameter("severity", severityLevel.name());
        if (to != null) {
            query.setCalendar("to", to);
        }
        if (from != null) {
            query.setCalendar("from", from);
        }
        return ((Number) query.uniqueResult()).longValue();
    }
}
