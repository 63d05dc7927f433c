package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * Mutable builder for parameter values; capture() yields FaxSendParameterValues.
 */
public final class FaxSendParameterValuesCreator extends DestinationJobletParameterValuesCreator
{
    public FaxSendParameterValuesCreator()
    {
    }

    FaxSendParameterValuesCreator(ValueMapBase values_p)
    {
        super(values_p);
    }

    /**
     * Gets value of parameter <code>tag</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(FaxSendParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    /**
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxSendParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Puts <code>value</code> for parameter <code>tag</code> into <code>this</code>.
     * @throws ClassCastException if <code>value</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void put(FaxSendParameter<T, C> tag, T value)
    {
        // The generic signature ties the value to the tag type T, so later unchecked gets can cast
        // safely.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes value of parameter <code>tag</code>
     * @return Removed value of parameter <code>tag</code> as taken out of the map.
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T remove(FaxSendParameter<T, C> tag)
    {
        // Null when the tag had no value.
        return super.removeUnchecked(tag);
    }

    /**
     * Gets value of parameter <code>tag</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(FaxConnectionParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    /**
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Puts <code>value</code> for parameter <code>tag</code> into <code>this</code>.
     * @throws ClassCastException if <code>value</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void put(FaxConnectionParameter<T, C> tag, T value)
    {
        // Connection parameters go into the same map as send parameters.
        super.putUnsafe(tag, value);
    }

    /**
     * Removes value of parameter <code>tag</code>
     * @return Removed value of parameter <code>tag</code> as taken out of the map.
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T remove(FaxConnectionParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Puts all parameter values in <code>values</code>
     * @throws ClassCastException if a value is of incompatible class.
     */
    public void putAll(FaxSendParameterValues values)
    {
        // Copies every mapping without per-tag type checks.
        super.putAllUnsafe(values);
    }

    @Override
    public FaxSendParameterValues capture()
    {
        // A new object per call, so captured values stay fixed as the builder changes.
        return new FaxSendParameterValues(this);
    }

    private static final long serialVersionUID = 645348237760115831L;
}
