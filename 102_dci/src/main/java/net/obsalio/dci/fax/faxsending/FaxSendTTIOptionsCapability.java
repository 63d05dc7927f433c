package net.obsalio.dci.fax.faxsending;

import net.obsalio.types.ArbitraryStringListCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Generated.
 */
public final class FaxSendTTIOptionsCapability extends StructuredDataType {
    /**
     * @generated
     */
    private static final long serialVersionUID = -6442676300348349532L;

    /**
     * The available fixed strings
     */
    public final ArbitraryStringListCapability fixedStringsCapabilities;

    /**
     * The availability of the remote station id field
     */
    public final BooleanCapability includeRemoteStationIDCapabilities;

    /**
     * The availability of the local station id field
     */
    public final BooleanCapability includeLocalStationIDCapabilities;

    /**
     * The availability of the page number field
     */
    public final BooleanCapability includePageNumberCapabilities;

    /**
     * The availability of the page count field
     */
    public final BooleanCapability includePageCountCapabilities;

    /**
     * The availability of the time stamp field
     */
    public final BooleanCapability includeTimeStampCapabilities;

    /**
     * @generated
     */
    public FaxSendTTIOptionsCapability(ArbitraryStringListCapability fixedStringsCapabilities_p, BooleanCapability includeRemoteStationIDCapabilities_p, BooleanCapability includeLocalStationIDCapabilities_p, BooleanCapability includePageNumberCapabilities_p, BooleanCapability includePageCountCapabilities_p, BooleanCapability includeTimeStampCapabilities_p) {
        assert fixedStringsCapabilities_p!=null : "fixedStringsCapabilities is not optional";
        this.fixedStringsCapabilities=fixedStringsCapabilities_p;
        assert includeRemoteStationIDCapabilities_p!=null : "includeRemoteStationIDCapabilities is not optional";
        this.includeRemoteStationIDCapabilities=includeRemoteStationIDCapabilities_p;
        assert includeLocalStationIDCapabilities_p!=null : "includeLocalStationIDCapabilities is not optional";
        this.includeLocalStationIDCapabilities=includeLocalStationIDCapabilities_p;
        assert includePageNumberCapabilities_p!=null : "includePageNumberCapabilities is not optional";
        this.includePageNumberCapabilities=includePageNumberCapabilities_p;
        assert includePageCountCapabilities_p!=null : "includePageCountCapabilities is not optional";
        this.includePageCountCapabilities=includePageCountCapabilities_p;
        assert includeTimeStampCapabilities_p!=null : "includeTimeStampCapabilities is not optional";
        this.includeTimeStampCapabilities=includeTimeStampCapabilities_p;
    }
}
