package net.obsalio.types;

import java.util.Collection;
import java.util.Set;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable class that defines the values that can be assigned to
 * a property of type {@linkplain UniversalResolutionValue}.
 */
public final class UniversalResolutionValueCapability
        extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 8278393062447394622L;
    
    /**
     * Resolution values that are allowed.
     * 
     * <p>If there is only a single value, <code>isRange</code> has no
     * meaning.</p> 
     */
    public final Set<UniversalResolutionValue> allowedValues;
    
    /**
     * Resolution divisor value.
     */
    public final UniversalSizeValue resolutionDivisor;
    
    /**
     * If set, then {@link #allowedValues} contains 2 outmost values that, when
     * divided by {@link #resolutionDivisor} specify range limits for the
     * resolution value. In such case, values between the limits are allowed in
     * addition to the listed values.
     * 
     * <p>Example: If resolution divisor value is 1 inch and given (set)
     *  resolutionRange is
     *<ul>
     * <li>100 dpi</li>
     * <li>200 dpi</li>
     * <li>300 dpi</li>
     *</ul>
     * then either 100, 200, 300 dpi or any value in between is allowed.</p>
     * 
     * <p>If <code>isRange</code> is not set, any of the values in
     * <code>allowedValues</code> are allowed. In this case the Set contains
     * only the allowed values.</p> 
     */
    public final boolean isRange;
    
    
    /**
     * Constructor
     *
     * @param allowedValues_p singular value or a range or arbitrary amount
     *      of values.
     * @param resolutionDivisor_p resolution divisor, for example
     *      {@link UniversalSizeValue#ONE_INCH}
     * @param isRange_p if set, the first value indicates the lowest allowed
     *      value and the last indicates the highest allowed value. If not
     *      set, <code>allowedValues</code> contains any allowed values.
     */
    public UniversalResolutionValueCapability(
            Collection<UniversalResolutionValue> allowedValues_p,
            UniversalSizeValue resolutionDivisor_p,
            boolean isRange_p) {
        // Copied into a set that may be empty. When isRange is set, its first and last values
        // bound the range, so the order of the supplied collection matters.
        this.allowedValues = new XOASet<UniversalResolutionValue>(
                allowedValues_p, 0, Integer.MAX_VALUE);
        this.resolutionDivisor = resolutionDivisor_p;
        // Stored without any check that a range has at least two values.
        this.isRange = isRange_p;
    }
}
