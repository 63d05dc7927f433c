package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

/**
 * Repository for per-device details behind supplies replacement forecasts. Paging goes through
 * getTotal plus getList or getRecords with the same filters: domain, device ids, supply type,
 * color and a start and end time. getList returns raw column maps, while getRecords returns typed
 * history records for the same query. Keep the filter arguments of all three methods in step so
 * that the total matches what the pages add up to.
 */
public interface IMarkerSuppliesForecastDetailsRepository
{
    /**
     * 소모품 교체 예정 상세 기록 총 개수 조회
     *
     * @param domainId domain id
     * @param deviceIds device id list
     * @param supplyType 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     * @return 총 개수
     */
    long getTotal(Long domainId, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color,
            Calendar startDate, Calendar endDate);

    /**
     * 소모품 교체 예정 상세 기록 조회
     *
     * @param domainId domain id
     * @param deviceIds device id list
     * @param supplyType 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     * @param offset 시작 위치
     * @param number 요청받은 개수
     *
     * @return 소모품 교체 예정 상세 기록 리스트
     */
    List<Map<String, Object>> getList(Long domainId, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate, Integer offset, Integer number);

    /**
     * 소모품 교체 예정 상세 기록 조회
     *
     * @param domainId domain id
     * @param deviceIds device id list
     * @param supplyType 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     * @param offset 시작 위치
     * @param number 요청받은 개수
     * @return 소모품 교체 예정 상세 기록 리스트
     */
    List<MarkerSuppliesForecastDetailsHistoryRecord> getRecords(Long domainId, Collection<Long> deviceIds,
            MarkerSuppliesTypeEnum supplyType, String color, Calendar startDate, Calendar endDate, Integer offset,
            Integer number);
}
