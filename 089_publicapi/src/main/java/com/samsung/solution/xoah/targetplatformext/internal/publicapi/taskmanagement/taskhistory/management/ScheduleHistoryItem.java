/*
 * A read-only snapshot of a scheduled task for the task history view. The constructor copies each
 * value out of the scheduler's task info once, so later changes in the scheduler do not show here.
 * The caller supplies the run count. Only getters follow, so the item does not change after it is
 * built.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

import java.io.Serializable;
import java.util.Date;

import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.RecurringIntervalEnum;

/**
 * A scheduled task as shown in the task history, with the number of its runs (running and
 * completed).
 */
public class ScheduleHistoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String taskName;

    private String taskType;

    private String userId;

    private Date startTime;

    private Date nextTime;

    private Date endTime;

    private RecurringIntervalEnum recurringInterval;

    private String cronExpression;

    private String state;

    /**
     * Not read from the scheduled task info; the caller counts the runs and passes the number in.
     */
    private int numberOfInstances;

    /**
     * The info object must not be null, since every field is read from it. The Date fields keep
     * the references that the info returns.
     */
    public ScheduleHistoryItem(IScheduledTaskInfo scheduledTaskInfo, int numberOfInstances) {
        this.id = scheduledTaskInfo.getResourceId();
        this.taskName = scheduledTaskInfo.getTaskName();
        this.taskType = scheduledTaskInfo.getTaskType();
        this.userId = scheduledTaskInfo.getUserId();
        this.startTime = scheduledTaskInfo.getStartTime();
        this.nextTime = scheduledTaskInfo.getNextTime();
        this.endTime = scheduledTaskInfo.getEndTime();
        this.recurringInterval = scheduledTaskInfo.getRecurringInterval();
        this.cronExpression = scheduledTaskInfo.getCronExpression();
        // Stores the enum constant's name as text, so a null state stays null instead of failing
        // on name().
        this.state = (scheduledTaskInfo.getState() == null) ? null : scheduledTaskInfo.getState().name();
        this.numberOfInstances = numberOfInstances;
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

    public String getUserId() {
        return userId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getNextTime() {
        return nextTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public RecurringIntervalEnum getRecurringInterval() {
        return recurringInterval;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public String getState() {
        return state;
    }

    public int getNumberOfInstances() {
        return numberOfInstances;
    }
}
