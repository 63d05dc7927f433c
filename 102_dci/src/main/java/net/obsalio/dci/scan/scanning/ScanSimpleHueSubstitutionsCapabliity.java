/*
 * Immutable capability paired with ScanSimpleHueSubstitutions by
 * SCAN_SIMPLE_HUE_SUBSTITUTION_PARAM.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

public final class ScanSimpleHueSubstitutionsCapabliity extends StructuredDataType {
    
    // Constructor
    
    public ScanSimpleHueSubstitutionsCapabliity
    (
         HueSubstitutionSpecificationCapability allowedValues_p
    ) {
        // Stored as given, with no null check.
        allowedValues = allowedValues_p;
    }

    //  Accessor
    
    /**  
     * Simple hue substitution capabilities to support the specified substitutions.
     */
    public final HueSubstitutionSpecificationCapability allowedValues;
    
    private static final long serialVersionUID = 6796372994439069075L;
  
}
