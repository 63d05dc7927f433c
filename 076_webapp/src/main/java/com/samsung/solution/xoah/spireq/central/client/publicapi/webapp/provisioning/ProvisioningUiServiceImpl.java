/*
 * Saves per-domain data cleanup settings, registers the matching cleanup provisions, and runs
 * device-group cleanup across all providers. saveProvisioningInfo goes through a list of settings.
 * For each entry, the cleanup method decides whether to register an untimed, recurring or one-time
 * provision, and whether the stored entry is then deleted, updated or inserted. Its finally step
 * searches the stored entries for any with the monthly trigger type and removes the shared monthly
 * scheduled task if none remain. The manual branch first puts a context bound to the entry's
 * managed domain into the context holder. cleanModelGroups uses a JXPath filter to pick, from
 * every provider, the provisioning services whose resourceClassName is the device-group class, and
 * calls cleanup on each.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.provisioning;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obsalio.context.IXoaContext;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.provisioning.DataProvisionInfo;
import net.obsalio.provisioning.DataProvisioningEnum;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningManagerService;
import net.obsalio.provisioning.IDataProvisioningService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

public class ProvisioningUiServiceImpl
{
    private static final String SCHEDULED_TASK_CRON_EXPRESSION = "0 0 6 * * ?"; //6.00am everyday
    
    private LogService logService;
    private IDataProvisioningManagerService dataProvisioningManagerService;
    private ITaskSchedulerService taskSchedulerService;
    private IProvisioningDao provisioningDao;
    private IListingManagerService listingManagerService;
    private IProviderManagerService providerManagerService;
    private IXoaContextHolderSpiService xoaContextHolderSpiService;
    
    /**
     * Only stores the collaborators and logs; logService_p is used at once, so a null log service
     * fails here.
     */
    public ProvisioningUiServiceImpl(final LogService logService_p,
            final IDataProvisioningManagerService dataProvisioningManagerService,
            final ITaskSchedulerService taskSchedulerService,
            final IProvisioningDao provisioningDao,
            final IListingManagerService listingManagerService,
            final IProviderManagerService providerManagerService,
            final IXoaContextHolderSpiService xoaContextHolderSpiService
            )
    {
        this.logService = logService_p;
        this.dataProvisioningManagerService = dataProvisioningManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.provisioningDao = provisioningDao;
        this.listingManagerService = listingManagerService;
        this.providerManagerService = providerManagerService;
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
        logService.log(LogService.LOG_DEBUG, "ProvisioningUiServiceImpl");
    }
	
    public void saveProvisioningInfo(List<DataProvisionInfoExt> dataProvisionInfoExtList) throws DataProvisioningException
    {   
        // Keeps the domain of the last entry processed, which is the domain passed to the check in
        // the finally block.
        long managedDomainId = 0;
        try{
            // The return is inside the try, so the finally block still runs the monthly-task
            // check, with managedDomainId still 0.
            if(dataProvisionInfoExtList == null || dataProvisionInfoExtList.size() == 0)
                return;

            for(DataProvisionInfoExt dataProvisionInfoExt : dataProvisionInfoExtList)
            {
                DataProvisionInfo dataProvisionInfo;
                managedDomainId = dataProvisionInfoExt.getManagedDomainResourceId();
                DataProvisionInfoExt.CleanupMethodEnum cleanupMethodEnum = dataProvisionInfoExt.getCleanupMethodEnum();

                // A null cleanup method throws on the switch; the catch below logs and rethrows it,
                // and the remaining entries are not processed.
                switch(cleanupMethodEnum)
                {
                // Registers a cleanup provision with a null trigger type. The stored entry is then
                // deleted, since disabled entries are not kept.
                case PROVISIONING_CLEANUP_DISABLED:
                    String resourceClassName = dataProvisionInfoExt.getResourceClassName();
                    dataProvisionInfo = new DataProvisionInfo(null, 
                            DataProvisioningEnum.Cleanup, resourceClassName);
                    dataProvisioningManagerService.createSchedulableProvision(dataProvisionInfo);

                    // An id of 0 marks an entry that was never stored, so there is nothing to
                    // delete.
                    if(dataProvisionInfoExt.getId() != 0)
                    {
                        provisioningDao.deleteProvisioningInfo(dataProvisionInfoExt);
                    }
                    break;
                case PROVISIONING_CLEANUP_SCHEDULED:
                    String retentionPeriod = dataProvisionInfoExt.getDataRetentionPeriod();
                    // valueOf throws for a null or unknown period name. The catch below rethrows
                    // that runtime exception, so the remaining entries are left unsaved.
                    IDataProvisioningConstants.RETENTION_PERIOD period = IDataProvisioningConstants.RETENTION_PERIOD.valueOf(retentionPeriod);

                    resourceClassName = dataProvisionInfoExt.getResourceClassName();
                    // The trigger type comes from the retention period and is stored on the entry.
                    // Stored entries with the MONTHLY trigger type keep the monthly task alive.
                    String triggerType = period.getTriggerType();
                    dataProvisionInfo = new DataProvisionInfo(triggerType, 
                            DataProvisioningEnum.Cleanup, resourceClassName);
                    dataProvisioningManagerService.createSchedulableProvision(dataProvisionInfo);
                    // Start time and next run time share the same instant: the moment of saving.
                    Calendar startTime = Calendar.getInstance();
                    dataProvisionInfoExt.setStartTime(startTime);
                    dataProvisionInfoExt.setNextRunTime(startTime);
                    dataProvisionInfoExt.setTriggerType(triggerType);

                    // Entries with a nonzero id already exist and are updated; id 0 inserts a new
                    // row.
                    if(dataProvisionInfoExt.getId() != 0)
                    {
                        provisioningDao.updateProvisioningInfo(dataProvisionInfoExt);
                    }
                    else
                    {
                        provisioningDao.saveProvisioningInfo(dataProvisionInfoExt);
                    }
                    break;
                case PROVISIONING_CLEANUP_MANUAL:
                    // The domain context is set on the holder before the provision is created.
                    // Nothing in this method resets it afterwards.
                    IXoaContext xoaContext = new XoaContextImpl(managedDomainId, listingManagerService);
                    xoaContextHolderSpiService.setContext(xoaContext);

                    resourceClassName = dataProvisionInfoExt.getResourceClassName();
                    //Trigger the cleanup once at the selected start time
                    dataProvisionInfo = new DataProvisionInfo(dataProvisionInfoExt.getStartTime(), 
                            Calendar.getInstance(), DataProvisioningEnum.Cleanup, resourceClassName);
                    // Marks the entry ONCE so it is not counted among the monthly entries in the
                    // finally check.
                    dataProvisionInfoExt.setTriggerType(IDataProvisioningConstants.TRIGGER_TYPE.ONCE.name());
                    dataProvisioningManagerService.createSchedulableProvision(dataProvisionInfo);

                    if(dataProvisionInfoExt.getId() != 0)
                    {
                        provisioningDao.updateProvisioningInfo(dataProvisionInfoExt);
                    }
                    else
                    {
                        provisioningDao.saveProvisioningInfo(dataProvisionInfoExt);
                    }
                    break;
                // Any other cleanup method neither registers a provision nor changes the stored
                // entry.
                default:
                    break;

                }
            }
        } catch (Exception e)
        {
            // DataProvisioningException and runtime exceptions are rethrown unchanged. Any other
            // checked exception is wrapped in a RuntimeException.
            logService.log(LogService.LOG_ERROR, "Exception while saving provisioning info.", e);
            if (e instanceof DataProvisioningException)
            {
                throw (DataProvisioningException) e;
            }
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }
        finally{
            // Runs after success, early return and failure alike. The check catches its own
            // exceptions, so it cannot replace an exception already being thrown.
            verifyIfProvisioningTaskShouldExist(managedDomainId);
        }
    }

    /**
     * Holds only the domain id. The domain itself is looked up again through the listing service
     * on every getManagedDomain call.
     */
    private static class XoaContextImpl implements IXoaContext
    {
        private long managedDomainId;
        private IListingManagerService listingManagerService;
        
        public XoaContextImpl(final long managedDomainId_p, final IListingManagerService listingManagerService_p )
        {
            this.managedDomainId = managedDomainId_p;
            this.listingManagerService = listingManagerService_p;
        }
        
        @Override
        public IManagedDomain getManagedDomain()
        {
            return getManagedDomainById(managedDomainId);
        }
        
        private IManagedDomain getManagedDomainById(final long managedDomainId_p)
        {
            IManagedDomain managedDomain = null;
            try
            {
                // This lookup can be interrupted. On interrupt the thread's flag is set again and
                // null is returned instead of a domain.
                IListingService<IManagedDomain> listingService = listingManagerService
                        .getService(IManagedDomain.class.getName(), 60000);
                List<IManagedDomain> managedDomains = listingService
                        .getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                                Long.valueOf(managedDomainId_p));
                
                // Takes the first match by resource id. With no match, or a null listing, the
                // result is null.
                if (managedDomains != null && managedDomains.size() > 0)
                {
                    managedDomain = managedDomains.get(0);
                }
            }
            catch (InterruptedException ex_p)
            {
                Thread.currentThread().interrupt();
            }
            return managedDomain;
        }
    } 
    
    /**
     * Removes the shared monthly task when no domain has monthly entries left.
     */
    private void verifyIfProvisioningTaskShouldExist(final long managedDomainId_p)
    {
        try
        {
            // The query filters only on trigger type, so it counts monthly entries across every
            // domain, not just the one passed in.
            IListingService<DataProvisionInfoExt> listingService = listingManagerService
                    .getService(DataProvisionInfoExt.class.getName());
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(listingService.getRestrictionFactory()
                    .eq(DataProvisionInfoExt.TRIGGER_TYPE.getId(), IDataProvisioningConstants.TRIGGER_TYPE.MONTHLY.name()));
            // Offset 0 and a limit of Integer.MAX_VALUE fetch every matching entry in one page.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE,
                    null, criteria);
            List<DataProvisionInfoExt> list = listingService.getListing(queryFilter);

            // Only an empty result removes the task. A null listing leaves it in place, and any
            // exception is swallowed below.
            if (list != null && list.size() == 0)
            {
                // Looks the task up by its name, "DataProvisioning.MONTHLY". If no task has that
                // name, nothing is removed.
                IScheduledTaskInfo scheduledTaskInfo = getDataProvisioningTask(
                        IDataProvisioningConstants.TRIGGER_TYPE.MONTHLY);
                if (scheduledTaskInfo != null)
                {
                    this.taskSchedulerService.remove(scheduledTaskInfo);
                }
            }
        }
        catch (Exception e)
        {
            //Do nothing
        }
    }
    
    public List<DataProvisionInfoExt> getDataProvisionInfoList(long managedDomainResourceId)
    {
        // The id is boxed and compared with each entry's managed-domain property; a domain with no
        // entries gets whatever the listing returns for no match.
        IListingService<DataProvisionInfoExt> listingService = this.listingManagerService.getService(DataProvisionInfoExt.class.getName());
    	return listingService.getListingByProperty(DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId(), managedDomainResourceId);
    }
    
    /**
     * Cleans model groups by invoking cleanup() on the data provisioning services for device groups
     */
    public void cleanModelGroups()
    {
        // Each service's resourceClassName must equal this string exactly for the service to be
        // cleaned.
        String resourceClassName = "net.obsalio.provisioning.IDeviceGroups";
        List<IDataProvisioningService> dataProvisioningServices = getAllServicesByResourceClassName(resourceClassName);

        for(IDataProvisioningService dataProvisioningService:dataProvisioningServices)
        {
            try
            {
                // A service that is not an IDataProvisioningSpiService throws ClassCastException
                // here. That exception is not caught, so the loop ends. The null check only skips
                // null entries, since casting null gives null.
                IDataProvisioningSpiService provisioningSpiService = ((IDataProvisioningSpiService)dataProvisioningService);
                if(provisioningSpiService != null)
                {
                    //no managed domain or resource id is passed to the cleanup
                    provisioningSpiService.cleanup(null, null);
                }
            } catch (DataProvisioningException e)
            {
                // A failure in one service is logged, and the loop goes on to the next service.
                logService.log(LogService.LOG_ERROR, "Exception while provisioning model groups.", e);
                e.printStackTrace();
            }
        }
    }

    private List<IDataProvisioningService> getAllServicesByResourceClassName(
            final String resourceClassName_p)
    {
        // With no services from the providers, this empty list is returned as it is.
        List<IDataProvisioningService> dataProvisioningServices = new ArrayList<IDataProvisioningService>();
        List<IServiceType> services = providerManagerService.getXoaServiceFromAllProviders(IDataProvisioningService.class.getName());
        if(services != null)
        {
            JXPathContext jxPathContext = JXPathContext.newContext(services);
            // For the device-group case the query reads
            // .[resourceClassName='net.obsalio.provisioning.IDeviceGroups'], keeping only the list
            // elements whose property equals that name.
            String jxPathQuery = ".[resourceClassName='"+ resourceClassName_p+"']";
            // selectNodes returns a raw List, so the elements are treated as provisioning services
            // without being checked.
            dataProvisioningServices = jxPathContext.selectNodes(jxPathQuery);
        }
        
        return dataProvisioningServices;
    }	

    /**
     * Only logs; it sets up no state.
     */
    public void initialized()
    {
        this.logService.log(LogService.LOG_INFO, "ProvisioningUiServiceImpl initialized");
    }
    
    private IScheduledTaskInfo getDataProvisioningTask(
            final IDataProvisioningConstants.TRIGGER_TYPE type_p)
    {
        String taskName = getDataProvisioningTaskName(type_p);

        IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
        // Returns the scheduled task whose TaskName equals the built name, or whatever the listing
        // gives when no task has that name.
        return scheduledTasksListingService
                .getResourceById(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(),
                taskName);
    }
    
    private String getDataProvisioningTaskName(
            final IDataProvisioningConstants.TRIGGER_TYPE type_p)
    {
        // MONTHLY gives "DataProvisioning.MONTHLY" and YEARLY gives "DataProvisioning.YEARLY".
        // ONCE adds "_" and the current time in milliseconds, so each call makes a new name that
        // will not match an existing task. Any other type leaves just "DataProvisioning.".
        String taskName = "DataProvisioning" + ".";

        switch (type_p)
        {
        case MONTHLY:
            taskName = taskName.concat(IDataProvisioningConstants.TRIGGER_TYPE.MONTHLY.name());
            break;
        case YEARLY:
            taskName = taskName.concat(IDataProvisioningConstants.TRIGGER_TYPE.YEARLY.name());
            break;
        case ONCE:
            taskName = taskName.concat(IDataProvisioningConstants.TRIGGER_TYPE.ONCE.name())
                .concat("_" + System.currentTimeMillis());
            break;
        default:
            break;        
        }
        return taskName;
    }
}
