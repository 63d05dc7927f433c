package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * A creator type for creating immutable mutliple JobParameter tag sets.
 * 
 * @see JobParameters
 * @see JobParameter
 * 
 */
public final class JobParameterValuesTagsCreator extends
        ValueTagSetCreator
{
    /**
     * Kept fixed so that serialized creators stay compatible.
     */
    private static final long serialVersionUID = -9170935236169212112L;

    /**
     * Default constructor initializes an empty set.
     */
    public JobParameterValuesTagsCreator()
    {

    }

    /**
     * Copy constructor. Creates a tag set from the given tag set.
     * 
     * @param other The tag set to copy the tags from.
     */
    JobParameterValuesTagsCreator(ValueTagSetBase other)
    {
        // Package-private copy constructor, used by JobParameterValuesTags.uncapture() to seed a
        // mutable copy.
        super(other);
    }

    /**
     * Tests whether the job parameter is part of the set.
     * 
     * @param tag The job parameter. The parameter type is declared to be <code>null</code>-able, but
     *            parameters must never be <code>null</code>; if they
     *            are, the behavior is undefined.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(JobParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the job paramter to the set.
     * 
     * @param tag The parmater tag. Must not be <code>null</code>.
     * @see #remove(JobParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(JobParameter<T, C> tag)
    {
        // Adding is "unsafe" in the sense that the base class does no null or kind check, so the
        // documented non-null rule rests on the caller.
        super.addUnsafe(tag);
    }

    /**
     * Removes the job parameter of the set. If the parameter isn't part of the set, then the method
     * does nothing.
     * 
     * @param tag The job parameter, or <code>null</code>.
     * @return The job parameter was removed from the set.
     * @see #add(JobParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(JobParameter<T, C> tag)
    {
        // Returns whether the tag was present. Removing a tag that is absent changes nothing and
        // returns false.
        return super.removeUnchecked(tag);
    }

    /**
     * Tests whether the common job parameter is part of the set. Since common parameter are a
     * subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The common job parameter, or <code>null</code>.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the common job paramter to the set. Since common parameter are a subgroup of job
     * parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The common parmater tag.
     * @see #remove(CommonParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(CommonParameter<T, C> tag)
    {
        // Common tags share the set with job, scheduling and node tags. The overload only narrows
        // which static type may be passed.
        super.addUnsafe(tag);
    }

    /**
     * Removes the common job parameter of the set. If the parameter isn't part of the set, then the method
     * does nothing. Since common parameter are a subgroup of job parameters, the
     * parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The common job parameter, or <code>null</code>.
     * @return The common job parameter was removed from the set.
     * @see #add(CommonParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(CommonParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Tests whether the scheduling job parameter is part of the set.
     * 
     * @param tag The scheduling job parameter, or <code>null</code>.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(SchedulingParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the scheduling job paramter to the set.
     * 
     * @param tag The parmater tag. Must not be <code>null</code>.
     * @see #remove(SchedulingParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(SchedulingParameter<T, C> tag)
    {
        // Scheduling tags are stored in the same untyped set as every other kind.
        super.addUnsafe(tag);
    }

    /**
     * Removes the scheduling job parameter of the set. If the parameter isn't part of the set, then the method
     * does nothing.
     * 
     * @param tag The scheduling job parameter, or <code>null</code>.
     * @return The scheduling job parameter was removed from the set.
     * @see #add(SchedulingParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(SchedulingParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Tests whether the node job parameter is part of the set.
     * 
     * @param tag The node job parameter, or <code>null</code>.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(NodeParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the node job paramter to the set.
     * 
     * @param tag The parmater tag. Must not be <code>null</code>.
     * @see #remove(NodeParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(NodeParameter<T, C> tag)
    {
        // Node tags go into the shared set. Adding a tag that is already present leaves the set as
        // it was.
        super.addUnsafe(tag);
    }

    /**
     * Removes the node job parameter of the set. If the parameter isn't part of the set, then the method
     * does nothing.
     * 
     * @param tag The node job parameter, or <code>null</code>.
     * @return The node job parameter was removed from the set.
     * @see #add(NodeParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(NodeParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Adds all elements of a parameter tag set.
     *  
     * @param values All elemento of this set must be added to the target. Must
     *         not be <code>null</code>.
     */
    public void addAll(JobParameterValuesTags values)
    {
        // Only an immutable JobParameterValuesTags is accepted as a source, so the tags it
        // contributes are fixed while they are copied.
        super.addAllUnsafe(values);
    }

    @Override
    public JobParameterValuesTags capture()
    {
        // Takes a snapshot. Later add or remove calls on this creator do not reach the returned
        // set.
        return new JobParameterValuesTags(this);
    }
}
