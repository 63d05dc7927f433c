package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.web.reportmgt.email.IEmailSender;
import com.samsung.solution.app.base.central.web.reportmgt.helper.ReportParameterHelper;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import java.util.Collection;
import java.util.Map;

import net.obsalio.reportgenerator.ReportService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * The class that implements the SS task factory spi service.
 * This task factory spi service is registered in Task Repository OSGi
 * service. It will be called by the SS TaskManager.
 *
 */
public class ReportTaskFactorySpiService implements ITaskFactorySpiService<ReportTaskSpiProperties> {

    /**
     * Report services, generators factories
     */
    private final Collection<ReportService> reportServices;

    /**
     * Report results repository
     */
    private final IReportResultRepository reportResultRepository;

    /**
     * Email sender
     */
    private final IEmailSender emailSender;

    /**
     * EventAdmin service
     */
    private final EventAdmin eventAdmin;

    /**
     * Bundle context
     */
    private final BundleContext bundleContext;

    /**
     * Logger
     */
    private final LogService logger;

    /**
     * Constructor
     *
     * @param reportServices Report services, generators factories
     * @param reportResultRepository Report results repository
     * @param emailSender Email sender
     * @param eventAdmin EventAdmin service
     * @param bundleContext Bundle context
     * @param logger Logger
     */
    public ReportTaskFactorySpiService(Collection<ReportService> reportServices,
        IReportResultRepository reportResultRepository,
        IEmailSender emailSender,
        EventAdmin eventAdmin,
        BundleContext bundleContext,
        LogService logger)
    {
        this.reportServices = reportServices;
        this.reportResultRepository = reportResultRepository;
        this.emailSender = emailSender;
        this.eventAdmin = eventAdmin;
        this.bundleContext = bundleContext;
        this.logger = logger;
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#createRunnableTask(net.obsalio.spi.scheduler.AbstractSpiTaskProperties)
     */
    @Override
    public ISpiTask createRunnableTask(ReportTaskSpiProperties taskProperties) {
        String taskName = taskProperties.getTaskName();
        if (taskName == null) {
            // Without a stored name, a generated unique name is used so each task still has a
            // name.
            taskName = TaskHelper.createUniqTaskName(taskProperties);
        }
        // The user id is read from the current security context when the task is built, not from
        // the stored properties.
        return new ReportTask(TaskHelper.getApplicationId(bundleContext), taskName,
            SecurityUtils.getUserId(), eventAdmin, getProviderId(), getId(),
            reportServices, taskProperties, reportResultRepository, emailSender, logger);
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#deserialize(byte[])
     */
    @Override
    public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
        ISpiTask spiTask = null;
        try {
            // Wraps every failure, including a missing key or a bad cast, into the framework's
            // deserializer error with an InvalidParameterValue code.
            spiTask = createRunnableTask(getTaskPropertiesFromBinary(taskProperties));
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e.getMessage());
        }
        return spiTask;
    }

    /**
     * Deserializes {@link ReportTaskSpiProperties} from binary
     *
     * @param taskProperties   Report generator parameters
     * @return                 Report task properties
     * @throws TaskFactoryException   Thrown if there was any issue during task creation
     */
    public ReportTaskSpiProperties getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException
    {
        // deserialize report parameters
        Map<String, Object> parameters;
        try {
            parameters = ReportParameterHelper.newReportParameters(taskProperties, getClass().getClassLoader());
        } catch (Exception e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
        }
                
        // A missing or wrongly typed "managedDomainResourceId" or "common" entry is reported as
        // TaskFactoryException. Any Number type is accepted, so for example an Integer 7 becomes 7L.
        try {
            Long managedDomainResourceId = ((Number)parameters.get("managedDomainResourceId")).longValue();
            ReportOptions params = (ReportOptions)parameters.get("common");
            // The original bytes are kept as they are, so ReportTask decodes exactly what was
            // scheduled. The remote site id is always null here.
            return new ReportTaskSpiProperties(getId(), getProviderId(), params.getName(), managedDomainResourceId, null, TaskHelper.getAlgorithmName(), taskProperties);
        } catch (RuntimeException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
        }
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#validateParams(net.obsalio.spi.scheduler.AbstractSpiTaskProperties)
     */
    @Override
    public void validateParams(ReportTaskSpiProperties taskProperties) throws TaskFactoryException {
    }

    /**
     * Validate params
     *
     * @param taskProperties   Report generator parameters
     * @throws TaskFactoryException   Thrown if wrong parameters e.g. null values
     */
    public void validateParams(byte[] taskProperties) throws TaskFactoryException {
        // Decoding alone acts as the check: malformed bytes or a missing required key throw
        // TaskFactoryException.
        validateParams(getTaskPropertiesFromBinary(taskProperties));
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#getAlgorithm()
     */
    @Override
    public String getAlgorithm() {
        return TaskHelper.getAlgorithmName();
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#getId()
     */
    @Override
    public String getId() {
        // The class name serves as the factory id, so renaming or moving this class changes the id
        // stored in tasks that are already scheduled.
        return ReportTaskFactorySpiService.class.getName();
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#getProviderId()
     */
    @Override
    public String getProviderId() {
        // Provider id stored with each scheduled task; changing it stops existing tasks from
        // matching this factory.
        return "Samsung.UniThru";
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#getServiceClassName()
     */
    @Override
    public String getServiceClassName() {
        return ITaskFactorySpiService.class.getName();
    }
}
