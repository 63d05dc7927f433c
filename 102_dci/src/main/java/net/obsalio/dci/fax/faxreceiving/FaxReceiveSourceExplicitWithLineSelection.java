/*
 * Immutable receive source that pairs a requested ordered set of fax lines with a description of
 * the remote station. Both fields are final and are set once in the constructor.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescription;
import net.obsalio.mfptypes.FaxLineOrderedSetReq;

public final class FaxReceiveSourceExplicitWithLineSelection extends FaxReceiveSource
{
    public FaxReceiveSourceExplicitWithLineSelection(
           FaxLineOrderedSetReq linesToUse_p,
           FaxRemoteStationDescription source_p)
    {
        // These null checks run only when assertions are enabled with -ea.
        assert linesToUse_p != null : "linesToUse is not optional";
        this.linesToUse = linesToUse_p;
        assert source_p != null : "source is not optional";
        this.source = source_p;
    }

    public final FaxLineOrderedSetReq linesToUse;

    public final FaxRemoteStationDescription source;

    private static final long serialVersionUID = 5863728103039742293L;
}
