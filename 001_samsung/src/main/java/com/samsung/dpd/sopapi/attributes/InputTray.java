/*
 * Describes one input tray by its kind, capacity, current fill, loaded media, identifying strings
 * and status. maxCapacity and currentLevel are read together with capacityUnit, which names the
 * unit they are counted in. The class itself never relates the three, so each can be set or left
 * null independently. Status reuses the shared SubUnitStatus type.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the printer input tray table (Printer MIB prtInputTable).
 */
public class InputTray {

    public enum Type {
        OTHER,
        UNKNOWN,
        SHEET_FEED_AUTO_REMOVABLE_TRAY,
        SHEET_FEED_AUTO_NON_REMOVABLE_TRAY,
        SHEET_FEED_MANUAL,
        CONTINUOUS_ROLL,
        CONTINUOUS_FAN_FOLD
    }

    /**
     * Holds SHEETS and length units only, with no PERCENT or ITEMS as Counter.Unit has, so a tray
     * level cannot be tagged as a percentage through this type.
     */
    public enum CapacityUnit {
        TEN_THOUSANDTHS_OF_INCHES,
        MICROMETERS,
        SHEETS,
        METERS
    }

    private Type type;
    private Integer maxCapacity;
    /**
     * No fill fraction is computed here. A caller wanting one divides currentLevel by maxCapacity
     * itself, for example 125 of 250 SHEETS gives 0.5, and has to handle a null or zero
     * maxCapacity.
     */
    private Integer currentLevel;
    private String mediaName;
    private String name;
    private String mediaType;
    private String model;
    private String serialNumber;
    private String description;
    private CapacityUnit capacityUnit;
    private SubUnitStatus status;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Integer currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public SubUnitStatus getStatus() {
        return status;
    }

    public void setStatus(SubUnitStatus status) {
        this.status = status;
    }
}
