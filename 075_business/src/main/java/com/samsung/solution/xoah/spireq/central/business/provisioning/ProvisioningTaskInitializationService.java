/*
 * Schedules daily cron cleanup tasks for history and report data when none exist yet.
 * initializeProvisioningTasks first lists the scheduled provisioning tasks with a Cron interval.
 * It deserializes each task's callback bytes into DataProvisioningTaskProperties and checks the
 * info map keys for the IHistory or IReport resource class name. For each kind not found, it lists
 * the stored settings for that resource class that use scheduled cleanup, then creates and
 * schedules one task per setting through the provisioning manager and the scheduler.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.provisioning.DataProvisionInfo;
import net.obsalio.provisioning.DataProvisioningEnum;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningManagerService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * This service is responsible for scheduling provisioning tasks which is reponsible
 * for cleaning up of historical and reports data
 */
public class ProvisioningTaskInitializationService {
    /**
     * In the six-field cron form with seconds first, this fires at 06:00:00 every day.
     */
    private static final String SCHEDULED_TASK_CRON_EXPRESSION = "0 0 6 * * ?";
    private LogService logService;
    private IDataProvisioningManagerService dataProvisioningManagerService;
    private ITaskSchedulerService taskSchedulerService;
    private IListingManagerService listingManagerService;

    /**
     * Constructor
     * @param logService_p LogService instance
     */
    public ProvisioningTaskInitializationService(LogService logService_p, IDataProvisioningManagerService dataProvisioningManagerService,
            ITaskSchedulerService taskSchedulerService, IListingManagerService listingManagerService) {
        this.logService = logService_p;
        this.dataProvisioningManagerService = dataProvisioningManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.listingManagerService = listingManagerService;
        logService.log(LogService.LOG_DEBUG, "ProvisioningTaskInitializationService initialized");
    }
    
    /**
     * The history and report checks are independent, so one kind existing does not stop the other
     * from being created. Any exception ends the method silently: if creating history tasks fails,
     * report tasks are not checked.
     */
    public void initializeProvisioningTasks() {
        try {
            // May be null when the listing fails. Both verify methods then return false, so both
            // kinds are created.
            List<IScheduledTaskInfo> provTasks = getDataProvisioningScheduledTasks();
            if (!verifyIfHistoryProvisioningTasksExist(provTasks)) {
                createHistoryProvisioningTasks();
            }
            
            if (!verifyIfReportProvisioningTasksExist(provTasks)) {
                createReportProvisioningTasks();
            }
            
        }
        catch(Exception exception) {
        }
    }
    
    private void createHistoryProvisioningTasks() throws ListingException, DataProvisioningException, TaskManagerException {
        // The resource class name is used as the listing filter value for history settings.
        List<DataProvisionInfoExt> list = getProvisioningSettingsByResourceClassName("net.obsalio.provisioning.IHistory");
        if (list != null) {
            Iterator<DataProvisionInfoExt> iterator = list.iterator();
            while(iterator.hasNext()) {
                DataProvisionInfoExt dataProvisionInfoExt = iterator.next();
                createProvisioningTask(dataProvisionInfoExt);
            }
        }
    }

    private void createReportProvisioningTasks() throws ListingException, DataProvisioningException, TaskManagerException {
        // Same as the history case, filtered on the report resource class name.
        List<DataProvisionInfoExt> list = getProvisioningSettingsByResourceClassName("net.obsalio.provisioning.IReport");
        if (list != null) {
            Iterator<DataProvisionInfoExt> iterator = list.iterator();
            while(iterator.hasNext()) {
                DataProvisionInfoExt dataProvisionInfoExt = iterator.next();
                createProvisioningTask(dataProvisionInfoExt);
            }
        }
    }
    
    /**
     * RETENTION_PERIOD.valueOf needs the stored period to match an enum name exactly, including
     * case. Otherwise it throws IllegalArgumentException, which ends the initialization at the
     * outer catch. The trigger type for the task comes from that enum constant.
     */
    private void createProvisioningTask(DataProvisionInfoExt dataProvisionInfoExt) throws DataProvisioningException, TaskManagerException {
        String retentionPeriod = dataProvisionInfoExt.getDataRetentionPeriod();
        IDataProvisioningConstants.RETENTION_PERIOD period = IDataProvisioningConstants.RETENTION_PERIOD.valueOf(retentionPeriod);
        String resourceClassName = dataProvisionInfoExt.getResourceClassName();
        DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(period.getTriggerType(), DataProvisioningEnum.Cleanup ,resourceClassName);
        // If the manager returns no task info, nothing is scheduled for this setting.
        IScheduledTaskInfo taskInfo = dataProvisioningManagerService.createSchedulableProvision(dataProvisionInfo);
        if (taskInfo != null) {
            // The task becomes active now and then recurs on the cron expression.
            taskInfo.setStartTime(new Date());
            taskInfo.setCronExpression(SCHEDULED_TASK_CRON_EXPRESSION);
            taskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
            taskSchedulerService.schedule(taskInfo);
        }
    }
    
    private List<DataProvisionInfoExt> getProvisioningSettingsByResourceClassName(String resourceClassName) throws ListingException {
        IListingService<DataProvisionInfoExt> listingService = 
                listingManagerService.getService(DataProvisionInfoExt.class.getName());
        // Both restrictions apply together: the resource class must match and the cleanup method
        // must be the scheduled one.
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(listingService.getRestrictionFactory().eq("resourceClassName", resourceClassName));
        criteria.add(listingService.getRestrictionFactory().eq("cleanupMethodEnum",
                DataProvisionInfoExt.CleanupMethodEnum.PROVISIONING_CLEANUP_SCHEDULED));
        // Offset 0 and a limit of Integer.MAX_VALUE ask for every matching setting in one listing.
        IQueryFilter filter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
        return listingService.getListing(filter);
    }
    
    @SuppressWarnings("unchecked")
    private List<IScheduledTaskInfo> getDataProvisioningScheduledTasks() {
        List<IScheduledTaskInfo> provTasks = null;
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(
                    IScheduledTaskInfo.class.getName());
            List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListingByProperty(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), IDataProvisioningManagerService.class.getName());
            if (tasks != null) {
                provTasks = new ArrayList<IScheduledTaskInfo>();
                Iterator<IScheduledTaskInfo> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    IScheduledTaskInfo scheduledTaskInfo = iterator.next();
                    switch(scheduledTaskInfo.getRecurringInterval()) {
                    case Cron:
                        provTasks.add(scheduledTaskInfo);
                    break;
                    default:
                    break;
                    }
                }
            }
        }
        catch(Exception exception) {
        }
        return provTasks;
    }
    
    @SuppressWarnings("unchecked")
    private boolean verifyIfReportProvisioningTasksExist(List<IScheduledTaskInfo> list) {
        boolean taskExists = false;
        ObjectInputStream objectInputStream = null;
        if (list != null && list.size() > 0) {
            for (IScheduledTaskInfo scheduledTaskInfo: list) {
                byte[] bytes = scheduledTaskInfo.getCallbackParam();
                if (bytes != null && bytes.length > 0) {
                    try {
                        objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        DataProvisioningTaskProperties provisioningTaskProperties = 
                                (DataProvisioningTaskProperties) objectInputStream.readObject();
                        Map<String, Object> map = provisioningTaskProperties.getProvisioningInfo();
                        Set<String> keys = map.keySet();
                        // The match is on the map's keys, not on its values.
                        if (keys.contains("net.obsalio.provisioning.IReport")) {
                            taskExists = true;
                            break;
                        }
                    } catch (IOException e) {
                        //ignore
                    } catch (ClassNotFoundException e) {
                        // ignore
                    } finally {
                        // The finally block runs on every pass, including the one that breaks out
                        // of the loop, so each stream is closed.
                        IOUtils.closeQuietly(objectInputStream);
                    }
                }
            }
        }
        return taskExists;
    }

    @SuppressWarnings("unchecked")
    private boolean verifyIfHistoryProvisioningTasksExist(List<IScheduledTaskInfo> list) {
        boolean taskExists = false;
        ObjectInputStream objectInputStream = null;
        if (list != null && list.size() > 0) {
            for (IScheduledTaskInfo scheduledTaskInfo: list) {
                byte[] bytes = scheduledTaskInfo.getCallbackParam();
                if (bytes != null && bytes.length > 0) {
                    try {
                        objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        DataProvisioningTaskProperties provisioningTaskProperties = 
                                (DataProvisioningTaskProperties) objectInputStream.readObject();
                        Map<String, Object> map = provisioningTaskProperties.getProvisioningInfo();
                        Set<String> keys = map.keySet();
                        if (keys.contains("net.obsalio.provisioning.IHistory")) {
                            taskExists = true;
                            break;
                        }
                    } catch (IOException e) {
                        //ignore
                    } catch (ClassNotFoundException e) {
                        // ignore
                    } finally {
                        IOUtils.closeQuietly(objectInputStream);
                    }
                }
            }
        }
        return taskExists;
    }
}
