/*
 * Runs one pass of scheduled data cleanup, driven by the trigger type stored in the task's
 * properties. For MONTHLY and YEARLY, runTask lists the stored DataProvisionInfoExt entries with
 * that trigger type and picks those whose next run time has passed. For each one it advances and
 * saves the next run time through calculateNextRunTime and the DAO, then hands the old due date to
 * invokeProvisioningServices. For ONCE, the resource class, start time and managed domain id come
 * straight from the task's own info map, with no bookkeeping. invokeProvisioningServices uses
 * JXPath to select the provisioning services whose resourceClassName matches, sets a context on
 * the shared context holder whose managed domain is looked up by id, and runs each service's
 * cleanup on its own pool thread.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.context.IXoaContext;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Task implementation that invokes the provisioning process.
 */
public class DataProvisioningTaskImpl extends AbstractSpiTask {
    private IXoaContextHolderSpiService xoaContextHolderSpiService;
    private IListingManagerService listingManagerService;
    private IProvisioningDao provisioningDao;
    private IProviderManagerSpiService providerManagerSpiService;
    private LogService logService;
    /**
     * Holds the provisioning info map that runTask reads. getCallbackProperties returns this
     * object, and ProvisioningTaskInitializationService reads DataProvisioningTaskProperties back
     * from the callback bytes of scheduled tasks.
     */
    private DataProvisioningTaskProperties dataProvisioningTaskProperties;

    /**
     * The first nine arguments go unchanged to AbstractSpiTask; the remaining ones are the
     * collaborators this task keeps.
     */
    public DataProvisioningTaskImpl(String applicationId_p, String taskName_p,
            String taskType_p, String userId_p,
            EventAdmin eventAdminService_p,
            String providerId_p,
            String serviceId_p,
            String taskFactoryProviderId_p,
            String taskFactoryServiceId_p,
            DataProvisioningTaskProperties dataProvisioningTaskProperties,
            LogService logService, IProviderManagerSpiService providerManagerSpiService,
            IProvisioningDao provisioningDao, IListingManagerService listingManagerService,
            IXoaContextHolderSpiService xoaContextHolderSpiService) {
        super(applicationId_p,
                taskName_p,
                taskType_p,
                userId_p,
                eventAdminService_p,
                providerId_p,
                serviceId_p,
                taskFactoryProviderId_p,
                taskFactoryServiceId_p);
        this.providerManagerSpiService = providerManagerSpiService;
        this.dataProvisioningTaskProperties = dataProvisioningTaskProperties;
        this.logService = logService;
        this.provisioningDao = provisioningDao;
        this.listingManagerService = listingManagerService;
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
    }
    
    @Override
    public ISerializableSpi getCallbackProperties() {
        return dataProvisioningTaskProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void runTask() {
        logService.log(LogService.LOG_INFO, "Starting Data Provisioining Task!!!");
        try {
            Map<String, Object> dataProvisionTaskInfo = dataProvisioningTaskProperties.getProvisioningInfo();
            // Without an info map the switch is skipped, and the finally block still marks the
            // task completed.
            if (dataProvisionTaskInfo != null) {
                IListingService<DataProvisionInfoExt> listingService = listingManagerService.getService(DataProvisionInfoExt.class.getName());
                // The trigger type is stored under the TRIGGER_TYPE enum's class name as key, so
                // the value is cast back to that enum before switching on it.
                IDataProvisioningConstants.TRIGGER_TYPE type = (IDataProvisioningConstants.TRIGGER_TYPE) dataProvisionTaskInfo.get(IDataProvisioningConstants.TRIGGER_TYPE.class.getName());
                Object criterion = null;
                // Taken once so that every listed entry is compared against the same instant.
                Calendar currentTime = Calendar.getInstance();
                switch(type) {
                    case MONTHLY:
                        // The restriction compares the entry's trigger type field with the enum's
                        // name as a string, here "MONTHLY".
                        criterion = listingService.getRestrictionFactory().eq(DataProvisionInfoExt.TRIGGER_TYPE.getId(),
                                IDataProvisioningConstants.TRIGGER_TYPE.MONTHLY.name());
                        List<Object> criteria = Collections.unmodifiableList(Arrays.asList(criterion));
                        Iterator<DataProvisionInfoExt> iterator = listingService.getIterator(criteria);
                        // The variables declared in this case are in scope for the whole switch
                        // block, which is why the YEARLY and ONCE cases reassign them instead of
                        // redeclaring them.
                        Calendar startTime = null;
                        String resourceClassName = null;
                        while(iterator.hasNext()) {
                            DataProvisionInfoExt dataProvisionInfoExt = iterator.next();
                            Calendar nextRunTime = dataProvisionInfoExt.getNextRunTime();
                            // Calendar.after is strict, so an entry due exactly at currentTime
                            // waits for a later pass. For example, with a next run of 1 March
                            // 00:00 and a task firing at 1 March 06:00, after returns true and the
                            // entry runs.
                            if (currentTime.after(nextRunTime)) {
                                resourceClassName = dataProvisionInfoExt.getResourceClassName();
                                startTime = (Calendar) nextRunTime.clone();
                                // calculateNextRunTime shifts the Calendar it is given in place
                                // and returns that same object, so startTime is kept as a copy of
                                // the due date. For example, a next run of 1 March with a
                                // 3-month period becomes 1 June.
                                nextRunTime = calculateNextRunTime(dataProvisionInfoExt.getDataRetentionPeriod(), nextRunTime);
                                dataProvisionInfoExt.setNextRunTime(nextRunTime);
                                // The advanced date is saved before the services are started, and
                                // cleanup failures on the pool threads are only logged, so a
                                // failed entry is not picked again until its new date.
                                provisioningDao.updateProvisioningInfo(dataProvisionInfoExt);
                                // The services receive startTime, the due date, as both start
                                // and end.
                                invokeProvisioningServices(dataProvisionInfoExt.getManagedDomainResourceId(), resourceClassName, startTime, startTime);
                            }
                        }
                    break;
                    
                    // Works like the MONTHLY case, but the listing is filtered on the YEARLY name.
                    case YEARLY:
                        criterion = listingService.getRestrictionFactory().eq(DataProvisionInfoExt.TRIGGER_TYPE.getId(),
                                IDataProvisioningConstants.TRIGGER_TYPE.YEARLY.name());
                        criteria = Collections.unmodifiableList(Arrays.asList(criterion));
                        iterator = listingService.getIterator(criteria);
                        startTime = null;
                        resourceClassName = null;
                        while(iterator.hasNext()) {
                            DataProvisionInfoExt dataProvisionInfoExt = iterator.next();
                            Calendar nextRunTime = dataProvisionInfoExt.getNextRunTime();
                            if (currentTime.after(nextRunTime)) {
                                resourceClassName = dataProvisionInfoExt.getResourceClassName();
                                startTime = (Calendar) nextRunTime.clone();
                                nextRunTime = calculateNextRunTime(dataProvisionInfoExt.getDataRetentionPeriod(), nextRunTime);
                                dataProvisionInfoExt.setNextRunTime(nextRunTime);
                                provisioningDao.updateProvisioningInfo(dataProvisionInfoExt);
                                invokeProvisioningServices(dataProvisionInfoExt.getManagedDomainResourceId(), resourceClassName, startTime, startTime);
                            }
                        }
                    break;
                    
                    case ONCE:
                        // The keys are DataProvisionInfoExt field ids, read from the task's own
                        // map rather than from the listing, and no next run time is stored
                        // afterwards.
                        resourceClassName = (String) dataProvisionTaskInfo.get(DataProvisionInfoExt.RESOURCE_CLASS_NAME.getId());
                        startTime = (Calendar) dataProvisionTaskInfo.get(DataProvisionInfoExt.START_TIME.getId());
                        long managedDomainId = (Long)dataProvisionTaskInfo.get(DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId());
                        // If either value is missing, no services are started for this run.
                        if (resourceClassName != null && startTime != null) {
                            invokeProvisioningServices(managedDomainId, resourceClassName, startTime, startTime);
                        }
                    break;
                    
                    // Any other trigger type does nothing.
                    default:
                    break;
                }
            }
        }
        catch(ListingException exception) {
            // Listing failures are logged. Entries handled before the failure keep their saved
            // next run times.
            logService.log(LogService.LOG_ERROR, "Exception while listing data provisioning entries.", exception);
        }
        finally {
            // The task is always reported as completed without errors, even when a
            // ListingException was caught or the work only went to background threads.
            completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
        }
    }
    
    /**
     * Needs a non-null resource class name and start time. Otherwise it only logs the arguments
     * and starts no work.
     */
    private void invokeProvisioningServices(long managedDomainId, String resourceClassName, Calendar startTime, Calendar endTime) {
        List<IDataProvisioningService> dataProvisioningServices = getAllServicesByResourceClassName(resourceClassName);
        if (resourceClassName != null && startTime != null) {
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: Resource = " + resourceClassName);
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: Start time = " + startTime.getTime());
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: End time = " + endTime);
            // One thread per matching service, with a minimum of one, because newFixedThreadPool
            // rejects a size of zero when no service matches. For example, three matching services
            // give a pool of three threads, each running one cleanup concurrently.
            ExecutorService service = Executors.newFixedThreadPool(Math.max(1, dataProvisioningServices.size()), Executors.defaultThreadFactory());
            // getManagedDomain queries the listing each time it is called, not when the context is
            // set, using the managedDomainId captured from this call.
            xoaContextHolderSpiService.setContext(new IXoaContext() {
                @Override
                public IManagedDomain getManagedDomain() {
                    return getManagedDomainById(managedDomainId);
                }
            });
            for(IDataProvisioningService dataProvisioningService: dataProvisioningServices) {
                // Each service is cast to its SPI interface so that the invoker can call cleanup
                // on it.
                service.execute(new ProvisioningServiceInvokerThread(logService, (IDataProvisioningSpiService) dataProvisioningService, startTime, endTime));
            }
            // Let the pool threads end once the submitted work is done
            service.shutdown();
        }
        else {
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: Provisioning will not start. Invalid arguments: ResourceClassName=" +
        resourceClassName + ", startTime=" + startTime);
        }
    }

    /**
     * Returns the first managed domain whose ResourceId property equals the id, or null when none
     * matches or the wait for the listing service is interrupted. 60000 is the timeout argument
     * passed to getService.
     */
    private IManagedDomain getManagedDomainById(long managedDomainId) {
        IManagedDomain managedDomain = null;
        try {
            final IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName(), 60000);
            List<IManagedDomain> managedDomains = listingService.getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);
            if (managedDomains != null && managedDomains.size() > 0) {
                managedDomain = managedDomains.get(0);
            }
        }
        catch(InterruptedException exception) {}
        return managedDomain;
    }
    
    @SuppressWarnings("unchecked")
    private List<IDataProvisioningService> getAllServicesByResourceClassName(String resourceClassName)
    {
        // Stays empty when no provider returns services, so the caller then creates a one-thread
        // pool with nothing to run.
        List<IDataProvisioningService> dataProvisioningServices = new ArrayList<IDataProvisioningService>();

        List<IServiceType> services = providerManagerSpiService
                         .getXoaServiceFromAllProviders(IDataProvisioningService.class.getName());

        if (services != null)
        {
            // The JXPath query selects the list elements whose resourceClassName property equals
            // the declared variable. The selected nodes are the service objects themselves, hence
            // the unchecked result type. Binding the name as a variable keeps it out of the query
            // text, so it needs no quoting.
            JXPathContext jxPathContext = JXPathContext.newContext(services);
            jxPathContext.getVariables().declareVariable("resourceClassName", resourceClassName);
            String jxPathQuery =  ".[resourceClassName=$resourceClassName]";
            dataProvisioningServices = jxPathContext.selectNodes(jxPathQuery);
        }

        return dataProvisioningServices;        
    }
    
    /**
     * Runnable that makes one service's cleanup call on a pool thread.
     */
    private static class ProvisioningServiceInvokerThread implements Runnable {
        private IDataProvisioningSpiService dataProvisioningSpiService;
        private Calendar startTime;
        private Calendar endTime;
        private LogService logService;
        public ProvisioningServiceInvokerThread(LogService logService, IDataProvisioningSpiService dataProvisioningSpiService,
                Calendar startTime, Calendar endTime) {
            this.dataProvisioningSpiService = dataProvisioningSpiService;
            this.startTime = startTime;
            this.endTime = endTime;
            this.logService = logService;
        }
        @Override
        public void run() { // Invoke the actual provisining service
            try {
                // A DataProvisioningException is logged and printed here and does not reach
                // runTask, which has already returned by then.
                dataProvisioningSpiService.cleanup(startTime, endTime);
            } catch (DataProvisioningException e) {
                logService.log(LogService.LOG_ERROR, "Exception while provisioning data.", e);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Shifts startTime in place by the offset named by the retention period, matched ignoring
     * case, and returns the same object. A null, empty or unrecognised period, or a null
     * startTime, is returned unchanged. Calendar.add clamps the day, so 31 January plus one month
     * gives 28 or 29 February.
     */
    private Calendar calculateNextRunTime(String dataRetentionPeriod, Calendar startTime) {
        if (dataRetentionPeriod != null && dataRetentionPeriod.length() > 0 && startTime != null) {
            if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_1YEAR.name())) {
                startTime.add(Calendar.YEAR, 1);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_2YEARS.name())) {
                startTime.add(Calendar.YEAR, 2);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_3YEARS.name())) {
                startTime.add(Calendar.YEAR, 3);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_5YEARS.name())) {
                startTime.add(Calendar.YEAR, 5);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_1MONTH.name())) {
                startTime.add(Calendar.MONTH, 1);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_3MONTHS.name())) {
                startTime.add(Calendar.MONTH, 3);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_6MONTHS.name())) {
                startTime.add(Calendar.MONTH, 6);
            }
        }
        return startTime;
    }
}
