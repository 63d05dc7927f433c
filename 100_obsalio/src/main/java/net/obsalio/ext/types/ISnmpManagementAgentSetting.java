package net.obsalio.ext.types;

/**
 * Represents the generic snmp connection settings interface.
 * <p>
 *
 */
public interface ISnmpManagementAgentSetting
{
    /** 
     * Returns the number of times to resend packet before exception.
     * @return Number of times to send a packet before exception.
     */
    int getRetryCount();
    
    /**
     * Returns the time out value in milliseconds for the request.
     * @return The time out value in milliseconds for the request.
     */
    int getTimeOutValue();
    
    /**
     * Are traps enabled.
     * @return Are traps enabled.
     */
    boolean isTrapsEnabled();
    
    /**
     * Is snmp enabled.
     * @return Is snmp enabled.
     */
    boolean isSnmpEnabled();

    String getHostId();
}
