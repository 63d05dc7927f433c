/*
 * Holds a list of availability descriptions as an XOAList built from the given collection when
 * constructed.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class MediaAvailabilityDescriptionList extends StructuredDataType
{
    private static final long serialVersionUID = -5965240881254046968L;

    public final XOAList<MediaAvailabilityDescription> values;

    public MediaAvailabilityDescriptionList(Collection<MediaAvailabilityDescription> values)
    {
        // The assert runs only with assertions enabled; otherwise a null is passed on to the
        // XOAList constructor.
        assert values != null : "values is not optional";

        this.values = new XOAList<>(values, 0, Integer.MAX_VALUE);
    }

}
