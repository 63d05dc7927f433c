package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * Selected scan parameters for the content that will be scanned.
 */
public abstract class ScanParameterValuesCreator extends SourceJobletParameterValuesCreator {

    // Constructors
    
    public ScanParameterValuesCreator() {
        // Starts with an empty parameter set; parameters are added through put and then frozen
        // with capture.
        super();
    }

    /**
     * Seeds the parameter set from an existing value map, such as when a captured instance is
     * uncaptured to be edited.
     */
    protected ScanParameterValuesCreator(ValueMapBase other) {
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
    public <T, C> T get(ScanParameter<T, C> tag) {
        // The cast to the tag's value type T is unchecked and relies on every value having been
        // stored through the typed put.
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
        // A true result does not guarantee an explicit value, because a tag may be present with
        // its default applying.
        return super.containsTagUnchecked(tag);
    }    

    /**
     * Sets a parameter.
     * <p>
     * The type of the set value depends on the used tag.
     * 
     * @param tag  tag of the parameter. Not null.
     * @param value value to be set.
     */
    public <T, C> void put(ScanParameter<T, C> tag, T value) {
        // The generic signature ensures the value matches the tag's T at compile time, and that
        // guarantee is what the unchecked casts in get and remove depend on.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes a parameter from this set.
     * 
     * @param tag The tag of the parameter to remove.
     * @return The previous value corresponding to tag, or null if tag was not in the set.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T remove(ScanParameter<T, C> tag) {
        // A null result is ambiguous: it can mean either that the tag was absent or that it held
        // null.
        return super.removeUnchecked(tag);
    }    
    
    // Coordination capture
    
    @Override
    public abstract ScanParameterValues capture();

    // Serialization

    private static final long serialVersionUID = 1363667031270811364L;
}
