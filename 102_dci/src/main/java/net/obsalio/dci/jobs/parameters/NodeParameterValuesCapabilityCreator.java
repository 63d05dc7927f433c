package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * An creator type for mapping from node parameter to their supported value capabilities.
 * 
 */
public final class NodeParameterValuesCapabilityCreator
        extends ValueSetMapCreator
{
    /**
     * Fixed serial identifier for this creator type.
     */
    private static final long serialVersionUID = 7192379887425028449L;

    /** Default constructor initializes an empty mapping. */
    public NodeParameterValuesCapabilityCreator()
    {
        
    }

    /** 
     * Initializes the mapping with the mapping from <code>other</code>.
     * @param other A mapping to initialize from. 
     */
    NodeParameterValuesCapabilityCreator(ValueSetMapBase other)
    {
        // Used by uncapture() to copy an immutable capability mapping.
        super(other);
    }

    /**
     * Returns the capability object associated with the specified node parameter.
     * @param tag A valid NodeParameter tag specifying a key in the mapping. The parameter itself
     *            must not be <code>null</code>.
     * @return The capabilty associated with the specified tag, or <code>null</code> if no such
     *         tag is part of the mapping.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> C get(NodeParameter<T, C> tag)
    {
        // An unchecked cast to the tag's capability type.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified parameter.
     * @param tag The parameter. Must not be <code>null</code>.
     * @return <code>true</code> if this map contains a mapping for the specified key, 
     * <code>false</code> otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(NodeParameter<T, C> tag)
    {
        // A membership test on the shared map.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped capability for the specified parameter.
     * @param tag The node parameter. Must not be <code>null</code>.
     * @param value The capability.
     * @see #remove(NodeParameter)
     */
    public <T, C> void put(NodeParameter<T, C> tag, C value)
    {
        // Stores the capability without checking its type at runtime.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified job parameter.
     * @param tag The job parameter.
     * @return The removed value for the specified key, or <code>null</code>
     *         if there was no value mapped for the given job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(NodeParameter, Object)
     */
    public <T, C> C remove(NodeParameter<T, C> tag)
    {
        // Returns the previous capability, or null when there was none.
        return super.removeUnchecked(tag);
    }

    /**
     * Copies all mappings from the set given as argument to the receiver.
     * 
     * @param values The values to add to the receiver. Must not be <code>null</code>.
     */
    public void putAll(NodeParameterValuesCapability values)
    {
    	// Only immutable capability mappings are accepted. On a shared tag the incoming capability
    	// replaces the current one.
    	super.putAllUnsafe(values);
    }
    

    /**
     * Captures this creator into an immutable capability mapping.
     * 
     * @return An immutable mapping.
     */
	@Override
	public NodeParameterValuesCapability capture()
    {
        // A snapshot: later changes to this creator do not reach the returned mapping.
        return new NodeParameterValuesCapability(this);
    }
}
