/*
 * Immutable request carrying ImageScaleFactor2DOpt entries in an XOAList built with arguments 1
 * and Integer.MAX_VALUE. Each entry may itself wrap a null value, as ImageScaleFactor2DOpt allows.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactor2DOptListReq extends StructuredDataType {
    private static final long serialVersionUID = -8533959746729224557L;

    public final XOAList<ImageScaleFactor2DOpt> values;

    public ImageScaleFactor2DOptListReq(
            Collection<ImageScaleFactor2DOpt> values_p) {
        assert values_p != null : "values is not optional";
        values = new XOAList<ImageScaleFactor2DOpt>(values_p, 1, Integer.MAX_VALUE);
    }
}
