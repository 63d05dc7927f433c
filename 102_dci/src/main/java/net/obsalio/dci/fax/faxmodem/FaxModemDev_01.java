package net.obsalio.dci.fax.faxmodem;

/**
 * Main interface towards a fax modem device. 
 * 
 * The Fax Modem Device may use fax transmission methods via PSTN, ISDN, and/or the Internet.
 */
public interface FaxModemDev_01
    extends FaxModemDev 
{
    /**
     * Returns the supported fax handler types. 
     *
     * @return {@link FaxHandlerTypeSet} supported by this fax modem.
     */
    FaxHandlerTypeSet supportedHandlerTypes();
}
