/*
 * Declares the typed keys under which a security event's application name, target, state and state
 * reason are stored in a log's audit property map. SecurityEventLog reads these four keys to build
 * its comma-separated output.
 */
package net.obsalio.audit.securityevent;

import net.obsalio.audit.AuditProperty;

/**
 * Security EventLog Property Class. 
 * <b>Security EventLog</b>
 * @param <T> Audit Property Class
 * @param <D> Audit Property Data Type 
 */
public final class SecurityEventAuditProperty<T,D> extends AuditProperty<T,D> {
  
  private static final long serialVersionUID = 7862420285432481409L;

  public static final SecurityEventAuditProperty<String,String> APP_NAME = new SecurityEventAuditProperty<String,String>("SecurityEventPort",String.class,String.class);
  public static final SecurityEventAuditProperty<String,String> TARGET = new SecurityEventAuditProperty<String,String>("SecurityEventTarget",String.class,String.class);
  /**
   * Value type is the SecurityEventState enum, while the data type is String.
   */
  public static final SecurityEventAuditProperty<SecurityEventState,String> STATE = new SecurityEventAuditProperty<SecurityEventState,String>("SecurityEventState",SecurityEventState.class,String.class);
  public static final SecurityEventAuditProperty<String,String> STATE_REASON = new SecurityEventAuditProperty<String,String>("SecurityEventStateReason",String.class,String.class);
  
  /**
   * Private, so these four constants are the only instances.
   */
  private SecurityEventAuditProperty(String name, Class<T> type,Class<D> dataType) {
    super(name, type, dataType);
  }
  
}
