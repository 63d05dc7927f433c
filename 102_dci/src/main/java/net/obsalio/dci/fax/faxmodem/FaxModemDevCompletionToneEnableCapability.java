/*
 * Describes the allowed values for each of the four completion tone switches. It holds one
 * BooleanCapability per boolean field of FaxModemDevCompletionToneEnable, in the same order: send
 * success, send error, receive success, receive error. FAX_MODEM_DEV_COMPLETION_TONE_ENABLE_PARAM
 * pairs this capability type with that value type. All four fields are final and are set once in
 * the constructor.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Completion tone enablers for completion tone immediately after fax send/receive
 * success/failure report.
 */
// GENERATED
public final class FaxModemDevCompletionToneEnableCapability extends StructuredDataType {
    
    // GENERATED
    private static final long serialVersionUID =  -5844136624884308065L;
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    public final BooleanCapability enableOnSendSuccessCapabilities;
    
    /**
     * Constrains the enableOnSendError flag of FaxModemDevCompletionToneEnable.
     */
    public final BooleanCapability enableOnSendErrorCapabilities;
    
    /**
     * Constrains the enableOnReceiveSuccess flag of FaxModemDevCompletionToneEnable.
     */
    public final BooleanCapability enableOnReceiveSuccessCapabilities;
    
    /**
     * Constrains the enableOnReceiveError flag of FaxModemDevCompletionToneEnable.
     */
    public final BooleanCapability enableOnReceiveErrorCapabilities;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxModemDevCompletionToneEnableCapability(final BooleanCapability enableOnSendSuccessCapabilities_p,
                                                     final BooleanCapability enableOnSendErrorCapabilities_p,
                                                     final BooleanCapability enableOnReceiveSuccessCapabilities_p,
                                                     final BooleanCapability enableOnReceiveErrorCapabilities_p)
    {
        // Each of the four arguments is asserted non-null before it is assigned. With assertions
        // disabled, which is the JVM default, a null passes and is stored.
        assert enableOnSendSuccessCapabilities_p != null : "enableOnSendSuccessCapabilities is not optional";
        enableOnSendSuccessCapabilities = enableOnSendSuccessCapabilities_p;
        
        assert enableOnSendErrorCapabilities_p != null : "enableOnSendErrorCapabilities is not optional";
        enableOnSendErrorCapabilities = enableOnSendErrorCapabilities_p;
        
        assert enableOnReceiveSuccessCapabilities_p != null : "enableOnReceiveSuccessCapabilities is not optional";
        enableOnReceiveSuccessCapabilities = enableOnReceiveSuccessCapabilities_p;
        
        assert enableOnReceiveErrorCapabilities_p != null : "enableOnReceiveErrorCapabilities is not optional";
        enableOnReceiveErrorCapabilities = enableOnReceiveErrorCapabilities_p;
    }
    
}
