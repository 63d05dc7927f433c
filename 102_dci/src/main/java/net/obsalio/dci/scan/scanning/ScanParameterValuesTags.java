package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * List of scan parameter names for the content that will be scanned.
 */
public abstract class ScanParameterValuesTags extends SourceJobletParameterValuesTags {

    // Constructor
    
    protected ScanParameterValuesTags(ValueTagSetBase other) {
        // Copies an existing tag set. This holds only the parameter names, with no values
        // attached.
        super(other);
    }    
    
    // Basic parameter tag access
    
    /**
     * Checks if a certain parameter is included in this set of parameter tags.
     * 
     * @param tag The tag of the parameter to check.
     * @return <code>true</code> in any case, if an explicit value was found,
     *         but also in cases where no value was found but effectively the default
     *         should be used.<br>
     *         <code>false</code> if the parameter tag is not contained in the parameter set
     *         but a default was explicitly assigned. When serializing it can be used to
     *         distinguish explicit and implicit default values.
     */
    public <T, C> boolean containsTag(ScanParameter<T, C> tag) {
        // Checks only whether the tag is a member of this name set; no value is involved.
        return super.containsTagUnchecked(tag);
    }    
    
    // Coordination capture
    
    @Override
    public abstract ScanParameterValuesTagsCreator uncapture();

    private static final long serialVersionUID = -5169003264658147947L;
}
