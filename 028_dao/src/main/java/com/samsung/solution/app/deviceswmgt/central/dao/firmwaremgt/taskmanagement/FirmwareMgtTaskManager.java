package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskmanagement;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;

/**
 * This class is responsible for interaction with the Schedule Task Component
 * for retrieval of data.
 * 
 */
public class FirmwareMgtTaskManager {

   /** Field listingManagerService. */
   private final IListingManagerService listingManagerService;
   /** Field UPPER_LIMIT. (value is -1) */
   private static final int UPPER_LIMIT = -1;
   /** Field messageCodeManagerService. */
   private IMessageCodeManagerService messageCodeManagerService;
   /** Field taskRecordManagers. */
   private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;
   /** Field taskRecordManager. */
   private ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordManager;

   /**
    * Constructor for FirmwareMgtTaskManager.
    * 
    * @param listingManagerService
    *           IListingManagerService
    * @param messageCodeManagerService
    *           IMessageCodeManagerService
    * @param taskRecordManager
    *           ITaskRecordManager
    */
   public FirmwareMgtTaskManager(IListingManagerService listingManagerService,
         IMessageCodeManagerService messageCodeManagerService,
         ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordManager) {
      // Dependencies are stored as given; a null listing service or message code service fails
      // only when a method first uses it.
      this.listingManagerService = listingManagerService;
      this.messageCodeManagerService = messageCodeManagerService;
      this.taskRecordManager = taskRecordManager;
      // Deletions walk this list and stop at the first manager that reports success; at
      // construction it holds only the firmware task record manager.
      taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
      taskRecordManagers.add(taskRecordManager);
   }

   /**
    * This method returns the list of firmware management schedule tasks.
    * 
    * @param startDate
    *           Date
    * @param endDate
    *           Date
    * @param type
    *           String
    * @param managedDomainResourceId
    *           long
    * @return List<IScheduledTaskInfo>
    */
   public List<IScheduledTaskInfo> getFirmwareMgtSchedules(Date startDate, Date endDate, String type,
         long managedDomainResourceId) {
      // Returns null, never an empty list, when nothing matches, so callers must check for null;
      // a listing failure is thrown as an IllegalStateException.
      IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
            .getService(IScheduledTaskInfo.class.getName());
      List<IScheduledTaskInfo> result = null;
      // All criteria are combined: matching task type, start time strictly before startDate, and
      // the given managed domain. endDate is not used in any criterion.
      List<Object> criterion = new ArrayList<Object>();
      try {
         criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
               IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), type));

         /* Filter only schedules starting before the given start date. */
         criterion.add(scheduledTasksListingService.getRestrictionFactory().lt(
               IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.StartTime.getId(), startDate));
         criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
               IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(),
               Long.valueOf(managedDomainResourceId)));

         List<ListingOrder> orderList = new ArrayList<ListingOrder>();
         // Sorted by first start time, with false passed as the order flag.
         orderList.add(new ListingOrder(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.FirstStartTime.getId(), false));
         // Offset 0 with UPPER_LIMIT (-1) asks for every matching row rather than a single page.
         IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, orderList,
               criterion);
         Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(),
               queryFilter.getOrder());
         if (iterator.hasNext()) {
            result = new ArrayList<IScheduledTaskInfo>();
            while (iterator.hasNext()) {
               result.add(iterator.next());
            }
         }
      } catch (ListingException e) {
         // A listing failure is reported to the caller rather than returned as no schedules.
         throw new IllegalStateException(e);
      }
      return result;
   }

   /**
    * This method returns the list of firmware management schedule completed
    * tasks.
    * 
    * @param scheduleId
    *           Long
    * @return List<ICompletedTaskInfo>
    */
   public List<ICompletedTaskInfo> getFirmwareMgtScheduleCompletedTasks(Long scheduleId) {
      // Unlike getFirmwareMgtSchedules, this returns an empty list when nothing matches, but null
      // if the listing fails before the list is created.
      List<ICompletedTaskInfo> result = null;
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      try {
         criterion.add(completedTasksListingService.getRestrictionFactory().eq(
               ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleId));
         IQueryFilter queryFilter = completedTasksListingService
               .instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
         Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
         result = new ArrayList<ICompletedTaskInfo>();
         while (iterator.hasNext()) {
            result.add(iterator.next());
         }
      } catch (ListingException e) {
         e.printStackTrace();
      }
      return result;
   }

   /**
    * This method deletes the firmware management task history for the given
    * Task resource Id.
    * 
    * @param resourceId
    *           Long
    * @throws FirmwareManagementException
    *            exception
    */
   public void deleteTaskHistory(Long resourceId) throws FirmwareManagementException {
      try {
         // History is refused while the task still shows up among running tasks; that lookup
         // failing is reported as an access error, separate from the warning for a running task.
         if (getRunningTask(resourceId) != null) {
            IMessageCode messageInstance = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                  SeverityLevelEnum.Normal, "firmwaremgt.task.running.state");
            throw new FirmwareManagementException(messageInstance,
                  FirmwareManagementException.FirmwareManagementCode.FirmwareTaskRunningState, messageInstance
                        .getMessageFormat().format(null));
         }
      } catch (ListingException e) {
         IMessageCode messageInstance = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Normal, "firmwaremgt.task.access.error");
         throw new FirmwareManagementException(messageInstance,
               FirmwareManagementException.FirmwareManagementCode.FirmwareTaskAccessError, messageInstance
                     .getMessageFormat().format(null), e);
      }

      // Each manager is tried in order until one reports that it deleted the history. If none
      // does, the method returns normally without error.
      for (ITaskRecordManager<? extends TaskRecord> taskRecordManager : taskRecordManagers) {
         try {
            if (taskRecordManager.deleteTaskHistory(resourceId.toString())) {
               break;
            }
         } catch (TaskRecordManagerException e) {
            IMessageCode messageInstance = messageCodeManagerService.instance(MessageTypeEnum.Error,
                  SeverityLevelEnum.Normal, "firmwaremgt.task.delete.error");
            throw new FirmwareManagementException(messageInstance,
                  FirmwareManagementException.FirmwareManagementCode.FirmwareTaskDeleteError, messageInstance
                        .getMessageFormat().format(null), e);
         }
      }
   }

   /**
    * This method deletes the firmware management schedule history for the given
    * schedule resource Id.
    * 
    * @param resourceId
    *           Long
    * @throws FirmwareManagementException
    *            exception
    */
   public void deleteScheduleHistory(Long resourceId) throws FirmwareManagementException {
      try {
         // Refuses while any task of the schedule is still running, then deletes the history of
         // every task, completed or running, linked to the schedule.
         if (isUncompletedScheduleTasksExist(resourceId)) {
            IMessageCode messageInstance = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                  SeverityLevelEnum.Normal, "firmwaremgt.task.running.state");
            throw new FirmwareManagementException(messageInstance,
                  FirmwareManagementException.FirmwareManagementCode.FirmwareTaskRunningState, messageInstance
                        .getMessageFormat().format(null));
         }
         Collection<Long> taskIds = getTaskIdsForSchedule(resourceId);
         // taskIds is null when the schedule itself is not found, so an unknown schedule deletes
         // nothing and raises no error.
         if (null != taskIds && taskIds.size() > 0) {
            for (Long taskId : taskIds) {
               for (ITaskRecordManager<? extends TaskRecord> taskRecordMgr : taskRecordManagers) {
                  // A TaskRecordManagerException here is not caught by this method and propagates
                  // to the caller unwrapped.
                  if (taskRecordMgr.deleteTaskHistory(taskId.toString())) {
                     break;
                  }
               }
            }
         }
      } catch (ListingException e) {
         IMessageCode messageInstance = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Normal, "firmwaremgt.task.access.error");
         throw new FirmwareManagementException(messageInstance,
               FirmwareManagementException.FirmwareManagementCode.FirmwareTaskAccessError, messageInstance
                     .getMessageFormat().format(null), e);
      }
   }

   /**
    * This method returns true if there are no running or waiting tasks for this
    * schedule; else false.
    * 
    * @param scheduleResourceId
    *           Long
    * @return boolean
    */
   public boolean isInactiveSchedule(Long scheduleResourceId) {
      // Defaults to false, so a listing failure reports the schedule as active.
      boolean result = false;
      try {
         result = !isUncompletedScheduleTasksExist(scheduleResourceId);
      } catch (ListingException e) {
         e.printStackTrace();
      }
      return result;
   }

   /**
    * This method returns the Schedule task info object corresponding to given
    * Schedule task resource Id.
    * 
    * @param scheduleResourceId
    *           Long
    * @return IScheduledTaskInfo
    */
   public IScheduledTaskInfo getXoaeAppMgtSchedule(Long scheduleResourceId) {
      IScheduledTaskInfo result = null;
      try {
         result = getScheduleTaskInfo(scheduleResourceId);
      } catch (ListingException e) {
         throw new IllegalStateException(e);
      }
      return result;
   }

   /**
    * This method returns the Running task info object corresponding to given
    * task resource Id.
    * 
    * @param taskResourceId
    *           Long
    * @return ITask
    * @throws ListingException
    *            exception
    */
   private ITask getRunningTaskInfo(Long taskResourceId) throws ListingException {
      // Returns the first task whose resource id matches, or null when none is listed.
      IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      criterion.add(runningTasksListingService.getRestrictionFactory().eq(
            ITask.ITaskPropertyIds.ResourceId.getId(), taskResourceId));
      IQueryFilter queryFilter = runningTasksListingService
            .instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
      Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());
      if (iterator.hasNext()) {
         return iterator.next();
      } else {
         return null;
      }
   }

   /**
    * This method return true if any tasks are running for the given schedule
    * task resource Id; else false.
    * 
    * @param scheduleResourceId
    *           Long
    * @return boolean
    * @throws ListingException
    *            exception
    */
   private boolean isUncompletedScheduleTasksExist(Long scheduleResourceId) throws ListingException {
      Collection<Long> result = computeTasks(scheduleResourceId);
      // The null check is only defensive; computeTasks always returns a list.
      return (result != null && result.size() > 0) ? true : false;
   }

   /**
    * This method returns the list of task ids for the given schedule task
    * resource Id.
    * 
    * @param scheduleResourceId
    *           Long
    * @return Collection<Long>
    * @throws ListingException
    *            exception
    */
   private Collection<Long> getTaskIdsForSchedule(Long scheduleResourceId) throws ListingException {
      Collection<Long> result = null;
      // The schedule's existence is checked first so that an unknown id yields null rather than an
      // empty set.
      IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleResourceId);
      if (scheduleInfo != null) {
         result = getTasks(scheduleResourceId);
      }
      return result;
   }

   /**
    * This method returns the details of schedule task for the given schedule
    * task resource Id.
    * 
    * @param scheduleResourceId
    *           Long
    * @return IScheduledTaskInfo
    * @throws ListingException
    *            exception
    */
   private IScheduledTaskInfo getScheduleTaskInfo(Long scheduleResourceId) throws ListingException {
      IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
            .getService(IScheduledTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleResourceId));
      IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
      Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());
      if (iterator.hasNext()) {
         return iterator.next();
      }
      return null;
   }

   /**
    * This method returns list of task resource ids for the given schedule task
    * resource Id.
    * 
    * @param scheduleTaskResourceId
    *           Long
    * @return Collection<Long>
    * @throws ListingException
    *            exception
    */
   private Collection<Long> getTasks(Long scheduleTaskResourceId) throws ListingException {
      // TreeSet merges the completed and running ids, dropping duplicates and keeping them in
      // ascending order; for example completed {7, 3} with running {3, 9} gives {3, 7, 9}.
      Collection<Long> result = new TreeSet<Long>();
      result.addAll(computeCompletedTaskInfos(scheduleTaskResourceId));
      result.addAll(computeTasks(scheduleTaskResourceId));
      return result;
   }

   /**
    * This method returns the resource ids of the completed tasks for the given
    * schedule task resource id.
    * 
    * @param scheduleTaskResourceId
    *           Long
    * @return Collection<Long>
    * @throws ListingException
    *            exception
    */
   private Collection<Long> computeCompletedTaskInfos(Long scheduleTaskResourceId) throws ListingException {
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      criterion.add(completedTasksListingService.getRestrictionFactory().eq(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
      IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
      Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
      Collection<Long> results = new ArrayList<Long>();
      while (iterator.hasNext()) {
         ICompletedTaskInfo completedTaskSpiInfo = iterator.next();
         // Keeps the id of the task, not of the completed-info entry, so it can be merged with the
         // running task ids.
         results.add(completedTaskSpiInfo.getTaskResourceId());
      }
      return results;
   }

   /**
    * This method returns the resource ids of the running tasks for the given
    * schedule task resource id.
    * 
    * @param scheduleTaskResourceId
    *           Long
    * @return Collection<Long>
    * @throws ListingException
    *            exception
    */
   private Collection<Long> computeTasks(Long scheduleTaskResourceId) throws ListingException {
      IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      criterion.add(runningTasksListingService.getRestrictionFactory().eq(
            ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
      IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
      Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());
      // The ids of all currently listed tasks of the schedule; a non-empty result is what marks
      // the schedule as uncompleted.
      Collection<Long> results = new ArrayList<Long>();
      while (iterator.hasNext()) {
         ITask task = iterator.next();
         results.add(task.getResourceId());
      }
      return results;
   }

   /**
    * This method returns the resource id of the Running task for the given
    * task resource Id, or null if it is not running.
    * 
    * @param taskResourceId
    *           Long
    * @return Long
    * @throws ListingException
    *            exception
    */
   private Long getRunningTask(Long taskResourceId) throws ListingException {
      ITask taskInfo = getRunningTaskInfo(taskResourceId);
      if (taskInfo != null) {
         return taskInfo.getResourceId();
      }
      return null;
   }
}
