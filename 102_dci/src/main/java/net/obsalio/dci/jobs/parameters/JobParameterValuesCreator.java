package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * A creator for an JobParameters the value mapping that maps JobParameters to values.
 * 
 * @see JobParameters
 * @see JobParameter
 * 
 */
public final class JobParameterValuesCreator extends
        ValueMapCreator
{
    /**
     * The serialized form of the creator is keyed to this value, so changing it makes creators
     * written earlier unreadable.
     */
    private static final long serialVersionUID = 4933294931186041544L;

    /** Default constructor initializes an empty mapping. */
    public JobParameterValuesCreator()
    {

    }

    /**
     * Constructs a mapping as copy of the value set mapping given as argument.
     * 
     * @param other The mapping to initialize from.
     */
    JobParameterValuesCreator(ValueMapBase other)
    {
        // Package-private, so only types in this package can wrap an existing mapping into a
        // creator. capture() of the immutable JobParameterValues is expected to use this route.
        super(other);
    }

    /**
     * Get the mapped value for the specified job parameter.
     * 
     * @param tag The job parameters which value should be returned.
     * @return The mapped value for the specified parameter, or <code>null</code> if there is no
     *         value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(JobParameter<T, C> tag)
    {
        // The cast is unchecked. It holds only as long as every value stored under this tag went
        // in through a put overload whose value type is the tag's T.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified job parameter.
     * 
     * @param tag The job parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(JobParameter<T, C> tag)
    {
        // Both this overload and the other containsTag overloads go to the same untyped lookup.
        // The overloads exist only to limit which tag kinds callers can pass.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified job parameter.
     * 
     * @param tag The job parameter. Must not be <code>null</code>.
     * @param value The paremeter value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(JobParameter)}. The caller must ensure that the value is
     *            supported by the parameter's capability object. The behavior if the value does not
     *            satisfy the capability object is undefined.
     * @see #remove(JobParameter)
     * @see JobParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(JobParameter<T, C> tag, T value)
    {
        // Nothing checks the value against the tag's capability here. A value the capability does
        // not allow is stored as given.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified job parameter.
     * 
     * @param tag The job parameter.
     * @return The removed value for the specified key, or <code>null</code> if there was no value
     *         mapped for the given job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(JobParameter, Object)
     */
    public <T, C> T remove(JobParameter<T, C> tag)
    {
        // The removed value is cast to the tag's value type and is not checked, just like the
        // result of get.
        return super.removeUnchecked(tag);
    }

    /**
     * Get the mapped value for the specified common job parameter. Since common parameter are a
     * subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>, when the gets the value mapped for the
     * the tag is <code>null</code> too.
     * 
     * @param tag The parameters which value should be returned, or <code>null</code>.
     * @return The mapped value for the specified parameter, or <code>null</code> if there is no
     *          parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(CommonParameter<T, C> tag)
    {
        // The Java compiler picks this overload from the static tag type. A null argument has to
        // be cast to CommonParameter, or the call is ambiguous between the overloads.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common job parameter.
     * Since common parameter are a
     * subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>; the tag must int his case not occur in
     * the mapping too.
     * 
     * @param tag The common job parameter tag, or <code>null</code> which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified job parameter. Since common parameter are a subgroup
     * of job parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The common job parameter tag, or <code>null</code>.
     * @param value The paremeter value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(CommonParameter)}. The caller must ensure that the value is
     *            supported by the parameter's capability object. The behavior if the value does not
     *            satisfy the capability object is undefined.
     * @see #remove(CommonParameter)
     * @see JobParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(CommonParameter<T, C> tag, T value)
    {
        // Common, scheduling and node tags all land in one map. The tag objects themselves must
        // tell their keys apart.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified common job parameter. Since common parameter are
     * a subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The job parameter, or <code>null</code>.
     * @return The removed value for the specified key, or <code>null</code> if there was no value
     *         mapped for the given common job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(CommonParameter, Object)
     */
    public <T, C> T remove(CommonParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Get the mapped value for the specified scheduling job parameter.
     * 
     * @param tag The job parameters which value should be returned.
     * @return The mapped value for the specified parameter, or <code>null</code> if there is no
     *         value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(SchedulingParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified scheduling job parameter.
     * 
     * @param tag The job parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(SchedulingParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified scheduling job parameter.
     * 
     * @param tag The job parameter. Must not be <code>null</code>.
     * @param value The paremeter value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(SchedulingParameter)}. The caller must ensure that the value is
     *            supported by the parameter's capability object. The behavior if the value does not
     *            satisfy the capability object is undefined.
     * @see #remove(SchedulingParameter)
     * @see JobParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(SchedulingParameter<T, C> tag, T value)
    {
        // Scheduling tags go through the same untyped store as the other kinds, so the value type
        // is enforced only by the generic signature.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified scheduling job parameter.
     * 
     * @param tag The job parameter.
     * @return The removed value for the specified key, or <code>null</code> if there was no value
     *         mapped for the given scheduling job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(SchedulingParameter, Object)
     */
    public <T, C> T remove(SchedulingParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Get the mapped value for the specified node job parameter.
     * 
     * @param tag The job parameters which value should be returned.
     * @return The mapped value for the specified parameter, or <code>null</code> if there is no
     *         value for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> T get(NodeParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified node job parameter.
     * 
     * @param tag The job parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(NodeParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified node job parameter.
     * 
     * @param tag The job parameter. Must not be <code>null</code>.
     * @param value The paremeter value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(NodeParameter)}. The caller must ensure that the value is
     *            supported by the parameter's capability object. The behavior if the value does not
     *            satisfy the capability object is undefined.
     * @see #remove(NodeParameter)
     * @see JobParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(NodeParameter<T, C> tag, T value)
    {
        // A null value is documented as the same as remove. That is only true if the base store
        // treats a null value that way.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified node job parameter.
     * 
     * @param tag The job parameter.
     * @return The removed value for the specified key, or <code>null</code> if there was no value
     *         mapped for the given node job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(NodeParameter, Object)
     */
    public <T, C> T remove(NodeParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Copies all mappings from the given mapping to the receiver. If some parameters already
     * exist in the receiver, the behavior is the same as using {@link #put(JobParameter, Object)}
     * for each mapping in the given values set.
     * 
     * @param values The job parameter value set which mappings should be copied to
     *            the receiver. Must not be <code>null</code>.
     */
    public void putAll(JobParameterValues values)
    {
        // The argument is typed as the immutable JobParameterValues, so only captured mappings can
        // be merged in. When a tag is in both, the incoming value wins, just as put would.
        super.putAllUnsafe(values);
    }

    /**
     * capture() copies into a new immutable JobParameterValues. Later changes to this creator do
     * not show in earlier captures.
     */
    @Override
    public JobParameterValues capture()
    {
        return new JobParameterValues(this);
    }
}
