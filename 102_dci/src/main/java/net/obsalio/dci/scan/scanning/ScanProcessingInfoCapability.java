package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
  * Capabilities specification for digitization events that might be of interest outside of status event occurrence.
 * <p>
 * Collection of all possible capability specifications for processing information. 
 * 
 *  @see ScanProcessingInfoCapabilityBase
 */
public final class ScanProcessingInfoCapability extends StructuredDataType {
        
    public final XOATSet<ScanProcessingInfoCapabilityBase> allowedValues;   
    
    public ScanProcessingInfoCapability(Collection<ScanProcessingInfoCapabilityBase> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";                  
        // A null collection is rejected only when assertions are enabled. Without them, the
        // failure is left to XOATSet. The bounds 0 and Integer.MAX_VALUE allow an empty set and
        // impose no practical upper size.
        allowedValues = new XOATSet<ScanProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = -8683812283055668646L;
}
