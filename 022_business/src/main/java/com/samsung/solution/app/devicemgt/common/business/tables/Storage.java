package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.IStorage;

/**
 * Provides access to Storage values.
 *
 */
public class Storage implements IStorage {

    /**
     * All fields are boxed and start as null, so a getter returns null for any value never set,
     * and callers unboxing it into an int will throw.
     */
    private Integer allocationFailures;
    private Integer allocationUnits;
    private String description;
    private Integer size;
    /**
     * Stays null until set or copied; the type is the nested enum of IStorage.
     */
    private IStorage.TypeEnum type;
    private Integer used;

    /**
     * Constructs instance providing a default implementation with null default values.
     *
     */
    public Storage() {
    }

    /**
     * Constructs instance providing a default implementation with default values retrieved from instance
     * supplied in parameter
     *
     * @param element the instance from which to retrieve values for the new store
     */
    public Storage(IStorage element) {
        // Copies every value from element, so a null element throws NullPointerException. Each
        // field holds what the source getter returned, nulls included, and no value is checked.
        this.allocationFailures = element.getAllocationFailures();
        this.allocationUnits = element.getAllocationUnits();
        this.description = element.getDescription();
        this.size = element.getSize();
        this.type = element.getType();
        this.used = element.getUsed();
    }

    @Override
    public Integer getAllocationFailures() {
        return allocationFailures;
    }

    @Override
    public Integer getAllocationUnits() {
        return allocationUnits;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getSize() {
        return size;
    }

    @Override
    public IStorage.TypeEnum getType() {
        return type;
    }

    @Override
    public Integer getUsed() {
        return used;
    }

    /**
     * Sets allocation failures value
     *
     * @param allocationFailures new value to set
     */
    public void setAllocationFailures(Integer allocationFailures) {
        this.allocationFailures = allocationFailures;
    }

    /**
     * Sets allocation unit value
     *
     * @param allocationUnits new value to set
     */
    public void setAllocationUnits(Integer allocationUnits) {
        this.allocationUnits = allocationUnits;
    }

    /**
     * Sets description value
     *
     * @param description new value to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets size value
     *
     * @param size new value to set
     */
    public void setSize(Integer size) {
        // Any Integer is accepted, including null or a negative value, since nothing here checks
        // the range.
        this.size = size;
    }

    /**
     * Sets type value
     *
     * @param type new value to set
     */
    public void setType(IStorage.TypeEnum type) {
        this.type = type;
    }
    /**
     * Sets isUsed value
     *
     * @param isUsed new value to set
     */
    public void setUsed(Integer isUsed) {
        // The parameter is named isUsed, but the value is an Integer stored in used, not a boolean
        // flag.
        this.used = isUsed;
    }

}
