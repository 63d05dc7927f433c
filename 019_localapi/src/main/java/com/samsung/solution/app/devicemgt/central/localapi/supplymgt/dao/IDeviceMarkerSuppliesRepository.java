package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceMarkerSupplies;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

/**
 * 단말별 v1 소모품 계정 Repository
 */
public interface IDeviceMarkerSuppliesRepository
{
    /**
     * 소모품 계정 정보 추가
     *
     * @param markerSupplies 소모품 계정 VO
     */
    DeviceMarkerSupplies add(DeviceMarkerSupplies markerSupplies);

    /**
     * 소모품 계정 정보 조회
     *
     * @param deviceId 단말 id
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @param partnerNumber 관리 번호
     *
     * @return 소모품 계정 정보
     */
    DeviceMarkerSupplies get(Long deviceId, MarkerSuppliesTypeEnum suppliesType, String color, String partnerNumber);

    /**
     * 소모품 계정 정보 저장
     *
     * @param suppliesInfo 소모품 계정 VO
     */
    DeviceMarkerSupplies save(DeviceMarkerSupplies suppliesInfo);
}
