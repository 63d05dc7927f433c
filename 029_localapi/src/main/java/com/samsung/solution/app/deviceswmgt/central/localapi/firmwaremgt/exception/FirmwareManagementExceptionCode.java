package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception;

/**
 * Message keys for firmware management errors; the string values are lookup keys and must stay in
 * step with the message resources that use them.
 */
public class FirmwareManagementExceptionCode {
    
    /**
     * Internal error occured.
     */
    public static final String FIRMWAREMGT_INTERNAL_ERROR = "firmwaremgt.internal.error";
      
    /**
     * Data grid select failed.
     */
    public static final String FIRMWAREMGT_DATAGRID_SELECT_ERROR = "firmwaremgt.datagrid.select.error";
    
    /**
     * Invalid parameters supplied.
     */
    public static final String FIRMWAREMGT_INVALID_PARAMETER = "firmwaremgt.invalid.parameter";
    
    /**
     * Failed to add the file to the repository.
     */
    public static final String FIRMWAREMGT_REPOSITORYMANAGER_ADD_FAILED = "firmwaremgt.repositorymanager.add.failed";

    /**
     * Failed to update the file.
     */
    public static final String FIRMWAREMGT_REPOSITORYMANAGER_UPDATE_FAILED = "firmwaremgt.repositorymanager.update.failed";

    /**
     * Failed to delete the file.
     */
    public static final String FIRMWAREMGT_REPOSITORYMANAGER_DELETE_FAILED = "firmwaremgt.repositorymanager.delete.failed";
    
    /**
     * Invalid Task Name.
     */
    public static final String FIRMWAREMGT_INVALID_TASK_NAME = "firmwaremgt.invalid.task.name";
    
    /**
     * Device Management error.
     */
    public static final String FIRMWAREMGT_DEVICEMGT_ERROR = "firmwaremgt.devicemgt.error";
    
    /**
     * History DB access failed
     */
    public static final String FIRMWAREMGT_HISTORY_ACCESS_ERROR = "firmwaremgt.history.access.error";
    
    /**
     * Repositorymanager access failed
     */
    public static final String FIRMWAREMGT_REPOSITORYMANAGER_ACCESS_ERROR = "firmwaremgt.repositorymanager.access.error";
    
    /**
     * Key for a task that could not be started; its text differs in form from the other keys, so
     * keep it exact.
     */
    public static final String FIRMWAREMGT_TASK_START_ERROR = "firmwaremgt.task.cannot.be.started";
    
    /**
     * Key used when the chosen schedule time is not later than the current time.
     */
    public static final String FIRMWAREMGT_WIZARD_SCHEDULE_TIME = "firmwaremgt.wizard.schedule.time";
    
    /**
     * Key used when an operation is refused because the task is running.
     */
    public static final String FIRMWAREMGT_TASK_RUNNING_STATE = "firmwaremgt.task.running.state";
    
    /**
     * The firmware management task cannot be deleted.
     */
    public static final String FIRMWAREMGT_TASK_DELETE_ERROR = "firmwaremgt.task.delete.error";

    /**
     * Task access failed
     */
    public static final String FIRMWAREMGT_TASK_ACCESS_ERROR = "firmwaremgt.task.access.error";
}
