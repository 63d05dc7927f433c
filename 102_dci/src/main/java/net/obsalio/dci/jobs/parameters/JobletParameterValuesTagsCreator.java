package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * A creator type for creating immutable mutliple joblet parameter tag sets. Joblet parameters tag sets are the
 * type for parameters that are required for specific
 * features or the job.
 * 
 * @see JobletParameters
 * @see JobletParameter
 * 
 */
public abstract class JobletParameterValuesTagsCreator extends
        ValueTagSetCreator
{
    /**
     * Fixed serial identifier for this creator type.
     */
    private static final long serialVersionUID = -2836975135946838602L;

    /**
     * Default constructor initializes an empty set.
     */
    public JobletParameterValuesTagsCreator()
    {

    }

    /**
     * Copy constructor. Creates a tag set from the given tag set.
     * 
     * @param other The tag set to copy the tags from.
     */
    protected JobletParameterValuesTagsCreator(ValueTagSetBase other)
    {
        // Protected copy constructor, used to seed a subclass from an immutable set.
        super(other);
    }

    /**
     * Tests whether the common joblet parameter is part of the set.
     * 
     * @param tag The common joblet parameter. The parameter type is declared to be 
     * <code>null</code>-able, but parameters must never be <code>null</code>; if they
     *            are, the behavior is undefined.
     * @return <code>true</code> if the set contains the specified parameter, <code>false</code>
     *         otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonJobletParameter<T, C> tag)
    {
        // Shared membership check, chosen by the static tag type.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the common joblet paramter to the set.
     * 
     * @param tag The parmater tag. Must not be <code>null</code>.
     * @see #remove(CommonJobletParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(CommonJobletParameter<T, C> tag)
    {
        // There is no null check here. The non-null rule rests on the caller.
        super.addUnsafe(tag);
    }

    /**
     * Removes the joblet parameter of the set. If the parameter isn't part of the set, then the method
     * does nothing.
     * 
     * @param tag The joblet parameter, or <code>null</code>.
     * @return The common joblet parameter was removed from the set.
     * @see #add(CommonJobletParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(CommonJobletParameter<T, C> tag)
    {
        // Returns false and changes nothing when the tag is absent.
        return super.removeUnchecked(tag);
    }

    /**
     * Tests whether the common job parameter is part of the set. Since common
     * parameter are a subgroup of job parameters, the parameter is accepted
     * even if it is <code>null</code>.
     * 
     * @param tag The common job parameter, or <code>null</code>.
     * @return <code>true</code> if the set contains the specified parameter,
     *         <code>false</code> otherwise.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean containsTag(CommonParameter<T, C> tag)
    {
        // Common tags live in the same set as joblet tags.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Adds the common job paramter to the set. Since common parameter are a
     * subgroup of common job parameters, the parameter is accepted even if it
     * is <code>null</code>.
     * 
     * @param tag The common parameter tag.
     * @see #remove(CommonParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> void add(CommonParameter<T, C> tag)
    {
        // The common tag joins the shared set. Adding it again has no further effect.
        super.addUnsafe(tag);
    }

    /**
     * Removes the job parameter of the set. If the parameter isn't part of the
     * set, then the method does nothing. Since common parameter are a subgroup
     * of joblet parameters, the parameter is accepted even if it is
     * <code>null</code>.
     * 
     * @param tag The common job parameter, or <code>null</code>.
     * @return The common job parameter was removed from the set.
     * @see #add(CommonParameter)
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> boolean remove(CommonParameter<T, C> tag)
    {
        // Same removal path as for joblet tags.
        return super.removeUnchecked(tag);
    }

	/**
	 * Subclasses decide which immutable tag set is produced.
	 */
	@Override
	public abstract JobletParameterValuesTags capture();
}
