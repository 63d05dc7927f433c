/*
 * Declares the operations used on scheduled management tasks: listing schedules in a date window,
 * reading the completed tasks one schedule produced, renaming or moving a schedule, and deleting
 * the history of a single task or of a whole schedule.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * Schedules and task history of printer-app management tasks.
 */
public interface IXoaeAppMgtTaskManager {

    List<IScheduledTaskInfo> getXoaeAppMgtSchedules(Date startDate, Date endDate);

    List<ICompletedTaskInfo> getXoaeAppMgtScheduleCompletedTasks(Long scheduleId);

    void deleteTaskHistory(Long taskId) throws XoaeAppMgtTaskManagerException;

    void deleteScheduleHistory(Long scheduleId) throws XoaeAppMgtTaskManagerException;

    boolean isInactiveSchedule(Long scheduleId);

    IScheduledTaskInfo getXoaeAppMgtSchedule(Long scheduleId);

    void updateSchedule(Long scheduleId, String scheduleNewName, Calendar scheduleNewStartDate)
            throws XoaeAppMgtTaskManagerException;
}
