package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Request for a list of descriptions for remote fax station destinations.
 */
public final class FaxRemoteStationDescriptionListReq
    extends StructuredDataType 
{
    /**
     * The list of descriptions for remote fax station destinations.
     * 
     * Mandatory.
     */
    public final XOAList<FaxRemoteStationDescription> descriptions;

    /**
     * @param descriptions_p descriptions, has to be != null
     */
    public FaxRemoteStationDescriptionListReq(
        Collection<FaxRemoteStationDescription> descriptions_p)
    {
        // Checked only when assertions are on.
        assert descriptions_p != null : "descriptions is not optional";
        // Unlike the capability sets here, the minimum is 1, so the request needs at least one
        // description; order is kept because this is a list.
        this.descriptions = new XOAList<FaxRemoteStationDescription>(descriptions_p, 1, 
                                                                         Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = -1579803496719702202L;

}
