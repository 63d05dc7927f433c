package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.business.reportgenerator.model.ProgressEventsListener;
import com.samsung.solution.app.base.central.business.reportgenerator.model.ReportGeneratorWithProgress;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;
import com.samsung.solution.app.base.central.web.reportmgt.email.IEmailSender;
import com.samsung.solution.app.base.central.web.reportmgt.helper.ReportParameterHelper;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import net.obsalio.notification.NotificationException;
import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This class implements the SS task class {@link ISpiTask}. It is called
 * by the SS TaskManager.
 * 
 */
public class ReportTask extends AbstractSpiTask {

    /**
     * Report services, generators factories
     */
    private final Collection<ReportService> reportServices;

    /**
     * Task SPI task properties
     */
    private final ReportTaskSpiProperties properties;

    /**
     * Report results repository
     */
    private final IReportResultRepository reportResultRepository;

    /**
     * Email sender
     */
    private final IEmailSender emailSender;

    /**
     * Logger
     */
    private final LogService logger;

    /**
     * Constructor
     *
     * @param applicationId Task application id
     * @param taskName Task human readable name
     * @param userId Task creator user id
     * @param eventAdmin EventAdmin service
     * @param taskFactorySpiServiceProviderId Task factory provider id
     * @param taskFactorySpiServiceId Task factory service id
     * @param reportServices Report services, generators factories
     * @param taskSpiProperties Report task properties
     * @param reportResultRepository Report results repository
     * @param emailSender Email sender
     * @param logger Logger
     */
    public ReportTask(String applicationId, String taskName, String userId,
        EventAdmin eventAdmin, String taskFactorySpiServiceProviderId, String taskFactorySpiServiceId,
        Collection<ReportService> reportServices,
        ReportTaskSpiProperties taskSpiProperties,
        IReportResultRepository reportResultRepository,
        IEmailSender emailSender, LogService logger)
    {
        // Passes the factory ids from the properties as well as the explicit ones, so the base
        // task can be tied back to the factory that rebuilds it from its serialized properties.
        super(applicationId, taskName, "ReportTask", userId, eventAdmin, taskFactorySpiServiceProviderId,
            taskFactorySpiServiceId, taskSpiProperties.getFactoryProviderId(), taskSpiProperties.getFactoryServiceId());
        // Inherited field from the base task; it is copied from the properties here, before
        // runTask ever runs.
        managedDomainResourceId = taskSpiProperties.getManagedDomainResourceId();
        this.reportServices = reportServices;
        this.properties = taskSpiProperties;
        this.reportResultRepository = reportResultRepository;
        this.emailSender = emailSender;
        this.logger = logger;
    }

    /**
     * Set progress
     *
     * @param completedCount   Number of completed elements
     * @param totalCount   Total number of elements to process
     */
    private void setProgress(long completedCount, long totalCount)
    {
        // These inherited counters are what the task manager reports as progress. The total is
        // written before the completed count, so 40 of 100 rows is seen as 40/100.
        totalNumberOfElementsToProcess = totalCount;
        numberOfElementsProcessed = completedCount;
    }

    /**
     * Entry method in the task implementation, launched by the TaskManagerTask thread.
     */
    @Override
    protected void runTask() {
        // deserialize report parameters
        Map<String, Object> parameters;
        try {
            // The same byte array is decoded twice: here into a plain map for locale, type and
            // email options, and again later into typed generator values. Any failure here ends
            // the task before a ReportResult row is created.
            parameters = ReportParameterHelper.newReportParameters(properties.getReportParameterValues(), getClass().getClassLoader());
        } catch (Exception e) {
            logger.log(LogService.LOG_ERROR, "Parameters deserialization failed, error: " + e.getMessage());
            
            throw new RuntimeException(e);
        }
        
        // set report locale
        Locale reportLocale = (Locale)parameters.get("report.locale");
        if (reportLocale != null) {
            // Stores the locale for the current thread only, so text generated later in this run
            // uses the requested locale. When no locale is given, the thread's existing one is
            // kept.
            LocaleContextHolder.setLocale(reportLocale, true);
        }

        // get report generator
        ReportType reportType = new ReportType((String)parameters.get("reportType"));
        ReportGenerator reportGenerator = null;
        // The first service that returns a generator wins, so the iteration order of
        // reportServices decides which one serves a type that more than one service supports.
        for (ReportService reportService : reportServices) {
            reportGenerator = reportService.getSpecificReportGenerator(reportType);
            if (reportGenerator != null) {
                break;
            }
        }
        if (reportGenerator == null) {
            logger.log(LogService.LOG_ERROR, "No generator for report type: " + reportType.type);
            
            // No result row exists yet at this point, so this failure is only visible in the log
            // and in the task's own outcome.
            throw new RuntimeException("No generator for report type: " + reportType.type);
        }
        if (reportGenerator instanceof ReportGeneratorWithProgress) {
            ReportGeneratorWithProgress reportGeneratorWithProgress = (ReportGeneratorWithProgress)reportGenerator;
            // The listener is set on a generator instance owned by a service, so it writes into
            // this task's counters from inside generateReport.
            reportGeneratorWithProgress.setProgressListener(new ProgressEventsListener() {
                @Override
                public void rowsCompleted(long completedCount, long totalCount) {
                    setProgress(completedCount, totalCount);
                }
            });
        }

        // add report results data
        ReportResult result = ReportResult.newReportResult(getResourceId(),
            reportGenerator.reportTypeProvided().type, null, properties.getReportParameterValues(), ReportResult.Status.Started);
        // The returned instance is kept because the repository may assign an id, and the later
        // update calls need it.
        result = reportResultRepository.add(result);

        // generate report
        URL url;
        try {
            ReportParameterValues parameterValues = ReportParameterHelper.newReportParameterValues(properties.getReportParameterValues(), getClass().getClassLoader(), reportGenerator);
            url = reportGenerator.generateReport(true, parameterValues);
        } catch (Throwable e) {
            logger.log(LogService.LOG_ERROR, "Report generation failed for report type: " + reportGenerator.reportTypeProvided().type + ", error: " + getExceptionStackTrace(e));

            result.setStatus(ReportResult.Status.Failed);
            reportResultRepository.update(result);
            completedTaskState = CompletedTaskStateEnum.Failed;
            completedTaskStateDescription = e.getMessage();
            // Returns normally so the task ends with the Failed state set here, not through an
            // exception.
            return;
        }
        result.setModelUrl(url.toString());
        result.setStatus(ReportResult.Status.Success);
        reportResultRepository.update(result);

        // send report by email
        if (parameters.containsKey("common")) {
            ReportOptions params = (ReportOptions)parameters.get("common");
            if (params.getSendByEmail()) {
                // Puts the generated report URL into the options so the email can point to it;
                // this changes the deserialized options object.
                params.setUrl(url.toString());
                try {
                    emailSender.sendEmail(params);
                } catch (NotificationException e) {
                    String message = "Send email failed, error: " + getExceptionStackTrace(e);
                    logger.log(LogService.LOG_ERROR, message);
                    throw new RuntimeException(message);
                }
            }
        }
        
        // Set only on the success path; the early throws above leave this unset.
        completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
    }

    /* (non-Javadoc)
     * Gets the task properties
     * @return the report task properties
     */
    @Override
    public ISerializableSpi getCallbackProperties() {
        return properties;
    }

    /* (non-Javadoc)
     * @see net.obsalio.scheduler.ITask#getUserResourceId()
     */
    @Override
    public Long getUserResourceId() {
        // Always throws, so any caller of this method fails.
        throw new NotImplementedException();
    }

    /**
     * Pauses task execution
     *
     * @throws InterruptedException Thrown if there was any issue during pause, resume or stop
     */
    @Override
    protected void pause() throws InterruptedException {
        super.pause();
    }

    /**
     * Resumes task execution
     *
     * @throws TaskManagerException Thrown if there was any issue during pause, resume or stop
     */
    @Override
    public void resume() throws TaskManagerException {
        super.resume();
    }

    /**
     * Stops task execution
     */
    @Override
    public void stop() {
        super.stop();
    }

    /**
     * Gets exception stack trace
     *
     * @param e   Exception
     * @return    Exception stack trace
     */
    static private String getExceptionStackTrace(Throwable e) {
        // Prints to standard error as well as returning the text, so each logged failure also
        // shows up in the console.
        e.printStackTrace();
        String s;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            s = sw.toString();
        } catch (Throwable ex) {
            // Fallback so that building the log message can never throw inside an error handler.
            s = "printStackTrace failed, error: " + ex.getMessage() + ", original error: " + e.getMessage();
        }
        return s;
    }
}
