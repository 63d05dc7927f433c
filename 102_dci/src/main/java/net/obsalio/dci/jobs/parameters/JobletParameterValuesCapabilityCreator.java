package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * A creator for a joblet parameter value capability set that maps specific or 
 * common joblet parameters to a set of capabilities.
 * 
 * @see JobletParameters
 * @see JobletParameter
 * @see JobletParameter#getCapability()
 * 
 */
public abstract class JobletParameterValuesCapabilityCreator extends ValueSetMapCreator
{
    /**
     * Fixed serial identifier for this creator type.
     */
    private static final long serialVersionUID = 8932464557136494436L;

    /** Default constructor initializes an empty mapping. */
    public JobletParameterValuesCapabilityCreator()
    {
        
    }

    /**
     * Constructs a mapping as copy of the value set mapping given as argument.
     * 
     * @param other The mapping to initialize from.
     */
    protected JobletParameterValuesCapabilityCreator(ValueSetMapBase other)
    {
        // Subclasses use this constructor to seed the creator from an immutable capability
        // mapping.
        super(other);
    }

    /**
     * Returns the capability object associated with the specified joblet parameter.
     * 
     * @param tag A valid joblet parameter tag specifying a key in the mapping. The parameter itself
     *            must not be <code>null</code>.
     * @return The capabilty associated with the specified tag, or <code>null</code> if no such
     *         tag is part of the mapping.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> C get(CommonJobletParameter<T, C> tag)
    {
        // Returns the stored capability cast to C. A wrong entry shows up only later as a
        // ClassCastException at the caller.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common joblet parameter.
     * 
     * @param tag The common joblet parameter which is tested for.
     * @return <code>true</code> if this map contains a mapping for the specified key. More formally,
     *         returns true if and only if the mapping contains a mapping to a value v such that
     *         (key=='null' ? tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonJobletParameter<T, C> tag)
    {
        // A shared untyped lookup, as in the immutable counterpart.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped capability value for the specified joblet parameter.
     * 
     * @param tag The joblet parameter. Must not be <code>null</code>.
     * @param value The capability value. May be <code>null</code>, which is equivalent to
     *            {@link #remove(CommonJobletParameter)}.
     * @see #remove(CommonJobletParameter)
     * @see JobletParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(CommonJobletParameter<T, C> tag, C value)
    {
        // Stores a capability, not a value. The second argument is typed C, unlike put in the
        // value creators.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified joblet parameter.
     * 
     * @param tag The parameter.
     * @return The removed value for the specified key, or <code>null</code> if there was no value
     *         mapped for the given joblet parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(CommonJobletParameter, Object)
     */
    public <T, C> C remove(CommonJobletParameter<T, C> tag)
    {
        // The removed capability is cast to C without any check.
        return super.removeUnchecked(tag);
    }

    /**
     * Get the mapped value for the specified common job parameter.
     * Since common parameter are a subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The parameters which value should be returned, or
     * <code>null</code> if the <code>null</code> is requested.
     * @return The mapped value for the specified parameter, or <code>null</code> 
     *         if there is no parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> C get(CommonParameter<T, C> tag)
    {
        // Common tags are looked up in the same map as joblet tags.
        return super.getUnchecked(tag);
    }

    /**
     * Returns true if this mapping contains a mapping for the specified common
     * job parameter. Since common parameter are a subgroup of job parameters,
     * the parameter is accepted even if it is <code>null</code>; the tag must
     * int his case not occur in the mapping too.
     * 
     * @param tag The common job parameter tag, or <code>null</code> which is
     *            tested for.
     * @return <code>true</code> if this map contains a mapping for the
     *         specified key. More formally, returns true if and only if the
     *         mapping contains a mapping to a value v such that (key=='null' ?
     *         tag=='null' : key.equals(tag)).
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        // Same check as the joblet overload, chosen by the static tag type.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Sets the mapped value for the specified job parameter. Since common
     * parameter are a subgroup of job parameters, the parameter is accepted
     * even if it is <code>null</code>.
     * 
     * @param tag The common job parameter tag, or <code>null</code>.
     * @param value The capability value. May be <code>null</code>, which is
     *            equivalent to {@link #remove(CommonParameter)}.
     * @see #remove(CommonParameter)
     * @see JobParameter#getCapability()
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void put(CommonParameter<T, C> tag, C value)
    {
        // The capability goes into the shared untyped map with no check of its type at runtime.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes an existing mapping for the specified common job parameter. 
     * Since common parameter are a
     * subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The job parameter, or <code>null</code>.
     * @return The removed value for the specified key, or <code>null</code> if there was no value
     *         mapped for the given common job parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     * @see #put(CommonParameter, Object)
     */
    public <T, C> C remove(CommonParameter<T, C> tag)
    {
        // Returns the previous capability, or null when the tag had none.
        return super.removeUnchecked(tag);
    }

	/**
	 * Each subclass decides which immutable type capture() builds.
	 */
	@Override
	public abstract JobletParameterValuesCapability capture();
}
