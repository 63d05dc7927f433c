package net.obsalio.dci.fax.faxmodem;

/**
 * Possible fax modem answer modes.
 */
// GENERATED
public enum FaxModemAnswerMode {
    
    /**
     * System shall only answer to calls from recognized fax machines.
     */
    // GENERATED
    FMAM_FAX_ONLY,
    
    /**
     * System shall not answer to calls; the call is to be taken by an
     * external fax machine.
     */
    // GENERATED
    FMAM_EXTERNAL,
    
    /**
     * System shall not answer to calls in anyway.
     * If the mode is changed to FMAM_EXTERNAL after an incoming call
     * was registered (i.e. LINE_BUSY), but not yet answered, it is
     * undetermined whether this call shall still be answered.
     */
    // GENERATED
    FMAM_NO_ANSWER,
    
    /**
     * System shall answer only if specifically instructed to.
     */
    // GENERATED
    FMAM_MANUAL,
    
}
