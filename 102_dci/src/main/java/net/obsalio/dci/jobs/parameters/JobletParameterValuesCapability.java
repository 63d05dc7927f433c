package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * An immutable mapping from common job.joblet parameter to their supported value capabilities.
 * 
 */
public abstract class JobletParameterValuesCapability
        extends ValueSetMap
{
    /**
     * Fixed serial identifier for this immutable capability mapping.
     */
    private static final long serialVersionUID = 45581485863599922L;

    /**
     * Protected, so only subclasses can wrap a filled capability mapping.
     */
    protected JobletParameterValuesCapability(ValueSetMapBase other)
    {
        super(other);
    }

    /**
     * Returns the capability object associated with the specified job parameter tag.
     * 
     * @param tag A valid CommonJobletParameter tag specifying a key in the mapping. The parameter itself
     *            must not be <code>null</code>.
     * @return The capabilty associated with the specified tag, or <code>null</code> if no such
     *         tag is part of the mapping.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> C get(CommonJobletParameter<T, C> tag)
    {
        // Casts to the capability type C, not the value type. This mapping holds capabilities for
        // each tag.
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
        return super.containsTagUnchecked(tag);
    }

    /**
     * Get the capability mapped value for the specified common job parameter.
     * 
     * @param tag The joblet parameters which capability should be returned.
     * @return The capability mapped for the specified parameter, or <code>null</code> if there is no
     *         capability for the parameter.
     * @param <T> The type of the value.
     * @param <C> The capability type associated with the value type.
     */
    public <T, C> C get(CommonParameter<T, C> tag)
    {
        // Common job tags share the untyped store with joblet tags, and the cast to C is
        // unchecked.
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
        // Both containsTag overloads go to the same lookup in the base class.
        return super.containsTagUnchecked(tag);
    }

	/**
	 * Concrete subclasses supply the mutable counterpart.
	 */
	@Override
	public abstract JobletParameterValuesCapabilityCreator uncapture();
}
