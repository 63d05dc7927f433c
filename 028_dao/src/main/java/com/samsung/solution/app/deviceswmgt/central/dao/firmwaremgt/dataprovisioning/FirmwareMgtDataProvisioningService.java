/*
 * Connects firmware management to a data-provisioning framework in two ways. cleanup takes a date
 * range, looks up firmware-management schedules in that range for the managed domain of the
 * current context, and removes from the task scheduler each one the task manager reports as
 * inactive. handleEvent reacts to OSGi events that carry a completed-task record and deletes that
 * task's history. Removal and deletion errors are printed rather than thrown. The remaining
 * getters return fixed identifiers for registration with the framework.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.dataprovisioning;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskmanagement.FirmwareMgtTaskManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;

import java.util.Calendar;
import java.util.List;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class FirmwareMgtDataProvisioningService implements IDataProvisioningSpiService, EventHandler {
   @SuppressWarnings("unused")
   private static final String ALGORITHM = "FirmwareMgt Data Provisioning Service";

   /**
    * Returned by getResourceClassName to name the resource kind this provider handles.
    */
   private static final String HISTORY_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IHistory";
   /**
    * Passed to getFirmwareMgtSchedules so cleanup only considers schedules of this task type.
    */
   private static final String FIRMWARE_MGT_TASK_TYPE = "com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt" +
         ".ui.IFirmwareManagementService";
   private static final String FIRMWARE_EXPIRATIONCHECKER_TYPE = "FirmwareManagementExpirationCheckerTaskType";

   private final ITaskSchedulerService taskSchedulerService;
   private final ICompletedTaskInfoService completedTaskInfoService;
   private final FirmwareMgtTaskManager firmwareMgtTaskManager;

   /**
    * Read afresh on each cleanup call, so the domain reflects the context current at that moment.
    */
   private IXoaContextHolderService xoaContextHolderService;

   public FirmwareMgtDataProvisioningService(ITaskSchedulerService taskSchedulerService_p,
                                             ICompletedTaskInfoService completedTaskInfoService_p,
                                             FirmwareMgtTaskManager firmwareMgtTaskManager_p,
                                             IXoaContextHolderService xoaContextHolderService) {
      this.taskSchedulerService = taskSchedulerService_p;
      this.completedTaskInfoService = completedTaskInfoService_p;
      this.firmwareMgtTaskManager = firmwareMgtTaskManager_p;
      this.xoaContextHolderService = xoaContextHolderService;
   }

   @Override
   public String getResourceClassName() {
      return HISTORY_RESOURCE_CLASS_NAME;
   }

   @Override
   public String getId() {
      return FirmwareMgtDataProvisioningService.class.getName();
   }

   @Override
   public String getProviderId() {
      return "Samsung.UniThru";
   }

   @Override
   public String getAlgorithm() {
      return "FirmwareMgt Data Provisioning Service";
   }

   @Override
   public String getServiceClassName() {
      return IDataProvisioningSpiService.class.getName();
   }

   @Override
   public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
      // If either bound is missing, cleanup returns without querying or removing anything.
      if ((startDate == null) || (endDate == null)) {
         return;
      }
      // Resolves to 0 when there is no context or no managed domain.
      long managedDomainId = getManagedDomainIdFromContext();
      List<IScheduledTaskInfo> scheduleInfos = firmwareMgtTaskManager.getFirmwareMgtSchedules(startDate.getTime()
            , endDate.getTime(),
            FIRMWARE_MGT_TASK_TYPE, managedDomainId);
      // A null list from the task manager is handled like an empty one: nothing is removed.
      if (null != scheduleInfos) {
         for (IScheduledTaskInfo scheduleInfo : scheduleInfos) {
            // Only schedules whose resource the task manager judges inactive are removed; all
            // others stay scheduled.
            if (firmwareMgtTaskManager.isInactiveSchedule(scheduleInfo.getResourceId())) {
               try {
                  taskSchedulerService.remove(scheduleInfo);
               } catch (TaskManagerException e) {
                  e.printStackTrace();
               }
            }
         }
      }
   }

   @Override
   public void handleEvent(Event event) {
      // Events whose "EventResourceKey" property is absent or of another type fail the instanceof
      // test and are ignored.
      final Object Resource = event.getProperty("EventResourceKey");
      if (Resource instanceof ICompletedTaskInfo) {
         ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo) Resource;
         cleanData(completedTaskInfo);
      }
   }

   /**
    * Both null checks fall through to the initial value; for example, a context without a managed
    * domain yields 0.
    */
   private long getManagedDomainIdFromContext() {
      IXoaContext context = xoaContextHolderService.getXoaContext();
      long managedDomainId = 0;
      if (context != null) {
         if (context.getManagedDomain() != null) {
            managedDomainId = context.getManagedDomain().getResourceId();
         }
      }
      return managedDomainId;
   }

   private void cleanData(ICompletedTaskInfo completedTaskInfo) {
      try {
         // History is looked up by the completed task's resource ID; a FirmwareManagementException
         // is printed and not rethrown, so handleEvent still returns normally.
         firmwareMgtTaskManager.deleteTaskHistory(completedTaskInfo.getTaskResourceId());
      } catch (FirmwareManagementException e) {
         e.printStackTrace();
      }
   }
}
