package com.samsung.solution.app.devicemgt.common.business.tables;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * Mutable holder implementing IMarkerSupplies, so a supply record can be built field by field
 * through setters or copied from any other implementation. Every field is a wrapper or reference
 * type, so null stands for a value the source did not report.
 */
public class MarkerSupplies implements IMarkerSupplies {
	
	private Integer emptyPages;
	private String firstMachineSerialNumber;
	private Calendar firstUsedDate;
	private Calendar installedDate;
	private String lastMachineSerialNumber;
	private Calendar lastUsedDate;
	private Integer lowPages;
	private Integer lowThreshold;
	private String prtMarkerColorantValue;
	private MarkerSuppliesClassEnum prtMarkerSuppliesClass;
	private Integer prtMarkerSuppliesColorantIndex;
	private String prtMarkerSuppliesDescription;
	private Integer prtMarkerSuppliesIndex;
	private Integer prtMarkerSuppliesLevel;
	private Integer prtMarkerSuppliesMarkerIndex;
	private Integer prtMarkerSuppliesMaxCapacity;
	private MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit;
	private MarkerSuppliesTypeEnum prtMarkerSuppliesType;
	private Integer ratedPages;
	private RecycledEnum recycled;
	private String serialNumber;
	private StatusEnum status;
	private String supplierId;
	private Integer totalPages;
	private String vendorId;

	/**
	 * Leaves every field null. Setters are meant to fill it in before use.
	 */
	public MarkerSupplies() {
	}

	/**
	 * Copies each getter result as it is, with no checks. A null element throws
	 * NullPointerException on the first read, and nulls from the source stay null here.
	 */
	public MarkerSupplies(IMarkerSupplies element) {
		this.emptyPages = element.getEmptyPages();
		this.firstMachineSerialNumber = element.getFirstMachineSerialNumber();
		// Calendar is mutable and the reference itself is kept, so a later change to the source's
		// Calendar shows up here too. The same holds for the other dates.
		this.firstUsedDate = element.getFirstUsedDate();
		this.installedDate = element.getInstalledDate();
		this.lastMachineSerialNumber = element.getLastMachineSerialNumber();
		this.lastUsedDate = element.getLastUsedDate();
		this.lowPages = element.getLowPages();
		this.lowThreshold = element.getLowThreshold();
		this.prtMarkerColorantValue = element.getPrtMarkerColorantValue();
		// The enum types used here are resolved from IMarkerSupplies, so they must stay the same
		// types the interface getters return.
		this.prtMarkerSuppliesClass = element.getPrtMarkerSuppliesClass();
		this.prtMarkerSuppliesColorantIndex = element.getPrtMarkerSuppliesColorantIndex();
		this.prtMarkerSuppliesDescription = element.getPrtMarkerSuppliesDescription();
		this.prtMarkerSuppliesIndex = element.getPrtMarkerSuppliesIndex();
		// Stored without any check against prtMarkerSuppliesMaxCapacity, so the level may come in
		// higher than the capacity or as a value that is not a plain amount.
		this.prtMarkerSuppliesLevel = element.getPrtMarkerSuppliesLevel();
		this.prtMarkerSuppliesMarkerIndex = element.getPrtMarkerSuppliesMarkerIndex();
		this.prtMarkerSuppliesMaxCapacity = element.getPrtMarkerSuppliesMaxCapacity();
		this.prtMarkerSuppliesSupplyUnit = element.getPrtMarkerSuppliesSupplyUnit();
		this.prtMarkerSuppliesType = element.getPrtMarkerSuppliesType();
		this.ratedPages = element.getRatedPages();
		this.recycled = element.getRecycled();
		this.serialNumber = element.getSerialNumber();
		this.status = element.getStatus();
		this.supplierId = element.getSupplierId();
		// Page counts are copied independently, so no ordering between lowPages, emptyPages,
		// ratedPages and totalPages is enforced.
		this.totalPages = element.getTotalPages();
		this.vendorId = element.getVendorId();
	}

	@Override
	public Integer getEmptyPages() {
		return emptyPages;
	}

	@Override
	public String getFirstMachineSerialNumber() {
		return firstMachineSerialNumber;
	}

	@Override
	public Calendar getFirstUsedDate() {
		return firstUsedDate;
	}

	@Override
	public Calendar getInstalledDate() {
		return installedDate;
	}

	@Override
	public String getLastMachineSerialNumber() {
		return lastMachineSerialNumber;
	}

	@Override
	public Calendar getLastUsedDate() {
		return lastUsedDate;
	}

	@Override
	public Integer getLowPages() {
		return lowPages;
	}

	@Override
	public Integer getLowThreshold() {
		return lowThreshold;
	}

	@Override
	public String getPrtMarkerColorantValue() {
		return prtMarkerColorantValue;
	}

	@Override
	public MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
		return prtMarkerSuppliesClass;
	}

	@Override
	public Integer getPrtMarkerSuppliesColorantIndex() {
		return prtMarkerSuppliesColorantIndex;
	}

	@Override
	public String getPrtMarkerSuppliesDescription() {
		return prtMarkerSuppliesDescription;
	}

	@Override
	public Integer getPrtMarkerSuppliesIndex() {
		return prtMarkerSuppliesIndex;
	}

	@Override
	public Integer getPrtMarkerSuppliesLevel() {
		return prtMarkerSuppliesLevel;
	}

	@Override
	public Integer getPrtMarkerSuppliesMarkerIndex() {
		return prtMarkerSuppliesMarkerIndex;
	}

	@Override
	public Integer getPrtMarkerSuppliesMaxCapacity() {
		return prtMarkerSuppliesMaxCapacity;
	}

	@Override
	public MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
		return prtMarkerSuppliesSupplyUnit;
	}

	@Override
	public MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
		return prtMarkerSuppliesType;
	}

	@Override
	public Integer getRatedPages() {
		return ratedPages;
	}

	@Override
	public RecycledEnum getRecycled() {
		return recycled;
	}

	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public StatusEnum getStatus() {
		return status;
	}

	@Override
	public String getSupplierId() {
		return supplierId;
	}

	@Override
	public Integer getTotalPages() {
		return totalPages;
	}

	@Override
	public String getVendorId() {
		return vendorId;
	}

	public void setEmptyPages(Integer emptyPages) {
		this.emptyPages = emptyPages;
	}

	public void setFirstMachineSerialNumber(String firstMachineSerialNumber) {
		this.firstMachineSerialNumber = firstMachineSerialNumber;
	}

	public void setFirstUsedDate(Calendar firstUsedDate) {
		this.firstUsedDate = firstUsedDate;
	}

	public void setInstalledDate(Calendar installedDate) {
		this.installedDate = installedDate;
	}

	public void setLastMachineSerialNumber(String lastMachineSerialNumber) {
		this.lastMachineSerialNumber = lastMachineSerialNumber;
	}

	public void setLastUsedDate(Calendar lastUsedDate) {
		this.lastUsedDate = lastUsedDate;
	}

	public void setLowPages(Integer lowPages) {
		this.lowPages = lowPages;
	}

	public void setLowThreshold(Integer lowThreshold) {
		this.lowThreshold = lowThreshold;
	}

	public void setPrtMarkerColorantValue(String prtMarkerColorantValue) {
		this.prtMarkerColorantValue = prtMarkerColorantValue;
	}

	public void setPrtMarkerSuppliesClass(MarkerSuppliesClassEnum prtMarkerSuppliesClass) {
		this.prtMarkerSuppliesClass = prtMarkerSuppliesClass;
	}

	public void setPrtMarkerSuppliesColorantIndex(Integer prtMarkerSuppliesColorantIndex) {
		this.prtMarkerSuppliesColorantIndex = prtMarkerSuppliesColorantIndex;
	}

	public void setPrtMarkerSuppliesDescription(String prtMarkerSuppliesDescription) {
		this.prtMarkerSuppliesDescription = prtMarkerSuppliesDescription;
	}

	public void setPrtMarkerSuppliesIndex(Integer prtMarkerSuppliesIndex) {
		this.prtMarkerSuppliesIndex = prtMarkerSuppliesIndex;
	}

	public void setPrtMarkerSuppliesLevel(Integer prtMarkerSuppliesLevel) {
		this.prtMarkerSuppliesLevel = prtMarkerSuppliesLevel;
	}

	public void setPrtMarkerSuppliesMarkerIndex(Integer prtMarkerSuppliesMarkerIndex) {
		this.prtMarkerSuppliesMarkerIndex = prtMarkerSuppliesMarkerIndex;
	}

	public void setPrtMarkerSuppliesMaxCapacity(Integer prtMarkerSuppliesMaxCapacity) {
		this.prtMarkerSuppliesMaxCapacity = prtMarkerSuppliesMaxCapacity;
	}

	public void setPrtMarkerSuppliesSupplyUnit(MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit) {
		this.prtMarkerSuppliesSupplyUnit = prtMarkerSuppliesSupplyUnit;
	}

	public void setPrtMarkerSuppliesType(MarkerSuppliesTypeEnum prtMarkerSuppliesType) {
		this.prtMarkerSuppliesType = prtMarkerSuppliesType;
	}

	public void setRatedPages(Integer ratedPages) {
		this.ratedPages = ratedPages;
	}

	public void setRecycled(RecycledEnum recycled) {
		this.recycled = recycled;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(StatusEnum status) {
		this.status = status;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
}
