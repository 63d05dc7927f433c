/*
 * Compares a device's Integer-valued property with a fixed Integer under one of six options from
 * INT_EQ to INT_LTE, evaluated in memory by isMatch and turned into a factory restriction by
 * toRestriction. ConditionDto builds it for any option starting with INT, defaulting the value to
 * 0 when the text does not parse.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class IntegerCondition extends Condition {
    private static final long serialVersionUID = -4390774004155129214L;

    private Integer value;

    public IntegerCondition() {
    }

    public IntegerCondition(String property, String compoundOption, Integer value) {
        super(property, compoundOption);
        this.value = value;
    }

    public final static String INT_EQ = "INT_EQ";
    public final static String INT_NE = "INT_NE";

    public final static String INT_GT = "INT_GT";
    public final static String INT_GTE = "INT_GTE";

    public final static String INT_LT = "INT_LT";
    public final static String INT_LTE = "INT_LTE";

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public boolean isMatch(IDevice d) {
        // A device lacking the property gives null, and both that and an unrecognised option end
        // in false.
        Integer pv = (Integer) getPropertyValue(d);
        if (pv != null) {
            String compoundOption = getCompoundOption();
            if (INT_EQ.equals(compoundOption)) {
                return pv.equals(value);
            } else if (INT_NE.equals(compoundOption)) {
                return !pv.equals(value);
            } else if (INT_GT.equals(compoundOption)) {
                return pv.compareTo(value) > 0;
            } else if (INT_GTE.equals(compoundOption)) {
                // For Integer, compareTo above zero or equals is the same as compareTo at least
                // zero: 5 against 5 gives compareTo 0 and equals true, so INT_GTE matches.
                return pv.compareTo(value) > 0 || pv.equals(value);
            } else if (INT_LT.equals(compoundOption)) {
                return pv.compareTo(value) < 0;
            } else if (INT_LTE.equals(compoundOption)) {
                return pv.compareTo(value) < 0 || pv.equals(value);
            }
        }

        return false;
    }

    @Override
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        String compoundOption = getCompoundOption();
        Number n = value;

        if (INT_EQ.equals(compoundOption)) {
            return rf.eq(getProperty(), n);
        } else if (INT_NE.equals(compoundOption)) {
            return rf.ne(getProperty(), n);
        } else if (INT_GT.equals(compoundOption)) {
            return rf.gt(getProperty(), n);
        } else if (INT_GTE.equals(compoundOption)) {
            // Inclusive options become an or of the strict and equal restrictions, the same split
            // isMatch uses.
            return rf.or(rf.gt(getProperty(), n), rf.eq(getProperty(), n));
        } else if (INT_LT.equals(compoundOption)) {
            return rf.lt(getProperty(), n);
        } else if (INT_LTE.equals(compoundOption)) {
            return rf.or(rf.lt(getProperty(), n), rf.eq(getProperty(), n));

        } else {
            // An unknown option throws here, whereas isMatch returns false for it.
            throw new RuntimeException("invalid compound option:" + compoundOption);
        }
    }

    @Override
    public String getStringValue() {
        // value must be non-null here; ConditionDto always supplies one, falling back to 0.
        return value.toString();
    }
}
