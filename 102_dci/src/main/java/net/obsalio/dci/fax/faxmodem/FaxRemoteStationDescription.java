package net.obsalio.dci.fax.faxmodem;

import net.obsalio.mfptypes.PhoneNumber;
import net.obsalio.types.support.StructuredDataType;

/**
 * Describes a remote fax station destination.
 * Modem implementations can use this information to correlate between user-friendly fax numbers
 * (e.g. a Fax office name) and raw phone numbers.
 */
public final class FaxRemoteStationDescription
    extends StructuredDataType 
{
    /**
     * The name of the remote or fax office.
     * Optional.
     */
    public final String name;

    /**
     * A phone number to use for the fax station.  The format MUST be
     * as described by the DCI PhoneNumber type.
     * Mandatory.
     */
    public final PhoneNumber phoneNumber;

    /**
     * @param name_p name value, may be null
     * @param phoneNumber_p phoneNumber value, has to be != null
     */
    public FaxRemoteStationDescription(String name_p, PhoneNumber phoneNumber_p)
    {
        // Name is optional and stored without a check, so readers must handle null.
        this.name = name_p;
        // Only the phone number is mandatory; this check is active only with assertions enabled.
        assert phoneNumber_p != null : "phoneNumber is not optional";
        this.phoneNumber = phoneNumber_p;
    }

    private static final long serialVersionUID = 6379929439560480700L;

}
