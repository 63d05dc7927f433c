package com.samsung.solution.app.usermgt.central.web.ui;

/**
 * Simple helper methods to aid in dealing with the oddities of calling methods exposed on the FlexSpringServiceAdapter.
 * Flex does not deal well with passing back primitive values so providing implementations for Methods that should take
 * in primitives is necessary and from within those methods this helper will light translation.
 */
public class FlexUtils {
    private FlexUtils() {
    }

    /**
     * Simple unboxing of a potentially null BoxedPrimitive value.
     * 
     * @param value
     * @return -1 if the value passed was null, otherwise the primitive value of the BoxedPrimitive.
     */
    public static long boxedToPrimitiveNumber(Number value) {
        if (value == null) {
            return -1;
        }
        return value.longValue();
    }

    /**
     * Simple boxing of a Number to a Long
     * 
     * @param value
     * @return null value if the number passed in is -1 otherwise the original number.
     */
    public static Long primitiveToLongNumber(Number value) {
        if (value.longValue() == -1) {
            return null;
        }
        return value.longValue();
    }
}
