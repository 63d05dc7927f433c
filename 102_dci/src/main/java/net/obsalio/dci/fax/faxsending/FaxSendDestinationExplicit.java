/*
 * Send destination that names one recipient station directly, with no line selection; the
 * recipient is required and fixed at construction.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescription;

public final class FaxSendDestinationExplicit extends FaxSendDestination
{
    public FaxSendDestinationExplicit(
           FaxRemoteStationDescription recipient_p)
    {
        assert recipient_p != null : "recipient is not optional";
        this.recipient = recipient_p;
    }

    public final FaxRemoteStationDescription recipient;

    private static final long serialVersionUID = -6490768160043551837L;

}
