package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesInformationRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;

/**
 * device의 v1 소모품 상태 정보
 */
public interface IMarkerSuppliesInformationRepository
{
	/**
	 * filter 된 device의 v1 소모품 상태 정보 총 개수 조회
	 *
     * @param deviceIds 단말 id list
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param status 소모품 상태
     *
	 * @return filter 된 총 개수
	 */
	Long getTotal(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color,
			StatusEnum status);

	/**
	 * filter 된 device의 v1 소모품 상태 정보 조회
	 *
     * @param deviceIds 단말 id list
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param status 소모품 상태
     * @param offset 시작 위치
     * @param number 요청받은 개수
     * @return 오류난 device의 정보
     */
    List<Map<String, Object>> getList(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color,
			StatusEnum status, Integer offset, Integer number);

    /**
     * device에 대한 모든 소모품 상태 정보를 삭제한다.
     *
     * @param deviceId 삭제할 device id
     */
	void delete(Long deviceId);

	/**
	 * 해당 domian 의 device 소모품 정보 삭제
	 *
	 * @param domainId 삭제 대상 domain ID
	 * @param deviceId 삭제 대상 device ID
	 */
	void delete(Long domainId, Long deviceId);
    
	/**
	 * filter 된 device의 v1 소모품 상태 정보 조회
	 *
     * @param domainId domain id
     * @param deviceIds 단말 id list
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param status 소모품 상태
     * @param offset 시작 위치
     * @param number 요청받은 개수
     * @return 오류난 device의 정보
     */
    List<MarkerSuppliesInformationRecord> getRecords(Long domainId, Collection<Long> deviceIds,
            MarkerSuppliesTypeEnum suppliesType, String color, StatusEnum status, Integer offset, Integer number);
}
