package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * An immutable mapping from node parameters to their supported value capabilities.
 * 
 */
public final class NodeParameterValuesCapability 
        extends ValueSetMap
{
    /**
     * Fixed serial identifier for this immutable capability mapping.
     */
    private static final long serialVersionUID = 8216432934774210254L;

    /** Initialize value mapping. */
    NodeParameterValuesCapability(ValueSetMapBase other)
    {
        // Package-private. NodeParameterValuesCapabilityCreator.capture() is the way to build one.
        super (other);
    }
    
    /**
     * Returns the capability object associated with the specified node job parameter tag.
     * @param tag A valid NodeParameter tag specifying a key in the mapping. The parameter itself
     *            must not be <code>null</code>.
     * @return The capabilty associated with the specified tag, or <code>null</code> if no such
     *         tag is part of the mapping.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> C get(NodeParameter<T, C> tag)
    {
        // Returns a capability of type C, not a value. The cast is unchecked.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified node job
     * parameter.
     * 
     * @param tag The job parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the
     *         specified key. More formally, returns true if and only if the
     *         mapping contains a mapping to a value v such that (key=='null' ?
     *         tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(NodeParameter<T, C> tag)
    {
        // Lookup in the underlying untyped map.
        return super.containsTagUnchecked(tag);
    }

	/**
	 * The returned creator is independent of this mapping.
	 */
	@Override
	public NodeParameterValuesCapabilityCreator uncapture()
    {
        return new NodeParameterValuesCapabilityCreator(this);
    }
}
