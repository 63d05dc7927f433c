package net.obsalio.audit;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;

import net.obsalio.audit.extended.SystemLogExtender;
import net.obsalio.audit.inputoutput.InputOutputLog;
import net.obsalio.audit.operation.OperationLog;
import net.obsalio.audit.securityevent.SecurityEventLog;
import net.obsalio.types.support.ServiceInterface;

/**
 * <p>This interface works as Audit for each device.<br>
 * Besides storing and querying logs, it provides counting functions:<br>
 * 1. getCounts()<br>
 * 2. getCount()<br>
 * </p>
 */
@ServiceInterface(cardinality = ServiceInterface.Cardinality.ONE, platformProvidedOnly = true)
public interface SystemAudit {

	/**
	 * Allow developer to add extended property for corresponding extended SystemLog property.<br>
	 * @param extender Extend information to be added.
	 * @throws NotSupportedSystemLogException When any of the extended log property contents duplicates predefined property of SystemLog interface or it's sub interface.
	 * @throws DuplicatedPropertyException When unable to register the unique key for SystemLogExtender.
	 * @return Extender ID.<br>
	 * In order to remove the extender from SystemAudit, the caller will need to know the extender Id generated when this API is being called.
	 */
	public int addSystemLogExtender(SystemLogExtender extender) throws NotSupportedSystemLogException, DuplicatedPropertyException ;

	/**
	 * Remove an extender added by {@link #addSystemLogExtender(SystemLogExtender)}.<br>
	 * @param extenderId ID of the extender to be removed.
	 * @return Extender.
	 * If the ID is found and successfully removed, the extender will be returned. Null returned otherwise.
	 */
	public SystemLogExtender removeSystemLogExtender(int extenderId);
	
	/**
	 * Put OperationLog.<br>
	 * @param newLog Log information storing OperationLog.<br>
	 * @throws DBAccessException Thrown if system log insertion fails.
	 * @throws OutOfRangeException Thrown if the specified newLog violates restrictions specified by service implementor.
	 * @throws LogLimitExceededException Thrown when audit storage is full.
	 * @return Return true if succeeded.(Exceptions are thrown if failed)
	 */
	public boolean putLog(OperationLog newLog) throws DBAccessException, OutOfRangeException, LogLimitExceededException;

	/**
	 * Put SecurityEventLog.<br>
	 * @param newLog Log information storing SecurityEventLog.<br>
	 * @throws DBAccessException Thrown if system log insertion fails.
	 * @throws OutOfRangeException Thrown if the specified newLog violates restrictions specified by service implementor.
	 * @throws LogLimitExceededException Thrown when audit storage is full.
	 * @return Return true if succeeded.(Exceptions are thrown if failed)
	 */
	public boolean putLog(SecurityEventLog newLog) throws DBAccessException, OutOfRangeException, LogLimitExceededException;

	/**
	 * Put InputOutputLog.<br>
	 * @param newLog Log information storing InputOutputLog.<br>
     * @throws DBAccessException Thrown if system log insertion fails.
     * @throws OutOfRangeException Thrown if the specified newLog violates restrictions specified by service implementor.
     * @throws LogLimitExceededException Thrown when audit storage is full.
	 * @return Return true if succeeded.(Exceptions are thrown if failed)
	 * @deprecated
	 */
	@Deprecated
	public boolean putLog(InputOutputLog newLog) throws DBAccessException, OutOfRangeException, LogLimitExceededException;
	
	/**
	 * This method aims to update the extended properties of a stored JobLog.<br>
	 * @param operatorId Information of the operator performing the update.<br>
	 * @param logContent Log information storing LogContent.<br>
	 * @param jobId JobId of the job log to be updated the extended property
	 * @throws DBAccessException Thrown if the update to database fails.
	 * @throws OutOfRangeException Thrown if the specified content violates restrictions specified by service implementor.
	 * @return True if succeeded. Exceptions are thrown otherwise.
	 */
	public boolean updateLog(PerformerInfo operatorId, AuditPropertyMap logContent, int jobId) throws DBAccessException, OutOfRangeException;

	/**
	 * Get detail information of a specific Log ID.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param jobId The id of log to be queried from system audit.<br>
	 * @throws DBAccessException Thrown if query to database fails.
	 * @return This returns a log whose Id matches with the specified jobId.<br>
	 */
	public SystemLog getLog(PerformerInfo operatorId, int jobId) throws DBAccessException;

	/**
	 * Get logs from system audit.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param sortCondition Indicate which field will be used to sorting.<br>
	 * @param isDesc If true is set, query result is sorted to descending order.<br>
	 * If false is set, query result is sorted to ascending order.<br>
	 * @param maxLength Maximum length to be getting logs.<br>
	 * @throws DBAccessException Thrown if query to database fails.
	 * @return This returns queryCondition Logs which of length is smaller or equal to maxLength
	 */
	public <T, D> List<SystemLog> getLogs(PerformerInfo operatorId, AuditQueryCondition queryCondition, AuditProperty<T, D> sortCondition, boolean isDesc, int maxLength)
			throws DBAccessException;

	/**
	 * Get logs from system audit which match the condition in AuditQueryCondition and
	 * the condition in AuditExtendedQueryCondition.
	 * @param operatorId Information of this operator.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param extendedQueryCondition Condition is used for narrowing the target of logs.<br>
	 * @param sortCondition Indicate which field will be used to sorting.<br>
	 * @param isDesc If true is set, query result is sorted to descending order.<br>
	 * If false is set, query result is sorted to ascending order.<br>
	 * @param maxLength Maximum length to be getting logs.<br>
	 * @throws DBAccessException Thrown if query to database fails.
	 * @return This returns queryCondition Logs which of length is smaller or equal to maxLength
	 */
	public <T, D> List<SystemLog> getLogs(PerformerInfo operatorId, AuditQueryCondition queryCondition, AuditExtendedQueryCondition extendedQueryCondition,
			AuditProperty<T, D> sortCondition, boolean isDesc, int maxLength) throws DBAccessException;

	/**
	 * Get multiple count number from system audit.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param displayOptionId The ids indicate which displayOption will be filled into return collection.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param maxLength Maximum length to be getting logs.<br>
	 * @throws DBAccessException Thrown if query to database fails.<br>
	 * @return The size of array is same as the size of parameter.<br>
	 * And the correspondant value indicate the count number for each parameter.<br>
	 */
    public int[] getCounts(PerformerInfo operatorId, LinkedHashSet<AuditProperty<Integer, Integer>> displayOptionId,
	AuditQueryCondition queryCondition, int maxLength) throws DBAccessException;

	/**
	 * Get multiple count number from system audit.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param displayOptionId The ids indicate which displayOption will be filled into return collection.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param extendedQueryCondition Condition is used for narrowing the target of logs.<br>
	 * @param maxLength Maximum length to be getting logs.<br>
	 * @throws DBAccessException Thrown if query to database fails.<br>
	 * @return The size of array is same as the size of parameter.<br>
	 * And the correspondant value indicate the count number for each parameter.<br>
	 */
    public int[] getCounts(PerformerInfo operatorId, LinkedHashSet<AuditProperty<Integer, Integer>> displayOptionId,
	AuditQueryCondition queryCondition, AuditExtendedQueryCondition extendedQueryCondition, int maxLength) throws DBAccessException;

	/**
	 * Return how many rows are satisfied the condition.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param countCondition Property to be counted.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param maxLength Maximum length to be getting logs.<br>
	 * @throws DBAccessException Thrown if query to database fails.<br>
	 * @return This returns the Logs number which matches the condition: queryCondition.<br>
	 */
	public int getCount(PerformerInfo operatorId, AuditProperty<Integer, Integer> countCondition, AuditQueryCondition queryCondition, int maxLength)
			throws DBAccessException;

	/**
	 * Return how many rows are satisfied the condition.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param countCondition Property to be counted.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param extendedQueryCondition Condition is used for narrowing the target of logs.<br>
	 * @param maxLength Maximum length to be getting logs.<br>
	 * @throws DBAccessException Thrown if query to database fails.<br>
	 * @return This returns the Logs number which matches the condition: queryCondition.<br>
	 */
	public int getCount(PerformerInfo operatorId, AuditProperty<Integer, Integer> countCondition, AuditQueryCondition queryCondition,
			AuditExtendedQueryCondition extendedQueryCondition, int maxLength) throws DBAccessException;

	/**
	 * This function is for exporting Logs to file with specified condition.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param maxLength Maximum number of logs to be exported.<br>
	 * @param absoluteFilePathName The full path of the file to be written.<br>
	 * @throws DBAccessException Thrown if query to database fails.<br>
	 * @throws IOException Thrown if fail to write log to file.<br>
	 * @return This returns the Logs number which matches the condition: queryCondition.<br>
	 */
	public int exportLogs(PerformerInfo operatorId, AuditQueryCondition queryCondition, int maxLength, String absoluteFilePathName) throws DBAccessException, IOException;

	/**
	 * This function is for exporting Logs to file with specified condition.
	 * Logs which match the condition in AuditQueryCondition and the condition in AuditExtendedQueryCondition are exported.<br>
	 * @param operatorId Information of this operator.<br>
	 * @param queryCondition Condition is used for narrowing the target of logs.<br>
	 * @param extendedQueryCondition Condition is used for narrowing the target of logs.<br>
	 * @param maxLength Maximum number of logs to be exported.<br>
	 * @param absoluteFilePathName The full path of the file to be written.<br>
	 * @throws DBAccessException Thrown if query to database fails.<br>
	 * @throws IOException Thrown if fail to write log to file.<br>
	 * @return This returns the Logs number which matches the condition: queryCondition.<br>
	 */
	public int exportLogs(PerformerInfo operatorId, AuditQueryCondition queryCondition, AuditExtendedQueryCondition extendedQueryCondition, int maxLength, String absoluteFilePathName) throws DBAccessException, IOException;

	/**
	 * This method aims to set the maximum number of JobLogs to be stored.<br>
	 * @param newLimit The maximum number of JobLog to be stored.<br>
	 */
	public void setMaximumJobLogCount(int newLimit);

	/**
	 * This method aims to get the maximum number of JobLogs to be stored.<br>
	 * @return The maximum number of JobLog.
	 */
	public int getMaximumJobLogLimit();

	/**
	 * This method aims to set the percentage of stored JobLogs to be deleted upon detecting the number of
	 * stored JobLogs is reaching the quota set via {@link #setMaximumJobLogCount(int)}.<br>
	 * @param newPercentage The percentage of stored JobLog to be deleted.
	 */
	public void setJobLogDeletionPercentage(int newPercentage);

	/**
	 * This method aims to get the percentage of overflow Job Logs to be deleted upon detecting Job Logs limit is reached.<br>
	 * @return The value of percentage configured as above.
	 */
	public int getJobLogDeletionPercentage();

	/**
	 * This method aims to set whether the program should halt when a job log is to be added whilst the maximum number of
	 * JobLogs (configurable via {@link #setMaximumJobLogCount(int)}) has been reached.<br>
	 * If set to true, JobLogLimitExceededException shall be thrown upon trying to add new JobLog.<br>
	 * @param halt If true is passed in, the program is allowed to halt and raise
	 * JobLogLimitExceededException for error handling.<br>
	 */
	public void setHaltOnJobLogFull(boolean halt);

	/**
	 * This method aims to get whether the program should halt when a job log is to be added whilst the maximum number of
	 * JobLogs (configurable via {@link #setMaximumJobLogCount(int)}) has been reached.
	 * @return The value of enabling JobLogLimitExceededException.
	 */
	public boolean getHaltOnJobLogFull();

	/**
	 * Allow developer to add an {@link ApprovalListener} which determines whether a specified operation should be approved.
	 * @param approvalListener The listener to be added.
	 */
	public void addApprovalListener(ApprovalListener approvalListener);
}
