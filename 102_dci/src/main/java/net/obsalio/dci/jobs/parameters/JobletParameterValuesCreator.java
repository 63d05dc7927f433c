package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * A creator for a JobletParameterValues the value mapping that maps joblet parameters to their values.
 * 
 * @see JobletParameters
 * @see JobletParameter
 * 
 */
public abstract class JobletParameterValuesCreator extends
        ValueMapCreator
{
    /**
     * Fixed serial identifier for this creator type.
     */
    private static final long serialVersionUID = -7359598266537254897L;

    /** Default constructor initializes an empty mapping. */
    public JobletParameterValuesCreator()
    {
        
    }

    /**
     * Constructs a mapping as copy of the value set mapping given as argument.
     * 
     * @param other The mapping to initialize from.
     */
    protected JobletParameterValuesCreator(ValueMapBase other)
    {
        // Protected, so subclasses can start from a copy of an existing value mapping.
        super(other);
    }

    /**
     * Get the mapped value for the specified common joblet parameter.
     * 
     * @param tag The joblet parameters which value should be returned.
     * @return The mapped value for the specified parameter, or 
     * <code>null</code> if there is no value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(CommonJobletParameter<T, C> tag)
    {
        // Unchecked cast to T. It relies on put having stored only values of the tag's type.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common
     * joblet parameter.
     * 
     * @param tag the common joblet parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the
     *         specified key. More formally, returns true if and only if the
     *         mapping contains a mapping to a value v such that (key=='null' ?
     *         tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonJobletParameter<T, C> tag)
    {
        // Shared lookup. The overloads differ only in the accepted tag type.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified joblet parameter.
     * 
     * @param tag The job parameter. Must not be <code>null</code>.
     * @param value The paremeter value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(CommonJobletParameter)}. The caller must ensure that the value is
     *            supported by the parameter's capability object. The behavior if the value does not
     *            satisfy the capability object is undefined.
     * @see #remove(CommonJobletParameter)
     * @see JobletParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(CommonJobletParameter<T, C> tag, T value)
    {
        // The value is stored without being checked against the tag's capability. The caller must
        // keep it supported.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified job parameter.
     * 
     * @param tag The joblet parameter.
     * @return The removed value for the specified key, or <code>null</code>
     *         if there was no value mapped for the given job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(CommonJobletParameter, Object)
     */
    public <T, C> T remove(CommonJobletParameter<T, C> tag)
    {
        // Returns the value that was removed, or null if there was none.
        return super.removeUnchecked(tag);
    }

    /**
     * Get the mapped value for the specified common joblet parameter. Since
     * common parameter are a subgroup of common jobletparameters, the parameter
     * is accepted even if it is <code>null</code>, when the gets the value
     * mapped for the the tag is <code>null</code> too.
     * 
     * @param tag The parameters which value should be returned, or
     *            <code>null</code>.
     * @return The mapped value for the specified parameter, 
     * or <code>null</code> if there is no parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(CommonParameter<T, C> tag)
    {
        // Common job tags and joblet tags share one map, so both can be read through this creator.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common joblet parameter.
     * Since common parameter are a
     * subgroup of joblet parameters, the
     * parameter is accepted even if it is <code>null</code>; the tag must int his case not occur in
     * the mapping too.
     * 
     * @param tag The common joblet parameter tag, or <code>null</code> which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        // Same membership test as the joblet overload.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified joblet parameter. Since common parameter are a subgroup
     * of joblet parameters, the parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The common job parameter tag, or <code>null</code>.
     * @param value The paremeter value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(CommonParameter)}. The caller must ensure that the value is
     *            supported by the parameter's capability object. The behavior if the value does not
     *            satisfy the capability object is undefined.
     * @see #remove(CommonParameter)
     * @see JobletParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(CommonParameter<T, C> tag, T value)
    {
        // Common parameter values go into the same untyped store with no capability check.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified common job parameter. Since common parameter are a
     * subgroup of joblet parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The job parameter, or <code>null</code>.
     * @return The removed value for the specified key, or <code>null</code> 
     * if there was no value mapped for the given common joblet parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(CommonParameter, Object)
     */
    public <T, C> T remove(CommonParameter<T, C> tag)
    {
        // Unchecked cast of the removed value to the tag's value type.
        return super.removeUnchecked(tag);
    }

	/**
	 * Left abstract, so the concrete subclass returns its own immutable type.
	 */
	@Override
	public abstract JobletParameterValues capture();
}
