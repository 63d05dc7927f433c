/*
 * Tests whether a device's device-type property equals a fixed DeviceTypeEnum, or differs from it,
 * and builds the matching eq or ne restriction.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

/**
 * A condition that compares the device type with a fixed device type value.
 */
public class DeviceTypeCondition extends Condition {
    private static final long serialVersionUID = -5068653553716316504L;

    private DeviceTypeEnum value;

    public DeviceTypeCondition() {
    }

    public DeviceTypeCondition(String property, String compoundOption, DeviceTypeEnum trueValue) {
        super(property, compoundOption);
        this.value = trueValue;
    }

    public final static String DT_ENUM_PREFIX = "DT_ENUM";

    public final static String DT_ENUM_EQ = "DT_ENUM_EQ";

    public final static String DT_ENUM_NE = "DT_ENUM_NE";

    @Override
    public boolean isMatch(IDevice d) {
        DeviceTypeEnum pv = (DeviceTypeEnum) getPropertyValue(d);
        // The stored type must be non-null; a device without the property yields null here, which
        // is unequal, so it matches under DT_ENUM_NE.
        boolean isEqual = value.equals(pv);
        // Any option other than DT_ENUM_EQ counts as not equal, here and in toRestriction.
        return DT_ENUM_EQ.equals(getCompoundOption()) ? isEqual : !isEqual;
    }

    @Override
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        if (DT_ENUM_EQ.equals(getCompoundOption())) {
            return rf.eq(getProperty(), value);

        } else {
            return rf.ne(getProperty(), value);
        }
    }

    @Override
    public String getStringValue() {
        // No text form; ConditionDto.fromCondition encodes this condition as a BOOL_EQ boolean
        // instead of calling this.
        return null;
    }

    public String getValue() {
        return value.name();
    }

    public void setValue(String value) {
        // Enum.valueOf throws IllegalArgumentException for a name that is not a constant of the
        // type.
        this.value = DeviceTypeEnum.valueOf(value);
    }
}
