package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Mutable tag-set builder; capture() freezes it into FaxSendParameterValuesTags.
 */
public final class FaxSendParameterValuesTagsCreator extends DestinationJobletParameterValuesTagsCreator
{
    public FaxSendParameterValuesTagsCreator()
    {
    }

    FaxSendParameterValuesTagsCreator(ValueTagSetBase tags_p)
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
     * Adds <code>tag</code> to <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void add(FaxSendParameter<T, C> tag)
    {
        // Adding a tag already present leaves the set as it is.
        super.addUnsafe(tag);
    }

    /**
     * Removes <code>tag</code> from <code>this</code>
     * @return Answers if <code>tag</code> was contained in <code>this</code>.
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean remove(FaxSendParameter<T, C> tag)
    {
        // Returns false when the tag was absent.
        return super.removeUnchecked(tag);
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
     * Adds <code>tag</code> to <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void add(FaxConnectionParameter<T, C> tag)
    {
        super.addUnsafe(tag);
    }

    /**
     * Removes <code>tag</code> from <code>this</code>
     * @return Answers if <code>tag</code> was contained in <code>this</code>.
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean remove(FaxConnectionParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }

    /**
     * Adds all elements of <code>tagSet</code> to <code>this</code> - unsafe.
     */
    public void addAll(FaxSendParameterValuesTags tagSet)
    {
        // No per-tag check; contents are trusted as they come in.
        super.addAllUnsafe(tagSet);
    }

    @Override
    public FaxSendParameterValuesTags capture()
    {
        // Each capture is a new set, independent of later edits.
        return new FaxSendParameterValuesTags(this);
    }

    private static final long serialVersionUID = 9098158194640994214L;
}
