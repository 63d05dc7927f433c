package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * <p>The base class containing the capability values for parameters of the
 * {@link ComposeParameterValues}
 * Allows to set values on {@link ComposeParameterValuesCapabilityCreator} 
 * and {@link ComposeParameterValuesCapability}.</p>
 * 
 * <note>As an atomic implementor of this class is not expected, this class does not implement
 * {@link CapabilitySubtraction}.</note>
 * 
 * @see InputDataParameterValuesCapability
 * @see JobParameterValuesCapability
 * @see ComposeParameterValuesCapabilityCreator
 * @see ComposeParameterValues
 */
public abstract class ComposeParameterValuesCapability extends TransformJobletParameterValuesCapability {
    
    private static final long serialVersionUID = -9000937680436147950L;
    
    
    /**
     * {@inheritDoc}
     */
    protected ComposeParameterValuesCapability (ValueSetMapBase other_p) {
        
        // Builds the captured capability from an existing value-set map.
        super (other_p);
    }
    
    
    /**
     * Get the capability associated with the given parameter on this class.
     * 
     * @param optionTag_p - the parameter to use.
     * 
     * @return the value, or null if not available.
     */
    public <T,C> C get (ComposeParameter <T,C> optionTag_p) {
        
        // The cast to C is unchecked and relies on values having been stored through the typed put
        // of the creator. If the tag is absent, the result is null.
        return super.getUnchecked (optionTag_p);
    }
    
    
    /**
     * Checks if the given parameter exists on this class.
     * 
     * @param optionTag_p - the parameter being tested.
     * 
     * @return true if value is defined for this parameter.
     */
    public <T,C> boolean containsTag (ComposeParameter <T,C> optionTag_p) {
        
        // Use this to tell an absent tag apart from a null value, since get returns null in both
        // cases.
        return super.containsTagUnchecked (optionTag_p);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ComposeParameterValuesCapabilityCreator uncapture ();
}
