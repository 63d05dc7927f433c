package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * A creator type for node parameter tag sets.
 * 
 */
public final class NodeParameterValuesTagsCreator extends
        ValueTagSetCreator
{

    /**
     * Fixed serial identifier for this creator type.
     */
    private static final long serialVersionUID = -4178304592472699756L;

    /** Default constructor initializes an empty set. */
    public NodeParameterValuesTagsCreator()
    {
    }
    
    /**
     * Package-private copy constructor used by NodeParameterValuesTags.uncapture().
     */
    NodeParameterValuesTagsCreator(ValueTagSetBase other)
    {
        // Copies the tags, so the new creator can change without touching the source set.
        super (other);
    }

    /**
     * Tests whether the node paramater is part of the set.
     * @param tag The node parameter. The parameter type is declared to be <code>null</code>-able but
     *            parameters must never be <code>null</code>; if they are, the behavior is undefined.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @see #add(NodeParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(NodeParameter<T, C> tag)
    {
        // A membership test in the shared tag set.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the node paramater to the set.
     * @param tag The parameter. Must not be <code>null</code>.
     * @see #remove(NodeParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(NodeParameter<T, C> tag)
    {
        // No null check here. A duplicate tag leaves the set unchanged.
        super.addUnsafe(tag);
    }

    /**
     * Removes the node parameter from the set. If the parameter isn't part of the set, then the method
     * does nothing.
     * @param tag The node parameter.
     * @return The node parameter was removed from the set.
     * @see #add(NodeParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(NodeParameter<T, C> tag)
    {
        // Returns false when the tag was absent.
        return super.removeUnchecked(tag);
    }

    /**
     * Adds all parameter of a parameter set.
     *  
     * @param values All parameter of the set must be copied.
     */
    public void addAll(NodeParameterValuesTags values)
    {
        // Copies every tag from an immutable node tag set. Tags already present are unaffected.
        super.addAllUnsafe(values);
    }
    
	@Override
	public NodeParameterValuesTags capture()
    {
        // A snapshot that later changes to this creator do not affect.
        return new NodeParameterValuesTags(this);
    }
}
