package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

import java.util.List;

/**
 * 소모품 교체 임박 임계치 설정 Repository
 */
public interface IMarkerSuppliesChangeThresholdRepository
{
    /**
     * 교체 임박 임계치 설정 저장
     *
     * @param suppliesChangeThreshold 교체 임박 임계치 설정 VO
     */
    void save(MarkerSuppliesChangeThreshold suppliesChangeThreshold);

    /**
     * 교체 임박 임계치 설정 조회
     *
     * @param domainId domain id
     *
     * @return 교체 임박 임계치 설정 VO
     */
    MarkerSuppliesChangeThreshold getSettings(Long domainId);

    /**
     * 관리 중인 모든 domain id 조회
     *
     * @return domain id list
     */
    List<Long> getAllManagedDomainId();
}
