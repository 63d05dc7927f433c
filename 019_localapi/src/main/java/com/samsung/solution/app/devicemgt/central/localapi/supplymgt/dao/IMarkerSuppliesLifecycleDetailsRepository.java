package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;

import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;

import org.hibernate.criterion.Order;

/**
 * v1 소모품 교체 상세 정보 Repository
 */
public interface IMarkerSuppliesLifecycleDetailsRepository
{

    /**
     * v1 소모품 상태 정보 추가
     *
     * @param lifeCycleDetails v1 소모품 상태 정보
     */
    MarkerSuppliesLifecycleDetails add(MarkerSuppliesLifecycleDetails lifeCycleDetails);

    /**
     * deviceId에 해당하는 모든 v1 소모품 상태 정보를 삭제한다.
     * 
     * @param deviceId 삭제할 device id
     */
    void deleteAll(Long deviceId);

    /**
     * device 의 v1 소모품 상태 정보 조회
     * 
     * @param deviceId 단말 id
     * @param type 소모품 종류
     * @param color 색상
     * 
     * @return v1 소모품 상태 정보
     */
    MarkerSuppliesLifecycleDetails getCurrent(Long deviceId, MarkerSuppliesTypeEnum type, String color);

    /**
     * historyID에 해당하는 v1 소모품 상태 정보 조회
     * 
     * @param historyId v1 소모품 상태 정보 id
     * 
     * @return v1 소모품 상태 정보
     */
    MarkerSuppliesLifecycleDetails getCurrent(Long historyId);

    /**
     * deviceId에 해당하는 모든 v1 소모품 상태 정보를 반환한다.
     * 
     * @param deviceId
     *            단말 id
     * @return v1 소모품 상태 정보 리스트
     */
    List<MarkerSuppliesLifecycleDetails> getAll(Long deviceId);

    /**
     * v1 소모품 상태 변경 LOW:소모품 누락(eventTime은 설정됨)
     * 
     * @param historyId v1 소모품 상태 정보 id
     * @param eventTime 이벤트 시간
     * @param deviceId 단말 id
     */
    void setLow(Long historyId, Calendar eventTime, Long deviceId);

    /**
     * v1 소모품 상태 변경 EMPTY:소모품 대체 필요 (eventTime은 설정됨)
     * 
     * @param historyId v1 소모품 상태 정보 id
     * @param eventTime 이벤트 시간
     * @param deviceId 단말 id
     */
    void setEmpty(Long historyId, Calendar eventTime, Long deviceId);

    /**
     * v1 소모품 상태 변경 TO_REPLACE:소모품 대체 필요 (eventTime은 설정됨)
     * 
     * @param historyId v1 소모품 상태 정보 id
     * @param occurrenceTime 이벤트 시간
     * @param deviceId 단말 id
     */
    void setReplace(Long historyId, Calendar occurrenceTime, Long deviceId);

    /**
     * v1 소모품 상태 변경 REPLACE:소모품 대체 필요(occurrenceTime은 설정안됨)
     * 
     * @param historyId v1 소모품 상태 정보 id
     * @param eventTime 이벤트 시간
     */
    void setReplace(Long historyId, Calendar eventTime);

    /**
     * v1 소모품 수량 정보 변경
     * 
     * @param historyId v1 소모품 상태 정보 id
     * @param level 수량
     * @param maxLevel 최대값
     * @param status 상태
     * @param eventTime 이벤트 시간
     * @param expectedReplacementDate 예상 교체일자
     */
    void updateLevelAndStatusAndExpectedRepalcementDate(Long historyId, Integer level, Integer maxLevel,
    		StatusEnum status, Calendar eventTime, Calendar expectedReplacementDate);

    /**
     * v1 소모품 이력 수량 정보 저장
     * 
     * @param levelHistory v1 소모품 수량 정보
     */
    void saveLevelHistory(MarkerSuppliesLevelHistoryResource levelHistory);

    /**
     * suppliesHistoryID 에 해당하는 수량 이력 List 반환
     * 
     * @param suppliesHistoryID 소모품 이력 id
     * @param order order
     *
     * @return 수량 이력 list
     */
    List<MarkerSuppliesLevelHistoryResource> getSuppliesLevelHistory(Long suppliesHistoryID, Order order);

    /**
     * v1 소모품 상태 변경
     * 
     * @param historyId v1 소모품 상태 정보 id
     * @param status 상태
     * @param eventTime 이벤트 시간
     */
    void updateStatus(Long historyId, StatusEnum status, Calendar eventTime);

    /**
     * id에 해당하는 v1 소모품 상태 정보 삭제
     * 
     * @param id v1 소모품 상태 정보 id
     */
    void delete(Long id);

    /**
     * id에 해당하는 수량 변경 기록 삭제
     * 
     * @param id 수량 변경 기록 id
     */
    void deleteLevelHistory(Long id);

    /**
     * 원하는 기간의 이력 중에 해당하는 deviceId들 반환
     *
     * @param parameters 쿼리 조건
     * @return 대상 list
     */
    List<Long> getResourceIdList(List<Object> parameters);

    /**
     * deviceId에 해당하는 현재 가지고 있는 소모품 정보를 반환
     * 
     * @param deviceId 단말 id
     * @return 소모품 정보
     */
    List<MarkerSuppliesLifecycleDetails> getCurrentSupplies(Long deviceId);
}
