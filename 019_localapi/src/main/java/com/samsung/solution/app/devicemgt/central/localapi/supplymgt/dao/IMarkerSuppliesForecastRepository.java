package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

/**
 * Repository for supplies demand forecasts over a set of devices. Supply type and color are
 * optional filters, so a null value leaves that dimension unfiltered. getTotal and getList take
 * the same filters and are meant to be paired for paging. The getNumberToBuy methods return
 * aggregate rows instead, grouped by purchase day, by purchase month or by device state. delete
 * comes in two overloads: one takes only the device id, and the other also limits the delete to a
 * domain. Both overloads take Long, so a caller must pass the right argument count to reach the
 * intended scope.
 */
public interface IMarkerSuppliesForecastRepository
{
    /**
     * domain 에 대한 수요 예측 기록의 총 개수로 조회
     *
     * @param deviceIds 단말 id list
     * @param supplyType 소모품 종류 (Optional)
     * @param color 색상 (Optional)
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     *
     * @return 조회된 데이터 총 개수
     */
    long getTotal(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color, Calendar startDate, Calendar endDate);

    /**
     * domain 에 대한 수요 예측 기록 조회, 조회 필드는 SuppliesForecastDataField enum 에 확인
     *
     * @param deviceIds 단말 id list
     * @param supplyType 소모품 종류 (Optional)
     * @param color 색상 (Optional)
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     * @param sortKey 정렬하기 위한 키, SuppliesForecastDataField enum 참조 (Optional), null 일 경우 정렬 필요 없음을 의미
     * @param ascending 오름차순 정렬 여부 (Optional)
     * @param offset 시작 위치
     * @param number 요청받은 개수
     *
	 * @return 조회된 데이터 리스트
     */
    List<Map<String, Object>> getList(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color,
            Calendar startDate, Calendar endDate, String sortKey, Boolean ascending, Integer offset, Integer number);

    /**
     * 구매필요일 기준 domain 에 대한 수요 예측 기록 조회, 조회 필드는 SuppliesForecastDataField enum 에 확인
     *
     * @param deviceIds 단말 id list
     * @param supplyType 소모품 종류 (Optional)
     * @param color 색상 (Optional)
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     *
     * @return 소모품 보급 구매필요일자 기반 통계
     */
    List<Map<String, Object>> getNumberToBuyByDay(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType,
            String color, Calendar startDate, Calendar endDate);

    /**
     * 구매필요월 기준 domain 에 대한 수요 예측 기록 조회, 조회 필드는 SuppliesForecastDataField enum 에 확인
     *
     * @param deviceIds 단말 id list
     * @param supplyType 소모품 종류 (Optional)
     * @param color 색상 (Optional)
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     *
     * @return 소모품 보급 구매필요월 통계
     */
    List<Map<String, Object>> getNumberToBuyByMonth(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color, Calendar startDate, Calendar endDate);

    /**
     * 단말 상태별 domain 에 대한 단말별 정보 조회, 조회 필드는 SuppliesForecastDataField enum 에 확인
     *
     * @param deviceIds 단말 id list
     * @param supplyType 소모품 종류 (Optional)
     * @param color 색상 (Optional)
     * @param startDate 조회 시작 시간
     * @param endDate 조회 끝 시간
     *
     * @return 소모품 단말 상태 기반 통계
     */
    List<Map<String, Object>> getNumberToBuy(Collection<Long> deviceIds, MarkerSuppliesTypeEnum supplyType, String color,
            Calendar startDate, Calendar endDate);

    /**
     * 특정 단말 수요 예측 기록 삭제
     *
     * @param deviceId 삭제할 단말 id
     */
	void delete(Long deviceId);

    /**
     * domain 의 단말 수요 예측 기록 삭제
     *
     * @param domainId 삭제할 domain 의 id
     * @param deviceId 삭제할 단말 id
     */
    void delete(Long domainId, Long deviceId);
}
