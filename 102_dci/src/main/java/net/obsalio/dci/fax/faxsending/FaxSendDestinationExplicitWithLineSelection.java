/*
 * Send destination that names a recipient station together with the ordered set of fax lines
 * requested for the send. Both values are required and final.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescription;
import net.obsalio.mfptypes.FaxLineOrderedSetReq;

public final class FaxSendDestinationExplicitWithLineSelection extends FaxSendDestination
{
    public FaxSendDestinationExplicitWithLineSelection(
           FaxLineOrderedSetReq linesToUse_p,
           FaxRemoteStationDescription recipient_p)
    {
        // The asserts take effect only when assertions are enabled.
        assert linesToUse_p != null : "linesToUse is not optional";
        this.linesToUse = linesToUse_p;
        assert recipient_p != null : "recipient is not optional";
        this.recipient = recipient_p;
    }

    public final FaxLineOrderedSetReq linesToUse;

    public final FaxRemoteStationDescription recipient;

    private static final long serialVersionUID = 7052285669985179334L;
}
