package net.obsalio.audit.extended;

/**
 * 
 * <h1>(@)ExtendedAuditProperty.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Interface that help extend and allows for the user friendly
 * name functionality to apply to business logic extended audit properties.</p> 
 *
 */
public interface ExtendedAuditProperty
{
    /**
     * Getter for the user friendly name for the enumeration.
     *
     * @return the user friendly name of the enumeration.
     */
    public String getUserFriendlyName();
}
