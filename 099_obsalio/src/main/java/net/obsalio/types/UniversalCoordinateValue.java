package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable class which describes a signed integer value
 * used as coordinates in STAPI.
 */
public final class UniversalCoordinateValue
    extends UniversalCommon
    implements ConcreteDataType, Serializable,
        Comparable<UniversalCoordinateValue> {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = -8748981928622557040L;

    /** Minimum UniversalCoordinateValue */
    public static final UniversalCoordinateValue MIN_VALUE =
            new UniversalCoordinateValue(Integer.MIN_VALUE);
    
    /** Maximum UniversalCoordinateValue */
    public static final UniversalCoordinateValue MAX_VALUE =
            new UniversalCoordinateValue(Integer.MAX_VALUE);
     
    
    /**
     * Constructor
     *
     * @param ucsValue_p Value in universal units
     */
    public UniversalCoordinateValue(int ucsValue_p) {
        super(ucsValue_p);
    }
    
    /**
     * Range checks the parameters that are used by the factory methods.
     * @param value The original value
     * @param factor Factor used for conversion
     */
    private static void rangeCheck(int value, int factor) {
        // Limits the input so that value * factor stays within int range. With factor 72000 the
        // accepted millimetre range is -29826 to 29826.
        if ((value < (MIN_VALUE.universalUnits / factor)) ||
            (value > (MAX_VALUE.universalUnits / factor))) {
            throw new IllegalArgumentException(
                "UniversalCoordinateValue value out of range.");
        }
    }
    
    /**
     * Factory for instances created from millimeter values
     *
     * @param mmValue A coordinate value in millimeters
     * @return A new instance
     */
    public static UniversalCoordinateValue fromMM(int mmValue) {
        
        rangeCheck(mmValue, UUS_PER_MM);
        
        return new UniversalCoordinateValue(
                mmValue * UUS_PER_MM);
    }
    
    /**
     * Factory for instances created from centa-inch values
     *
     * @param centaInchValue A coordinate value in centa-inches
     * @return A new instance
     */
    public static UniversalCoordinateValue fromCentaInch(int centaInchValue) {
     
        rangeCheck(centaInchValue, UUS_PER_CI);
        
        return new UniversalCoordinateValue(
                centaInchValue * UUS_PER_CI);
    }
    
    /**
     * Factory for instances created from value and resolution
     *
     * @param dotCount dotcount
     * @param resolution resolution
     * @return A new instance
     */
    public static UniversalCoordinateValue fromDots(int dotCount, UniversalResolutionValue resolution) {
        // universalUnitsPerDot must be non-zero, because it is used as a divisor here.
        rangeCheck(dotCount, resolution.universalUnitsPerDot);
        
        return new UniversalCoordinateValue(
                dotCount * resolution.universalUnitsPerDot);
    }
    
    public UniversalCoordinateValue offset(UniversalCommon other) {
        // The sum is not range checked, so it wraps silently if it overflows int.
        return new UniversalCoordinateValue(
                this.universalUnits + other.universalUnits);
    }
    
    /**
     * Compares this object with the specified object for order.
     * 
     * @param anotherUnit - the <code>UniversalCoordinateValue</code> to be 
     *     compared,
     * @return the value <code>0</code> if this coordinate is numerically equal
     *     to <code>anotherUnit</code>; a value less than <code>0</code> if 
     *     this coordinate is numerically less than <code>anotherUnit</code>; 
     *     and a value greater than <code>0</code> if this coordinate is 
     *     numerically greater than the <code>anotherUnit</code>.
     */
    public int compareTo(UniversalCoordinateValue anotherUnit) {
        return super.compareTo(anotherUnit);
    }
    
    @Override
    public String toString() {
        return "UniversalCoordinateValue: " + this.getRawUnit();
    }
}
