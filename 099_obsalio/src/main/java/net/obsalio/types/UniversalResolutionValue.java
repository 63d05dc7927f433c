package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable class representing a resolution. The only
 * allowed units are universal units per dot, see
 * {@link #universalUnitsPerDot}. Note that the
 * units that are not the <em>universal units per dot</em> returned by the
 * class <em>do not</em> reflect in any way any additional semantics related
 * to any particular output since this class itself only describes an abstract
 * 2-dimensional resolution coordinate system.
 */
public final class UniversalResolutionValue
    implements ConcreteDataType, Serializable, Comparable<UniversalResolutionValue> {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 3621801655621538682L;
    
    /** Universal unit amount that one dot equals */
    public final int universalUnitsPerDot;
    
    
    /**
     * Constructor
     *
     * @param universalUnitsPerDot_p Value to convert
     */
    public UniversalResolutionValue(int universalUnitsPerDot_p) {
        // A larger value means bigger dots, which is a lower resolution. The value must be
        // non-zero for the dot conversions.
        this.universalUnitsPerDot = universalUnitsPerDot_p;
    }
    
    /**
     * Factory method constructing an instance from dots per inch.
     *
     * @param dotsPerInch a resolution value in dots per inch
     * @return Instance for the given value
     */
    public static UniversalResolutionValue fromDPI(int dotsPerInch) {
        // Integer division: 600 dpi gives 1828800 / 600 = 3048. Resolutions that do not divide
        // evenly are truncated, and zero throws ArithmeticException.
        return new UniversalResolutionValue(
                UniversalSizeValue.UUS_PER_INCH / dotsPerInch);
    }
    
    /**
     * Factory method constructing an instance from dots per mm.
     * 
     * @param dotsPerMM a resolution value in dots per mm
     * @return Instance for the given value
     */
    public static UniversalResolutionValue fromDPMM(int dotsPerMM) {
        // 72000 / dotsPerMM; for example 12 dots per mm gives 6000.
        return new UniversalResolutionValue(
                UniversalSizeValue.UUS_PER_MM / dotsPerMM);
    }
    
    /**
     * Factory method constructing an instance from an arbitrary value.
     * 
     * @param dotsPerUnit amount of dots per unit defined by <code>unitSize
     *      </code>
     * @param unitSize unit size in universal units
     * @return Instance for the given value
     */
    public static UniversalResolutionValue fromDPUnit(int dotsPerUnit,
            UniversalSizeValue unitSize) {
        return new UniversalResolutionValue(
                unitSize.getRawUnit() / dotsPerUnit);
    }
    
    /**
     * Returns call equivalent to <code>getDotsPerUnit(UniversalSizeValue.
     * ONE_INCH)</code>.
     * 
     * @return Dots per inch
     */
    public int getDotsPerInch() {
        return this.getDotsPerUnit(UniversalSizeValue.ONE_INCH);
    }
    
    /**
     * Returns call equivalent to <code>getDotsPerUnit(UniversalSizeValue.
     * ONE_MM)</code>.
     * 
     * @return Dots per mm
     */
    public int getDotsPerMM() {
        return this.getDotsPerUnit(UniversalSizeValue.ONE_MM);
    }
    
    /**
     * Returns the number of dots that one <code>unitSize</code> unit equals to
     * with this resolution
     * 
     * @param unitSize The unit
     * @return Amount of dots
     */
    public int getDotsPerUnit(UniversalSizeValue unitSize) {
        // Truncating division: 3048 units per dot gives 1828800 / 3048 = 600 dots per inch.
        return unitSize.getRawUnit() / this.universalUnitsPerDot;
    }
    
    /**
     * Compares this object with the specified object for order.
     * 
     * @param anotherValue - the <code>UniversalResolutionValue</code> to be compared.
     * @return the value <code>0</code> if this resolution is numerically equal to
     *     <code>anotherValue</code>; a value less than <code>0</code> if this
     *     resolution is numerically less than <code>anotherValue</code>; and a value
     *     greater than <code>0</code> if this resolution is numerically greater than
     *     the <code>anotherValue</code>.
     */
    public int compareTo(UniversalResolutionValue anotherValue) {
        final int otherVal = anotherValue.universalUnitsPerDot;
        // Orders by units per dot, so a higher DPI compares as smaller.
        return (this.universalUnitsPerDot < otherVal ? -1 : (this.universalUnitsPerDot == otherVal ? 0 : 1));
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UniversalResolutionValue) {
            if (((UniversalResolutionValue)obj).universalUnitsPerDot ==
                    this.universalUnitsPerDot) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return this.universalUnitsPerDot;
    }
    
    @Override
    public String toString() {
        // The "appx" DPI figure comes from truncating integer division.
        return "UniversalResolution: " +
            this.universalUnitsPerDot + " uus/Dot (appx " + this.getDotsPerInch() + " dpi)";
    }
}
