/*
 * Represents one operation-log entry. Four constructors hand the log type, subtype, start time and
 * login ID to SystemLog, taking the type as an OperationLogType, a plain string or an
 * ExtendedLogType. toString renders the entry's application name, operation and state as one
 * comma-separated line, and columnString builds the matching header line.
 */
package net.obsalio.audit.operation;

import java.util.Date;

import net.obsalio.audit.SystemLog;
import net.obsalio.audit.extended.ExtendedLogType;

public class OperationLog extends SystemLog {

	/** This is required for serialization (from Serializable). */
	private static final long serialVersionUID = 2767309404590115997L;

	public OperationLog(OperationLogType operationLogType, 
					   OperationLogSubType operationLogSubType, 
					   Date startTime, 
					   String loginID) {
		super(operationLogType, operationLogSubType, startTime, loginID);
	}
	
	public OperationLog(OperationLogType operationLogType,
					   String operationLogSubType,
					   Date startTime,
					   String loginID) {
		super(operationLogType, operationLogSubType, startTime, loginID);
	}
	
	public OperationLog(String logType,
					   String logSubType,
					   Date startTime,
					   String loginID) {
		super(logType, logSubType, startTime, loginID);
	}
	
	public OperationLog(ExtendedLogType logType,
					   String logSubType,
					   Date startTime,
					   String loginID) {
		super(logType, logSubType, startTime, loginID);
	}
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		// Any of these lookups returns null when that property was never set, and each null is
		// written as an empty field. The line therefore keeps both commas: with only the app name
		// "App" set, the result is "App,,".
		String appName = auditPropertyMap.get(OperationAuditProperty.APP_NAME);
		String operation = auditPropertyMap.get(OperationAuditProperty.OPERATION);
		String state = auditPropertyMap.get(OperationAuditProperty.STATE);
		str.append(appName != null ? appName : "")
			.append(",")
			.append(operation != null ? operation : "")
			.append(",")
			.append(state != null ? state : "");
			
		return str.toString();
	}
	
	public static String columnString() {
		StringBuffer str = new StringBuffer();
		// Lists the same three properties in the same order as toString, so each header column
		// lines up with the matching field of every entry line.
		str.append(OperationAuditProperty.APP_NAME.toString())
			.append(",")
			.append(OperationAuditProperty.OPERATION.toString())
			.append(",")
			.append(OperationAuditProperty.STATE.toString());
		return str.toString();
	}
}
