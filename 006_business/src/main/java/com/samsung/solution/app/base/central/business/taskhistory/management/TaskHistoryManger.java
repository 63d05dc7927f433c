/*
 * Serves task history for a task scheduler. It reads schedules, running tasks and completed-task
 * records through listing services looked up by class name, and wraps them in history items. It
 * also forwards control actions (pause, resume, stop, update, delete, run now) to the scheduler
 * and task manager services. Lookups by id return the first match or null, and most control
 * methods do nothing when the record is missing but still return the id they were given. Deleting
 * sends a removal event through the OSGi EventAdmin before each record is removed, and no state is
 * kept beyond the six services passed to the constructor.
 */
package com.samsung.solution.app.base.central.business.taskhistory.management;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Every method starts fresh listing queries; nothing read from the listings is cached between
 * calls.
 */
public class TaskHistoryManger implements ITaskHistoryManager {
   /**
    * Source of every listing service used here; each query first asks it for the service
    * registered under an info interface's class name.
    */
   private final IListingManagerService listingManagerService;

   /**
    * Acts on schedules: update, pause, resume and remove all go through it.
    */
   private final ITaskSchedulerService taskSchedulerService;

   /**
    * Used only by deleteTask to remove completed-task records after their removal event has been
    * sent.
    */
   private final ICompletedTaskInfoService completedTaskInfoService;

   /**
    * Acts on running tasks (pause, resume, stop) and starts the task built by
    * runScheduleInstanceNow.
    */
   private final ITaskManagerService taskManagerService;

   /**
    * Looked up by runScheduleInstanceNow to find the task factory named by a schedule's provider
    * and service ids.
    */
   private final IProviderManagerSpiService providerManagerSpiService;

   /**
    * Receives the removal events built by createScheduleEvent and createCompletedTaskInstanceEvent
    * during deleteTask.
    */
   private final EventAdmin eventAdmin;

   public TaskHistoryManger(final IListingManagerService listingManagerService,
         final ITaskSchedulerService taskSchedulerService, final ITaskManagerService taskManagerService,
         final ICompletedTaskInfoService completedTaskInfoService,
         final IProviderManagerSpiService providerManagerSpiService, EventAdmin eventAdmin) {
      // Services are stored without checks, so a null one only fails when a method first uses it.
      this.listingManagerService = listingManagerService;
      this.taskSchedulerService = taskSchedulerService;
      this.taskManagerService = taskManagerService;
      this.completedTaskInfoService = completedTaskInfoService;
      this.providerManagerSpiService = providerManagerSpiService;
      this.eventAdmin = eventAdmin;
   }

   /**
    * Get schedules for a given taskType and MD resource id.
    */
   @Override
   public Collection<ScheduleHistoryItem> getSchedules(final String taskType, final Long managedDomainResourceId)
         throws ListingException {

      // Two equality restrictions are passed together below, selecting schedules of the given task
      // type in the given managed domain.
      IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
            .getService(IScheduledTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));
      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(),
            managedDomainResourceId));

      List<ListingOrder> orderList = new ArrayList<ListingOrder>();
      // Sorted by first start time with the ListingOrder flag false; getConfigurationResults uses
      // true for its start-time order.
      orderList.add(new ListingOrder(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.FirstStartTime.getId(), false));
      // The 0 and 1000 stay inside this filter; getIterator below receives only its criteria and
      // the order list.
      IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 1000,
            orderList, criterion);

      Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(
            queryFilter.getCriteria(), orderList);

      Collection<ScheduleHistoryItem> results = new ArrayList<ScheduleHistoryItem>();
      while (iterator.hasNext()) {
         IScheduledTaskInfo scheduledTaskSpiInfo = iterator.next();
         // Each schedule costs two extra count queries through getNumberOfInstances, so a listing
         // of 10 schedules issues 20 count queries after the listing itself.
         results.add(new ScheduleHistoryItem(scheduledTaskSpiInfo, getNumberOfInstances(scheduledTaskSpiInfo
               .getResourceId())));
      }
      return results;
   }

   /**
    * Get specific tasks from for a given schedule..
    */
   @Override
   public Collection<TaskInstanceHistoryItem> getTasksForSchedule(final Long scheduleId) throws ListingException {
      // Used as an existence check only; the schedule's own record is not added to the result.
      IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleId);

      Collection<TaskInstanceHistoryItem> result = new ArrayList<TaskInstanceHistoryItem>();

      // If the scheduled task is deleted, scheduleInfo will be null at this
      // point, so don't return any results in that case.
      if (scheduleInfo != null) {
         // Running instances come first, then completed records in the order
         // computeCompletedTaskInfos returns them.
         result.addAll(computeTasks(scheduleId));
         result.addAll(computeCompletedTaskInfos(scheduleId));
      }

      return result;
   }

   /**
    * Keeps null when no running task has this id, which getTaskInstanceHistoryItem relies on to
    * fall back to completed records.
    */
   private TaskInstanceHistoryItem getRunningTask(Long taskId) throws ListingException {
      ITask taskInfo = getRunningTaskInfo(taskId);

      if (taskInfo != null) {
         return new TaskInstanceHistoryItem(taskInfo);
      }
      return null;
   }

   @Override
   public ITask getRunningTaskInfo(Long taskId) throws ListingException {

      IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // Matches on the running task's own ResourceId; only the first match is returned and any
      // further matches are ignored.
      criterion.add(runningTasksListingService.getRestrictionFactory().eq(ITask.ITaskPropertyIds.ResourceId.getId(),
            taskId));
      // No order is given, so which record comes first among several matches is up to the listing.
      IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());

      if (iterator.hasNext()) {
         return iterator.next();
      }
      return null;
   }

   // Returns null if not found
   private TaskInstanceHistoryItem getCompletedTask(Long taskId) throws ListingException {
      ICompletedTaskInfo completedTaskInfo = getCompletedTaskInfo(taskId);

      if (completedTaskInfo != null) {
         return new TaskInstanceHistoryItem(completedTaskInfo);
      }
      return null;
   }

   @Override
   public ICompletedTaskInfo getCompletedTaskInfo(Long taskId) throws ListingException {
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // Looks up by TaskResourceId, the id of the task that produced the record, not the record's
      // own ResourceId, which getConfigurationResults selects by.
      criterion.add(completedTasksListingService.getRestrictionFactory().eq(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskId));
      IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());

      if (iterator.hasNext()) {
         return iterator.next();
      }
      return null;
   }

   /**
    * @param scheduleId
    * @return the IScheduledTaskInfo identified by scheduleId. Can return null.
    * @throws ListingException
    */
   @Override
   public IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId) throws ListingException {
      IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
            .getService(IScheduledTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // Equality on the schedule's own ResourceId; a null result is what the callers treat as a
      // missing or deleted schedule.
      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
      IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());

      if (iterator.hasNext()) {
         return iterator.next();
      }
      return null;
   }

   /**
    * @param scheduleName
    * @param mdId
    * @param taskType
    * @return the IScheduledTaskInfo matching name, managed domain and task type. Can return null.
    * @throws ListingException
    */
   public IScheduledTaskInfo getScheduleTaskInfoByName(String scheduleName, Long mdId, String taskType)
         throws ListingException {
      IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
            .getService(IScheduledTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // The managed domain restriction uses the generic IResource property id, while getSchedules
      // uses the scheduled-task one; name and task type complete the match, and the first hit
      // wins.
      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdId));

      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), scheduleName));
      criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));

      IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());

      if (iterator.hasNext()) {
         return iterator.next();
      }
      return null;
   }

   private Collection<? extends TaskInstanceHistoryItem> computeTasks(Long scheduleTaskResourceId)
         throws ListingException {
      // Running Tasks.
      IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // Running tasks linked to the schedule through ScheduledTaskResourceId, in listing order
      // since no order is given.
      criterion.add(runningTasksListingService.getRestrictionFactory().eq(
            ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
      IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());

      Collection<TaskInstanceHistoryItem> results = new ArrayList<TaskInstanceHistoryItem>();
      while (iterator.hasNext()) {
         ITask task = iterator.next();
         results.add(new TaskInstanceHistoryItem(task));

      }

      return results;
   }

   private Collection<? extends TaskInstanceHistoryItem> computeCompletedTaskInfos(final Long scheduleTaskResourceId)
         throws ListingException {
      // Completed Tasks.
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // Completed records linked to the schedule, sorted by StartTime with the flag false, the
      // same flag getSchedules uses for first start time.
      criterion.add(completedTasksListingService.getRestrictionFactory().eq(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));

      List<ListingOrder> orderList = new ArrayList<ListingOrder>();
      orderList.add(new ListingOrder(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId(), false));
      IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, orderList, criterion);

      Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(),
            orderList);

      Collection<TaskInstanceHistoryItem> results = new ArrayList<TaskInstanceHistoryItem>();
      while (iterator.hasNext()) {
         ICompletedTaskInfo completedTaskSpiInfo = iterator.next();
         results.add(new TaskInstanceHistoryItem(completedTaskSpiInfo));

      }

      return results;
   }

   /**
    * Counts a schedule's instances without loading them: getTotal on the running listing plus
    * getTotal on the completed listing, each given the whole filter. For example, 2 running tasks
    * and 7 completed records give 9.
    */
   private int getNumberOfInstances(final Long scheduleTaskResourceId) throws ListingException {
      int numberOfInstances = 0;

      // Running Tasks.
      IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      criterion.add(runningTasksListingService.getRestrictionFactory().eq(
            ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
      IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      numberOfInstances += runningTasksListingService.getTotal(queryFilter);

      // Completed Tasks.
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      // A fresh list is needed because the first one holds the running-task restriction; adding to
      // it would carry that restriction into the completed query.
      criterion = new ArrayList<Object>();
      criterion.add(completedTasksListingService.getRestrictionFactory().eq(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));

      queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);

      numberOfInstances += completedTasksListingService.getTotal(queryFilter);

      return numberOfInstances;
   }

   @Override
   public void updateSchedule(final Long scheduleId, final Calendar calendar) throws TaskManagerException,
         ListingException {
      // Moves an existing schedule's start time to the calendar's instant and saves it through the
      // scheduler; the calendar must not be null since getTime is called on it.
      IScheduledTaskInfo info = getScheduleTaskInfo(scheduleId);
      if (info != null) {
         info.setStartTime(calendar.getTime());
         taskSchedulerService.update(info);
      } else {
         // A missing schedule is reported as a ListingException with no message and the Unknown
         // code, whereas pauseSchedule and resumeSchedule do nothing in that case.
         throw new ListingException(null, ListingException.ListingExceptionCode.Unknown);
      }
   }

   @Override
   public Long pauseTask(Long taskResourceId) throws TaskManagerException, ListingException {
      // The id is looked up among running tasks only; when none matches nothing is paused, and the
      // id is returned either way, so the result does not show whether a pause happened.
      ITask task = getRunningTaskInfo(taskResourceId);

      if (task != null) {
         taskManagerService.pause(task);
      }
      return taskResourceId;
   }

   @Override
   public Long pauseSchedule(final Long taskResourceId) throws TaskManagerException, ListingException {
      // The id is used as a schedule id; a missing schedule is skipped just as in pauseTask.
      IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfo(taskResourceId);
      if (scheduledTaskInfo != null) {
         taskSchedulerService.pause(scheduledTaskInfo);
      }
      return taskResourceId;
   }

   @Override
   public Long deleteTask(Long taskResourceId) throws TaskManagerException, ListingException {
      // Records whether the id named a schedule, which decides below whether completed records are
      // matched by schedule id or by task id.
      boolean scheduled = false;

      // Delete the scheduled task info, if one exists that matches
      IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfo(taskResourceId);
      if (scheduledTaskInfo != null) {
         scheduled = true;
         // EventAdmin.sendEvent delivers synchronously, so handlers receive the schedule before
         // the scheduler removes it.
         eventAdmin.sendEvent(createScheduleEvent("samsung/unithru/taskhistory/shedule/REMOVED", scheduledTaskInfo));
         taskSchedulerService.remove(scheduledTaskInfo);

      }

      // Now delete the actual completed task info object(s)
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      // One restriction factory serves both branches, since both query the completed-task listing.
      IRestrictionFactory completedTasksRestrictionFactory = completedTasksListingService.getRestrictionFactory();

      if (scheduled) {
         // If scheduled, delete all tasks in the history for the scheduled task info
         List<Object> scheduledCriterion = new ArrayList<Object>(Arrays.asList(new Object[] { (completedTasksRestrictionFactory
               .eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), taskResourceId)) }));
         // Matches completed records by ScheduledTaskResourceId, so every recorded run of the
         // schedule is removed, each announced by an event just before its removal.
         IQueryFilter scheduledQueryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null,
               scheduledCriterion);
         Iterator<ICompletedTaskInfo> cIterator = completedTasksListingService.getIterator(
               scheduledQueryFilter.getCriteria(), scheduledQueryFilter.getOrder());
         while (cIterator.hasNext()) {
            ICompletedTaskInfo completedTaskInfo = cIterator.next();
            eventAdmin.sendEvent(createCompletedTaskInstanceEvent(
                  "samsung/unithru/taskhistory/instance/REMOVED", completedTaskInfo));
            completedTaskInfoService.remove(completedTaskInfo);
         }

      } else {
         // Just a regular task, delete the single task instance.
         List<Object> completedCriterion = new ArrayList<Object>(
               Arrays.asList(new Object[] { (completedTasksRestrictionFactory.eq(
                     ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskResourceId)) }));
         // Matches by TaskResourceId, the records a single task produced; if none exist the loop
         // does nothing and the id is still returned.
         IQueryFilter completedQueryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null,
               completedCriterion);
         Iterator<ICompletedTaskInfo> cIterator = completedTasksListingService.getIterator(
               completedQueryFilter.getCriteria(), completedQueryFilter.getOrder());
         while (cIterator.hasNext()) {
            ICompletedTaskInfo completedTaskInfo = cIterator.next();
            eventAdmin.sendEvent(createCompletedTaskInstanceEvent(
                  "samsung/unithru/taskhistory/instance/REMOVED", completedTaskInfo));
            completedTaskInfoService.remove(completedTaskInfo);
         }
      }
      // Returned unchanged whether or not anything was deleted; only schedules and completed
      // records are removed here, running tasks are not touched.
      return taskResourceId;
   }

   private Event createScheduleEvent(String eventType, IScheduledTaskInfo scheduledTaskInfo) {
      // Hashtable refuses null values, so the resource id is added only when present; the info
      // object is put unconditionally and getResourceId is called on it, so it must be non-null.
      Dictionary<String, Object> properties = new Hashtable<String, Object>();

      properties.put("taskHistoryScheduledTaskInfo", scheduledTaskInfo);

      Long scheduleId = scheduledTaskInfo.getResourceId();
      if (scheduleId != null) {
         properties.put("taskHistoryScheduleId", scheduleId);
      }

      return new Event(eventType, properties);
   }

   private Event createCompletedTaskInstanceEvent(String eventType, ICompletedTaskInfo completedTaskInfo) {
      Dictionary<String, Object> properties = new Hashtable<String, Object>();

      properties.put("taskHistoryCompletedTaskInfo", completedTaskInfo);
      // Put without a null check, so with a Hashtable getTaskType must return non-null here.
      properties.put("taskType", completedTaskInfo.getTaskType());

      // Up to three ids go into separate keys: the record's own id, the task it came from and its
      // schedule; each key is left out when its id is null.
      Long completedTaskid = completedTaskInfo.getResourceId();
      if (completedTaskid != null) {
         properties.put("taskHistoryCompletedTaskId", completedTaskid);
      }

      Long runningTaskId = completedTaskInfo.getTaskResourceId();
      if (runningTaskId != null) {
         properties.put("taskHistoryTaskId", runningTaskId);
      }

      Long scheduleId = completedTaskInfo.getScheduledTaskResourceId();
      if (scheduleId != null) {
         properties.put("taskHistoryScheduleId", scheduleId);
      }

      return new Event(eventType, properties);
   }

   @Override
   public Long resumeTask(Long taskResourceId) throws TaskManagerException, ListingException {
      // Same pattern as pauseTask: only a running task with this id is resumed, and the id is
      // returned regardless.
      ITask task = getRunningTaskInfo(taskResourceId);

      if (task != null) {
         taskManagerService.resume(task);
      }
      return taskResourceId;
   }

   @Override
   public Long resumeSchedule(Long taskResourceId) throws TaskManagerException, ListingException {
      // Skipped when no schedule has this id; the id is returned either way.
      IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfo(taskResourceId);
      if (scheduledTaskInfo != null) {
         taskSchedulerService.resume(scheduledTaskInfo);
      }
      return taskResourceId;
   }

   @Override
   public Long stopTask(Long taskResourceId) throws TaskManagerException, ListingException {
      // Stops only a task found among running tasks; completed records are unaffected and the id
      // is returned regardless.
      ITask task = getRunningTaskInfo(taskResourceId);

      if (task != null) {
         taskManagerService.stop(task);
      }
      return taskResourceId;
   }

   @Override
   public TaskInstanceHistoryItem getTaskInstanceHistoryItem(Long taskResourceId) throws TaskManagerException,
         ListingException {
      // Try the running tasks...
      TaskInstanceHistoryItem result = getRunningTask(taskResourceId);

      // If not there, try the completed tasks..
      if (result == null) {
         // Running tasks are tried first, so an id with both a running entry and a completed
         // record comes back as running; null when neither listing has it.
         result = getCompletedTask(taskResourceId);
      }

      return result;
   }

   @Override
   public Long runScheduleInstanceNow(Long scheduleId) throws AbstractBaseException {
      // Runs one extra instance of a schedule at once without changing the schedule. A missing
      // schedule or factory means nothing is started, and the method returns null on every path.
      IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfo(scheduleId);
      // A ClassCastException raised anywhere in this block, including the cast of the looked-up
      // service, is swallowed, so nothing is started and null is returned.
      try {
         if (scheduledTaskInfo != null) {
            ITaskFactorySpiService<ISerializableSpi> taskFactory = (ITaskFactorySpiService<ISerializableSpi>) providerManagerSpiService
                  .getXoaService(ITaskFactorySpiService.class.getName(), scheduledTaskInfo.getTaskFactoryProviderId(),
                        scheduledTaskInfo.getTaskFactoryServiceId());
            if (taskFactory != null) {
               // The schedule's stored callback parameter is decoded by the factory back into task
               // properties, from which a fresh runnable task is created.
               ISerializableSpi taskProperties = taskFactory.getTaskPropertiesFromBinary(scheduledTaskInfo
                     .getCallbackParam());

               ITask task = taskFactory.createRunnableTask(taskProperties);
               // Only ISpiTask instances are linked to the schedule and managed domain and
               // renamed; other tasks are started with whatever name the factory gave them.
               if (task instanceof ISpiTask) {
                  ((ISpiTask) task).setScheduledTaskResourceId(scheduleId);
                  ((ISpiTask) task).setManagedDomainResourceId(scheduledTaskInfo.getManagedDomainResourceId());

                  Calendar calendar = Calendar.getInstance();
                  // The name is the current local time, month first, on a 12-hour clock with an
                  // AM/PM marker, so two runs started within the same second get the same name.
                  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                  String taskName = simpleDateFormat.format(calendar.getTime());
                  task.setTaskName(taskName);
               }

               // Reached even when the task is not an ISpiTask.
               taskManagerService.start(task);
            }
         }
      } catch (ClassCastException e1) {
         // do not have Serializeble propery
      }
      return null;
   }

   @Override
   public ITask putTaskUnderSchedule(String scheduleName, String taskType, Long mdId, ISpiTask task)
         throws AbstractBaseException {

      // Attaches a caller-built task to an existing schedule found by name, managed domain and
      // type, copying the schedule's id, its managed domain and the schedule name onto the task.
      // The task is changed, not started; null means no schedule matched and the task was left
      // untouched.
      IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfoByName(scheduleName, mdId, taskType);
      if (scheduledTaskInfo != null) {
         task.setScheduledTaskResourceId(scheduledTaskInfo.getResourceId());
         task.setManagedDomainResourceId(scheduledTaskInfo.getManagedDomainResourceId());
         task.setTaskName(scheduleName);
         return task;
      }

      return null;

   }

   /**
    * Get CompletedTasks results
    */
   @Override
   public Collection<TaskInstanceHistoryItem> getConfigurationResults(Collection<Long> selectionsLong)
         throws ListingException {
      // Completed Tasks.
      IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
            .getService(ICompletedTaskInfo.class.getName());
      List<Object> criterion = new ArrayList<Object>();
      // Selects completed records by their own ResourceId from the given collection, not by task
      // or schedule id.
      criterion.add(completedTasksListingService.getRestrictionFactory().in(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ResourceId.getId(), selectionsLong));

      List<ListingOrder> orderList = new ArrayList<ListingOrder>();
      // Start-time order with the flag true, the opposite flag from the other start-time sorts in
      // this class.
      orderList.add(new ListingOrder(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId(), true));
      IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, orderList, criterion);

      // The iterator is fetched with the criteria and the start-time order list built above.
      Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(),
            orderList);

      Collection<TaskInstanceHistoryItem> results = new ArrayList<TaskInstanceHistoryItem>();
      while (iterator.hasNext()) {
         ICompletedTaskInfo completedTaskSpiInfo = iterator.next();
         results.add(new TaskInstanceHistoryItem(completedTaskSpiInfo));
      }

      return results;
   }
}
