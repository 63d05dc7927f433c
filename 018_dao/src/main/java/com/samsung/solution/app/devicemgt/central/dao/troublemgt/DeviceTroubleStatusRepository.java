package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceTroubleStatusRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleStatusHistoryResource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The troubles per severity of a group's devices (jobs 12, 17), written from its caller (017's
 * DeviceTroubleStatusDataProvider): the troubles opened in the period, from the rows 088 aggregates per day,
 * device and group (019's DeviceTroubleStatusHistoryResource, devicemgt.device_trouble_status); one row, the
 * counts under TroubleProperties.Critical, Warning and Information (Longs).
 */
public class DeviceTroubleStatusRepository implements IDeviceTroubleStatusRepository {
    private final SessionFactory sessionFactory;

    public DeviceTroubleStatusRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getGroupTroubles(Long deviceGroupId, Collection<Long> deviceIds, Calendar from,
            Calendar to) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleStatusHistoryResource.class);
        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq(DeviceTroubleStatusHistoryResource.DeviceGroupId.getId(), deviceGroupId));
        }
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(Restrictions.in(DeviceTroubleStatusHistoryResource.DeviceId.getId(), deviceIds));
        }
        if (from != null) {
            criteria.add(Restrictions.ge(DeviceTroubleStatusHistoryResource.Time.getId(), from));
        }
        if (to != null) {
            criteria.add(Restrictions.le(DeviceTroubleStatusHistoryResource.Time.getId(), to));
        }
        criteria.setProjection(Projections.projectionList()
                .add(Projections.sum(DeviceTroubleStatusHistoryResource.CriticalCount.getId()))
                .add(Projections.sum(DeviceTroubleStatusHistoryResource.WarningCount.getId()))
                .add(Projections.sum(DeviceTroubleStatusHistoryResource.InformationCount.getId())));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Object[] sums = (Object[]) criteria.uniqueResult();
        if (sums != null && sums[0] != null) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put(TroubleProperties.Critical.getId(), ((Number) sums[0]).longValue());
            row.put(TroubleProperties.Warning.getId(), ((Number) sums[1]).longValue());
            row.put(TroubleProperties.Information.getId(), ((Number) sums[2]).longValue());
            rows.add(row);
        }
        return rows;
    }
}
