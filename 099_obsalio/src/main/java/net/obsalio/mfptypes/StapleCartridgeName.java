package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Name of a staple cartridge, can be by index or by named value.
 */
public abstract class StapleCartridgeName extends StructuredDataType {
    private static final long serialVersionUID = 1051303899899712010L;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    StapleCartridgeName() {
    }

}
