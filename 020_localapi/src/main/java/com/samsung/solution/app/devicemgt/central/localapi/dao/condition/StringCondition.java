/*
 * Tests a device property, converted with toString, against a fixed string using exact equality,
 * inequality or case-insensitive containment. It also builds the matching restriction for the
 * listing query.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.apache.commons.lang.StringUtils;

public class StringCondition extends Condition {

    private static final long serialVersionUID = 2508898883854171367L;

    public static final String STR_LIKE="STR_LIKE";
    public static final String STR_NE ="STR_NE";
    public static final String STR_EQ ="STR_EQ";

    private String value;


    public StringCondition(){
    }

    public StringCondition(String property, String compoundOption, String value) {
        super(property, compoundOption);
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isMatch(IDevice d) {
        // Non-string property values are compared through their toString form; an absent property
        // never matches, even under STR_NE.
        Object propertyValueRaw = getPropertyValue(d);
        if(propertyValueRaw!=null){
            String propertyValue = propertyValueRaw.toString();
            String compoundOption = getCompoundOption();
            if(STR_EQ.equals(compoundOption)) {
                return propertyValue.equals(value);
            } else if(STR_NE.equals(compoundOption)) {
                return !propertyValue.equals(value);
            } else if(STR_LIKE.equals(compoundOption)) {
                // Case-insensitive substring check, so value "lab" matches property "Main-LAB-2".
                return StringUtils.containsIgnoreCase(propertyValue, value);
            }
        }
        return false;
    }

    @Override
    public Object toRestriction(IRestrictionFactory restrictionFactory)
            throws ListingException {
        String compoundOption = this.getCompoundOption();
        if(STR_EQ.equals(compoundOption)) {
            return restrictionFactory.eq(this.getProperty(), value);
        } else if(STR_NE.equals(compoundOption)) {
            return restrictionFactory.ne(this.getProperty(), value);
        } else if(STR_LIKE.equals(compoundOption)) {
            // Wraps the value in % wildcards so that ilike also means case-insensitive
            // containment, matching the in-memory STR_LIKE test. Any % or _ inside the value keeps
            // its wildcard meaning.
            return restrictionFactory.ilike(this.getProperty(), "%"+value+"%" );
        }
        // An unknown compound option yields null here, whereas isMatch returns false.
        return null;
    }



    @Override
    public String getStringValue() {
        return value;
    }



}
