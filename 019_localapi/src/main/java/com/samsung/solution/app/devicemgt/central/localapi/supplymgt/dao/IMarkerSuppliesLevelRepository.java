package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryRecord;

import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

/**
 * v1 소모품 수량 변경 기록
 */
public interface IMarkerSuppliesLevelRepository
{
    /**
     * v1 소모품 수량변경 이력 총 개수 조회
     *
     * @param deviceId 단말 id
     * @param type 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     *
     * @return 수량 변경 이력 기록 개수
     */
    long getTotalNumber(Long deviceId, MarkerSuppliesTypeEnum type, String color, Calendar startDate, Calendar endDate);

    /**
     * v1 소모품 수량변경 이력 조회
     *
     * @param deviceId 단말 id
     * @param type 소모품 종류
     * @param color 색상
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     *
     * @return v1 소모품 수량변경 이력 정보
     */
    List<MarkerSuppliesLevelHistoryRecord> getList(Long deviceId, MarkerSuppliesTypeEnum type, String color,
            Calendar startDate, Calendar endDate);

    /**
     * v1 소모품 수량변경 이력 총 개수 조회
     *
     * @param deviceId 단말 id
     * @param type 소모품 종류
     * @param color 색상
     * @param limitDays 옵션
     *
     * @return 수량 변경 이력 기록 개수
     */
    long getTotalNumber(Long deviceId, MarkerSuppliesTypeEnum type, String color, Long limitDays);

    /**
     * device 의 각 소모품 수량 변경 기록 삭제
     *
     * @param deviceId 삭제할 device id
     * @param type 소모품 종류
     * @param color 색상
     */
    void deleteAll(Long deviceId, MarkerSuppliesTypeEnum type, String color);
}
