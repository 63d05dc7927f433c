/*
 * Holds the PunchPosition values a device allows, in an XOASet built with the arguments 0 and
 * Integer.MAX_VALUE. It may include names created through findOrCreate.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class PunchPositionCapability extends StructuredDataType {

    public PunchPositionCapability(Collection<PunchPosition> allowedValues) {
        assert allowedValues != null : "allowedValues is not optional";
        this.allowedValues = new XOASet<PunchPosition>(allowedValues, 0,
                Integer.MAX_VALUE);
    }

    public final XOASet<PunchPosition> allowedValues;

    private static final long serialVersionUID = 4900681446262201836L;
}
