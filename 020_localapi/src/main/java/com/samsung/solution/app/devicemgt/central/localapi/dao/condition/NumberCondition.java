/*
 * Compares a device's numeric property with a fixed Long value under one of six operators named by
 * the compound option. The same operator string drives both the in-memory test and the restriction
 * built for the listing query. Inclusive operators are expressed as greater or less than OR equal
 * on both paths.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class NumberCondition extends Condition {

    private static final long serialVersionUID = -6246167005643898068L;

    /**
     * These strings are the accepted compound options; any other value makes isMatch return false
     * and toRestriction throw.
     */
    public static final String NUM_EQ="NUM_EQ";
    public static final String NUM_NE="NUM_NE";
    public static final String NUM_GT="NUM_GT";
    public static final String NUM_GTE="NUM_GTE";
    public static final String NUM_LT="NUM_LT";
    public static final String NUM_LTE="NUM_LTE";

    public NumberCondition(){

    }

    public NumberCondition(String property, String compoundOption, Long value){
        super(property, compoundOption);
        this.value = value;
    }

    private Long value;

    public void setValue(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean isMatch(IDevice d) {
        // The property value is cast to Long, so the property must hold a Long or be absent; an
        // absent value never matches, even under NUM_NE.
        Long propertyValue = (Long) getPropertyValue(d);
        if(propertyValue!=null) {
            String compoundOption = getCompoundOption();
            if(NUM_EQ.equals(compoundOption)) {
                return propertyValue.equals(value);
            } else if(NUM_NE.equals(compoundOption)) {
                return !propertyValue.equals(value);
            } else if(NUM_GT.equals(compoundOption)) {
                return propertyValue.compareTo(value)>0;
            } else if(NUM_GTE.equals(compoundOption)) {
                // NUM_GTE is the union of greater and equal: with value 5, property 6 passes
                // through compareTo and property 5 through equals.
                return (propertyValue.compareTo(value)>0 || propertyValue.equals(value));
            } else if(NUM_LT.equals(compoundOption)) {
                return propertyValue.compareTo(value)<0;
            } else if(NUM_LTE.equals(compoundOption)) {
                return (propertyValue.compareTo(value)<0 || propertyValue.equals(value));
            }
        }
        return false;
    }

    @Override
    public Object toRestriction(IRestrictionFactory restrictionFactory)
            throws ListingException {
        String compoundOption = this.getCompoundOption();
        // Widened to Number for the factory calls; the property name comes from the inherited
        // getProperty.
        Number value = this.value;
        if(NUM_EQ.equals(compoundOption)) {
            return restrictionFactory.eq(this.getProperty(), value);
        } else if(NUM_NE.equals(compoundOption)) {
            return restrictionFactory.ne(this.getProperty(), value);
        } else if(NUM_GT.equals(compoundOption)) {
            return restrictionFactory.gt(this.getProperty(), value);
        } else if(NUM_GTE.equals(compoundOption)) {
            return restrictionFactory.or(restrictionFactory.gt(this.getProperty(), value), restrictionFactory.eq(this.getProperty(), value));
        } else if(NUM_LT.equals(compoundOption)) {
            return restrictionFactory.lt(this.getProperty(), value);
        } else if(NUM_LTE.equals(compoundOption)) {
            return restrictionFactory.or(restrictionFactory.lt(this.getProperty(), value), restrictionFactory.eq(this.getProperty(), value));
        }
        // Unknown or null compound options fail here with a RuntimeException, unlike isMatch,
        // which returns false.
        throw new RuntimeException("invalid compound option:"+compoundOption);
    }


    @Override
    public String getStringValue() {
        return this.value.toString();
    }
}
