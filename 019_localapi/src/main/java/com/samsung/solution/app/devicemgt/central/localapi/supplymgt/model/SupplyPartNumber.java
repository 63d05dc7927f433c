/*
 * Plain bean pairing a part number with a model name, supply type and colorant value, plus a
 * resource id. Four IProperty constants carry ids identical to the matching bean property names;
 * resourceId has no constant.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class SupplyPartNumber {

	public static final IProperty<String> ModelName = new PropertyImpl<>("modelName");
	/**
	 * Unlike the three String-typed constants, this one is typed with the supply enum, matching
	 * the return type of getSupplyType.
	 */
	public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SupplyType = new PropertyImpl<>("supplyType");
	public static final IProperty<String> ColorantValue = new PropertyImpl<>("colorantValue");
	public static final IProperty<String> PartNumber = new PropertyImpl<>("partNumber");

	/**
	 * Set and read only through its own accessors; no IProperty constant refers to it.
	 */
	private Long resourceId;
	private String modelName;
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyType;
	private String colorantValue;
	private String partNumber;
	
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyType() {
		return supplyType;
	}
	public void setSupplyType(IMarkerSupplies.MarkerSuppliesTypeEnum supplyType) {
		this.supplyType = supplyType;
	}
	public String getColorantValue() {
		return colorantValue;
	}
	public void setColorantValue(String colorantValue) {
		this.colorantValue = colorantValue;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

}
