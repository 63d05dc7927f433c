package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * <p>The base class containing the tags for parameters for
 * {@link ComposeParameterValues}
 * parameters.</p>
 * 
 * <p>It is instantiated with a non-generic signature to avoid "over-genericism".</p>
 * 
 * @see ComposeParameterValuesTagsCreator
 */
public abstract class ComposeParameterValuesTags extends TransformJobletParameterValuesTags {
    
    private static final long serialVersionUID = 2110369562964623366L;
    
    
    /**
     * {@inheritDoc}
     */
    protected ComposeParameterValuesTags (ValueTagSetBase other_p) {
        
        // Copies the tag set of an existing tag set.
        super (other_p);
    }
    
    
    /**
     * Checks if the given parameter exists on this class.
     * 
     * @param optionTag_p - the parameter being tested.
     * 
     * @return true if value is defined for this parameter.
     */
    public <T,C> boolean containsTag (ComposeParameter <T,C> optionTag_p) {
        
        // Only membership is recorded here, with no values, so this is the only query the class
        // offers.
        return super.containsTagUnchecked (optionTag_p);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ComposeParameterValuesTagsCreator uncapture ();
}
