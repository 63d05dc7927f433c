package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * <p>The base class containing the values for oAttributes for
 * {@link ComposeParameterValues} attributes.</p>
 * 
 * @see InputDataParameterValues
 * @see JobParameterValues 
 * @see ComposeParameterValuesCreator
 * @see ComposeParameterValuesCapability
 */
public abstract class ComposeParameterValues extends TransformJobletParameterValues {
    
    private static final long serialVersionUID = 4256909805585965075L;
    
    
    /**
     * {@inheritDoc}
     */
    protected ComposeParameterValues (ValueMapBase other_p) {
        
        // Copies its contents from an existing value map. Subclasses must pass a non-abstract
        // source.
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
        
        // An unchecked cast that relies on the tag's T. A value stored under the tag with a
        // different type would only fail at the caller's use site.
        return super.getUnchecked (optionTag_p);
    }
    
    
    /**
     * Checks if the given parameter exists on this class.
     * 
     * @param optionTag_p - the parameter being tested.
     * 
     * @return true if value is defined for this attribute.
     */
    public <T,C> boolean containsTag (ComposeParameter <T,C> optionTag_p) {
        
        // Reports whether the tag is present. This differs from get returning null, which may also
        // mean the value is absent.
        return super.containsTagUnchecked (optionTag_p);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ComposeParameterValuesCreator uncapture ();
}
