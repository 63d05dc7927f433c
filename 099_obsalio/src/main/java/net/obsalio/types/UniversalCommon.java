package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable class which describes a signed integer value
 * used as (coordinates or resolutions currently) units in STAPI.
 * 
 * <p>Due to the non-specificity of the class, it should not be used directly.
 * {@link UniversalCoordinateValue}, {@link UniversalSizeValue} and
 * {@link UniversalResolutionValue} offer conversion methods (either from
 * or to other units) as well as additional contextual information.</p>
 */
public class UniversalCommon
    implements ConcreteDataType, Serializable {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 4521842932657861335L;

    /**
     * Constants for translation of various units of measurements to universal
     * units.
     */
    static final int CIS_PER_INCH = 100;
    static final int MM_PER_10IN = 254;
    static final int IN_PER_10IN = 10;
    
    /**
     * Everything is expressed in universal units. One inch is 1828800 units, so one centa-inch is
     * 18288 units and one millimetre is 1828800 * 10 / 254 = 72000 units, an exact result.
     */
    static final int UUS_PER_INCH = 1828800;
    static final int UUS_PER_CI = UUS_PER_INCH / CIS_PER_INCH; 
    /**
     * Multiplying before dividing keeps the result exact. 18288000 still fits in an int.
     */
    static final int UUS_PER_MM = UUS_PER_INCH * IN_PER_10IN / MM_PER_10IN;
    
    
    /**
     * The value in universal units.
     */
    public final int universalUnits;
    
    /** Constructor for use by subclasses */
    UniversalCommon(int uuValue_p) {
        this.universalUnits = uuValue_p;
    }

    /**
     * Get the unit as raw value (not related to physical unit). Subclasses
     * have convertors which better explain the actual context in which the
     * unit is to be used.
     *
     * @return The raw unit value
     * @see #getAsCentaInches
     * @see #getAsMM
     * @see #getAsDots
     */
    public final int getRawUnit() {
        return this.universalUnits;
    }
    
    /**
     * Convert unit to Centa Inches (1/100 inches) while taking rounding into
     * account.
     *
     * @return The universal unit value as CI integer.
     */
    public final int getAsCentaInches() {
        // Adding half a divisor rounds to the nearest value, with halves rounding up: 27432 units
        // is 1.5 CI and gives 2. For negative values Java truncates toward zero, so they do not
        // round symmetrically.
        return (this.universalUnits + UUS_PER_CI / 2) / UUS_PER_CI;
    }
    
    /**
     * Convert unit to Millimeters while taking rounding into account.  
     *
     * @return The universal unit value as MM integer.
     */
    public final int getAsMM() {
        // Example: 108000 units is 1.5 mm and gives 2 mm.
        return (this.universalUnits + UUS_PER_MM / 2) / UUS_PER_MM;
    }
    
    /**
     * Convert unit to an amount of dots at given resolution while taking
     * rounding (up or down) into account. This is useful when the unit
     * represents measurement that can only have values in whole amount of
     * dots (pixels).
     *
     * @param dpUnit resolution
     * @return The universal unit value as dot integer.
     */
    public final int getAsDots(UniversalResolutionValue dpUnit) {
        final int divisor = dpUnit.universalUnitsPerDot;
        // The resolution must have a non-zero universalUnitsPerDot, or this division throws
        // ArithmeticException.
        return (this.universalUnits + divisor / 2) / divisor;
    }
    
    /**
     * Compares this object with the specified object for order.
     * 
     * @param anotherUnit - the <code>Universal*Unit</code> to be compared.
     * @return the value <code>0</code> if this unit is numerically equal to
     *     <code>anotherUnit</code>; a value less than <code>0</code> if this
     *     unit is numerically less than <code>anotherUnit</code>; and a value
     *     greater than <code>0</code> if this unit is numerically greater than
     *     the <code>anotherUnit</code>.
     */
    public final int compareTo(UniversalCommon anotherUnit) {
        final int thisVal = this.getRawUnit();
        final int otherVal = anotherUnit.getRawUnit();
        // Explicit comparison instead of subtraction, which could overflow near the int limits.
        return (thisVal < otherVal ? -1 : (thisVal == otherVal ? 0 : 1));
    }
    
    /**
     * Equals method. 
     * 
     * <p>Object must be a <code>UniversalCommon</code>, and units must have
     * the same value to be equal
     * (<code>a.getRawUnit() == b.getRawUnit()</code>).</p>
     */
    @Override
    public final boolean equals(Object obj) {
        // Any two subclasses with the same raw value are equal, so a coordinate can equal a size.
        if (obj instanceof UniversalCommon) {
            if (((UniversalCommon)obj).getRawUnit() == this.getRawUnit()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.getRawUnit();
    }
}
