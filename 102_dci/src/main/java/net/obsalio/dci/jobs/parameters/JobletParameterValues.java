package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * The base type of sets of mapping JobletParameters to values.
 * 
 * @see JobletParameters
 * @see JobletParameter
 * 
 */
public abstract class JobletParameterValues
        extends ValueMap
{
    /**
     * Fixed serial identifier. Subclasses keep their own.
     */
    private static final long serialVersionUID = -5043287328805917936L;

    /** Constructs a mapping as copy of the mapping given as argument. */
    protected JobletParameterValues(ValueMapBase other)
    {
        // Protected, because each concrete joblet subclass decides which creator its uncapture()
        // returns.
        super(other);
    }

    /**
     * Get the mapped value for the specified common joblet parameter.
     * 
     * @param tag The joblet parameters which value should be returned.
     * @return The mapped value for the specified parameter, or <code>null</code> if there is no
     *         value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(CommonJobletParameter<T, C> tag)
    {
        // This is an unchecked cast. It is correct only if the creator stored a value of the tag's
        // type under the tag.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common joblet parameter.
     * 
     * @param tag The joblet parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonJobletParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Get the mapped value for the specified common job parameter.
     * 
     * @param tag The job parameters which value should be returned.
     * @return The mapped value for the specified parameter, or <code>null</code> if there is no
     *         value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(CommonParameter<T, C> tag)
    {
        // A common job parameter can be looked up in joblet values too, since both tag kinds share
        // one untyped map.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common job parameter.
     * 
     * @param tag The common job parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        // Same membership check as for joblet tags. The overload only fixes the static tag type.
        return super.containsTagUnchecked(tag);
    }

	/**
	 * Left abstract, so each concrete joblet value type must return its matching creator.
	 */
	@Override
	public abstract JobletParameterValuesCreator uncapture();
}
