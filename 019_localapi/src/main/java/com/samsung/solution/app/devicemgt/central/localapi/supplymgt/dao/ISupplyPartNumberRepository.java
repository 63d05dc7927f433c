package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

/**
 * 소모품 part number Repository
 */
public interface ISupplyPartNumberRepository
{
    /**
     * modelName에 해당하는 소모품 part number 조회
     *
     * @param modelName 모델 이름
     * @param suppliesType 소모품 종류
     * @param color 색상
     * @return 소모품 part number
     */
    public String getPartNumber(String modelName, MarkerSuppliesTypeEnum suppliesType, String color);

    /**
     * modelName에 해당하는 소모품 part number 리스트 조회
     * 
     * @param modelName 모델 이름
     * @param suppliesType 소모품 종류
     * @return 소모품 part number 리스트
     */
    public List<String> getPartNumberList(String modelName, MarkerSuppliesTypeEnum suppliesType);

    /**
     * 소모품 part number 저장
     * 
     * @param partNumber 소모품 part number
     */
    public void savePartNumber(SupplyPartNumber partNumber);
}
