/*
 * Combines a stored measure value with a new one for an aggregate rule's operation.
 * performOperation picks add, subtract or maximum, or just the new value for LAST. Each of these
 * turns its operands into BigDecimal, computes, and converts the result back to the Java type of
 * the first (stored) operand. A null operand is skipped rather than read as zero, so the first
 * value of a measure passes through unchanged.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Arithmetic on the numeric measure values of aggregates. The result has the type of the stored
 * value; a null operand counts as absent.
 *
 */
public final class ArithmeticUtils {

    private ArithmeticUtils() {
    }

    /**
     * Combines the stored value of a measure with the new one by the given operation.
     */
    public static Object performOperation(Object oldValue, Object newValue, AggregateRule.AggregateOperation operation) {
        switch (operation) {
            // CUMULATIVE_SUM adds exactly like SUM here; nothing in this method carries a value
            // over from an earlier aggregate.
            case SUM:
            case CUMULATIVE_SUM:
                return add(oldValue, newValue);
            case SUBSTRACT:
                return subtract(oldValue, newValue);
            case MAXIMUM:
                return maximum(oldValue, newValue);
            case LAST:
                return newValue;
            default:
                throw new IllegalArgumentException("Unsupported aggregate operation: " + operation);
        }
    }

    /**
     * @return the sum of both values, or the one that is not null
     */
    public static Object add(Object first, Object second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The result takes the stored value's type, so fractions are dropped: Integer 3 plus
        // Double 0.5 is 3.5 as BigDecimal, then Integer 3.
        return fromBigDecimal(toBigDecimal(first).add(toBigDecimal(second)), first);
    }

    private static Object subtract(Object first, Object second) {
        if (second == null) {
            return first;
        }
        // With nothing stored, the result is the negated new value in the new value's own type:
        // null minus 5 gives -5.
        if (first == null) {
            return fromBigDecimal(toBigDecimal(second).negate(), second);
        }
        return fromBigDecimal(toBigDecimal(first).subtract(toBigDecimal(second)), first);
    }

    private static Object maximum(Object first, Object second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // A tie keeps the stored object itself. Otherwise the new value is converted to the stored
        // type, so Long 7 against Double 7.9 gives Long 7.
        return toBigDecimal(first).compareTo(toBigDecimal(second)) >= 0 ? first : fromBigDecimal(toBigDecimal(second), first);
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        // BigDecimal.valueOf uses the shortest decimal string of the double, so Double 0.1 becomes
        // exactly 0.1.
        if (value instanceof Double || value instanceof Float) {
            return BigDecimal.valueOf(((Number) value).doubleValue());
        }
        // Any other Number, such as Integer or Long, goes through longValue, which drops any
        // fraction.
        if (value instanceof Number) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        // Null cannot reach this point, because every caller returns early on a null operand.
        throw new IllegalArgumentException("Numeric value expected: " + value.getClass().getName());
    }

    private static Object fromBigDecimal(BigDecimal value, Object typeOf) {
        if (typeOf instanceof Integer) {
            return value.intValue();
        }
        if (typeOf instanceof Long) {
            return value.longValue();
        }
        if (typeOf instanceof Short) {
            return value.shortValue();
        }
        if (typeOf instanceof Byte) {
            return value.byteValue();
        }
        if (typeOf instanceof Double) {
            return value.doubleValue();
        }
        if (typeOf instanceof Float) {
            return value.floatValue();
        }
        if (typeOf instanceof BigInteger) {
            return value.toBigInteger();
        }
        return value;
    }
}
