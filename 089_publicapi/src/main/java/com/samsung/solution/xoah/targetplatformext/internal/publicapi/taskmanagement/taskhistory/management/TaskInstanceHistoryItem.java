/*
 * A history view of one task run, built either from a running task or from completed-task info.
 * Each source is mapped onto the same fields, so a list can mix both kinds. The copy constructor
 * lets subclasses start from an existing item. Equality and hashing use only the id, so a running
 * item and the completed item for the same run match when their ids agree. This lets a set or map
 * hold one entry per run.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

import java.io.Serializable;
import java.util.Date;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ITask;

/**
 * One run of a scheduled task as shown in the task history: a running task or a completed one.
 * Two items are equal when they have the same id.
 */
public class TaskInstanceHistoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long scheduleId;

    private String taskName;

    private String taskType;

    private String userId;

    private Date startTime;

    private Date endTime;

    private boolean running;

    private String state;

    private String stateDescription;

    private int progress;

    /**
     * An item of a running task.
     */
    public TaskInstanceHistoryItem(ITask task) {
        this.id = task.getResourceId();
        this.scheduleId = task.getScheduledTaskResourceId();
        this.taskName = task.getTaskName();
        this.taskType = task.getType();
        this.userId = task.getUserId();
        this.startTime = task.getStartTime();
        this.endTime = task.getEndTime();
        // Marks the item as running; the completed-task constructor sets false, and the copy
        // constructor keeps the source's flag.
        this.running = true;
        this.state = (task.getTaskState() == null) ? null : task.getTaskState().name();
        // This is read even for a running task, so its value is whatever the task reports for the
        // completed-state description; it may be null.
        this.stateDescription = task.getCompletedTaskStateDescription();
        this.progress = task.getProgress();
    }

    /**
     * An item of a completed task.
     */
    public TaskInstanceHistoryItem(ICompletedTaskInfo completedTaskInfo) {
        this.id = completedTaskInfo.getTaskResourceId();
        this.scheduleId = completedTaskInfo.getScheduledTaskResourceId();
        this.taskName = completedTaskInfo.getTaskName();
        this.taskType = completedTaskInfo.getTaskType();
        this.userId = completedTaskInfo.getUserId();
        this.startTime = completedTaskInfo.getStartTime();
        this.endTime = completedTaskInfo.getEndTime();
        this.running = false;
        this.state = (completedTaskInfo.getTaskState() == null) ? null : completedTaskInfo.getTaskState().name();
        this.stateDescription = completedTaskInfo.getTaskStateDescription();
        // Completed info carries no progress, so it is fixed at 100; the running constructor takes
        // the task's own value instead.
        this.progress = 100;
    }

    /**
     * A copy of the item, for items that add data to it.
     */
    public TaskInstanceHistoryItem(TaskInstanceHistoryItem item) {
        // The copy keeps the same Date objects as the source rather than cloning them, so a change
        // to a date through one item shows in the other.
        this.id = item.id;
        this.scheduleId = item.scheduleId;
        this.taskName = item.taskName;
        this.taskType = item.taskType;
        this.userId = item.userId;
        this.startTime = item.startTime;
        this.endTime = item.endTime;
        this.running = item.running;
        this.state = item.state;
        this.stateDescription = item.stateDescription;
        this.progress = item.progress;
    }

    public Long getId() {
        return id;
    }

    public Long getScheduleId() {
        return scheduleId;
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

    public Date getEndTime() {
        return endTime;
    }

    public boolean isRunning() {
        return running;
    }

    public String getState() {
        return state;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public int hashCode() {
        // Uses the id only, which agrees with equals: items with equal ids, or both with null ids,
        // get the same hash, and a null id hashes to 0.
        return (id == null) ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof rather than comparing classes, so a subclass built from the copy
        // constructor equals a plain item with the same id.
        if (!(obj instanceof TaskInstanceHistoryItem)) {
            return false;
        }
        Long otherId = ((TaskInstanceHistoryItem) obj).id;
        // Two items that both have a null id count as equal.
        return (id == null) ? (otherId == null) : id.equals(otherId);
    }
}
