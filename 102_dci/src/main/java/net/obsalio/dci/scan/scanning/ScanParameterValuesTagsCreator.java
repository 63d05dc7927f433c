package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * List of scan parameter names for the content that will be scanned.
 */
public abstract class ScanParameterValuesTagsCreator extends SourceJobletParameterValuesTagsCreator {
    
    // Constructors
    
    public ScanParameterValuesTagsCreator() {
        // Starts with an empty tag set to be filled through add before capture.
        super();
    }    
    
    /**
     * Seeds the tag set from an existing one, as used when uncapturing.
     */
    protected ScanParameterValuesTagsCreator(ValueTagSetBase other) {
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
        return super.containsTagUnchecked(tag);
    }    
    
    /**
     * Adds the tag to the set of parameter names. The generic parameters only restrict the
     * argument to scan tags; no value or capability is stored.
     */
    public <T, C> void add(ScanParameter<T, C> tag) {
        super.addUnsafe(tag);
    }
   
    /**
     * Returns the base class's boolean result, which reports whether the removal found the tag.
     */
    public <T, C> boolean remove(ScanParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    
    // Coordination capture
    
    @Override
    public abstract ScanParameterValuesTags capture();

    private static final long serialVersionUID = 2169033890417180224L;
}
