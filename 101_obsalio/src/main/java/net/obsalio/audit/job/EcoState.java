package net.obsalio.audit.job;

/**
 * 
 * <h1>(@)EcoState.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Log attribute values for the job log type.</p> 
 *
 */
@Deprecated
public enum EcoState
{
    /**
     * Stored as its String name via ECO_STATE.
     */
    Eco_ON,
    Eco_OFF,
    Eco_Forced,
    NONE
}
