/*
 * Mutable builder for DocTreeCSAttributeValues. Values keyed by DocTreeCSAttributeBase tags and
 * typed by each tag's T go in through put or putAll and come out through remove, and capture turns
 * the creator into a new values map. The package-private constructor seeds it from an existing
 * map, which is how DocTreeCSAttributeValues.uncapture builds one.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

@SuppressWarnings("javadoc")
public final class DocTreeCSAttributeValuesCreator extends ValueMapCreator
{
    private static final long serialVersionUID = -8603714506700708910L;

    public DocTreeCSAttributeValuesCreator()
    {
        super();
    }

    DocTreeCSAttributeValuesCreator(ValueMapBase other)
    {
        super(other);
    }

    public <T, C> T get(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(DocTreeCSAttributeBase<T, C> tag, T value)
    {
        super.putUnsafe(tag, value);
    }

    public <T, C> T remove(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Accepts only DocTreeCSAttributeValues, so only a map of this attribute family reaches the
     * superclass's unsafe bulk put.
     */
    public void putAll(DocTreeCSAttributeValues values_p)
    {
        super.putAllUnsafe(values_p);
    }

    @Override
    public DocTreeCSAttributeValues capture()
    {
        return new DocTreeCSAttributeValues(this);
    }
}
