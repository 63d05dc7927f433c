package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.parameters.SourceJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * Selected representative scan parameters for the content that will be scanned.
 */
public abstract class ScanParameterValues extends SourceJobletParameterValues {

    // Constructor
    
    protected ScanParameterValues(ValueMapBase other) {
        // Copies its contents from an existing value map. This is the path by which a creator's
        // capture step can build an instance, since the constructor is protected and the class is
        // abstract.
        super(other);
    }   
    
    // Basic value access

    /**
     * Gets the parameter value.
     * <p> 
     * The type of the return value depends on the used tag. 
     * 
     * @param tag  tag of the parameter. Not null.
     * @return parameter value if found, or <code>null</code> if no value has been explicitly set.
     */
    @SuppressWarnings("unchecked")
    public  <T, C> T get(ScanParameter<T, C> tag) {
        // The cast is unchecked, but it holds as long as values only ever enter through typed
        // puts, where the tag's T fixes the value type. A value stored under the same tag by any
        // other route would fail here with a ClassCastException at the caller, not at insertion.
        return super.getUnchecked(tag);
    }
    
    /**
     * Checks if a certain parameter is included in this set of parameters.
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
        // Presence and a non-null value are separate questions. This can return true even when get
        // returns null, because the parameter is included but its default applies.
        return super.containsTagUnchecked(tag);
    }    
    
    // Coordination capture
    
    @Override
    public abstract ScanParameterValuesCreator uncapture();

    // Serialization

    private static final long serialVersionUID = -8762771824513485981L;
}
