package com.samsung.solution.app.clientswmgmt.central.services.provisioning;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 *
 * ClswPcAgentProvisioningSpiServiceImpl is the history provisioning SPI
 * for application installation tasks. It calls the DAO to delete task data
 * from the persistence store when completed tasks are deleted.
 *
 */
public class ClswPcAgentProvisioningSpiServiceImpl implements
        IDataProvisioningSpiService, EventHandler {
    //Defines the history resource class name
    private static final String HISTORY_RESOURCE_CLASS_NAME =
            "net.obsalio.provisioning.IHistory";

    // Defines the algorithm name
    private static final String CLSW_ALGORITHM =
            "com.samsung.solution.app.clientswmgmt.central.services.provisioning";

    /** log service ref. */
    private LogService logService;

    /** Parent manager listing service reference **/
    private IListingManagerService listingManagerService;

    /** application installation task dao reference. */
    private IApplicationInstallationDao applicationInstallationTaskDao;

    private ICompletedTaskInfoService completedTaskInfoService;

    /** TaskScheduler Service. */
    private ITaskSchedulerService taskSchedulerService;

    /**
     * Constructor of ClswPcAgentProvisioningSpiServiceImpl.
     *
     */
    public ClswPcAgentProvisioningSpiServiceImpl(LogService logService,
            IListingManagerService listingManagerService,
            IApplicationInstallationDao applicationInstallationTaskDao,
            ICompletedTaskInfoService completedTaskInfoService,
            ITaskSchedulerService taskSchedulerService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.applicationInstallationTaskDao = applicationInstallationTaskDao;
        this.completedTaskInfoService = completedTaskInfoService;
        this.taskSchedulerService = taskSchedulerService;
    }

    /**
     * Defines the resource class name of the history
     *
     * @return resource class name.
     */
    @Override
    public String getResourceClassName() {
        return HISTORY_RESOURCE_CLASS_NAME;
    }

    /**
     * Defines the component identifier implying spi component.
     *
     * @return the unique component id.
     */
    @Override
    public String getId() {
        // The class name makes this id distinct from the driver and site manager SPIs, which share
        // the same provider id and algorithm.
        return ClswPcAgentProvisioningSpiServiceImpl.class.getName();
    }

    /**
     * Defines the provider id.
     *
     * @return provider id of implementation.
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * Defines the algorithm name
     *
     * @return algorithm name.
     */
    @Override
    public String getAlgorithm() {
        // The same algorithm string is returned by all three installation-task SPIs in this
        // package.
        return CLSW_ALGORITHM;
    }

    /**
     * Defines the service type
     *
     * @return Service class name.
     */
    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    /** Does nothing; task data is cleaned when a completed task event is received.
     * @param startDate,Start Date
     * @param endDate,End Date
     */
    @Override
    public void cleanup(final Calendar startDate,
            final Calendar endDate) throws DataProvisioningException {
    }

    /** Overriding a method of IDataProvisioningSpiService interface.
     * @see net.obsalio.spi.provisioning.IDataProvisioningSpiService#initialized()
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "ClswPcAgentProvisioningSpiServiceImpl initialized");
    }

    /**
     * Cleans the installation task data of the task referenced by the
     * given event.
     *
     * @param event event.
     */
    @Override
    public void handleEvent(final Event event) {
        logService.log(LogService.LOG_DEBUG, "ClswPcAgentProvisioningSpiServiceImpl: Completed Tasks deleted event received");
        // -1 means no task id was found. It stays -1 when neither the event property nor the
        // fallback yields one.
        Long activeTaskResourceId = new Long(-1L);
        // The task resource id property is read first. Its value is parsed from its string form,
        // so a Long and a numeric String both work.
        Object taskResourceIdPropertyValue =
                event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());

        // A non-numeric value makes Long.parseLong throw NumberFormatException, and handleEvent
        // exits before any cleanup. A value of -1 is treated like a missing property and falls
        // through to the fallback.
        if ((taskResourceIdPropertyValue != null) && (Long.parseLong(
                taskResourceIdPropertyValue.toString()) != -1L )) {
            activeTaskResourceId = new Long(taskResourceIdPropertyValue.toString());
        } else {
            // Fallback: the event may carry the whole completed task info under
            // "EventResourceKey". Any other type there, or null, leaves the id at -1.
            taskResourceIdPropertyValue = event.getProperty("EventResourceKey");
            if (taskResourceIdPropertyValue instanceof ICompletedTaskInfo) {
                ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo) taskResourceIdPropertyValue;
                activeTaskResourceId = completedTaskInfo.getTaskResourceId();
            }
        }

        // This runs even when the id is still -1. Whether anything is deleted then depends only on
        // whether the listing finds an entity with that id.
        cleanData(activeTaskResourceId);
    }

    /**
     * The listing service is looked up per call by the entity class name, so the unchecked generic
     * cast relies on that registration holding ApplicationInstallationTaskEntity.
     */
    @SuppressWarnings("unchecked")
    private void cleanData(final long taskId) {
        IListingService<ApplicationInstallationTaskEntity> listingService =
                listingManagerService.getService(
                        ApplicationInstallationTaskEntity.class.getName());
        ApplicationInstallationTaskEntity iBaseEntity;
        List<Object> queryParameterslist = new ArrayList<Object>();
        queryParameterslist.add(Restrictions.eq("taskid", taskId));
        // The lookup is keyed by "taskId". A task with no stored installation data returns null
        // and is skipped, so a repeated event for an already cleaned task does nothing.
        iBaseEntity =
                listingService.getResourceById("taskId", taskId);

        if (iBaseEntity != null) {
            applicationInstallationTaskDao.deleteTaskInfo(iBaseEntity);

        }
    }
}
