/*
 * Removes the files and the stored record of a generated report when an event reports a completed
 * task. handleEvent reads the event's resource and passes only completed-task info on to
 * cleanData. cleanData looks up the report result by the task's resource id, deletes the directory
 * named by its model URL, and then deletes the record. The date-range cleanup entry point does
 * nothing. The remaining getters give the fixed identity values of this provisioning provider.
 */
package com.samsung.solution.app.base.central.business.report;

import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.io.File;
import java.net.URL;
import java.util.Calendar;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.apache.commons.io.FileUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * Handles clean up event, to remove generated reports.
 */
public class ReportTaskProvisioningSpiService implements IDataProvisioningSpiService, EventHandler {

    /**
     * REPORT_TASK_TYPE is not read anywhere in this class.
     */
    private static final String REPORT_TASK_TYPE = "ReportTask";
    /**
     * This is the resource class name that getResourceClassName reports for this provider.
     */
    private static final String REPORT_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IHistory";
    private static final String ALGORITHM = "com.samsung.solution.app.base.central.business.report";

    private LogService logService;
    private IReportResultRepository reportResultRepository;
    private IListingManagerService listingManagerService;
    private ICompletedTaskInfoService completedTaskInfoService;
    private ITaskSchedulerService scheduledTaskInfoService;

    @Override
    public String getResourceClassName() {
        return REPORT_RESOURCE_CLASS_NAME;
    }

    @Override
    public String getId() {
        // The id is the fully qualified class name, so it changes if the class is renamed or moved
        // to another package.
        return ReportTaskProvisioningSpiService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    public ReportTaskProvisioningSpiService(LogService logService,
                                            IReportResultRepository reportResultRepository,
                                            IListingManagerService listingManagerService,
                                            ICompletedTaskInfoService completedTaskInfoService,
                                            ITaskSchedulerService scheduledTaskInfoService) {

        this.logService = logService;
        this.reportResultRepository = reportResultRepository;
        this.listingManagerService = listingManagerService;
        this.completedTaskInfoService = completedTaskInfoService;
        this.scheduledTaskInfoService = scheduledTaskInfoService;
    }

    @Override
    public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
        // not used, we use handleEvent
    }

    @Override
    public void handleEvent(Event event) {
        // Events without this property give null, which fails the instanceof test below. Such
        // events, and events with any other resource type, are ignored.
        Object resource = event.getProperty("EventResourceKey");
        if (resource instanceof ICompletedTaskInfo) {
            ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo) resource;
            cleanData(completedTaskInfo);
        }
    }

    private void cleanData(ICompletedTaskInfo completedTaskInfo) {
        // The completed task's resource id is the key. The report result found here supplies both
        // the directory to delete and the record id.
        ReportResult reportResult = reportResultRepository.getByTaskId(completedTaskInfo.getTaskResourceId());
        String path = reportResult.getModelUrl();
        try {
            // The model URL is turned into a filesystem path through URL.getPath, and that
            // directory is deleted recursively. Any exception, such as a malformed URL or an I/O
            // failure, is caught and logged with the path.
            FileUtils.deleteDirectory(new File(new URL(path).getPath()));
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "ReportTaskProvisioningSpiService.cleanup " +
                    "Exception while cleaning report tasks files in [" + path + "]. Reason:" + e.getMessage(), e);
        }
        // This runs after the file deletion even when that deletion failed, so the record is
        // removed in every case that gets past the lookup.
        reportResultRepository.delete(reportResult.getId());
    }
}
