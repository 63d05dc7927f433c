package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Selected capabilities for representative scan parameters or for the content that will be scanned.
 */
public abstract class ScanParameterValuesCapability extends SourceJobletParameterValuesCapability {

    // Constructor
    
    protected ScanParameterValuesCapability(ValueSetMapBase other) {
        // Builds the read-only capability view from an existing capability set map; subclasses
        // reach this through their uncapture and capture pairing.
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
        // Returns the capability type C, not the value type T. The cast holds only while
        // capabilities are stored under tags with a matching C, as the creator's typed put
        // enforces.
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
        // A false result only means no explicit capability was set here. It does not mean the
        // parameter is unsupported.
        return super.containsTagUnchecked(tag);
    }       
    
    // Coordination capture
    
    @Override
    public abstract ScanParameterValuesCapabilityCreator uncapture();

    // Serialization

    private static final long serialVersionUID = 6789600341376014914L;
}
