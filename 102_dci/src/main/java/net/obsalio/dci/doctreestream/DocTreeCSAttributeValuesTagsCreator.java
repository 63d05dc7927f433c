/*
 * Editable builder for a set of CS attribute tags; add, remove and addAll change membership, and
 * capture yields the read-only DocTreeCSAttributeValuesTags.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class DocTreeCSAttributeValuesTagsCreator extends ValueTagSetCreator
{
    private static final long serialVersionUID = 332059806236435913L;
        
    public DocTreeCSAttributeValuesTagsCreator()
    {
        super();
    }

    DocTreeCSAttributeValuesTagsCreator(ValueTagSetBase other)
    {
        super(other);
    }

    public <T, C> boolean containsTag(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Typing the argument as DocTreeCSAttributeBase keeps other tag kinds out before the unsafe
     * base add.
     */
    public <T, C> void add(DocTreeCSAttributeBase<T, C> tag)
    {
        super.addUnsafe(tag);
    }
    
    public <T, C> boolean remove(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Adds every tag of a captured tag set through the base addAllUnsafe.
     */
    public void addAll(DocTreeCSAttributeValuesTags values)
    {
        super.addAllUnsafe(values);
    }

    @Override
    public DocTreeCSAttributeValuesTags capture()
    {
        // Builds the read-only set through its package-private constructor.
        return new DocTreeCSAttributeValuesTags(this);
    }
    
}
