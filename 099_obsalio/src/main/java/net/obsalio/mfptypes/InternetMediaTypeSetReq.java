/*
 * Request holding InternetMediaType values in an XOASet built with 1 and Integer.MAX_VALUE. This
 * differs from InternetMediaTypeCapability, which passes 0 as the first numeric argument.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class InternetMediaTypeSetReq extends StructuredDataType {
    private static final long serialVersionUID = -3486721623865659749L;

    public final XOASet<InternetMediaType> types;

    public InternetMediaTypeSetReq(
            Collection<InternetMediaType> types_p) {
        assert types_p != null : "types is not optional";
        types = new XOASet<InternetMediaType>(types_p, 1, Integer.MAX_VALUE);
    }
}
