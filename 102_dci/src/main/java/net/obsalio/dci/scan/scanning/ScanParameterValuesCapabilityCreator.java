package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Selected capabilities for representative scan parameters or capabilities for the content that will be scanned.
 */
public abstract class ScanParameterValuesCapabilityCreator extends SourceJobletParameterValuesCapabilityCreator {

    // Constructors
    
    public ScanParameterValuesCapabilityCreator() {
        // Starts with an empty set of capabilities to be filled through put before capture is
        // called.
        super();
    }    
    
    /**
     * Starts from the contents of an existing capability set, used when going from a captured
     * capability back to an editable creator.
     */
    protected ScanParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    // Basic value access
    
    /**
     * Gets the parameter capabilities.
     * <p>
     * The type of the return value depends on the used tag.
     * 
     * @param tag  tag of the parameter capability. Not null.
     * @return parameter capability if found, or <code>null</code> if no capability has been explicitly set.
     */
    @SuppressWarnings("unchecked")    
    public <T, C> C get(ScanParameter<T, C> tag) {
        // The cast to C is unchecked and is sound only because put accepts values typed by the
        // same tag's C.
        return super.getUnchecked(tag);
    }

    /**
     * Checks if a certain parameter capability is included in this set of parameters.
     * 
     * @param tag The tag of the parameter capability to check.
     * @return <code>true</code> if an explicit setting was found in this instance.<br>
     *         <code>false</code> if there was no explicit setting found in this instance.
     *         This does not necessarily mean however that this kind of parameter is not supported.
     */
    public <T, C> boolean containsTag(ScanParameter<T, C> tag) {
        // Reports explicit settings only; an absent tag does not imply the capability is
        // unsupported.
        return super.containsTagUnchecked(tag);
    }    
    
    /**
     * Sets a parameter capability.
     * <p>
     * The type of the set value depends on the used tag.
     * 
     * @param tag  tag of the parameter capability. Not null.
     * @param value value to be set.
     */
    public <T, C> void put(ScanParameter<T, C> tag, C value) {
        // The generic signature ties the value to the tag's capability type at compile time. This
        // is the check that makes the unchecked casts in get and remove sound, so raw or
        // cast-around calls would break them.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes a parameter capability from this set.
     * 
     * @param tag The tag of the parameter capability to remove.
     * @return The previous value corresponding to tag, or null if tag was not in the set.
     */
    @SuppressWarnings("unchecked")
    public <T, C> C remove(ScanParameter<T, C> tag) {
        // Returns null both when the tag was absent and when the stored value was null, so the
        // return value cannot distinguish those two cases.
        return super.removeUnchecked(tag);
    }    
    
    // Coordination capture
    
    @Override
    public abstract ScanParameterValuesCapability capture();

    // Serialization

    private static final long serialVersionUID = -7349692650472752684L;
}
