/*
 * Keeps each managed domain's recurring device data-collection schedules and their completed-run
 * records in line with the domain's life. When a domain is added, and at startup for any domain
 * the repository flags, the domain's data-collection schedules are deleted and three default ones
 * are created, staggered in start time and spread over ten-minute, hourly and daily intervals.
 * When a domain is deleted, its completed results and schedules are removed. The remaining public
 * operations let callers create, modify or delete schedules, delete results, or start one run of a
 * schedule at once. Listing and task-manager failures in these operations are rewrapped as
 * DeviceManagementException with a message code, and the only shared mutable state touched is the
 * context holder, which the reset swaps and then restores.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionManager;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionRepository;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.obsalio.context.IXoaContext;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.scheduler.ISpiTask;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.InitializingBean;

/**
 * Serves three roles: the local regular-data-collection API, a Spring bean that runs a reset check
 * once its properties are set, and an OSGi event handler for managed-domain added and deleted
 * events. All collaborators are injected through the constructor and never reassigned.
 */
public class RegularDataCollectionManager implements IRegularDataCollectionManager, InitializingBean, EventHandler {
    private final IDeviceDataCollectionService dataCollectionService;
    private final LogService logService;
    private final ITaskSchedulerService taskSchedulerService;
    private final IListingManagerService listingManagerService;
    private final IRegularDataCollectionRepository regularDataCollectionRepository;
    private final ICompletedTaskInfoService completedTaskInfoService;
    private final ITaskManagerService taskManagerService;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IXoaContextHolderSpiService xoaContextHolderService;

    /**
     * Unit for staggering the default schedules' first start times: the first, second and third
     * schedules start one, two and three of these units after the moment each one is built.
     */
    private static final int FIVE_MINUTES = 1000 * 60;
    /**
     * Task names given to the three default schedules, which the scheduler stores with them.
     */
    private static final String THIRD_REGULAR_DATA_COLLECTION_TASK = "ThirdRegularDataCollectionTask";
    private static final String SECOND_REGULAR_DATA_COLLECTION_TASK = "SecondRegularDataCollectionTask";
    private static final String FIRST_REGULAR_DATA_COLLECTION_TASK = "FirstRegularDataCollectionTask";

    /**
     * Minimal context that carries only a managed domain, so that calls made during a reset see
     * that domain as the current one.
     */
    private static class XoaContextImpl implements IXoaContext {
        private IManagedDomain managedDomain;

        public XoaContextImpl(IManagedDomain managedDomain_p) {
            this.managedDomain = managedDomain_p;
        }

        @Override
        public IManagedDomain getManagedDomain() {
            return managedDomain;
        }
    }

    /**
     * Only stores the collaborators; nothing is looked up or scheduled until afterPropertiesSet or
     * a public method runs.
     */
    public RegularDataCollectionManager(IListingManagerService listingManagerService, IDeviceDataCollectionService dataCollectionService,
                                        ITaskSchedulerService taskSchedulerService, ITaskManagerService taskManagerService,
                                        LogService logService, IRegularDataCollectionRepository regularDataCollectionRepository,
                                        ICompletedTaskInfoService completedTaskInfoService, IMessageCodeManagerService messageCodeManagerService,
                                        IXoaContextHolderSpiService xoaContextHolderService) {
        super();
        this.listingManagerService = listingManagerService;
        this.dataCollectionService = dataCollectionService;
        this.taskSchedulerService = taskSchedulerService;
        this.taskManagerService = taskManagerService;
        this.logService = logService;
        this.regularDataCollectionRepository = regularDataCollectionRepository;
        this.completedTaskInfoService = completedTaskInfoService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    /**
     * Replaces the domain's data-collection schedules with the three defaults. The repository's
     * reset flag is set first and cleared only after all three schedules are created, so if any
     * step throws, the clear is skipped and the flag stays set. The current context is swapped for
     * one naming this domain and is restored in the finally block whether the method succeeds or
     * fails.
     */
    @Override
    public void resetDataCollectionTasksToDefault(IManagedDomain managedDomain) throws DeviceManagementException {
        // Saved so that a caller that already had a context gets it back afterward, not a context
        // left pointing at this domain.
        IXoaContext oldContext = xoaContextHolderService.getXoaContext();
        try {
            xoaContextHolderService.setContext(new XoaContextImpl(managedDomain));
            Long managedDomainId = managedDomain.getResourceId();
            // Marks the domain as being reset before anything is deleted; the matching clear is
            // the last step in the try block.
            regularDataCollectionRepository.setReset(managedDomainId, true);

            IListingService<IScheduledTaskInfo> listingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            List<Object> deleteCriterias = new ArrayList<Object>();
            // Limits deletion to schedules whose task type is the data-collection service, so
            // schedules of other task types in the same domain survive the reset.
            deleteCriterias.add(listingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName()));
            // This criterion is built with Hibernate's Restrictions.eq directly rather than the
            // listing service's restriction factory; both criteria must match for a schedule to be
            // deleted.
            deleteCriterias.add(Restrictions.eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            // Deleting each schedule also removes its completed-run records, so the new defaults
            // start with no leftover history.
            deleteSchedules(listingService, deleteCriterias);

            // Status, printer state, detected errors and the alert table run as a cron schedule.
            // In Quartz-style cron syntax, "0 0/10 * * * ?" fires at second 0 of minutes 0, 10,
            // 20, 30, 40 and 50 of every hour. The start time is one FIVE_MINUTES unit from now.
            taskSchedulerService.schedule(
                    createScheduledTaskInfo(FIRST_REGULAR_DATA_COLLECTION_TASK, Collections.unmodifiableCollection(Arrays.<IProperty<?>>asList(IDeviceProperties.Status, IDeviceProperties.PrinterStatus, IDeviceProperties.PrinterDetectedErrorState,
                            IDeviceProperties.AlertTable)), RecurringIntervalEnum.Cron, "0 0/10 * * * ?", new Date(System.currentTimeMillis() + FIVE_MINUTES)));
            // Supply, counter, page-count and uptime properties run hourly. The cron expression is
            // null because the interval is not Cron. The start time is two units from now, which
            // places it after the first schedule's start.
            taskSchedulerService.schedule(
                    createScheduledTaskInfo(SECOND_REGULAR_DATA_COLLECTION_TASK, Collections.unmodifiableCollection(Arrays.<IProperty<?>>asList(IDeviceProperties.MarkerSuppliesTable, IDeviceProperties.CountersTable, IDeviceProperties.PagesPrinted, IDeviceProperties.PagesPrintedMono,
                            IDeviceProperties.PagesPrintedColor, IDeviceProperties.PagesPrintedSincePowerOn, IDeviceProperties.SystemUpTime)), RecurringIntervalEnum.Hourly, null, new Date(System.currentTimeMillis()
                            + FIVE_MINUTES + FIVE_MINUTES)));
            // Slow-changing identity, system, service, firmware, network and storage properties
            // run daily and start three units from now. Each of the three schedules reads
            // System.currentTimeMillis separately, so the offsets are measured from slightly
            // different instants.
            taskSchedulerService.schedule(createScheduledTaskInfo(THIRD_REGULAR_DATA_COLLECTION_TASK,
                    Collections.unmodifiableCollection(Arrays.<IProperty<?>>asList(IDeviceProperties.Location,
                            IDeviceProperties.Contact,
                            IDeviceProperties.StorageFilesTable,
                            IDeviceProperties.StorageTable,

                            IDeviceProperties.ModelName,
                            IDeviceProperties.ImageUrl,
                            IDeviceProperties.ImageBinary,
                            IDeviceProperties.SmtpServersTable,

                            IDeviceProperties.Manufacturer,
                            IDeviceProperties.HostName,
                            IDeviceProperties.InputTraysTable,
                            IDeviceProperties.OutputTraysTable,

                            IDeviceSystemProperties.ClockMode,
                            IDeviceSystemProperties.ManufacturerName,
                            IDeviceSystemProperties.DistributorName,
                            IDeviceSystemProperties.ModelName,
                            IDeviceSystemProperties.ModelVersion,
                            IDeviceSystemProperties.EnableSoftwareUpdate,
                            IDeviceSystemProperties.AssetNumber,
                            IDeviceSystemProperties.IgnoreTonerLow,
                            IDeviceSystemProperties.IgnoreTonerEmpty,
                            IDeviceSystemProperties.FwUpdateEnable,
                            IDeviceSystemProperties.ColorRegister,
                            IDeviceSystemProperties.ColorBlack,
                            IDeviceSystemProperties.ColorCyan,
                            IDeviceSystemProperties.ColorMagenta,
                            IDeviceSystemProperties.ColorYellow,
                            IDeviceSystemProperties.ColorEnableCustom,
                            IDeviceSystemProperties.EnableTonerSave,
                            IDeviceSystemProperties.EnableTonerLowDisplay,
                            IDeviceSystemProperties.JobOperationStatus,
                            IDeviceSystemProperties.ConsoleSettingsTimeout,
                            IDeviceSystemProperties.AltitudeAdjust,
                            IDeviceSystemProperties.EnableAutoContinue,
                            IDeviceSystemProperties.EnableAutoCR,
                            IDeviceSystemProperties.PrintJobTimeout,
                            IDeviceSystemProperties.PowerSaveTimeout,
                            IDeviceSystemProperties.EnableTrayChaining,
                            IDeviceSystemProperties.EnableKeySound,
                            IDeviceSystemProperties.EnableAlarmSound,
                            IDeviceSystemProperties.ModuleVersion,

                            IDeviceServiceProperties.JobAccountingErrorReportEnable,
                            IDeviceServiceProperties.JobAccountingReportLoginType,
                            IDeviceServiceProperties.FtpEnable,
                            IDeviceServiceProperties.SmbEnable,
                            IDeviceServiceProperties.ScanToFtpEnable,
                            IDeviceServiceProperties.ScanToFtpConnectionTimeout,
                            IDeviceServiceProperties.ScanToFtpScanDefaultIndex,
                            IDeviceServiceProperties.ScanToSmbEnable,
                            IDeviceServiceProperties.ScanToSmbConnectionTimeout,
                            IDeviceServiceProperties.ScanToSmbScanDefaultIndex,
                            IDeviceServiceProperties.Pop3LoginName,
                            IDeviceServiceProperties.Pop3Password,
                            IDeviceServiceProperties.Pop3ServerUri,
                            IDeviceServiceProperties.Pop3ServerPort,
                            IDeviceServiceProperties.EmailMaxUserAddress,
                            IDeviceServiceProperties.EmailEnableLdapFromAddress,
                            IDeviceServiceProperties.FtpMaxFtpServer,
                            IDeviceServiceProperties.SmbMaxSmbServer,
                            IDeviceServiceProperties.Fax2EmailFileFormat,
                            IDeviceServiceProperties.Fax2EmailEnableForwarding,
                            IDeviceServiceProperties.Fax2EmailFromAddress,
                            IDeviceServiceProperties.Fax2EmailRecipientAddress,
                            IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy,
                            IDeviceServiceProperties.Fax2EmailEnablePrintSendReport,
                            IDeviceServiceProperties.ScanDefaultFileFormat,
                            IDeviceServiceProperties.ScanDefaultOriginalType,
                            IDeviceServiceProperties.ScanDefaultResolution,
                            IDeviceServiceProperties.ScanDefaultColorMode,
                            IDeviceServiceProperties.EnableDeviceJobAccounting,
                            IDeviceServiceProperties.EnableDeviceFileStorage,
                            IDeviceServiceProperties.ModuleVersion,

                            IDeviceProperties.EngineFirmwareVersion,
                            IDeviceProperties.NicFirmwareVersion,
                            IDeviceProperties.OsFirmwareVersion,

                            IDeviceProperties.SubnetMask,
                            IDeviceProperties.GatewayAddress,

                            IDeviceProperties.DuplexSupported,

                            IDeviceProperties.MemorySize,
                            IDeviceProperties.SystemDescription,
                            IDeviceProperties.PagesPrintedUnit,

                            IDeviceProperties.NetworkInterfaceTable,
                            IDeviceProperties.ChannelProtocolTable,

                            IDeviceProperties.ConsolePanelLocked,

                            IDevicePrintProperties.ColorMode,
                            IDeviceAdditionalProperties.isXoaDeviceProperty)),
                    RecurringIntervalEnum.Daily, null, new Date(System.currentTimeMillis() + FIVE_MINUTES + FIVE_MINUTES + FIVE_MINUTES)));

            // Reached only if every deletion and all three schedule calls succeeded.
            regularDataCollectionRepository.setReset(managedDomainId, false);
        } catch (TaskManagerException e) {
            // Scheduler and listing failures are reported under the same "creating default
            // schedules" message. A DeviceManagementException thrown by deleteSchedules is not
            // caught here and propagates unchanged.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.creating.default.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.creating.default.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } finally {
            // Runs even when an exception escapes, so the swapped-in domain context never outlives
            // this call.
            xoaContextHolderService.setContext(oldContext);
        }
    }

    /**
     * Builds, but does not schedule, a scheduled-task description; callers pass the result to the
     * scheduler's schedule method.
     */
    private IScheduledTaskInfo createScheduledTaskInfo(String taskName, Collection<IProperty<?>> properties, RecurringIntervalEnum recurringInterval, String cronExpression, Date startDate) {
        // The data-collection service turns the property list into a template task. Its
        // application id, task type, factory ids, callback parameter, user id and recurring rule
        // are then copied into a fresh instance.
        IScheduledTaskInfo scheduledTaskInfo = this.dataCollectionService.createScheduledTask(properties);
        // A new instance is made through the scheduler so that it can carry the caller's task
        // name, which the template does not.
        IScheduledTaskInfo result = taskSchedulerService.instanceScheduledTaskInfo(scheduledTaskInfo.getApplicationId(), taskName, scheduledTaskInfo.getTaskType(),
                scheduledTaskInfo.getTaskFactoryProviderId(), scheduledTaskInfo.getTaskFactoryServiceId(), scheduledTaskInfo.getCallbackParam(), scheduledTaskInfo.getUserId(),
                scheduledTaskInfo.getScheduledTaskRecurringRule());
        // Interval, cron expression and start time are set after construction and override
        // whatever the template's recurring rule implied.
        result.setRecurringInterval(recurringInterval);
        result.setCronExpression(cronExpression);
        result.setStartTime(startDate);
        logService.log(LogService.LOG_INFO, "Regular Data Collection Task created: " + taskName);
        return result;
    }

    /**
     * Walks every managed domain and resets those the repository reports as needing it. Unlike the
     * other public methods, this one lets listing and task-manager exceptions propagate unwrapped.
     * A failure on one domain stops the loop, so later domains are not checked in that pass.
     */
    public void checkRegularDataCollection() throws TaskManagerException, DeviceManagementException, ListingException {
        IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
        // No criteria are passed, so the iterator covers all managed domains the listing service
        // returns.
        Iterator<IManagedDomain> managedDomainsIterator = managedDomainListingService.getIterator();

        while (managedDomainsIterator.hasNext()) {
            IManagedDomain managedDomain = managedDomainsIterator.next();
            Long mdId = managedDomain.getResourceId();
            if (regularDataCollectionRepository.checkWhetherWeShouldReset(mdId)) {
                resetDataCollectionTasksToDefault(managedDomain);
            }
        }
    }

    /**
     * Removes each scheduled task matching the criteria, then every completed-task record whose
     * ScheduledTaskResourceId equals that schedule's resource id. Removals that succeeded before a
     * failure are not undone here; the failure is rewrapped as a DeviceManagementException with
     * the deleting-schedules message.
     */
    private void deleteSchedules(IListingService<IScheduledTaskInfo> scheduledTasksListingService, List<Object> criterias) throws DeviceManagementException {
        try {
            Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(criterias);
            // Fetched once, before the loop, and reused for every schedule's completed-task
            // lookup.
            IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());

            while (iterator.hasNext()) {
                IScheduledTaskInfo scheduledTaskInfo = iterator.next();
                // The schedule is removed first, so a failure while removing its completed records
                // leaves the records without their schedule.
                this.taskSchedulerService.remove(scheduledTaskInfo);

                List<Object> completedCriterias = Arrays.asList(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduledTaskInfo.getResourceId()));
                Iterator<ICompletedTaskInfo> completedIterator = completedTasksListingService.getIterator(completedCriterias);
                while (completedIterator.hasNext()) {
                    this.completedTaskInfoService.remove(completedIterator.next());
                }
            }
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Deletes every schedule in the domain, with no task-type filter, unlike the reset path, which
     * deletes only data-collection schedules.
     */
    private void deleteSchedules(Long managedDomainId) throws DeviceManagementException {
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            deleteSchedules(scheduledTasksListingService, Arrays.asList(scheduledTasksListingService.getRestrictionFactory().eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId)));
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Removes every completed-task record belonging to the domain, matched by
     * ManagedDomainResourceId, whichever schedule produced it.
     */
    private void deleteResults(Long managedDomainId) throws DeviceManagementException {
        try {
            IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
            List<Object> criterias = Arrays.asList(completedTasksListingService.getRestrictionFactory().eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(criterias);
            while (iterator.hasNext()) {
                this.completedTaskInfoService.remove(iterator.next());
            }
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Deletes the schedules whose resource ids are in taskIds, together with each one's completed
     * records, through the shared criteria-based deleteSchedules.
     */
    @Override
    public void deleteSchedules(Collection<Long> taskIds) throws DeviceManagementException {
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            deleteSchedules(scheduledTasksListingService, Arrays.asList(scheduledTasksListingService.getRestrictionFactory().in(IScheduledTaskInfoPropertyIds.ResourceId.getId(), taskIds)));
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Schedules a new data-collection task that starts immediately, since the start time is the
     * current moment. Only TaskManagerException is wrapped, under the creating-schedules message.
     */
    @Override
    public void createSchedule(String taskName, Collection<IProperty<?>> properties, RecurringIntervalEnum recurringInterval, String cronExpression) throws DeviceManagementException {
        try {
            this.taskSchedulerService.schedule(this.createScheduledTaskInfo(taskName, properties, recurringInterval, cronExpression, new Date()));
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.creating.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Looks the schedule up by resource id and updates it in place. Its start time is left
     * unchanged.
     */
    @Override
    public void modifySchedule(Long scheduleResourceId, String taskName, Collection<IProperty<?>> properties, RecurringIntervalEnum recurringInterval, String cronExpression)
            throws DeviceManagementException {
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleResourceId));
            Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService.getIterator(criterias);
            // Only the first match is used. When no schedule has this id, the not-found exception
            // is thrown from inside the try block, but it is not a listing or task-manager
            // exception, so it passes through the catch blocks unchanged.
            if (scheduleIterator.hasNext()) {
                IScheduledTaskInfo modifiedScheduledTaskInfo = scheduleIterator.next();
                // The data-collection service rewrites the task's collection properties first.
                // Name, interval and cron are set afterward, so those caller values win over
                // anything the update sets.
                this.dataCollectionService.updateScheduledTask(modifiedScheduledTaskInfo, null, properties);

                modifiedScheduledTaskInfo.setTaskName(taskName);
                modifiedScheduledTaskInfo.setRecurringInterval(recurringInterval);
                modifiedScheduledTaskInfo.setCronExpression(cronExpression);

                // The changes are persisted only by this call; the setters above only change the
                // loaded object.
                this.taskSchedulerService.update(modifiedScheduledTaskInfo);
            } else {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.schedule.notfound");
                throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
            }
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.modifying.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.modifying.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Deletes completed-run records whose TaskResourceId is among resultIds, but refuses the whole
     * request if any running task has one of those ids as its resource id. In that case nothing is
     * removed, not even the ids that are not running.
     */
    @Override
    public void deleteResults(Collection<Long> resultIds) throws DeviceManagementException {
        try {
            IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
            List<Object> runningCriterias = Arrays.asList(runningTasksListingService.getRestrictionFactory().in(IResourcePropertyIds.ResourceId.getId(), resultIds));
            // Only existence is checked, so a single running task blocks the deletion of every id
            // in the collection.
            if (runningTasksListingService.getIterator(runningCriterias).hasNext()) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.cannot.delete.running.tasks");
                throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
            }

            IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
            List<Object> criterias = Arrays.asList(completedTasksListingService.getRestrictionFactory().in(ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), resultIds));
            Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(criterias);
            while (iterator.hasNext()) {
                this.completedTaskInfoService.remove(iterator.next());
            }
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Results are removed first, then schedules. If the result deletion throws, the schedules are
     * left in place.
     */
    private void onManagedDomainDeleted(Long managedDomainId) throws DeviceManagementException {
        this.deleteResults(managedDomainId);
        this.deleteSchedules(managedDomainId);
    }

    /**
     * Starts one run of an existing schedule at once, outside its recurring timing. An unknown
     * schedule id and a schedule without callback properties both raise the same not-found
     * message.
     */
    @Override
    public void startInstanceForSchedule(Long mdId, Long scheduleId) throws DeviceManagementException {
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
            Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService.getIterator(criterias);

            if (scheduleIterator.hasNext()) {
                IScheduledTaskInfo scheduledTaskInfo = scheduleIterator.next();
                // The callback parameter holds the property list the schedule was created with; it
                // is rebuilt into a runnable task below.
                IDeviceServiceTypeCallBackParam callBackParam = this.dataCollectionService.getCallBackProperties(scheduledTaskInfo);
                if (callBackParam != null) {
                    // The cast assumes the data-collection service returns an ISpiTask, because
                    // only that interface offers the setters used next.
                    ISpiTask task = (ISpiTask) this.dataCollectionService.createRunnableTask(callBackParam.getProperties());
                    // Tags the run with its schedule and domain before it starts, so that the run
                    // is tied to them from the first moment.
                    task.setScheduledTaskResourceId(scheduleId);
                    task.setManagedDomainResourceId(mdId);
                    this.taskManagerService.start(task);
                } else {
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.schedule.notfound");
                    throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
                }
            } else {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.schedule.notfound");
                throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
            }
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.starting.datacollection.task");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.starting.datacollection.task");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Spring calls this once the bean's properties are set, so flagged domains are reset at
     * startup. Any exception fails bean initialization.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        checkRegularDataCollection();
    }

    /**
     * Handles managed-domain events: a topic ending in "ADDED" triggers a reset to the default
     * schedules, and a topic ending in "DELETED" triggers removal of the domain's results and
     * schedules. A topic ending in neither is ignored. Because handleEvent cannot throw checked
     * exceptions, DeviceManagementException is logged and rethrown wrapped in a RuntimeException.
     */
    @Override
    public void handleEvent(Event event) {
        // The managed domain travels in the event under this property key.
        final Object resource = event.getProperty("EventResourceKey");

        // A missing property is null, which fails the instanceof check, so it is rejected the same
        // way as a resource of another type.
        if (resource instanceof IManagedDomain) {
            IManagedDomain managedDomain = (IManagedDomain) resource;

            // No topic can end in both "ADDED" and "DELETED", so at most one of the two branches
            // runs for a given event.
            if (event.getTopic().endsWith("ADDED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain added event received");
                try {
                    resetDataCollectionTasksToDefault(managedDomain);
                } catch (DeviceManagementException e) {
                    logService.log(LogService.LOG_ERROR, "Default groups for managed domain are not created", e);
                    throw new RuntimeException("Default groups for managed domain are not created", e);
                }
            }
            if (event.getTopic().endsWith("DELETED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
                try {
                    this.onManagedDomainDeleted(managedDomain.getResourceId());
                } catch (DeviceManagementException e) {
                    logService.log(LogService.LOG_ERROR, "Default groups for managed domain are not created", e);
                    throw new RuntimeException("Default groups for managed domain are not created", e);
                }
            }
        } else {
            // Any event whose resource is not a managed domain is treated as an error rather than
            // ignored.
            throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
        }
    }
}
