package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

/**
 * Common base class for fax session kind capability variants.
 */
public abstract class FaxSessionKindCapabilityBase 
    extends StructuredDataType 
{

    /**
     * Package-private, so the capability variants come only from this package.
     */
    FaxSessionKindCapabilityBase()
    {}

    private static final long serialVersionUID = -1283366397062387139L;

}
