package net.obsalio.documentcreation.composing;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * <p>The class used to map any or all possible {@link ComposeProcessingInfo} values to their capabilities.<br>
 * It implements a single member (allowedValue) used to contain all supported values.<br>
 * Names of the classes containing the individual members were chosen to be protocol-specific, therefore allowing
 * the use of the short-form of the members' class names, as their capability class names can be automatically derived as:<br>
 * "net.obsalio.documentcreation.composing." + classname + "Capability"</p>
 * 
 * @see ComposeProcessingInfo
 * @see ComposeProcessingInfoCapabilityBase
 * @see ComposeProcessingInfoCapability
 */
public final class ComposeProcessingInfoCapability extends StructuredDataType {
    
    private static final long serialVersionUID = -7475401861428505246L;

    /**
     * The collection of allowedValues, in this case the possible values for ComposeProcessingInfo.
     */
    public final XOATSet <ComposeProcessingInfoCapabilityBase> allowedValues;
    
    
    /**
     * Standard capability constructor.
     * 
     * @param allowedValues_p the capabilities used to map the processingStatus.
     */
    public ComposeProcessingInfoCapability (Collection <ComposeProcessingInfoCapabilityBase> allowedValues_p) {
     
        // This check runs only when assertions are enabled. Without them, a null collection is not
        // stopped here.
        assert allowedValues_p != null : "allowedValues is not optional";
        
        // The bounds 0 and Integer.MAX_VALUE let the set be empty or hold any number of entries.
        allowedValues = new XOATSet <ComposeProcessingInfoCapabilityBase> (
                allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
