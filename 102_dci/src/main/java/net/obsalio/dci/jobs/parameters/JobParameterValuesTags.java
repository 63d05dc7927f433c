package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * An immutable set of job parameter tags. JobParameters tag sets are the type for parameters that
 * are required for specific
 * features or the job.
 * 
 * @see JobParameters
 * @see JobParameter
 * 
 */
public final class JobParameterValuesTags
        extends ValueTagSet
{
    /**
     * This serial identifier must stay fixed for captured tag sets that were serialized earlier to
     * deserialize.
     */
    private static final long serialVersionUID = 1004408028188847092L;

    /**
     * Construct a new set. <b>This constructor is for internal use.</b>
     * 
     * @param other A parameter tag set initialized with the mappings.
     */
    JobParameterValuesTags(ValueTagSetBase other)
    {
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
        // The set holds only tags and no values. Every tag kind shares one membership check.
        return super.containsTagUnchecked(tag);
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
        // A null tag is documented as allowed here, but it goes to the same unchecked check as the
        // other overloads.
        return super.containsTagUnchecked(tag);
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
     * uncapture() gives a fresh mutable copy, so editing it never changes this immutable set.
     */
    @Override
    public JobParameterValuesTagsCreator uncapture()
    {
        return new JobParameterValuesTagsCreator(this);
    }
}
