package net.obsalio.dci.devices;

import net.obsalio.types.ComponentDef;
import net.obsalio.types.support.StructuredDataType;

/**
 * Additional information that should be returned when the current firmware
 * version is requested.
 * 
 **/
public final class FirwmareInfo extends StructuredDataType {
    
    /**
     * Part of the serialized form; change it only when the serialized layout of this class changes
     * incompatibly.
     */
    private static final long serialVersionUID = 2478755378333779857L;

    /**
     * May be null, since the constructor does not check it.
     */
    public final String version;
    
    /**
     * The part or other component for which the firmware version is returned. The
     * {@link ComponentDef} attribute should only be left out if the firmware of the device
     * as a whole is returned.
     * 
     **/
    public final ComponentDef relatedComponent;

    /**
     * Neither argument is checked, so both fields may be null; a null relatedComponent means the
     * version applies to the whole device.
     */
    public FirwmareInfo(
        String version_p,
        ComponentDef relatedComponent_p) {
        
        version = version_p;
        relatedComponent = relatedComponent_p;
    }
}
