/*
 * Holds the RotationType values a device allows. RotationType is a plain Java enum rather than a
 * DynamicEnum, so the elements come from its fixed constants and not from names created at run
 * time.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class RotationTypeCapability extends StructuredDataType {

    public RotationTypeCapability(Collection<RotationType> allowedValues) {
        assert allowedValues != null : "allowedValues is not optional";
        this.allowedValues = new XOASet<RotationType>(allowedValues, 0,
                Integer.MAX_VALUE);
    }

    public final XOASet<RotationType> allowedValues;

    private static final long serialVersionUID = -8178914801304174653L;
}
