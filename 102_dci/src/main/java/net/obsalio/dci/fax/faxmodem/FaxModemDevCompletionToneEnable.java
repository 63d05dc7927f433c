package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

/**
 * Completion tone enablers for completion tone immediately after fax send/receive
 * success/failure report.
 */
// GENERATED
public final class FaxModemDevCompletionToneEnable extends StructuredDataType {
    
    // GENERATED
    private static final long serialVersionUID =  -6987221141401463761L;
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    /**
     * indicates if device shall play the success completion tone
     * when successfully sending a fax.
     */
    // GENERATED
    public final boolean enableOnSendSuccess;
    
    
    /**
     * indicates if device shall play the failure completion tone
     * when fax sending failed.
     */
    // GENERATED
    public final boolean enableOnSendError;
    
    
    /**
     * indicates if device shall play the success completion tone
     * when successfully receiving a fax.
     */
    // GENERATED
    public final boolean enableOnReceiveSuccess;
    
    
    /**
     * indicates if device shall play the failure completion tone
     * when fax receiving failed.
     */
    // GENERATED
    public final boolean enableOnReceiveError;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxModemDevCompletionToneEnable(final boolean enableOnSendSuccess_p,
                                           final boolean enableOnSendError_p,
                                           final boolean enableOnReceiveSuccess_p,
                                           final boolean enableOnReceiveError_p)
    {
        // All four flags are primitives, so every instance states a value for each case and none
        // can be missing.
        enableOnSendSuccess = enableOnSendSuccess_p;
        enableOnSendError = enableOnSendError_p;
        enableOnReceiveSuccess = enableOnReceiveSuccess_p;
        enableOnReceiveError = enableOnReceiveError_p;
    }
}
