package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * <p>The base class containing the values for parameters for
 * {@link ComposeParameterValues}
 * parameters.</p>
 * 
 * @see InputDataParameterValuesCreator
 * @see JobParameterValuesCreator 
 * @see ComposeParameterValues
 * @see ComposeParameterValuesCapability
 */
public abstract class ComposeParameterValuesCreator extends TransformJobletParameterValuesCreator {
    
    private static final long serialVersionUID = 6320566426129935026L;
    
    
    /**
     * Uninitialized constructor. 
     */
    public ComposeParameterValuesCreator () {
        
        // Starts empty. Values are added through put before capture.
        super ();
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected ComposeParameterValuesCreator (ValueMapBase other_p) {
        
        // Copies the entries of an existing value map.
        super (other_p);
    }
    
    
    /**
     * Get the value associated with the given parameter on this class.
     * 
     * @param optionTag_p - the parameter to use.
     * 
     * @return the value, or null if not available.
     */
    public <T,C> T get (ComposeParameter <T,C> optionTag_p) {
        
        // The unchecked cast to the tag's T type holds only because put accepts nothing but T.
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
    public <T,C> void put (ComposeParameter <T,C> optionTag_p, T value_p) {
        
        // Unlike the capability creator, this put takes a T value rather than C. Mixing the two up
        // would break the casts in get and remove.
        super.putUnsafe (optionTag_p, value_p);
    }
    
    
    /**
     * Removes this parameter and value from this class, using the replacement strategy of the maps
     * this implements.
     * 
     * @param optionTag_p - the parameter being removed.
     */
    public <T,C> T remove (ComposeParameter <T,C> optionTag_p) {
        
        // Returns the previous value cast to T, or null if the tag was not present.
        return super.removeUnchecked (optionTag_p);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ComposeParameterValues capture ();
    
    
    
}
