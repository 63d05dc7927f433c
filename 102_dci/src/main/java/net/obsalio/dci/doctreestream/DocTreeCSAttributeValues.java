/*
 * Final map of doc tree CS attribute values keyed by DocTreeCSAttributeBase tags and read by each
 * tag's T type. Its constructor is package-private, so outside code obtains one from
 * DocTreeCSAttributeValuesCreator.capture, and uncapture leads back to a creator.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Values of doc tree CS attributes
 */
public final class DocTreeCSAttributeValues extends ValueMap
{
    private static final long serialVersionUID = -8436900810244475540L;
    
    DocTreeCSAttributeValues(ValueMapBase other)
    {
        super(other);
    }

    @SuppressWarnings("javadoc")
    public <T, C> T get(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    @SuppressWarnings("javadoc")
    public <T, C> boolean containsTag(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    @SuppressWarnings("javadoc")
    @Override
    public DocTreeCSAttributeValuesCreator uncapture()
    {
        return new DocTreeCSAttributeValuesCreator(this);
    }
}
