/*
 * Filters devices on a date-time property, holding a Calendar operand and one of six comparison
 * options. The same option drives two paths: isMatch compares a device's property value in memory,
 * and toRestriction builds the matching restriction through an IRestrictionFactory. getStringValue
 * renders the operand in the pattern ConditionDto parses, so a condition survives a round trip
 * through its string form.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class DateTimeCondition extends Condition {
    private static final long serialVersionUID = -961671526201780141L;

    private static final SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Calendar value;

    public DateTimeCondition() {
    }

    public DateTimeCondition(String property, String compoundOption, Calendar value) {
        super(property, compoundOption);
        this.value = value;
    }

    public final static String DATE_EQ = "DATE_EQ";
    public final static String DATE_NE = "DATE_NE";

    public final static String DATE_GT = "DATE_GT";
    public final static String DATE_GTE = "DATE_GTE";

    public final static String DATE_LT = "DATE_LT";
    public final static String DATE_LTE = "DATE_LTE";

    public void setValue(Calendar value) {
        this.value = value;
    }

    public Calendar getValue() {
        return value;
    }

    @Override
    public boolean isMatch(IDevice d) {
        // The device's property value is cast to Calendar; a missing value, or an option outside
        // the six constants, matches nothing.
        Calendar pv = (Calendar) getPropertyValue(d);
        if (pv != null) {
            String compoundOption = getCompoundOption();
            if (DATE_EQ.equals(compoundOption)) {
                // Equality uses Calendar.equals, which also requires matching calendar parameters
                // such as time zone, whereas the ordering options use compareTo on the instant
                // alone.
                return pv.equals(value);
            } else if (DATE_NE.equals(compoundOption)) {
                return !pv.equals(value);
            } else if (DATE_GT.equals(compoundOption)) {
                return pv.compareTo(value) > 0;
            } else if (DATE_GTE.equals(compoundOption)) {
                return pv.compareTo(value) > 0 || pv.equals(value);
            } else if (DATE_LT.equals(compoundOption)) {
                return pv.compareTo(value) < 0;
            } else if (DATE_LTE.equals(compoundOption)) {
                return pv.compareTo(value) < 0 || pv.equals(value);
            }
        }

        return false;
    }

    @Override
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        String compoundOption = getCompoundOption();
        if (DATE_EQ.equals(compoundOption)) {
            return rf.eq(getProperty(), value);
        } else if (DATE_NE.equals(compoundOption)) {
            return rf.ne(getProperty(), value);
        } else if (DATE_GT.equals(compoundOption)) {
            return rf.gt(getProperty(), value);
        } else if (DATE_GTE.equals(compoundOption)) {
            // GTE and LTE are built as an or of the strict comparison and equality, mirroring how
            // isMatch evaluates them.
            return rf.or(rf.gt(getProperty(), value), rf.eq(getProperty(), value));
        } else if (DATE_LT.equals(compoundOption)) {
            return rf.lt(getProperty(), value);
        } else if (DATE_LTE.equals(compoundOption)) {
            return rf.or(rf.lt(getProperty(), value), rf.eq(getProperty(), value));

        } else {
            // Unlike isMatch, which returns false for an unknown option, this path throws.
            throw new RuntimeException("invalid compound option:" + compoundOption);
        }
    }

    @Override
    public String getStringValue() {
        if (value != null) {
            // A new formatter is created on each call; its pattern must match the one
            // ConditionDto.toCondition parses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(value.getTime());
        }

        // A null value serializes as the empty string, which ConditionDto cannot parse and rejects.
        return "";
    }
}
