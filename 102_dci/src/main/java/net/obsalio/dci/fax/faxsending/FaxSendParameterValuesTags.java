package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Fixed set of parameter tags, as passed to FaxSendJoblet.removeSettings.
 */
public final class FaxSendParameterValuesTags extends DestinationJobletParameterValuesTags
{
    FaxSendParameterValuesTags(ValueTagSetBase tags_p)
    {
        super(tags_p);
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
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public FaxSendParameterValuesTagsCreator uncapture()
    {
        // New mutable copy; this set is unchanged.
        return new FaxSendParameterValuesTagsCreator(this);
    }

    private static final long serialVersionUID = -5366727379649879695L;
}
