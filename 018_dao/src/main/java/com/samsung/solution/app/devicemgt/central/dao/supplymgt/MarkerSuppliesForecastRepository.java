package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesForecastRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies demand forecast (jobs 13, 15), written from its callers (017's MarkerSuppliesForecastDataProvider,
 * MarkerSuppliesForecastDetailsDataProvider, supplymgt DeviceGroupEventHandler): the supplies to buy, from the
 * expected replacements of MarkerSuppliesForecastDetailsRepository (the same records) within the period. getList: a
 * row a model and supply (its model name under IDeviceProperties.ModelName, the supplies type under "suppliesType",
 * the colorant under MarkerSuppliesProperties.TonerType, the supplies under NumberToBuy, a Long); getNumberToBuy and
 * getNumberToBuyByDay: a row a day (MarkerSuppliesProperties.Time, a Calendar, and NumberToBuy), ByMonth a month.
 * delete: the device's records (the domain id does not narrow them: they are kept per device).
 */
public class MarkerSuppliesForecastRepository implements IMarkerSuppliesForecastRepository {
    private final SessionFactory sessionFactory;

    public MarkerSuppliesForecastRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public long getTotal(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color, Calendar startDate,
            Calendar endDate) {
        return perModel(deviceIds, supplyType, color, startDate, endDate).size();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color,
            Calendar startDate, Calendar endDate, String sortKey, final Boolean ascending, Integer offset, Integer number) {
        List<Map<String, Object>> rows = perModel(deviceIds, supplyType, color, startDate, endDate);
        final String by = sortKey == null ? null : sortKey.split("\\.")[0];
        if (by != null && !rows.isEmpty() && rows.get(0).containsKey(by)) {
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @SuppressWarnings({ "unchecked", "rawtypes" })
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    Comparable x = (Comparable) a.get(by);
                    Object y = b.get(by);
                    int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    return Boolean.FALSE.equals(ascending) ? -order : order;
                }
            });
        }
        int first = offset == null ? 0 : Math.min(offset, rows.size());
        int last = number == null || number < 0 ? rows.size() : Math.min(first + number, rows.size());
        return new ArrayList<Map<String, Object>>(rows.subList(first, last));
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getNumberToBuyByDay(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate) {
        return perTime(deviceIds, supplyType, color, startDate, endDate, Calendar.DAY_OF_MONTH);
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getNumberToBuyByMonth(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate) {
        return perTime(deviceIds, supplyType, color, startDate, endDate, Calendar.MONTH);
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getNumberToBuy(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate) {
        return perTime(deviceIds, supplyType, color, startDate, endDate, Calendar.DAY_OF_MONTH);
    }

    @Transactional
    @Override
    public void delete(Long deviceId) {
        Query query = sessionFactory.getCurrentSession().createQuery("delete from "
                + MarkerSuppliesForecastDetailsHistoryRecord.class.getName() + " where deviceId = :device");
        query.setParameter("device", deviceId).executeUpdate();
    }

    @Transactional
    @Override
    public void delete(Long domainId, Long deviceId) {
        delete(deviceId);
    }

    @SuppressWarnings("unchecked")
    private List<MarkerSuppliesForecastDetailsHistoryRecord> records(Collection<Long> deviceIds,
            MarkerSuppliesTypeEnum supplyType, String color, Calendar startDate, Calendar endDate) {
        return MarkerSuppliesForecastDetailsRepository.criteria(sessionFactory, deviceIds, supplyType, color, startDate,
                endDate).list();
    }

    private List<Map<String, Object>> perModel(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate) {
        Map<String, Map<String, Object>> rows = new TreeMap<String, Map<String, Object>>();
        for (MarkerSuppliesForecastDetailsHistoryRecord record : records(deviceIds, supplyType, color, startDate, endDate)) {
            String key = record.getModelName() + "\u0000" + record.getSuppliesType() + "\u0000" + record.getColorantValue();
            Map<String, Object> row = rows.get(key);
            if (row == null) {
                row = new HashMap<String, Object>();
                row.put(IDeviceProperties.ModelName.getId(), record.getModelName());
                row.put("suppliesType", record.getSuppliesType());
                row.put(MarkerSuppliesProperties.TonerType.getId(), record.getColorantValue());
                row.put(MarkerSuppliesProperties.NumberToBuy.getId(), 0L);
                rows.put(key, row);
            }
            row.put(MarkerSuppliesProperties.NumberToBuy.getId(), (Long) row.get(MarkerSuppliesProperties.NumberToBuy.getId()) + 1);
        }
        return new ArrayList<Map<String, Object>>(rows.values());
    }

    private List<Map<String, Object>> perTime(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color,
            Calendar startDate, Calendar endDate, int unit) {
        Map<Long, Map<String, Object>> rows = new TreeMap<Long, Map<String, Object>>();
        for (MarkerSuppliesForecastDetailsHistoryRecord record : records(deviceIds, supplyType, color, startDate, endDate)) {
            Calendar time = (Calendar) record.getExpectedReplacementDate().clone();
            if (unit == Calendar.MONTH) {
                time.set(Calendar.DAY_OF_MONTH, 1);
            }
            time.set(Calendar.HOUR_OF_DAY, 0);
            time.set(Calendar.MINUTE, 0);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            Map<String, Object> row = rows.get(time.getTimeInMillis());
            if (row == null) {
                row = new HashMap<String, Object>();
                row.put(MarkerSuppliesProperties.Time.getId(), time);
                row.put(MarkerSuppliesProperties.NumberToBuy.getId(), 0L);
                rows.put(time.getTimeInMillis(), row);
            }
            row.put(MarkerSuppliesProperties.NumberToBuy.getId(), (Long) row.get(MarkerSuppliesProperties.NumberToBuy.getId()) + 1);
        }
        return new ArrayList<Map<String, Object>>(rows.values());
    }
}
