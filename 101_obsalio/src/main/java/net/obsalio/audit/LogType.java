package net.obsalio.audit;

/**
 * This interface is used for specifying each log type, such as JobLog, OperationLog, SecurityEventLog, and InputOutputLog.<br>
 */
public interface LogType {

	/**
	 * Name of log type.<br>
	 */
	public String getUserFriendlyName();

}
