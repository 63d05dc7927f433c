package net.obsalio.audit.securityevent;

import java.util.Date;

import net.obsalio.audit.SystemLog;
import net.obsalio.audit.extended.ExtendedLogType;

/**
 *
 * This class is the base class for a Security EventLog
 */
public class SecurityEventLog extends SystemLog {

  private static final long serialVersionUID = 5187365611891606516L;

  
  /**
   * Constructor.
   * @param securityEventLogType Security EventLog Type
   * @param securityEventLogSubType Security EventLog Sub Type
   * @param startTime Start Time of Security EventLog
   * @param loginID ID  used to log in
   */
  public SecurityEventLog(SecurityEventLogType securityEventLogType, SecurityEventLogSubType securityEventLogSubType, Date startTime, String loginID) {
    super(securityEventLogType, securityEventLogSubType, startTime, loginID);
  }

  
  /**
   * Constructor
   * @param securityEventLogType Security EventLog Type
   * @param securityEventLogSubType Security EventLog Sub Type
   * @param startTime Start Time of Security EventLog
   * @param loginID ID used to log in
   */
  public SecurityEventLog(SecurityEventLogType securityEventLogType, String securityEventLogSubType, Date startTime, String loginID) {
    super(securityEventLogType, securityEventLogSubType, startTime, loginID);
  }
  
  
  /**
   * Constructor
   * @param logType Security EventLog Type
   * @param logSubType Security EventLog Sub Type
   * @param startTime Start Time of Security EventLog
   * @param loginID ID used to log in
   */
  public SecurityEventLog(String logType,String logSubType, Date startTime, String loginID) {
    super(logType, logSubType,startTime,loginID);
  }
  
  /**
   * Constructor.
   * @param logType Extended EventLog Type
   * @param logSubType Security EventLog Sub Type
   * @param startTime Start Time of Security EventLog
   * @param loginID ID used to log in
   */
  public SecurityEventLog(ExtendedLogType logType,String logSubType, Date startTime, String loginID) { 
    super(logType,logSubType,startTime,loginID);
  }
  
  
  /**
   * Produces one comma-separated row whose column order must match columnString().
   */
  @Override
  public String toString() {
    
    StringBuffer str = new StringBuffer();
    
    // Any property that was never set comes back as null here and is written as an empty field
    // below.
    String appName = super.auditPropertyMap.get(SecurityEventAuditProperty.APP_NAME);
    String target = super.auditPropertyMap.get(SecurityEventAuditProperty.TARGET);
    SecurityEventState state = super.auditPropertyMap.get(SecurityEventAuditProperty.STATE);
    String stateReason = super.auditPropertyMap.get(SecurityEventAuditProperty.STATE_REASON);
    
    // Always three commas and four fields, even when every property is missing. For example,
    // APP_NAME "x" with STATE Failure and nothing else set gives "x,,Failure,".
    str.append((appName != null) ? appName:"");
    str.append(",");
    str.append((target != null) ? target:"");
    str.append(",");
    // name() writes the enum constant name, "Success" or "Failure".
    str.append((state != null) ? state.name():"");
    str.append(",");
    str.append((stateReason != null) ? stateReason:"");
    
    return str.toString();
  }
  
  /**
   * Header row for toString(). Reordering either method alone would put values under the wrong
   * column names.
   */
  public static String columnString() {
    StringBuffer str = new StringBuffer();
    
    str.append(SecurityEventAuditProperty.APP_NAME.toString());
    str.append(",");
    str.append(SecurityEventAuditProperty.TARGET.toString());
    str.append(",");
    str.append(SecurityEventAuditProperty.STATE.toString());
    str.append(",");
    str.append(SecurityEventAuditProperty.STATE_REASON.toString());
    
    return str.toString();
  }  
  
}
