package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesForecastDetailsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies' expected replacements (jobs 13, 15), written from its callers (017's supplymgt DeviceGroupEventHandler,
 * the forecast repository): each device's supply (type and colorant) with its model and the replacement date
 * the last estimate of 017's DevicePropertyUpdateTransactionHookImpl gave, as 088 aggregates it (019's
 * MarkerSuppliesForecastDetailsHistoryRecord, devicemgt.marker_supplies_forecast_details). The records are kept
 * per device, not per group or domain: the device ids select them, the domain (or group) id the callers pass does
 * not narrow them. The expected date is within the period given.
 */
public class MarkerSuppliesForecastDetailsRepository implements IMarkerSuppliesForecastDetailsRepository {
    private final SessionFactory sessionFactory;

    public MarkerSuppliesForecastDetailsRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public long getTotal(Long domainId, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color,
            Calendar startDate, Calendar endDate) {
        return ((Number) criteria(sessionFactory, deviceIds, supplyType, color, startDate, endDate)
                .setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Long domainId, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate, Integer offset, Integer number) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (MarkerSuppliesForecastDetailsHistoryRecord record : getRecords(domainId, deviceIds, supplyType, color,
                startDate, endDate, offset, number)) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("deviceId", record.getDeviceId());
            row.put("modelName", record.getModelName());
            row.put("suppliesType", record.getSuppliesType());
            row.put("colorantValue", record.getColorantValue());
            row.put("expectedReplacementDate", record.getExpectedReplacementDate());
            rows.add(row);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<MarkerSuppliesForecastDetailsHistoryRecord> getRecords(Long domainId, Collection<Long> deviceIds,
            MarkerSuppliesTypeEnum supplyType, String color, Calendar startDate, Calendar endDate, Integer offset,
            Integer number) {
        Criteria criteria = criteria(sessionFactory, deviceIds, supplyType, color, startDate, endDate)
                .addOrder(Order.asc("expectedReplacementDate")).addOrder(Order.asc("id"));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (number != null && number >= 0) {
            criteria.setMaxResults(number);
        }
        return criteria.list();
    }

    /** The records of the devices, supplies type and colorant (where given) expected within the period. */
    static Criteria criteria(SessionFactory sessionFactory, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesForecastDetailsHistoryRecord.class);
        if (deviceIds != null) {
            criteria.add(deviceIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("deviceId", deviceIds));
        }
        if (supplyType != null) {
            criteria.add(Restrictions.eq("suppliesType", supplyType));
        }
        if (color != null) {
            criteria.add(Restrictions.eq("colorantValue", color));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("expectedReplacementDate", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("expectedReplacementDate", endDate));
        }
        return criteria;
    }
}
