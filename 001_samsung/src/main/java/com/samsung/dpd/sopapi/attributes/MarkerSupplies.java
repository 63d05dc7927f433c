/*
 * Records one supply or waste receptacle: its indexes into the marker and colorant tables, its
 * classification, capacity and level in a stated unit, color and status, identity strings, three
 * dates and page statistics. Every field is a nullable reference, written by its setter and
 * returned unchanged by its getter. No level, percentage or remaining-page figure is computed
 * here, and no field is checked against another. An instance can be built by calling the setters
 * in any order.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Calendar;

/**
 * One row of the marker supplies table (Printer MIB prtMarkerSuppliesTable and vendor supply data).
 */
public class MarkerSupplies {

    public enum MarkerSuppliesClass {
        OTHER,
        SUPPLY_THAT_IS_CONSUMED,
        RECEPTACLE_THAT_IS_FILLED
    }

    /**
     * Constants are listed in name order, with OTHER, UNKNOWN and UNKNOWN_VALUE placed
     * alphabetically, so ordinal() reflects only that sorted position and shifts when a constant
     * is inserted.
     */
    public enum MarkerSuppliesType {
        BANDING_SUPPLY,
        BINDING_SUPPLY,
        CLEANER_UNIT,
        CORONA_WIRE,
        COVERS,
        DEVELOPER,
        FUSER,
        FUSER_CLEANING_PAD,
        FUSER_OIL,
        FUSER_OILER,
        FUSER_OIL_WICK,
        GLUE_WATER_ADDITIVE,
        INK,
        INK_CARTRIDGE,
        INK_RIBBON,
        INSERTS,
        OPC,
        OTHER,
        PAPER_WRAP,
        RIBBON_WAX,
        SHRINK_WRAP,
        SOLID_WAX,
        STAPLES,
        STITCHING_WIRE,
        TONER,
        TONER_CARTRIDGE,
        TRANSFER_UNIT,
        UNKNOWN,
        UNKNOWN_VALUE,
        WASTE_INK,
        WASTE_PAPER,
        WASTE_TONER,
        WASTE_WATER,
        WASTE_WAX,
        WATER
    }

    /**
     * Holds the same unit names as Counter.Unit plus UNKNOWN_VALUE, but in name order, so a unit's
     * ordinal differs between the two enums. For example, SHEETS is 9 here and 5 in Counter.Unit.
     * Matching by name() works for every constant except UNKNOWN_VALUE, while matching by ordinal
     * does not.
     */
    public enum MarkerSuppliesSupplyUnit {
        FEET,
        HOURS,
        HUNDRETHS_OF_FLUID_OUNCES,
        IMPRESSIONS,
        ITEMS,
        METERS,
        MICROMETERS,
        OTHER,
        PERCENT,
        SHEETS,
        TENTHS_OF_GRAMS,
        TENTHS_OF_MILLILITERS,
        TEN_THOUSANDTHS_OF_INCHES,
        THOUSANDTHS_OF_OUNCES,
        UNKNOWN,
        UNKNOWN_VALUE
    }

    public enum Status {
        OTHER,
        UNKNOWN,
        READY,
        LOW,
        EMPTY,
        MISSING,
        NOT_SUPPORTED
    }

    /**
     * NOT_SUPPORTED is a set value distinct from null, so an entry explicitly marked NOT_SUPPORTED
     * differs from one whose recycled field was never set.
     */
    public enum Recycled {
        GENUINE,
        RECYCLED,
        NOT_SUPPORTED
    }

    private Integer index;
    private Integer markerIndex;
    private Integer colorantIndex;
    private MarkerSuppliesClass markerSuppliesClass;
    private MarkerSuppliesType markerSuppliesType;
    private String markerSuppliesDescription;
    private MarkerSuppliesSupplyUnit markerSuppliesSupplyUnit;
    /**
     * markerSuppliesMaxCapacity and markerSuppliesLevel are both read in markerSuppliesSupplyUnit.
     * No percentage is derived here, so a caller computing one, for example level 1500 of capacity
     * 6000 giving 25 percent, has to handle a null or zero capacity.
     */
    private Integer markerSuppliesMaxCapacity;
    private Integer markerSuppliesLevel;
    /**
     * color is a free String, not an enum, and is not tied to colorantIndex here.
     */
    private String color;
    private Status status;
    private Recycled recycled;
    private String vendorId;
    private String supplierId;
    /**
     * The three serial number fields are separate Strings that nothing here compares or derives
     * from one another.
     */
    private String serialNumber;
    private String firstMachineSerialNumber;
    private String lastMachineSerialNumber;
    /**
     * The three dates are independent Calendar references, and no ordering between installed,
     * first-used and last-used is enforced.
     */
    private Calendar installedDate;
    private Calendar firstUsedDate;
    private Calendar lastUsedDate;
    /**
     * The five page and threshold Integers are stored separately and none is computed from
     * another, so any relation among them, such as totalPages against ratedPages, rests with
     * whoever sets them.
     */
    private Integer ratedPages;
    private Integer totalPages;
    private Integer lowPages;
    private Integer emptyPages;
    private Integer lowThreshold;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getMarkerIndex() {
        return markerIndex;
    }

    public void setMarkerIndex(Integer markerIndex) {
        this.markerIndex = markerIndex;
    }

    public Integer getColorantIndex() {
        return colorantIndex;
    }

    public void setColorantIndex(Integer colorantIndex) {
        this.colorantIndex = colorantIndex;
    }

    public MarkerSuppliesClass getMarkerSuppliesClass() {
        return markerSuppliesClass;
    }

    public void setMarkerSuppliesClass(MarkerSuppliesClass markerSuppliesClass) {
        this.markerSuppliesClass = markerSuppliesClass;
    }

    public MarkerSuppliesType getMarkerSuppliesType() {
        return markerSuppliesType;
    }

    public void setMarkerSuppliesType(MarkerSuppliesType markerSuppliesType) {
        this.markerSuppliesType = markerSuppliesType;
    }

    public String getMarkerSuppliesDescription() {
        return markerSuppliesDescription;
    }

    public void setMarkerSuppliesDescription(String markerSuppliesDescription) {
        this.markerSuppliesDescription = markerSuppliesDescription;
    }

    public MarkerSuppliesSupplyUnit getMarkerSuppliesSupplyUnit() {
        return markerSuppliesSupplyUnit;
    }

    public void setMarkerSuppliesSupplyUnit(MarkerSuppliesSupplyUnit markerSuppliesSupplyUnit) {
        this.markerSuppliesSupplyUnit = markerSuppliesSupplyUnit;
    }

    public Integer getMarkerSuppliesMaxCapacity() {
        return markerSuppliesMaxCapacity;
    }

    public void setMarkerSuppliesMaxCapacity(Integer markerSuppliesMaxCapacity) {
        this.markerSuppliesMaxCapacity = markerSuppliesMaxCapacity;
    }

    public Integer getMarkerSuppliesLevel() {
        return markerSuppliesLevel;
    }

    public void setMarkerSuppliesLevel(Integer markerSuppliesLevel) {
        this.markerSuppliesLevel = markerSuppliesLevel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Recycled getRecycled() {
        return recycled;
    }

    public void setRecycled(Recycled recycled) {
        this.recycled = recycled;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirstMachineSerialNumber() {
        return firstMachineSerialNumber;
    }

    public void setFirstMachineSerialNumber(String firstMachineSerialNumber) {
        this.firstMachineSerialNumber = firstMachineSerialNumber;
    }

    public String getLastMachineSerialNumber() {
        return lastMachineSerialNumber;
    }

    public void setLastMachineSerialNumber(String lastMachineSerialNumber) {
        this.lastMachineSerialNumber = lastMachineSerialNumber;
    }

    public Calendar getInstalledDate() {
        return installedDate;
    }

    /**
     * Stores the caller's Calendar reference, and getInstalledDate returns that same object, so
     * changing it afterwards changes this supply's date. setFirstUsedDate and setLastUsedDate
     * behave the same way.
     */
    public void setInstalledDate(Calendar installedDate) {
        this.installedDate = installedDate;
    }

    public Calendar getFirstUsedDate() {
        return firstUsedDate;
    }

    public void setFirstUsedDate(Calendar firstUsedDate) {
        this.firstUsedDate = firstUsedDate;
    }

    public Calendar getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Calendar lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public Integer getRatedPages() {
        return ratedPages;
    }

    public void setRatedPages(Integer ratedPages) {
        this.ratedPages = ratedPages;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getLowPages() {
        return lowPages;
    }

    public void setLowPages(Integer lowPages) {
        this.lowPages = lowPages;
    }

    public Integer getEmptyPages() {
        return emptyPages;
    }

    public void setEmptyPages(Integer emptyPages) {
        this.emptyPages = emptyPages;
    }

    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(Integer lowThreshold) {
        this.lowThreshold = lowThreshold;
    }
}
