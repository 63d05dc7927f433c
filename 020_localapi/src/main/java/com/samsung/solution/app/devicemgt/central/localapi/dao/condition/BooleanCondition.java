/*
 * Matches a device when a named property holds a given boolean, and expresses the same test as an
 * equality restriction through the restriction factory. ConditionDto builds it for the BOOL_EQ
 * option except on the device-type property.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class BooleanCondition extends Condition {
    private static final long serialVersionUID = 4234699617905004060L;

    public BooleanCondition() {
    }

    public BooleanCondition(String property, String compoundOption, boolean value) {
        super(property, compoundOption);
        this.value = value;
    }

    public final static String BOOL_EQ = "BOOL_EQ";

    private boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean isMatch(IDevice d) {
        // A device lacking the property yields null here, and Boolean.equals(null) is false, so
        // such a device never matches.
        Boolean pv = (Boolean) getPropertyValue(d);
        return Boolean.valueOf(value).equals(pv);
    }

    @Override
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        return rf.eq(getProperty(), value);
    }

    @Override
    public String getStringValue() {
        return Boolean.toString(value);
    }
}
