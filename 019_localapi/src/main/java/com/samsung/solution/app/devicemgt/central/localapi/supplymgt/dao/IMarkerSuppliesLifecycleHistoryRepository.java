package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

/**
 * v1 소모품 교체 이력 기록 Repository
 */
public interface IMarkerSuppliesLifecycleHistoryRepository extends CleanupableRepository
{
    /**
     * 총 개수 조회
     *
     * @param deviceIds 단말 id list
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     *
     * @return 소모품 교체 기록 총 개수
     */
    Long getTotal(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color, Calendar startDate, Calendar endDate);

    /**
     * 소모품 교체 기록 조회
     *
     * @param deviceIds 단말 id list
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     * @param offset 시작 위치
     * @param number 요청받은 개수
     *
     * @return 소모품 교체 기록
     */
    List<Map<String, Object>> getList(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color,
            Calendar startDate, Calendar endDate, Integer offset, Integer number);

    /**
     * domain에 대한 복수개의 device에 대한 v1 소모품 시간에 따른 교체 기록 수량 조회
     *
     * @param deviceIds 단말 id list
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 종료 시간
     * @return 소모품 교체 기록
     */
    List<Map<String, Object>> getNumberOfReplacementsPerTime(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType,
            String color, Calendar startDate, Calendar endDate);
}
