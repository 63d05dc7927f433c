package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

/**
 * Represents the kind (send or receive or dial) of the fax session.
 */
public abstract class FaxSessionKind 
    extends StructuredDataType 
{
    /**
     * Package-private, so the session kinds are limited to subclasses in this package.
     */
    FaxSessionKind()
    {}

    private static final long serialVersionUID = -7983842856159637615L;

}
