package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * An immutable set of node parameter tags.
 * 
 */
public final class NodeParameterValuesTags extends
        ValueTagSet
{
    /**
     * Fixed serial identifier for this immutable tag set.
     */
    private static final long serialVersionUID = 3754458881169412L;

    /** Initialize value tag set. */
    NodeParameterValuesTags(ValueTagSetBase other)
    {
        // Package-private. The way to build one is NodeParameterValuesTagsCreator.capture().
        super (other);
    }
    
    /**
     * Tests whether the node paramater is part of the set.
     * @param tag The node parameter. The parameter type is declared to be <code>null</code>-able but
     *            parameters must never be <code>null</code>; if they are, the behavior is undefined.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(NodeParameter<T, C> tag)
    {
        // A membership test in the shared tag set.
        return super.containsTagUnchecked(tag);
    }

	/**
	 * Returns a fresh mutable copy of this set.
	 */
	@Override
	public NodeParameterValuesTagsCreator uncapture()
    {
        return new NodeParameterValuesTagsCreator(this);
    }

}
