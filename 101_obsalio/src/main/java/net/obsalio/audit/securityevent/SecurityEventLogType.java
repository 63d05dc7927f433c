package net.obsalio.audit.securityevent;

import net.obsalio.audit.LogType;

/**
 * Predefined set of constants for the Security EventLog Type.
 */

public enum SecurityEventLogType implements LogType {
  /**
   * LOG_TYPE_SECURITYEVENT_AUTHENTICATION: Authentication
   */
  LOG_TYPE_SECURITYEVENT_AUTHENTICATION("Authentication"),
  
  /**
   * LOG_TYPE_SECURITYEVENT_SELFTESTING: Self Testing Result
   */
  LOG_TYPE_SECURITYEVENT_SELFTESTING("Self Testing Result"),
  /**
   * LOG_TYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION: Encryption/Decryption Result
   */
  LOG_TYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION("Encryption/Decryption Result"),
  /**
   * LOG_TYPE_SECURITYEVENT_SESSIONCONNECTION: Session/Connection
   */  
  LOG_TYPE_SECURITYEVENT_SESSIONCONNECTION("Session/Connection"),
  /**
   * LOG_TYPE_SECURITYEVENT_SOFTWAREUPDATE: Software Update
   */
  LOG_TYPE_SECURITYEVENT_SOFTWAREUPDATE("Software Update"),
  /**
   * LOG_TYPE_SECURITYEVENT_ACCESSTOCRYPTOGRAPHICKEYS: Cryptographic Key Access
   */
  LOG_TYPE_SECURITYEVENT_ACCESSTOCRYPTOGRAPHICKEYS("Cryptographic Key Access"),
  /**
   * LOG_TYPE_SECURITYEVENT_DATALIMIT: Data Limit
   */
  LOG_TYPE_SECURITYEVENT_DATALIMIT("Data Limit"),
  /**
   * LOG_TYPE_SECURITYEVENT_LOGACCESS: Log data Change Access
   */
  LOG_TYPE_SECURITYEVENT_LOGACCESS("Log data Change Access"),
  /**
   * LOG_TYPE_SECURITYEVENT_EXPORTIMPORTDATA: Export/Import Data
   */
  LOG_TYPE_SECURITYEVENT_EXPORTIMPORTDATA("Export/Import Data"),
  /**
   * LOG_TYPE_SECURITYEVENT_AUDITLOG: Audig Log Export/Print/Delete
   */
  LOG_TYPE_SECURITYEVENT_AUDITLOG("Audig Log Export/Print/Delete"),
  /**
   * LOG_TYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET: Device Accounting Reset
   */
  LOG_TYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET("Device Accounting Reset");  
  
  /**
   * Display text kept apart from name(), which returns the constant identifier.
   */
  private final String userFriendlyName;
  
  /**
   * Enum constructors are implicitly private; each constant supplies its own display text.
   */
  SecurityEventLogType(String userFriendlyName) {
    this.userFriendlyName = userFriendlyName;
  }

  
  /**
   * Returns the display label, not the identifier used by name().
   */
  public String getUserFriendlyName() {
    return this.userFriendlyName;
  }
  
  
}
