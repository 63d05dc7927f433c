package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * <p>The base class containing the tags for parameters for
 * {@link ComposeParameterValues}
 * parameters.</p>
 * 
 * @see ComposeParameterValuesTags
 */
public abstract class ComposeParameterValuesTagsCreator extends TransformJobletParameterValuesTagsCreator {
    
    private static final long serialVersionUID = 1734693736365245879L;
    
    
    /**
     * Uninitialized constructor. 
     */
    public ComposeParameterValuesTagsCreator () {
        
        // Starts with an empty tag set.
        super ();
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected ComposeParameterValuesTagsCreator (ValueTagSetBase other_p) {
        
        // Copies the tags of an existing set.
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
        
        return super.containsTagUnchecked (optionTag_p);
    }
    
    
    /**
     * Adds this parameter to this class.
     * 
     * @param optionTag_p - the parameter being inserted.
     */
    public <T,C> void add (ComposeParameter <T,C> optionTag_p) {
        
        // Accepts only ComposeParameter tags, which keeps the set limited to compose parameters.
        super.addUnsafe (optionTag_p);
    }
    
    
    /**
     * Removes this parameter from this class.
     * 
     * @param optionTag_p - the parameter being removed.
     */
    public <T,C> boolean remove (ComposeParameter <T,C> optionTag_p) {
       
        // The returned boolean comes straight from removeUnchecked, which indicates whether the
        // tag was in the set.
        return super.removeUnchecked (optionTag_p);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ComposeParameterValuesTags capture ();

}
