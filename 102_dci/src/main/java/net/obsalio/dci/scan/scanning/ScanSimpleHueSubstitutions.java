/*
 * Holds one immutable set of hue substitution settings: one HueSubstitutionSpecification for each
 * of red, green, blue, cyan, magenta, yellow and gray. The constructor takes the seven values in
 * that order and stores each in the public final field of the same color, with no check on any
 * argument, so a null is kept as given.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * Simple hue substitution settings.
 * <p>
 * These settings specify the primary, secondary and gray color
 * substitutions.
 */
public final class ScanSimpleHueSubstitutions extends StructuredDataType {
   
    // Constructor
    
    public ScanSimpleHueSubstitutions
    (
         HueSubstitutionSpecification redSubstitution_p,
         HueSubstitutionSpecification greenSubstitution_p,
         HueSubstitutionSpecification blueSubstitution_p,
         HueSubstitutionSpecification cyanSubstitution_p,
         HueSubstitutionSpecification magentaSubstitution_p,
         HueSubstitutionSpecification yellowSubstitution_p,
         HueSubstitutionSpecification graySubstitution_p
    ) {
        // All seven parameters share one type, so the compiler cannot catch a swapped argument;
        // callers must keep the order red, green, blue, cyan, magenta, yellow, gray.
        redSubstitution = redSubstitution_p;
        greenSubstitution = greenSubstitution_p;
        blueSubstitution = blueSubstitution_p;
        cyanSubstitution = cyanSubstitution_p;
        magentaSubstitution = magentaSubstitution_p;
        yellowSubstitution = yellowSubstitution_p;
        graySubstitution = graySubstitution_p;
    }    

    // Accessors
    
    public final HueSubstitutionSpecification redSubstitution;
    public final HueSubstitutionSpecification greenSubstitution;
    public final HueSubstitutionSpecification blueSubstitution;
    public final HueSubstitutionSpecification cyanSubstitution;
    public final HueSubstitutionSpecification magentaSubstitution;
    public final HueSubstitutionSpecification yellowSubstitution;
    public final HueSubstitutionSpecification graySubstitution;

    /**
     * Fixed serialization identifier; changing it makes streams written with the current value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -3120522199170519908L;

}
