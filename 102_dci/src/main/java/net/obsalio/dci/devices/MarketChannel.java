package net.obsalio.dci.devices;

/**
 * Types of market channels.
 * 
 **/
public enum MarketChannel {
    
    /**
     * The order of these constants sets their ordinal values, so reordering changes any
     * ordinal-based use.
     */
    MC_SOLD, 
    MC_METERED
}
