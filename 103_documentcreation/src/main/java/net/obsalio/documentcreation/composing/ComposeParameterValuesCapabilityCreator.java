package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * <p>The base class containing the values for parameters for
 * {@link ComposeParameterValues}
 * parameters.</p>
 * 
 * @see InputDataParameterValuesCapabilityCreator
 * @see JobParameterValuesCapabilityCreator 
 * @see ComposeParameterValuesCapability
 * @see ComposeParameterValues
 */
public abstract class ComposeParameterValuesCapabilityCreator extends TransformJobletParameterValuesCapabilityCreator {
    
    private static final long serialVersionUID = 229637714233117923L;
    
    
    /**
     * Uninitialized constructor. 
     */
    public ComposeParameterValuesCapabilityCreator () {
        
        // Starts with no entries. Tags are added later through put.
        super ();
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected ComposeParameterValuesCapabilityCreator (ValueSetMapBase other_p) {
        
        // Copies the entries of the given map into the new creator.
        super (other_p);
    }
    
    
    /**
     * Get the capability value associated with the given parameter on this class.
     * 
     * @param optionTag_p - the parameter to use.
     * 
     * @return the value, or null if not available.
     */
    public <T,C> C get (ComposeParameter <T,C> optionTag_p) {
        
        // The unchecked cast relies on the tag's capability type C.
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
        
        return super.containsTagUnchecked (optionTag_p);
    }
    
    
    /**
     * Puts this parameter and value into this class, using the replacement strategy of the maps
     * this implements.
     * 
     * @param optionTag_p - the parameter being inserted.
     * @param value_p - the value to insert for this parameter.
     */
    public <T,C> void put (ComposeParameter <T,C> optionTag_p, C value_p) {
        
        // The signature limits value_p to the tag's C type. This is the only guarantee behind the
        // casts in get and remove.
        super.putUnsafe (optionTag_p, value_p);
    }
    
    
    /**
     * Removes this parameter and value from this class, using the replacement strategy of the maps
     * this implements.
     * 
     * @param optionTag_p - the parameter being removed.
     */
    public <T,C> C remove (ComposeParameter <T,C> optionTag_p) {
        
        // Returns the removed capability, or null if the tag was not present.
        return super.removeUnchecked (optionTag_p);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ComposeParameterValuesCapability capture ();
}
