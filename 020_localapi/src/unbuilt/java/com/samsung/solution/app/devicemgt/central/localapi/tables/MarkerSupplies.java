package com.samsung.solution.app.devicemgt.central.localapi.tables;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * Mutable value holder for one marker supply, implementing IMarkerSupplies with a public setter
 * for every property. All fields are boxed types, enums, strings or Calendar, so any of them may
 * be null, and no getter substitutes a default. A no-argument instance starts with every property
 * null.
 */
public class MarkerSupplies implements IMarkerSupplies {
 
	/**
	 * Page counts such as emptyPages, lowPages, ratedPages and totalPages are held as reported,
	 * with no check that they are non-negative or consistent with each other.
	 */
	private Integer emptyPages;
	
	private String firstMachineSerialNumber;
	
	/**
	 * The Calendar fields are mutable objects. Getters return the held reference itself, so a
	 * caller that changes a returned Calendar changes this object's state too.
	 */
	private Calendar firstUsedDate;
	
	private Calendar installedDate;
	
	private String lastMachineSerialNumber;
	
	private Calendar lastUsedDate;
	
	private Integer lowPages;
	
	/**
	 * The class does not check lowThreshold against prtMarkerSuppliesLevel or
	 * prtMarkerSuppliesMaxCapacity. Any comparison between these values is left to callers.
	 */
	private Integer lowThreshold;
	
	private String prtMarkerColorantValue;
	
	private MarkerSuppliesClassEnum prtMarkerSuppliesClass;
	
	private Integer prtMarkerSuppliesColorantIndex;
	
	private String prtMarkerSuppliesDescription;
	
	private Integer prtMarkerSuppliesIndex;
	
	/**
	 * prtMarkerSuppliesLevel and prtMarkerSuppliesMaxCapacity are stored as given. No range is
	 * enforced here, so negative or special values pass through unchanged.
	 */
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
	 * replaceCount, averageCoverage, usedDotPercent and modelId are declared after the original
	 * block of fields. They are still copied by the copy constructor and have both getters and
	 * setters like every other property.
	 */
	private Integer replaceCount;
	
	private Integer averageCoverage;
	
	/**
	 * usedDotPercent is not limited to 0 to 100 by this class.
	 */
	private Integer usedDotPercent;
	
	private String modelId;

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getModelId()
	 */
	@Override
	public String getModelId() {
		return modelId;
	}
	
	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getReplaceCount()
	 */
	@Override
	public Integer getReplaceCount() {
		return replaceCount;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getAverageCoverage()
	 */
	@Override
	public Integer getAverageCoverage() {
		return averageCoverage;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getUsedDotPercent()
	 */
	@Override
	public Integer getUsedDotPercent() {
		return usedDotPercent;
	}

	/**
	 * Creates an instance with every property null, to be filled in through the setters.
	 */
	public MarkerSupplies() {
		super();
	}

	/**
	 * Copies every IMarkerSupplies property from element, one getter call per field, so a new
	 * property added to the interface must also be added here or it will stay null in the copy.
	 * Strings and enums can be shared safely, but Calendar and other references are shared with
	 * element rather than duplicated. A null element throws NullPointerException on the first
	 * getter call.
	 */
	public MarkerSupplies(IMarkerSupplies element) {
		this.emptyPages = element.getEmptyPages();
		this.firstMachineSerialNumber = element.getFirstMachineSerialNumber();
		this.firstUsedDate = element.getFirstUsedDate();
		this.installedDate = element.getInstalledDate();
		this.lastMachineSerialNumber = element.getLastMachineSerialNumber();
		this.lastUsedDate = element.getLastUsedDate();
		this.lowPages = element.getLowPages();
		this.lowThreshold = element.getLowThreshold();
		this.prtMarkerColorantValue = element.getPrtMarkerColorantValue();
		this.prtMarkerSuppliesClass = element.getPrtMarkerSuppliesClass();
		this.prtMarkerSuppliesColorantIndex = element.getPrtMarkerSuppliesColorantIndex();
		this.prtMarkerSuppliesDescription = element.getPrtMarkerSuppliesDescription();
		this.prtMarkerSuppliesIndex = element.getPrtMarkerSuppliesIndex();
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
		this.totalPages = element.getTotalPages();
		this.vendorId = element.getVendorId();
		// The last four properties are copied in a different order from their declarations. Each
		// assignment is independent, so the order has no effect on the result.
		this.modelId = element.getModelId();
		this.averageCoverage = element.getAverageCoverage();
		this.replaceCount = element.getReplaceCount();
		this.usedDotPercent = element.getUsedDotPercent();
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getEmptyPages()
	 */
	@Override
	public Integer getEmptyPages() {
		return emptyPages;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getFirstMachineSerialNumber()
	 */
	@Override
	public String getFirstMachineSerialNumber() {
		return firstMachineSerialNumber;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getFirstUsedDate()
	 */
	@Override
	public Calendar getFirstUsedDate() {
		return firstUsedDate;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getInstalledDate()
	 */
	@Override
	public Calendar getInstalledDate() {
		return installedDate;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getLastMachineSerialNumber()
	 */
	@Override
	public String getLastMachineSerialNumber() {
		return lastMachineSerialNumber;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getLastUsedDate()
	 */
	@Override
	public Calendar getLastUsedDate() {
		return lastUsedDate;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getLowPages()
	 */
	@Override
	public Integer getLowPages() {
		return lowPages;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getLowThreshold()
	 */
	@Override
	public Integer getLowThreshold() {
		return lowThreshold;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerColorantValue()
	 */
	@Override
	public String getPrtMarkerColorantValue() {
		return prtMarkerColorantValue;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesClass()
	 */
	@Override
	public MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
		return prtMarkerSuppliesClass;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesColorantIndex()
	 */
	@Override
	public Integer getPrtMarkerSuppliesColorantIndex() {
		return prtMarkerSuppliesColorantIndex;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesDescription()
	 */
	@Override
	public String getPrtMarkerSuppliesDescription() {
		return prtMarkerSuppliesDescription;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesIndex()
	 */
	@Override
	public Integer getPrtMarkerSuppliesIndex() {
		return prtMarkerSuppliesIndex;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesLevel()
	 */
	@Override
	public Integer getPrtMarkerSuppliesLevel() {
		return prtMarkerSuppliesLevel;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesMarkerIndex()
	 */
	@Override
	public Integer getPrtMarkerSuppliesMarkerIndex() {
		return prtMarkerSuppliesMarkerIndex;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesMaxCapacity()
	 */
	@Override
	public Integer getPrtMarkerSuppliesMaxCapacity() {
		return prtMarkerSuppliesMaxCapacity;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesSupplyUnit()
	 */
	@Override
	public MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
		return prtMarkerSuppliesSupplyUnit;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getPrtMarkerSuppliesType()
	 */
	@Override
	public MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
		return prtMarkerSuppliesType;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getRatedPages()
	 */
	@Override
	public Integer getRatedPages() {
		return ratedPages;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getRecycled()
	 */
	@Override
	public RecycledEnum getRecycled() {
		return recycled;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getSerialNumber()
	 */
	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getStatus()
	 */
	@Override
	public StatusEnum getStatus() {
		return status;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getSupplierId()
	 */
	@Override
	public String getSupplierId() {
		return supplierId;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getTotalPages()
	 */
	@Override
	public Integer getTotalPages() {
		return totalPages;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IMarkerSupplies#getVendorId()
	 */
	@Override
	public String getVendorId() {
		return vendorId;
	}
	
	
	
	
	/**
	 * @param emptyPages the emptyPages to set
	 */
	public void setEmptyPages(Integer emptyPages) {
		this.emptyPages = emptyPages;
	}

	/**
	 * @param firstMachineSerialNumber the firstMachineSerialNumber to set
	 */
	public void setFirstMachineSerialNumber(String firstMachineSerialNumber) {
		this.firstMachineSerialNumber = firstMachineSerialNumber;
	}

	/**
	 * @param firstUsedDate the firstUsedDate to set
	 */
	public void setFirstUsedDate(Calendar firstUsedDate) {
		this.firstUsedDate = firstUsedDate;
	}

	/**
	 * @param installedDate the installedDate to set
	 */
	public void setInstalledDate(Calendar installedDate) {
		this.installedDate = installedDate;
	}

	/**
	 * @param lastMachineSerialNumber the lastMachineSerialNumber to set
	 */
	public void setLastMachineSerialNumber(String lastMachineSerialNumber) {
		this.lastMachineSerialNumber = lastMachineSerialNumber;
	}

	/**
	 * @param lastUsedDate the lastUsedDate to set
	 */
	public void setLastUsedDate(Calendar lastUsedDate) {
		this.lastUsedDate = lastUsedDate;
	}

	/**
	 * @param lowPages the lowPages to set
	 */
	public void setLowPages(Integer lowPages) {
		this.lowPages = lowPages;
	}

	/**
	 * @param lowThreshold the lowThreshold to set
	 */
	public void setLowThreshold(Integer lowThreshold) {
		this.lowThreshold = lowThreshold;
	}

	/**
	 * @param prtMarkerColorantValue the prtMarkerColorantValue to set
	 */
	public void setPrtMarkerColorantValue(String prtMarkerColorantValue) {
		this.prtMarkerColorantValue = prtMarkerColorantValue;
	}

	/**
	 * @param prtMarkerSuppliesClass the prtMarkerSuppliesClass to set
	 */
	public void setPrtMarkerSuppliesClass(
			MarkerSuppliesClassEnum prtMarkerSuppliesClass) {
		this.prtMarkerSuppliesClass = prtMarkerSuppliesClass;
	}

	/**
	 * @param prtMarkerSuppliesColorantIndex the prtMarkerSuppliesColorantIndex to set
	 */
	public void setPrtMarkerSuppliesColorantIndex(
			Integer prtMarkerSuppliesColorantIndex) {
		this.prtMarkerSuppliesColorantIndex = prtMarkerSuppliesColorantIndex;
	}

	/**
	 * @param prtMarkerSuppliesDescription the prtMarkerSuppliesDescription to set
	 */
	public void setPrtMarkerSuppliesDescription(String prtMarkerSuppliesDescription) {
		this.prtMarkerSuppliesDescription = prtMarkerSuppliesDescription;
	}

	/**
	 * @param prtMarkerSuppliesIndex the prtMarkerSuppliesIndex to set
	 */
	public void setPrtMarkerSuppliesIndex(Integer prtMarkerSuppliesIndex) {
		this.prtMarkerSuppliesIndex = prtMarkerSuppliesIndex;
	}

	/**
	 * @param prtMarkerSuppliesLevel the prtMarkerSuppliesLevel to set
	 */
	public void setPrtMarkerSuppliesLevel(Integer prtMarkerSuppliesLevel) {
		this.prtMarkerSuppliesLevel = prtMarkerSuppliesLevel;
	}

	/**
	 * @param prtMarkerSuppliesMarkerIndex the prtMarkerSuppliesMarkerIndex to set
	 */
	public void setPrtMarkerSuppliesMarkerIndex(
			Integer prtMarkerSuppliesMarkerIndex) {
		this.prtMarkerSuppliesMarkerIndex = prtMarkerSuppliesMarkerIndex;
	}

	/**
	 * @param prtMarkerSuppliesMaxCapacity the prtMarkerSuppliesMaxCapacity to set
	 */
	public void setPrtMarkerSuppliesMaxCapacity(Integer prtMarkerSuppliesMaxCapacity) {
		this.prtMarkerSuppliesMaxCapacity = prtMarkerSuppliesMaxCapacity;
	}

	/**
	 * @param prtMarkerSuppliesSupplyUnit the prtMarkerSuppliesSupplyUnit to set
	 */
	public void setPrtMarkerSuppliesSupplyUnit(
			MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit) {
		this.prtMarkerSuppliesSupplyUnit = prtMarkerSuppliesSupplyUnit;
	}

	/**
	 * @param prtMarkerSuppliesType the prtMarkerSuppliesType to set
	 */
	public void setPrtMarkerSuppliesType(MarkerSuppliesTypeEnum prtMarkerSuppliesType) {
		this.prtMarkerSuppliesType = prtMarkerSuppliesType;
	}

	/**
	 * @param ratedPages the ratedPages to set
	 */
	public void setRatedPages(Integer ratedPages) {
		this.ratedPages = ratedPages;
	}

	/**
	 * @param recycled the recycled to set
	 */
	public void setRecycled(RecycledEnum recycled) {
		this.recycled = recycled;
	}

	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(StatusEnum status) {
		this.status = status;
	}

	/**
	 * @param supplierId the supplierId to set
	 */
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	/**
	 * @param totalPages the totalPages to set
	 */
	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * @param vendorId the vendorId to set
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	/**
	 * @param replaceCount the replaceCount to set
	 */
	public void setReplaceCount(Integer replaceCount) {
		this.replaceCount = replaceCount;
	}

	/**
	 * @param averageCoverage the averageCoverage to set
	 */
	public void setAverageCoverage(Integer averageCoverage) {
		this.averageCoverage = averageCoverage;
	}

	/**
	 * @param usedDotPercent the usedDotPercent to set
	 */
	public void setUsedDotPercent(Integer usedDotPercent) {
		this.usedDotPercent = usedDotPercent;
	}

	/**
	 * @param modelId the modelId to set
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

}
