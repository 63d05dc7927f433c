/*
 * Declares a store for action records of type A, reached by record id, task name, task resource id
 * or device id. Paged reads each have a matching count method that takes the same filters, so a
 * pager can ask for one page and the total with the same criteria. The Class arguments name the
 * concrete record type to query, because A is erased at run time. ActionRecordManagerException is
 * unchecked, so every method may throw it whether or not it lists it, and callers are not forced
 * to catch it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.List;
import java.util.Map;

/**
 * Stores the action records of tasks: one record per action (e.g. per device) of a task.
 *
 * @param <A> type of the action records
 */
public interface ITaskActionRecordManager<A extends ActionRecord> {

    boolean addActionRecord(A entity) throws ActionRecordManagerException;

    boolean updateActionRecord(A entity) throws ActionRecordManagerException;

    A getActionRecordById(long id) throws ActionRecordManagerException;

    int getActionRecordListSize(String taskName) throws ActionRecordManagerException;

    /**
     * pos is a long offset and pageSize an int page length. The overload below adds filter, sort
     * and direction arguments.
     */
    List<A> getActionRecordsForDevice(Class<A> targetActionClass, long deviceId, long pos, int pageSize) throws ActionRecordManagerException;

    List<A> getActionRecordsForDevice(Class<A> targetActionClass, long deviceId, long pos, int pageSize, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException;

    /**
     * This count pairs with the device page reads above; it takes the device id but no pos or
     * pageSize.
     */
    int getActionRecordsForDeviceTotalCount(Class<A> targetActionClass, long deviceId) throws ActionRecordManagerException;

    int getActionRecordsForDeviceTotalCount(Class<A> targetActionClass, long deviceId, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException;

    int getNumberOfActionsInState(String taskName, ActionStateEnum actionState) throws ActionRecordManagerException;

    /**
     * This overload takes a source state as well as a target state; the next one takes only the
     * target state.
     */
    void batchStateChange(String taskName, ActionStateEnum actionStateFrom, ActionStateEnum actionStateTo) throws ActionRecordManagerException;

    void batchStateChange(String taskName, ActionStateEnum actionStateTo) throws ActionRecordManagerException;

    List<A> getActionRecordsByState(String taskName, ActionStateEnum actionState, int recordsNumber) throws ActionRecordManagerException;

    int getActionRecordsCountByState(String taskName, ActionStateEnum actionState);

    boolean isAllActionsCompleted(String taskName) throws ActionRecordManagerException;

    Class<A> getActionRecordClass();

    /**
     * Paging is addressed by the task's resource id here, not by its name; search is matched
     * against the properties named in searchProps.
     */
    List<A> getActionRecordsPaged(Long taskResourceId, int start, int limit, String search, String[] searchProps, String sort, String dir) throws ActionRecordManagerException;

    List<A> getActionRecordsPaged(Long taskResourceId, int start, int limit, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException;

    /**
     * Takes the same search arguments as the page read above, minus start and limit, so that the
     * total and the pages agree.
     */
    int getActionRecordsPagedTotalCount(Long taskResourceId, String search, String[] searchProps, String sort, String dir) throws ActionRecordManagerException;

    int getActionRecordsPagedTotalCount(Long taskResourceId, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException;

    boolean hasTask(Long taskResourceId);

    List<A> getActionRecordsByActionIds(Long taskResourceId, List<Long> actionRecordResourceIds) throws ActionRecordManagerException;

    /**
     * The second overload also takes an error code to store with the new state.
     */
    boolean updateActionRecordState(long id, ActionStateEnum stateValue) throws ActionRecordManagerException;

    boolean updateActionRecordState(long id, ActionStateEnum stateValue, String errorCode) throws ActionRecordManagerException;

    /**
     * The expiration is an absolute time in epoch milliseconds. The second overload omits the
     * error code.
     */
    int setAllExpiredActionRecordsFailed(Long expirationDateInMillis, String errorCode) throws ActionRecordManagerException;

    int setAllExpiredActionRecordsFailed(Long expirationDateInMillis) throws ActionRecordManagerException;
}
