package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * An immutable set of joblet parameter tags. Joblet parameters tag sets are the type for parameters that
 * are required for specific
 * features or the job.
 * 
 * @see JobletParameters
 * @see JobletParameter
 * 
 */
public abstract class JobletParameterValuesTags
    extends ValueTagSet
{
    /**
     * Fixed serial identifier for this immutable tag set.
     */
    private static final long serialVersionUID = 7056184621287060313L;

    /**
     * Construct a new set.
     * 
     * @param other A parameter tag set initialized with the mappings.
     */
    protected JobletParameterValuesTags(ValueTagSetBase other)
    {
        // Protected, so only concrete subclasses wrap a tag set.
        super(other);
    }

    /**
     * Tests whether the common joblet parameter is part of the set.
     * 
     * @param tag The common joblet parameter. The parameter type is declared to be <code>null</code>-able, but
     *            parameters must never be <code>null</code>; if they
     *            are, the behavior is undefined.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonJobletParameter<T, C> tag)
    {
        // A membership check on the shared untyped tag set.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Tests whether the common job parameter is part of the set.
     * Since common parameter are a
     * subgroup of job parameters, the parameter is accepted even if it is <code>null</code>.
     * 
     * @param tag The common job parameter, or <code>null</code>.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        // Common job tags are tested in the same set as joblet tags.
        return super.containsTagUnchecked(tag);
    }

	/**
	 * Subclasses supply their matching mutable creator.
	 */
	@Override
	public abstract JobletParameterValuesTagsCreator uncapture();
}
