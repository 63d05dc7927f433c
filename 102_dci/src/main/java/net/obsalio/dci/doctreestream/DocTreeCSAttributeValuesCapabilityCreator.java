/*
 * Mutable builder for DocTreeCSAttributeValuesCapability. Values keyed by DocTreeCSAttributeBase
 * tags go in through put or putAll and come out through remove, and capture turns the creator into
 * a new capability object. It starts empty from the public constructor, or seeded by an existing
 * set map from inside the package, as uncapture does.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

@SuppressWarnings("javadoc")
public final class DocTreeCSAttributeValuesCapabilityCreator extends ValueSetMapCreator
{
    private static final long serialVersionUID = 100034182318968457L;

    public DocTreeCSAttributeValuesCapabilityCreator()
    {
        super();
    }

    DocTreeCSAttributeValuesCapabilityCreator(ValueSetMapBase other)
    {
        super(other);
    }

    public <T, C> C get(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(DocTreeCSAttributeBase<T, C> tag, C value)
    {
        super.putUnsafe(tag, value);
    }

    public <T, C> C remove(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Takes a DocTreeCSAttributeValuesCapability rather than any set map, so only a map of this
     * attribute family reaches the superclass's unsafe bulk put.
     */
    public void putAll(DocTreeCSAttributeValuesCapability values_p)
    {
        super.putAllUnsafe(values_p);
    }

    @Override
    public DocTreeCSAttributeValuesCapability capture()
    {
        return new DocTreeCSAttributeValuesCapability(this);
    }
}
