package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable class which describes a signed integer
 * non-negative value used as length in STAPI.
 */
public final class UniversalSizeValue
    extends UniversalCommon
    implements ConcreteDataType, Serializable,
        Comparable<UniversalSizeValue> {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = -8010183869101603159L;

    /** Minimum value for this value */
    public static final UniversalSizeValue MIN_VALUE =
            new UniversalSizeValue(0);
    
    /** Maximum value for this value */
    public static final UniversalSizeValue MAX_VALUE =
            new UniversalSizeValue(Integer.MAX_VALUE);

    /**
     * One inch of length
     */
    public static final UniversalSizeValue ONE_INCH = fromCentaInch(100);
    
    /**
     * One millimeter of length
     */
    public static final UniversalSizeValue ONE_MM = fromMM(1);

    /**
     * Constructor
     * 
     * @param ucsValue_p Value to represent, must not be negative.
     */
    public UniversalSizeValue(int ucsValue_p) {
        super(ucsValue_p);
        
        // The check runs after super(), so a negative value throws before any instance can be
        // used. Zero is allowed.
        if (ucsValue_p < 0) {
            throw new IllegalArgumentException(
                    "Size values must be > 0");
        }
    }
    
    /**
     * Range checks the parameters that are used by the factory methods.
     * @param value The original value
     * @param factor Factor used for conversion
     */
    private static void rangeCheck(int value, int factor) {
        // MIN_VALUE is 0, so negative inputs are rejected. The upper limit keeps value * factor
        // within int range, which is 29826 for millimetres.
        if ((value < (MIN_VALUE.universalUnits / factor)) ||
            (value > (MAX_VALUE.universalUnits / factor))) {
            throw new IllegalArgumentException(
                "UniversalSizeValue value out of range.");
        }
    }
    
    /**
     * Factory for instances created from millimeter values
     *
     * @param mmValue A size value in millimeters
     * @return A new instance
     */
    public static UniversalSizeValue fromMM(int mmValue) {

        rangeCheck(mmValue, UUS_PER_MM);

        return new UniversalSizeValue(mmValue * UUS_PER_MM);
    }
    
    /**
     * Factory for instances created from centa-inch values
     *
     * @param centaInchValue A size value in centa-inches
     * @return A new instance
     */
    public static UniversalSizeValue fromCentaInch(int centaInchValue) {
        rangeCheck(centaInchValue, UUS_PER_CI);

        return new UniversalSizeValue(centaInchValue * UUS_PER_CI);
    }
    
    /**
     * Factory for instances created from dot count and resolution
     *
     * @param dotCount dotcount
     * @param resolution resolution
     * @return A new instance
     */
    public static UniversalSizeValue fromDots(int dotCount, UniversalResolutionValue resolution) {
        // universalUnitsPerDot must be non-zero, because it is used as a divisor here.
        rangeCheck(dotCount, resolution.universalUnitsPerDot);        
        return new UniversalSizeValue(dotCount * resolution.universalUnitsPerDot);
    }
    
    /**
     * Offsets this value by the amount of other value
     *
     * @param other Other value
     * @return A new object with value summed together
     */
    public UniversalSizeValue offset(UniversalCommon other) {
        // A negative operand can make the sum negative, and the constructor then rejects it. An
        // overflowing sum wraps negative and is rejected too.
        return new UniversalSizeValue(
                this.universalUnits + other.universalUnits);
    }

    /**
     * Compares this object with the specified object for order.
     * 
     * @param anotherUnit - the <code>UniversalSizeValue</code> to be compared,
     * @return the value <code>0</code> if this size value is numerically equal
     *     to <code>anotherUnit</code>; a value less than <code>0</code> if this
     *     unit is numerically less than <code>anotherUnit</code>; and a value
     *     greater than <code>0</code> if this size value is numerically
     *     greater than the <code>anotherUnit</code>.
     */
    public int compareTo(UniversalSizeValue anotherUnit) {
        return super.compareTo(anotherUnit);
    }
    
    @Override
    public String toString() {
        return "UniversalSizeValue: " + this.getRawUnit();
    }
}
