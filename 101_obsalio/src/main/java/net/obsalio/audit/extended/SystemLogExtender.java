package net.obsalio.audit.extended;

import net.obsalio.audit.AuditProperty;
import net.obsalio.audit.AuditPropertyMap;
import net.obsalio.audit.SystemLog;

/**
 * 
 * <h1>(@)SystemLogExtender.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Interface for the system log extender to implement, so business logic based logic
 * can respond to the default base system logs.</p> 
 *
 */
public interface SystemLogExtender
{
    /**
     * Responds to the base logs passed into the log framework, and ask the business
     * logic owner to write a post processing extension based on the log sub type 
     * for the base log.
     *
     * @param systemLog The base system log
     * @param user The user object
     *
     * @return an extended property map for the base system log type.
     */
    public AuditPropertyMap postProcess(SystemLog systemLog, Object user);

    /**
     * Getter for the system log type that this extender implementation applies to.
     *
     * @return The supported system log type.
     */
    public Class<? extends SystemLog> getType();
    
    /**
     * Interface method that has the audit property implementation return the extended audit property
     * instances to be added to the class tree map database table.
     *
     * @return The extended audit properties implemented by this extender instance.
     */
    public ExtendedAuditProperty[] getExtendedAuditProperty();
    
    /**
     * Interface method that has the audit property implementation return the base audit property
     * instances to be added to the class tree map database table.
     *
     * @return The base audit properties implemented by this extender instance.
     */
    public <T, D> AuditProperty<T, D>[] getAuditProperty();
}
