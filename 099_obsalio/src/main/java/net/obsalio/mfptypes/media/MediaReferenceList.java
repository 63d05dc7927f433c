package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Media reference list
 */

public final class MediaReferenceList extends StructuredDataType {

    private static final long serialVersionUID = -3178761483843518488L;

    /**
     * List of media references.
     * Can store references to catalogs or libraries.
     */
    public final XOAList<MediaReference> values;

    public MediaReferenceList(Collection<MediaReference> values_p) {
        // An empty collection is allowed; the bounds are 0 to Integer.MAX_VALUE.
        assert values_p != null : "values is not optional";
        // Copied into an XOAList, which keeps insertion order and allows duplicate references.
        this.values = new XOAList<MediaReference>(values_p, 0, Integer.MAX_VALUE);
    }


}
