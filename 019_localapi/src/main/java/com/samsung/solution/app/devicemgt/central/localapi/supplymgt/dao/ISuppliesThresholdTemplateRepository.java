package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * 서플 임계치 템플릿 Repository
 */
public interface ISuppliesThresholdTemplateRepository
{
	/**
	 * 임계치 템플릿 리스트와 전체 개수를 반환
	 *
	 * @param settings 목록 조회 설정
	 *
	 * @return 임계치 템플릿 리스트와 전체 개수
	 */
	public ListWithTotal<SuppliesThresholdTemplate> getThresholdTemplateList(SupplyListSettings settings);

	/**
	 * 특정 도메인의 임계치 템플릿 정보 반환
	 *
	 * @param domainId 도메인 id
	 * @param templateId 임계치 템플릿 id
	 *
	 * @return 임계치 템플릿 정보
	 */
	public SuppliesThresholdTemplate getThresholdTemplate(long domainId, long templateId);

	/**
	 * 임계치 템플릿 저장
	 *
	 * @param template 임계치 템플릿 정보
	 */	
	public void saveThresholdTemplate(SuppliesThresholdTemplate template);

	/**
	 * 임계치 템플릿 삭제
	 *
	 * @param template 임계치 템플릿 정보
	 */
	public void deleteThresholdTemplate(SuppliesThresholdTemplate template);

	/**
	 * 임계치 템플릿 삭제
	 *
     * @param templateIds 삭제할 templateIds
	 * @param domainId 도메인 id
	 */
	void deleteThresholdTemplate(List<Long> templateIds, Long domainId);

	/**
	 * 단말의 임계치 템플릿 정보 반환
	 *
	 * @param deviceId 단말 id
	 * @param domainId 도메인 id
	 *
	 * @return 임계치 템플릿 정보
	 */	
	public SuppliesThresholdTemplate getDeviceTemplate(Long deviceId, Long domainId);

	/**
	 * 단말과 임계치 템플릿 매핑 정보 반환
	 *
	 * @param deviceId 단말 id
	 * @param domainId 도메인 id
	 *
	 * @return 단말과 임계치 템플릿 매핑 정보
	 */		
	public IDeviceAssociatedWithTemplate getDeviceMappingInfo(Long deviceId, Long domainId);

	/**
	 * 임계치 템플릿과 매핑된 단말들의 정보를 반환
	 *
	 * @param domainId 도메인 id
	 *
	 * @return  디바이스 정보 리스트
	 */	
	public List<Long> getDeviceIdsForDeviceMappingInfo(Long domainId);

	/**
	 * 모델에 할당된 임계치 템플릿 정보 반환
	 *
	 * @param domainId 도메인 id
	 * @param modelName 모델 이름
	 *
	 * @return 임계치 템플릿 정보
	 */
	public SuppliesThresholdTemplate getModelTemplate(Long domainId, String modelName);

	/**
	 * 모델에 할당된 임계치 템플릿 정보 반환
	 *
	 * @param domainId 도메인 id
	 * @param templateId 임계치 템플릿 id
	 *
	 * @return 임계치 템플릿 정보
	 */
	public SuppliesThresholdTemplate getModelTemplate(Long domainId, Long templateId);

	/**
	 * 임계치 템플릿과 매핑된 모델의 정보를 반환
	 *
	 * @param domainId 도메인 id
	 * @param modelName 모델 이름
	 *
	 * @return 모델과 임계치 템플릿 매핑 정보
	 */	
	public IModelAssociatedWithTemplate getModelMappingInfo(Long domainId, String modelName);

	/**
	 * 임계치 템플릿과 매핑된 모델의 정보를 반환
	 *
	 * @param domainId 도메인 id
	 * @param templateId 임계치 템플릿 id
	 *
	 * @return 모델과 임계치 템플릿 매핑 정보
	 */
	public IModelAssociatedWithTemplate getModelMappingInfo(Long domainId, Long templateId);

	/**
	 * 임계치 템플릿과 매핑된 모델들의 정보를 반환
	 *
	 * @param settings 목록 조회 설정
	 *
	 * @return 임계치 템플릿과 모델정보 리스트
	 */	
	public ListWithTotal<IModelAssociatedWithTemplate> getModelMappingList(SupplyListSettings settings);

	/**
	 * Returns only the ids of the model-to-template mappings that match the list settings. It uses
	 * the same filters as getModelMappingList, but there is no total count and no mapping objects
	 * are loaded.
	 */
	public List<Long> getModelMappingIdList(SupplyListSettings settings);

	/**
	 * 단말과 임계치 템플릿 매핑 정보 저장
	 *
	 * @param deviceMapping 단말과 임계치 템플릿 매핑 정보
	 */
	public void saveDeviceAssociatedWithTemplate(List<IDeviceAssociatedWithTemplate> deviceMappingInfos);
	/**
	 * Single-mapping form of the save above. The list overload takes a batch of device mappings,
	 * and this one saves just one.
	 */
	public void saveDeviceAssociatedWithTemplate(IDeviceAssociatedWithTemplate deviceMapping);
	

	/**
	 * 임계치 템플릿과 매핑된 모델정보 저장
	 *
	 * @param modelMapping 모델과 임계치 템플릿 매핑 정보
	 */		
	public void saveModelAssociatedWithTemplate(List<IModelAssociatedWithTemplate> modelMappingInfos);
	/**
	 * Single-mapping form of the model mapping save. Use the list overload when several models are
	 * saved together. The Javadoc above names this method's parameter, even though it sits on the
	 * list overload.
	 */
	public void saveModelAssociatedWithTemplate(IModelAssociatedWithTemplate modelMapping);

	/**
	 * ModelTemplate 초기화
	 * 
	 * @param domainId 도메인 아이디
	 * @param templateId 초기화 할 템플릿 아이디
	 * @param templateId2assign 할당할 임계치 템플릿
	 */	
	public void initAsModelTemplate(Long domainId, Long templateId, SuppliesThresholdTemplate templateId2assign);

	/**
	 * 임계치 템플릿과 매핑된 단말정보 삭제
	 *
	 * @param deviceIds 단말 id list
     * @param domainId domain id
	 */
	public void deleteDeviceAssociatedWithTemplate(List<Long> deviceIds, Long domainId);

	/**
	 * 임계치 템플릿과 매핑된 모델정보 삭제
	 *
	 * @param templateId 임계치 템플릿 id
     * @param domainId domain id
	 */
	public void deleteModelAssociatedWithTemplate(List<Long> templateId, Long domainId);

	/**
	 * 관리 중인 모든 domain id 조회
	 *
	 * @return domain id list
	 */
	public List<Long> getAllManagedDomainId();

	/**
	 * 작동해야하는 default thresholdTemplate 데이터를 가져옵니다.
	 *
	 * @param domainId 도메인 id
	 * @return default 임계치 템플릿
	 */
	public SuppliesThresholdTemplate getDefaultThresholdTemplate(Long domainId);
	
	/**
	 * 모델과 매핑 정보를 가지고 있는 모델 이름 리스트를 반환
	 *  
	 * @param domainId 도메인 아이디
	 *
	 * @return modelNameList 모델 이름 리스트
	 */
	public List<String> getModelNameListForModelMappingInfo(Long domainId);

	/**
	 * 템플릿 매핑이 안되어 있는 기기 매핑 정보만 가지고 옵니다.
	 * @param deviceIds 대상 deviceIds
	 * @param domainId domain id
	 * @return 기기 매핑 정보 리스트
	 */
	public List<IDeviceAssociatedWithTemplate> getDeviceMappingInfoWithNoTemplate(List<Long> deviceIds, Long domainId);

	/**
	 * 템플릿 매핑이 안되어 있는 모델 매핑 정보만 가지고 옵니다.
	 * @param modelIds 대상 modelIds
	 * @param domainId domain id
	 * @return 모델 매핑 정보 리스트
	 */
	public List<IModelAssociatedWithTemplate> getModelMappingInfoWithNoTemplate(List<Long> modelIds, Long domainId);

    
}
