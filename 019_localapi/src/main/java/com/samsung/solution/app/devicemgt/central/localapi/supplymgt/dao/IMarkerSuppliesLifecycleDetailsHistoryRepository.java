package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.EventType;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

/**
 * v1 소모품 교체 이력 상세 정보 기록 Repository
 */
public interface IMarkerSuppliesLifecycleDetailsHistoryRepository extends CleanupableRepository
{
    /**
     * 반환된 v1 소모품 교체 이력 상세 정보 개수 조회
     *
     * @param domainId domain id
     * @param deviceIds device id
     * @param supplyType 소모품 종류
     * @param color 색상
     * @param event 이벤트 종류
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     *
     * @return 반환된 v1 소모품 교체 이력 상세 정보 기록 개수
     */
    Long getTotal(Long domainId, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, EventType event, Calendar startDate, Calendar endDate);

    /**
     * 반환된 v1 소모품 교체 이력 상세 정보 기록 조회
     *
     * @param domainId domain id
     * @param deviceIds device id
     * @param supplyType 소모품 종류
     * @param color 색상
     * @param event 이벤트 종류
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     * @param offset 시작 위치
     * @param number 요청받은 개수
     *
     * @return 반환된 v1 소모품 교체 이력 상세 정보 기록
     */
    List<Map<String, Object>> getList(Long domainId, Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color, EventType event, Calendar startDate,
            Calendar endDate, Integer offset, Integer number);
}
