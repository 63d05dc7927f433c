package net.obsalio.audit.securityevent;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.audit.LogSubType;

/**
 * Security EventLog Sub Type. Predefined set of constants for the Security EventLog Sub Type.
 */
public class SecurityEventLogSubType extends LogSubType {
  
  /**
   * This must stay declared above the constants. Static fields are initialised in textual order,
   * so if it moved below them, the constructor would run before the map exists and fail during
   * class initialisation.
   */
  private static Map<String,SecurityEventLogSubType> securityEventLogSubTypeMap = new HashMap<String,SecurityEventLogSubType>();
  
  /**
   * @param name String representation of a SecurityEventLogSubType
   * @param userFriendlyName user friendly name of a SecurityEventLogSubType
   */  
  protected SecurityEventLogSubType(String name,String userFriendlyName) {
    // Every instance, including those made by subclasses through this protected constructor, is
    // added to the one shared map.
    super(name, userFriendlyName);
    // Keyed by name. A second sub type with an already used name replaces the earlier entry, so
    // lookups then return the newer object.
    securityEventLogSubTypeMap.put(name,this);
  }
  

  /**
   * Looks up a registered sub type by its name.
   * @param name String representation of a SecurityEventLogSubType
   * @return the matching sub type, or null if none is registered under that name
   */
  public static SecurityEventLogSubType getLogSubType(String name) {
    // Returns null for an unknown name. Only names whose constants or subclass instances have
    // already been constructed can be found.
    return securityEventLogSubTypeMap.get(name);
  }

  /**
   * LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_SUCCESS: Authentication Success LOG_TYPE: LOG_TYPE_SECURITYEVENT_AUTHENTICATION 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_SUCCESS = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_SUCCESS","Authentication Success"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_FAIL: Authentication Fail LOG_TYPE: LOG_TYPE_SECURITYEVENT_AUTHENTICATION 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_FAIL = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_FAIL","Authentication Fail"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_LOGOUT: Logout LOG_TYPE: LOG_TYPE_SECURITYEVENT_AUTHENTICATION 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_LOGOUT = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_AUTHENTICATION_LOGOUT","Logout"); 
  
  /**
   * LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_LOCALHDD: Encryption/Decryption Local HDD LOG_TYPE: LOG_TYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_LOCALHDD = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_LOCALHDD","Encryption/Decryption Local HDD"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_USB: Encryption/Decryption USB LOG_TYPE: LOG_TYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_USB = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_USB","Encryption/Decryption USB"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_NETWORK: Encryption/Decryption Network LOG_TYPE: LOG_TYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_NETWORK = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_ENCRYPTIONDECRYPTION_NETWORK","Encryption/Decryption Network"); 
  
  /**
   * LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_LDAP: Session Connection LDAP LOG_TYPE: LOG_TYPE_SECURITYEVENT_SESSIONCONNECTION 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_LDAP = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_LDAP","Session Connection LDAP"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_SMTP: Session Connection SMTP LOG_TYPE: LOG_TYPE_SECURITYEVENT_SESSIONCONNECTION 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_SMTP = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_SMTP","Session Connection SMTP"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_TCPUDP: Session Connection TCP/UDP LOG_TYPE: LOG_TYPE_SECURITYEVENT_SESSIONCONNECTION 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_TCPUDP = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_SESSIONCONNECTION_TCPUDP","Session Connection TCP/UDP"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_SOFTWAREUPDATE: Software Update LOG_TYPE: LOG_TYPE_SECURITYEVENT_SOFTWAREUPDATE 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_SOFTWAREUPDATE = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_SOFTWAREUPDATE","Software Update");
  /**
   * LOG_SUBTYPE_SECURITYEVENT_ACCESSTOCRYPTOGRAPHICKEYS: Access to Cryptogrphic keys LOG_TYPE: LOG_TYPE_SECURITYEVENT_ACCESSTOCRYPTOGRAPHICKEYS 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_ACCESSTOCRYPTOGRAPHICKEYS = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_ACCESSTOCRYPTOGRAPHICKEYS","Access to Cryptogrphic keys"); 
  
  /* Violation Data Limit */
  /**
   * LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_PRINTDATA: Excess Print Data LOG_TYPE: LOG_TYPE_SECURITYEVENT_DATALIMIT 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_PRINTDATA = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_PRINTDATA","Excess Print Data");
  /**
   * LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSHDD: Excess HDD Capacity LOG_TYPE: LOG_TYPE_SECURITYEVENT_DATALIMIT 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSHDD = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSHDD","Excess HDD Capacity"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSUSB: Excess USB Capacity LOG_TYPE: LOG_TYPE_SECURITYEVENT_DATALIMIT 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSUSB = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSUSB","Excess USB Capacity"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSADDRESSBOOK: Excess Addressbook Capacity LOG_TYPE: LOG_TYPE_SECURITYEVENT_DATALIMIT 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSADDRESSBOOK = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_DATALIMIT_EXCESSADDRESSBOOK","Excess Addressbook Capacity"); 

  /* Log Data - Security Event Log */
  /**
   * LOG_SUBTYPE_SECURITYEVENT_LOGACCESS: Log Data Access LOG_TYPE: LOG_TYPE_SECURITYEVENT_LOGACCESS 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_LOGACCESS = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_LOGACCESS","Log Data Access"); 


  /* Import Data */
  /**
   * LOG_SUBTYPE_SECURITYEVENT_IMPORTDATA: Import Data LOG_TYPE: LOG_TYPE_SECURITYEVENT_EXPORTIMPORTDATA 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_IMPORTDATA = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_IMPORTDATA","Import Data"); 

  /* Export Data */
  /**
   * LOG_SUBTYPE_SECURITYEVENT_EXPORTDATA: Export Data LOG_TYPE: LOG_TYPE_SECURITYEVENT_EXPORTIMPORTDATA 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_EXPORTDATA = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_EXPORTDATA","Export Data"); 

  /* Audit Log */  
  /**
   * LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_EXPORT: Audit Log Export LOG_TYPE: LOG_TYPE_SECURITYEVENT_AUDITLOG 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_EXPORT = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_EXPORT","Audit Log Export"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_PRINT: Audit Log Print LOG_TYPE: LOG_TYPE_SECURITYEVENT_AUDITLOG 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_PRINT = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_PRINT","Audit Log Print"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_DELETE: Audit Log Delete LOG_TYPE: LOG_TYPE_SECURITYEVENT_AUDITLOG 
   */
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_DELETE = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_AUDITLOG_DELETE","Audit Log Delete"); 

  /* Device Accounting Data */
  /* LOG_TYPE: LOG_TYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET */
  /**
   * LOG_SUBTYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET_BYADMIN: Device Accounting Reset by Admin LOG_TYPE: LOG_TYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET_BYADMIN = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET_BYADMIN","Device Accounting Reset by Admin"); 
  /**
   * LOG_SUBTYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET_BYUSER: Device Accounting Reset by User LOG_TYPE: LOG_TYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET 
   */
  @Deprecated
  public final static SecurityEventLogSubType LOG_SUBTYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET_BYUSER = new SecurityEventLogSubType("LOG_SUBTYPE_SECURITYEVENT_DEVICEACCOUNTINGRESET_BYUSER","Device Accounting Reset by User"); 
  
  
  
} /* class SecurityEventLogSubType */
