package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusClearingCallback;
import net.obsalio.types.support.StructuredDataType;

/**
 * Information about paper detected in the device, with a callback
 * to confirm the clearing.
 * 
 **/
public final class PaperDetectedInfo extends StructuredDataType {
    
    private static final long serialVersionUID = 2138569912314064122L;

    /**
     * Where the paper was detected.
     * 
     **/
    public final ZoneDescription where;
    
    /**
     * Callback to confirm that the paper detected status has been cleared.
     * 
     **/
    public final StatusClearingCallback confirmClear;
    
    /**
     * Whether the status is cleared automatically.
     * 
     **/
    public final boolean clearedAutomatically;

    /**
     * where and confirmClear are required and checked only by assertions; clearedAutomatically is
     * a primitive and always has a value.
     */
    public PaperDetectedInfo(
        ZoneDescription where_p,
        StatusClearingCallback confirmClear_p,
        boolean clearedAutomatically_p) {
        
        assert where_p != null : "where is not optional";
        where = where_p;
        assert confirmClear_p != null : "confirmClear is not optional";
        confirmClear = confirmClear_p;
        clearedAutomatically = clearedAutomatically_p;
    }
}
