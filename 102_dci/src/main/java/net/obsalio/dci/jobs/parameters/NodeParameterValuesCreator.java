package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * A creator for a mapping from node parameters to values.
 * 
 */
public final class NodeParameterValuesCreator
        extends ValueMapCreator
{
    /**
     * Fixed serial identifier for this creator type.
     */
    private static final long serialVersionUID = 352987783887477120L;

    /** Default constructor initializes an empty mapping. */
    public NodeParameterValuesCreator()
    {
        
    }

    /** 
     * Initializes the mapping with the mapping from <code>other</code>.
     * @param other A mapping to initialize from. 
     */
    NodeParameterValuesCreator(ValueMapBase other)
    {
        // Used by NodeParameterValues.uncapture() to copy the captured mapping.
        super(other);
    }

    /**
     * Returns the value object associated with the specified node parameter.
     * @param tag A valid NodeParameter tag specifying a key in the mapping. The parameter itself
     *            must not be <code>null</code>.
     * @return The value associated with the specified tag, or <code>null</code> if no such
     *         tag is part of the mapping.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(NodeParameter<T, C> tag)
    {
        // An unchecked cast to the tag's value type.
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
     * Sets the mapped value for the specified node parameter.
     * @param tag The node parameter. Must not be <code>null</code>.
     * @param value The value. May be <code>null</code> which is equivalent to calling remove().  
     * @see #remove(NodeParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(NodeParameter<T, C> tag, T value)
    {
        // Nothing checks the value against NodeParameterValuesCapability here.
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
    public <T, C> T remove(NodeParameter<T, C> tag)
    {
        // Returns the previous value, or null when there was none.
        return super.removeUnchecked(tag);
    }

    /**
     * Copies all mappings from the set given as argument to the receiver.
     * 
     * @param values The values to add to the receiver. Must not be <code>null</code>.
     */
    public void putAll(NodeParameterValues values)
    {
    	// Incoming values override existing ones for the same tag.
    	super.putAllUnsafe(values);
    }
    
    /**
     * Produces an independent immutable snapshot of the current entries.
     */
    @Override
    public NodeParameterValues capture()
    {
        return new NodeParameterValues(this);
    }
 }
