/*
 * Describes one output tray through its type, capacities, identification strings and a
 * SubUnitStatus value, all nullable and set one field at a time with no cross-checks.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the printer output tray table (Printer MIB prtOutputTable).
 */
public class OutputTray {

    /**
     * Tray kinds; declaration order fixes ordinal(), so OTHER is 0 and CONTINUOUS_FAN_FOLD is 6.
     */
    public enum Type {
        OTHER,
        UNKNOWN,
        REMOVABLE_BIN,
        UN_REMOVABLE_BIN,
        CONTINUOUS_ROLL_DEVICE,
        MAIL_BOX,
        CONTINUOUS_FAN_FOLD
    }

    private Type type;
    /**
     * maxCapacity and remainingCapacity are stored separately. Nothing keeps remainingCapacity at
     * or below maxCapacity, and either may be null, zero or negative.
     */
    private Integer maxCapacity;
    private Integer remainingCapacity;
    /**
     * name, model, serialNumber and description are free text, held as given.
     */
    private String name;
    private String model;
    private String serialNumber;
    private String description;
    /**
     * Status of the tray as a SubUnitStatus, stored and returned unchanged.
     */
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

    public Integer getRemainingCapacity() {
        return remainingCapacity;
    }

    public void setRemainingCapacity(Integer remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public SubUnitStatus getStatus() {
        return status;
    }

    public void setStatus(SubUnitStatus status) {
        this.status = status;
    }
}
