package net.obsalio.dci.fax.faxmodem;

public enum FaxCableState {
    /**
     * The cable of the modem is disconnected
     */
    FCS_PHYSICALLY_DISCONNECTED,
    /**
     * This one has no doc comment, unlike the physical and logical disconnect states beside it.
     */
    FCS_DISCONNECTED,
    /**
     * Cable is connected and lines available
     */
    FCS_CONNECTED,
    FCS_LOGICALLY_DISCONNECTED,
    /**
     * Logical state of the link to the network cable is unknown
     */
    FCS_UNKNOWN;
}
