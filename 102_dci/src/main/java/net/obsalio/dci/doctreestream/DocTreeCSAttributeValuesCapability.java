/*
 * Final capability map for doc tree CS attributes, holding each tag's C-typed value on a
 * ValueSetMap base. Its constructor is package-private, so it is built within the package, as by
 * DocTreeCSAttributeValuesCapabilityCreator.capture; uncapture returns a new creator seeded from
 * this map.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

@SuppressWarnings("javadoc")
public final class DocTreeCSAttributeValuesCapability extends ValueSetMap
{
    private static final long serialVersionUID = -3910425377512768300L;
    
    DocTreeCSAttributeValuesCapability(ValueSetMapBase other)
    {
        super(other);
    }

    /**
     * The result is typed by the tag's C, matching what the capability creator's put accepts.
     */
    public <T, C> C get(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeCSAttributeBase<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public DocTreeCSAttributeValuesCapabilityCreator uncapture()
    {
        return new DocTreeCSAttributeValuesCapabilityCreator(this);
    }
}
