package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.Date;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITask.RunningTaskState;
import net.obsalio.scheduler.RecurringIntervalEnum;

/**
 * A running, completed or scheduled task as shown in the task lists and the task calendar.
 */
public class TaskDTO {

    private Long id;
    private String taskName;
    private String taskType;
    private String applicationId;
    private String userId;
    private Date executionTime;
    private String recurringInterval;
    private Long scheduledTaskResourceId;
    private String scheduleColumn;
    private String state;

    /** A running task; the execution time is its start. */
    public TaskDTO(ITask task) {
        this(task.getResourceId(), task.getTaskName(), task.getType(), task.getApplicationId(), task.getUserId(),
                task.getStartTime(), task.getRecurringInterval(), task.getScheduledTaskResourceId());
        this.state = label(task.getTaskState());
    }

    /** A completed task; the execution time is its start. */
    public TaskDTO(ICompletedTaskInfo task) {
        this(task.getResourceId(), task.getTaskName(), task.getTaskType(), task.getApplicationId(), task.getUserId(),
                task.getStartTime(), task.getRecurringInterval(), task.getScheduledTaskResourceId());
        this.state = label(task.getTaskState());
    }

    /** A scheduled task; the execution time is its next run. */
    public TaskDTO(IScheduledTaskInfo task) {
        this(task.getResourceId(), task.getTaskName(), task.getTaskType(), task.getApplicationId(), task.getUserId(),
                task.getNextTime(), task.getRecurringInterval(), task.getResourceId());
        this.state = label(task.getState());
    }

    /**
     * A state as the lists' state filters name it (008's Active/Completed/ScheduledTasksManagement): "Wait for
     * start", "Running", ...; "Completed No Errors", "Cancelled", ...; "Normal", "Paused", ...
     */
    private static String label(Enum<?> state) {
        if (state == null) {
            return null;
        }
        if (state == RunningTaskState.WAITFORSTART) {
            return "Wait for start";
        }
        String name = state instanceof RunningTaskState ? state.name().charAt(0) + state.name().substring(1).toLowerCase() : state.name();
        return name.replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    private TaskDTO(Long id, String taskName, String taskType, String applicationId, String userId,
            Date executionTime, RecurringIntervalEnum recurringInterval, Long scheduledTaskResourceId) {
        this.id = id;
        this.taskName = taskName;
        this.taskType = taskType;
        this.applicationId = applicationId;
        this.userId = userId;
        this.executionTime = executionTime;
        this.recurringInterval = recurringInterval != null ? recurringInterval.toString() : null;
        this.scheduledTaskResourceId = scheduledTaskResourceId;
    }

    public Long getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExecutionTime() {
        return executionTime;
    }

    public String getRecurringInterval() {
        return recurringInterval;
    }

    public Long getScheduledTaskResourceId() {
        return scheduledTaskResourceId;
    }

    public String getScheduleColumn() {
        return scheduleColumn;
    }

    public void setScheduleColumn(String scheduleColumn) {
        this.scheduleColumn = scheduleColumn;
    }

    public String getState() {
        return state;
    }
}
