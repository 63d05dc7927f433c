/*
 * Enumerates the operation-log types, each carrying a display label fixed when the constant is
 * created. An OperationLog constructor accepts one of these as its log type. getUserFriendlyName
 * returns the stored label.
 */
package net.obsalio.audit.operation;

import net.obsalio.audit.LogType;

/**
 * <p>
 * Provides Operation Log Types for the Operation Log Subsystem
 * </p>
 */
public enum OperationLogType implements LogType {
	LOG_TYPE_OPERATION_ODIO("ODIO"),
	LOG_TYPE_OPERATION_FEATUREENABLEMENT("Feature Enablement"),
	LOG_TYPE_OPERATION_MEMORYINITIALIZATION("Memory Initialization"),
	LOG_TYPE_OPERATION_FORMATSTORAGE("Format Storage"),
	LOG_TYPE_OPERATION_USERMANAGEMENT("User Management"),
	/**
	 * name() and valueOf use these identifiers exactly as written, including ACCESSCONTROLCHANEGE
	 * and PROTOCALPORTCHANGE.
	 */
	LOG_TYPE_OPERATION_ACCESSCONTROLCHANEGE("Access Control Change"),
	LOG_TYPE_OPERATION_USERROLEMANAGEMENT("User Role Management"),
	LOG_TYPE_OPERATION_TIMEMANAGEMENT("Time Management"),
	LOG_TYPE_OPERATION_LOGCONFIGCHANGE("Log Configuration Management"),
	LOG_TYPE_OPERATION_PROTOCALPORTCHANGE("Protocol/Port Change"),
	LOG_TYPE_OPERATION_STARTUPSHUTDOWN("System startup/shutdown"),
	LOG_TYPE_OPERATION_SELFTEST("Self Test"),
	LOG_TYPE_OPERATION_CHANNELFUNCTIONFAILURE("Channel Function Failure"),
	LOG_TYPE_OPERATION_SESSIONLOCK("Session Lock"),
	LOG_TYPE_OPERATION_LOGBACKUP("Log Backup"),
    LOG_TYPE_OPERATION_BOXMANAGEMENT("Document Box Management");
    
    /**
     * Final, and set once per constant in the constructor, so each label never changes after enum
     * initialization.
     */
    private final String userFriendlyName;
    
    private OperationLogType(final String friendlyName) {
    	userFriendlyName = friendlyName;
    }
    
	public String getUserFriendlyName() {
		return userFriendlyName;
	}

}
