/*
 * Holds a list of MediaFinishing entries, each a subclass such as MediaFold, wrapped in an
 * XOAList.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class MediaFinishingInfo extends StructuredDataType {
    private static final long serialVersionUID = 2371197022821220303L;
    public final XOAList<MediaFinishing> values;

    public MediaFinishingInfo(final Collection<MediaFinishing> values_p) {
        // A null collection passes this assert when assertions are disabled.
        assert values_p != null : "values is not optional";
        values = new XOAList<>(values_p, 0, Integer.MAX_VALUE);
    }
}
