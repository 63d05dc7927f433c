/*
 * Base of the device filter conditions: each one names a device property and a compound option
 * string that picks the comparison, and subclasses hold the compared value. Each subclass
 * implements the test twice: isMatch evaluates a device in memory, and toRestriction builds a
 * query restriction from a factory. It also supplies getStringValue, which ConditionDto uses as
 * the serialized value, while the lookup of a property on a device is shared here.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import java.io.Serializable;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public abstract class Condition implements Serializable {

    /**
     * Generated serial version UID.
     */
    private static final long serialVersionUID = -8875776402286973212L;

    private Long id;

    private String property;

    private String compoundOption;

    private JunctionCondition parent;

    public JunctionCondition getParent() {
        return parent;
    }

    public void setParent(JunctionCondition parent) {
        this.parent = parent;
    }

    public Condition() {
    }

    public Condition(String property, String compoundOption) {
        this.property = property;
        this.compoundOption = compoundOption;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public abstract boolean isMatch(IDevice d);

    public abstract Object toRestriction(IRestrictionFactory rf) throws ListingException;

    public abstract String getStringValue();

    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty() {
        return property;
    }

    public void setCompoundOption(String compoundOption) {
        this.compoundOption = compoundOption;
    }

    public String getCompoundOption() {
        return compoundOption;
    }

    protected IProperty<?> getIProperty(IDevice d) {
        // Linear scan of the device's property descriptors for the one whose id equals this
        // condition's property name; a device with no descriptor list or no such id gives null.
        Collection<IProperty<?>> pids = d.getPropertyIds();
        if (pids != null) {
            for (IProperty<?> pId : pids) {
                if (pId.getId().equals(this.property)) {
                    return pId;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the device has no matching descriptor, and each subclass decides what that
     * null means for a match.
     */
    protected Object getPropertyValue(IDevice d) {
        IProperty<?> pid = getIProperty(d);
        if (pid != null) {
            return d.getPropertyValue(pid);
        }
        return null;
    }

    public void collectPropertyIds(Collection<String> propIds) {
        propIds.add(getProperty());
    }
}
