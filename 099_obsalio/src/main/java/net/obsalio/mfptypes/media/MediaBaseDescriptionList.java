/*
 * Wraps a list of MediaBaseDescription entries in a StructuredDataType.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class MediaBaseDescriptionList extends StructuredDataType {
    private static final long serialVersionUID = -3919552766097031938L;
    public final XOAList<MediaBaseDescription> values;

    public MediaBaseDescriptionList(final Collection<MediaBaseDescription> values_p) {
        // The null check is an assert, so it runs only when assertions are enabled; otherwise null
        // reaches the XOAList constructor.
        assert values_p != null : "values is not optional";
        values = new XOAList<>(values_p, 0, Integer.MAX_VALUE);
    }
}
