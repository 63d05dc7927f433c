package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesInformationRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesInformationRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The devices' supplies information records (jobs 13, 15), written from its caller (017's supplymgt
 * DeviceGroupEventHandler): 019's MarkerSuppliesInformationRecord (devicemgt.marker_supplies_information), a row a
 * device's supply. The records are kept per device: the device ids select them, the domain (or group) id the
 * caller passes does not narrow them. getList answers the records' properties by their names.
 */
public class MarkerSuppliesInformationRepository implements IMarkerSuppliesInformationRepository {
    private final SessionFactory sessionFactory;

    public MarkerSuppliesInformationRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color, StatusEnum status) {
        return ((Number) criteria(deviceIds, suppliesType, color, status).setProjection(Projections.rowCount())
                .uniqueResult()).longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color,
            StatusEnum status, Integer offset, Integer number) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (MarkerSuppliesInformationRecord record : getRecords(null, deviceIds, suppliesType, color, status, offset, number)) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("deviceId", record.getDeviceId());
            row.put("suppliesType", record.getSuppliesType());
            row.put("colorantValue", record.getColorantValue());
            row.put("status", record.getStatus());
            row.put("currentLevel", record.getCurrentLevel());
            row.put("maxCapacity", record.getMaxCapacity());
            row.put("supplyUnit", record.getSupplyUnit());
            row.put("description", record.getDescription());
            row.put("serialNumber", record.getSerialNumber());
            row.put("replaceTime", record.getReplaceTime());
            rows.add(row);
        }
        return rows;
    }

    @Transactional
    @Override
    public void delete(Long deviceId) {
        sessionFactory.getCurrentSession().createQuery("delete from " + MarkerSuppliesInformationRecord.class.getName()
                + " where deviceId = :device").setParameter("device", deviceId).executeUpdate();
    }

    @Transactional
    @Override
    public void delete(Long domainId, Long deviceId) {
        delete(deviceId);
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<MarkerSuppliesInformationRecord> getRecords(Long domainId, Collection<Long> deviceIds,
            MarkerSuppliesTypeEnum suppliesType, String color, StatusEnum status, Integer offset, Integer number) {
        Criteria criteria = criteria(deviceIds, suppliesType, color, status).addOrder(Order.asc("id"));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (number != null && number >= 0) {
            criteria.setMaxResults(number);
        }
        return criteria.list();
    }

    private Criteria criteria(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color, StatusEnum status) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesInformationRecord.class);
        if (deviceIds != null) {
            criteria.add(deviceIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("deviceId", deviceIds));
        }
        if (suppliesType != null) {
            criteria.add(Restrictions.eq("suppliesType", suppliesType));
        }
        if (color != null) {
            criteria.add(Restrictions.eq("colorantValue", color));
        }
        if (status != null) {
            criteria.add(Restrictions.eq("status", status));
        }
        return criteria;
    }
}
