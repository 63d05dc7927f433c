package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * An immutable mapping from node parameters to values.
 * 
 */
public final class NodeParameterValues extends
        ValueMap
{
    /**
     * Fixed serial identifier for this immutable mapping.
     */
    private static final long serialVersionUID = 5022719736910161559L;

    /** Initialize value mapping. */
    NodeParameterValues(ValueMapBase other)
    {
        // Package-private, so node value mappings are built only through
        // NodeParameterValuesCreator.capture().
        super (other);
    }
    
    /**
     * Get the mapped value for the specified node job parameter.
     * @param tag The job parameter which value should be returned.
     * @return The mapped value for the specified parameter, or <code>null</code>
     *         if there is no value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(NodeParameter<T, C> tag)
    {
        // An unchecked cast to T, correct only if every put used the matching tag.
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
	 * Returns a new mutable copy. Changes to it leave this mapping untouched.
	 */
	@Override
	public NodeParameterValuesCreator uncapture()
    {
        return new NodeParameterValuesCreator(this);
    }
}
