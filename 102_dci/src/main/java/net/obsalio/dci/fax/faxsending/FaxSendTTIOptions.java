package net.obsalio.dci.fax.faxsending;

import net.obsalio.types.ArbitraryStringList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Generated.
 */
public final class FaxSendTTIOptions extends StructuredDataType {
    /**
     * @generated
     */
    private static final long serialVersionUID = -3794301550124134990L;

    /**
     * Zero or more fixed strings
     */
    public final ArbitraryStringList fixedStrings;

    /**
     * Include the remote station id or not
     */
    public final boolean includeRemoteStationID;

    /**
     * Include the local station id or not
     */
    public final boolean includeLocalStationID;

    /**
     * Include the page number or not
     */
    public final boolean includePageNumber;

    /**
     * Include the page count or not
     */
    public final boolean includePageCount;

    /**
     * Include the time stamp or not
     */
    public final boolean includeTimeStamp;

    /**
     * @generated
     */
    public FaxSendTTIOptions(ArbitraryStringList fixedStrings_p, boolean includeRemoteStationID_p, boolean includeLocalStationID_p, boolean includePageNumber_p, boolean includePageCount_p, boolean includeTimeStamp_p) {
        assert fixedStrings_p!=null : "fixedStrings is not optional";
        this.fixedStrings=fixedStrings_p;
        this.includeRemoteStationID=includeRemoteStationID_p;
        this.includeLocalStationID=includeLocalStationID_p;
        this.includePageNumber=includePageNumber_p;
        this.includePageCount=includePageCount_p;
        this.includeTimeStamp=includeTimeStamp_p;
    }
}
