/*
 * Compares a device property against one constant of an enum type named at runtime, equal under
 * ENUM_EQ and not equal otherwise. The constant arrives as the text class|constant, which the
 * constructor resolves by loading the class, and getEnumValueStr writes the same layout back for
 * ConditionDto.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.utils.ObjectUtils;

/**
 * A common condition class for Enum data
 */
public class EnumCondition extends Condition {

    private static final String ENUM_EQ = "ENUM_EQ";
    private static final String ENUM_NEQ = "ENUM_NEQ";

    private Class<? extends Enum<?>> dataClass;
    private Enum<?> enumValue;

    private Boolean compareAsEqual;

    private static final long serialVersionUID = 4539637896735509377L;

    public Enum<?> getEnumValue() {
        return enumValue;
    }

    public EnumCondition() {
    }

    public EnumCondition(String property, String compoundOption, String enumValue) {
        super(property, compoundOption);
        setEnumValueStr(enumValue);
    }

    // Expects "<enum class name>|<constant name>"
    private void setEnumValueStr(String enuStr) {
        // pos > 0 requires a non-empty class part; text with no bar, or one at the start, leaves
        // both the class and the constant null.
        int pos = enuStr.indexOf("|");
        if (pos > 0) {
            try {
                String dataClassStr = enuStr.substring(0, pos);
                String valueStr = enuStr.substring(pos + 1);

                // Loads through this class's own class loader, so the enum type must be visible to
                // it; a missing class surfaces as a RuntimeException wrapping
                // ClassNotFoundException.
                Class<? extends Enum<?>> loadClass = ObjectUtils.uncheckedCast(getClass().getClassLoader().loadClass(
                        dataClassStr));
                if (loadClass.isEnum()) {
                    Enum<?>[] enumConstants = loadClass.getEnumConstants();
                    dataClass = loadClass;
                    for (Enum<?> e : enumConstants) {
                        // Constant names match ignoring case and the first match wins; no match
                        // leaves enumValue null.
                        if (e.name().equalsIgnoreCase(valueStr)) {
                            enumValue = e;
                            break;
                        }
                    }
                } else {
                    throw new RuntimeException("Class " + dataClassStr + " is not an Enum");
                }

            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }

        }
    }

    public String getEnumValueStr() {
        return (enumValue != null) ? enumValue.getClass().getName() + "|" + enumValue.toString() : "";
    }

    @Override
    public boolean isMatch(IDevice d) {
        Enum<?> pv = (Enum<?>) getPropertyValue(d);
        // With no resolved constant the condition matches nothing, under either option.
        if (enumValue != null) {
            boolean isEqual = enumValue.equals(pv);
            return getCompareAsEqual() ? isEqual : !isEqual;
        } else {
            return false;
        }
    }

    @Override
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        return (getCompareAsEqual()) ? rf.eq(getProperty(), getEnumValue()) : rf.ne(getProperty(), getEnumValue());
    }

    @Override
    public String getStringValue() {
        return getEnumValueStr();
    }

    public Boolean getCompareAsEqual() {
        // Computed once from the compound option and cached; every option other than ENUM_EQ,
        // including ENUM_NEQ, means not equal.
        if (compareAsEqual == null) {
            compareAsEqual = (ENUM_EQ.equals(getCompoundOption()));
        }
        return compareAsEqual;
    }
}
