package net.obsalio.dci.fax.faxsending;

import net.obsalio.types.support.StructuredDataType;

/**
 * Sending needs a destination - see {@link FaxSendParameter#FAX_SEND_DESTINATION_PARAM}
 */
public abstract class FaxSendDestination extends StructuredDataType
{
    /**
     * Package-private, so the destination kinds are fixed to the subclasses in this package.
     */
    FaxSendDestination()
    {
    }

    private static final long serialVersionUID = -155769145574442317L;
}
