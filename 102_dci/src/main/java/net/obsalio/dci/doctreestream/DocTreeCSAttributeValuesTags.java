/*
 * Read-only set of DocTreeCSAttributeBase tags without values; uncapture gives a
 * DocTreeCSAttributeValuesTagsCreator for editing.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class DocTreeCSAttributeValuesTags extends ValueTagSet
{
    private static final long serialVersionUID = 4247538337592302816L;

    /**
     * Package-private; instances come from the creator's capture.
     */
    DocTreeCSAttributeValuesTags(ValueTagSetBase other)
    {
        super(other);
    }

    public <T, C> boolean containsTag(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }
    
    @Override
    public DocTreeCSAttributeValuesTagsCreator uncapture()
    {
        // Starts a new creator from this tag set.
        return new DocTreeCSAttributeValuesTagsCreator(this);
    }
}
