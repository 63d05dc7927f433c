/*
 * Builds the central discovery task that the scheduler runs, either from a
 * DiscoveryTaskSpiProperties object or from its Java-serialized bytes. All collaborators are
 * injected once through the constructor and passed unchanged to every CentralDiscoveryTask it
 * creates, so all tasks share the same requesters, dispatcher and services. The byte path
 * deserializes the properties with ObjectInputStream and then hands them to createRunnableTask.
 * Read failures surface as TaskFactoryException, which deserialize rewraps as
 * DeserializerException. The identity getters return fixed values that also go into each task's
 * constructor arguments.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPauseDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPauseDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonResumeDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonResumeDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonStopDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonStopDiscoveryRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.UUID;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.xoacommunication.IRequester;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Central Task factory for discovery.
 */
public class CentralDiscoveryFactoryService implements ITaskFactorySpiService<DiscoveryTaskSpiProperties> {

    /**
     * Prefix for generated task names: each created task gets a random UUID appended, giving
     * "Discovery" followed by the 36-character UUID string.
     */
    public static final String TASK_NAME = "Discovery";

    /**
     * Requesters for the four remote commands (initialize, pause, resume, stop); the factory never
     * calls them itself and only hands them to each task.
     */
    private final IRequester<CommonInitializeDiscoveryRequest, CommonInitializeDiscoveryReply> initializeRequester;
    private final IRequester<CommonPauseDiscoveryRequest, CommonPauseDiscoveryReply> pauseRequester;
    private final IRequester<CommonResumeDiscoveryRequest, CommonResumeDiscoveryReply> resumeRequester;
    private final IRequester<CommonStopDiscoveryRequest, CommonStopDiscoveryReply> stopRequester;
    /**
     * Shared by every task created here, so all tasks from this factory register in the same
     * dispatcher map.
     */
    private final IDiscoveryDispatcher dispatcher;
    private final EventAdmin eventAdmin;
    private final IDiscoveryRepository discoveryRepository;
    private final LogService logger;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IDeviceDataCollectionService dataCollectionService;
    private final ITaskManagerService taskManagerService;
    private final IListingManagerService listingManagerService;
    private final IProviderManagerService providerManagerService;
    private final IDiscoveryConnectionSettingsProcessor discoveryConnectionSettingsProcessor;
    private final IDataCollectionParametersService dataCollectionParametersService;
    private final BundleContext bundleContext;

    public CentralDiscoveryFactoryService(
            final IRequester<CommonInitializeDiscoveryRequest, CommonInitializeDiscoveryReply> initializeRequester,
            final IRequester<CommonPauseDiscoveryRequest, CommonPauseDiscoveryReply> pauseRequester,
            final IRequester<CommonResumeDiscoveryRequest, CommonResumeDiscoveryReply> resumeRequester,
            final IRequester<CommonStopDiscoveryRequest, CommonStopDiscoveryReply> stopRequester,
            final IDiscoveryDispatcher dispatcher, final IDiscoveryRepository discoveryRepository,
            final IDeviceDataCollectionService dataCollectionService, final ITaskManagerService taskManagerService,
            final IListingManagerService listingManagerService,
            final EventAdmin eventAdmin, final BundleContext bundleContext,
            final LogService logger, final IMessageCodeManagerService messageCodeManagerService,
            final IDiscoveryConnectionSettingsProcessor discoveryConnectionSettingsProcessor,
            final IDataCollectionParametersService dataCollectionParametersService,
            final IProviderManagerService providerManagerService) {
        this.pauseRequester = pauseRequester;
        this.resumeRequester = resumeRequester;
        this.stopRequester = stopRequester;
        this.listingManagerService = listingManagerService;
        this.initializeRequester = initializeRequester;
        this.dispatcher = dispatcher;
        this.discoveryRepository = discoveryRepository;
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
        this.eventAdmin = eventAdmin;
        this.bundleContext = bundleContext;
        this.logger = logger;
        this.messageCodeManagerService = messageCodeManagerService;
        this.discoveryConnectionSettingsProcessor = discoveryConnectionSettingsProcessor;
        this.dataCollectionParametersService = dataCollectionParametersService;
        this.providerManagerService = providerManagerService;
    }

    @Override
    public ISpiTask createRunnableTask(final DiscoveryTaskSpiProperties taskProperties) {
        // Each call yields a new task with a unique name, an application id recomputed from the
        // bundle, and the user id read from SecurityUtils at call time, so the security context of
        // the creating caller decides the owner. The provider id and this factory's id are each
        // passed twice, in the positions the task constructor defines.
        return new CentralDiscoveryTask(initializeRequester, pauseRequester, resumeRequester, stopRequester,
                dispatcher, taskProperties, computeApplicationId(), TASK_NAME + UUID.randomUUID().toString(),
                IDeviceDiscoveryService.class.getName(), SecurityUtils.getUserId(), eventAdmin, getProviderId(),
                getId(), getProviderId(), getId(), discoveryRepository, dataCollectionService,
                taskManagerService, listingManagerService, logger, messageCodeManagerService,
                discoveryConnectionSettingsProcessor, dataCollectionParametersService, providerManagerService);
    }

    @Override
    public ISpiTask deserialize(final byte[] taskProperties) throws DeserializerException {
        ISpiTask spiTask = null;
        try {
            // Only the conversion from bytes throws TaskFactoryException here; its message code is
            // kept and the failure is reported as an invalid parameter value.
            spiTask = createRunnableTask(getTaskPropertiesFromBinary(taskProperties));
        } catch (final TaskFactoryException e) {
            throw new DeserializerException(e.getMessageCode(),
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
        return spiTask;
    }

    /**
     * Accepts any properties object, including null, because it makes no checks.
     */
    @Override
    public void validateParams(final DiscoveryTaskSpiProperties taskProperties) throws TaskFactoryException {
        // Nothing to validate here at this step for discovery.
    }

    @Override
    public void validateParams(final byte[] taskProperties) throws TaskFactoryException {
        // In effect this checks only that the bytes deserialize into DiscoveryTaskSpiProperties;
        // the object overload adds nothing.
        validateParams(getTaskPropertiesFromBinary(taskProperties));
    }

    @Override
    public DiscoveryTaskSpiProperties getTaskPropertiesFromBinary(final byte[] taskProperties) throws TaskFactoryException {
        DiscoveryTaskSpiProperties taskProps = null;
        // A null array fails here with NullPointerException, outside the try, so it is not turned
        // into a TaskFactoryException.
        final ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
        ObjectInputStream ois = null;
        try {
            // The constructor reads the serialization stream header, so an empty or truncated
            // array fails here with an IOException such as EOFException, which is mapped below to
            // TaskFactoryException.
            ois = new ObjectInputStream(is);
            // A stream holding some other type passes readObject but fails this cast with
            // ClassCastException, which none of the catch clauses handle.
            taskProps = (DiscoveryTaskSpiProperties) ois.readObject();
        } catch (final IOException e) {
            // I/O errors and unknown classes map to the same message code and the Unknown
            // exception code, and both keep the cause's message.
            final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.cannot.read.task.properties");
            throw new TaskFactoryException(messageCode, TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                    e.getMessage(), e);
        } catch (final ClassNotFoundException e) {
            final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.cannot.read.task.properties");
            throw new TaskFactoryException(messageCode, TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                    e.getMessage(), e);
        } finally {
            try {
                if (ois != null) {
                    // Closing the object stream also closes the byte stream beneath it.
                    ois.close();
                }
            } catch (final IOException e) {
                // A close failure becomes a TaskFactoryException as well; because it is thrown
                // from finally, it replaces any exception already leaving the try or catch blocks.
                final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal, "device.discovery.error.cannot.read.task.properties");
                throw new TaskFactoryException(messageCode, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
            }
        }
        // This is null only when the stream itself held a serialized null, since a null passes the
        // cast.
        return taskProps;
    }

    @Override
    public String getAlgorithm() {
        // A fixed label that does not depend on the task properties.
        return "Remote communication";
    }

    @Override
    public String getId() {
        // The fully qualified class name serves as the factory id and is also passed into every
        // task created.
        return CentralDiscoveryFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        // Reports the factory interface name, not this implementation's class name.
        return ITaskFactorySpiService.class.getName();
    }

    /**
     * Get the application id.
     *
     * @return Application id.
     */
    protected String computeApplicationId() {
        // Read from the bundle of the injected context each time a task is created; subclasses can
        // override this to supply another id.
        return OsgiUtils.getApplicationId(bundleContext.getBundle());
    }
}
