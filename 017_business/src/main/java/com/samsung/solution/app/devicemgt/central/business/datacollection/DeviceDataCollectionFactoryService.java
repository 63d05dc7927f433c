/*
 * Builds scheduler tasks for device data collection from DeviceDataCollectionSpiProperties, either
 * given directly or read from a Java-serialized byte array. The binary path runs
 * getTaskPropertiesFromBinary and then createRunnableTask. Read failures become
 * TaskFactoryException, and deserialize turns that into DeserializerException. The collaborators
 * given to the constructor are shared by every task, while each task also gets values taken at
 * creation time: the application id, a random task name and the current user from SecurityUtils.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionReply;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.UUID;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.xoacommunication.IRequester;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Factory for Device Data Collection Tasks
 */
public class DeviceDataCollectionFactoryService implements ITaskFactorySpiService<DeviceDataCollectionSpiProperties> {

    /**
     * Returned as the algorithm name and used as the prefix of every task name.
     */
    public static final String TASK_NAME = "Device Data Collection";

    private final EventAdmin eventAdmin;

    private final IMessageCodeManagerService messageCodeManagerService;

    private final IRequester<DataCollectionRequest, DataCollectionReply> remoteSiteDataCollectionCaller;

    private final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices;

    private final IProviderManagerSpiService providerManagerSpiService;

    private final BundleContext bundleContext;

    private final IListingManagerService listingManagerService;

    private final LogService logService;

    /**
     * Only stores references, with no null checks. The persistence service list is kept as given
     * and handed to every task.
     */
    public DeviceDataCollectionFactoryService(final BundleContext ctx, final EventAdmin eventAdmin,
            final IMessageCodeManagerService messageCodeManagerService,
            final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices,
            final IRequester<DataCollectionRequest, DataCollectionReply> remoteSiteDataCollectionCaller,
            final IProviderManagerSpiService providerManagerSpiService,
            final IListingManagerService listingManagerService, final LogService logService) {
        this.bundleContext = ctx;
        this.eventAdmin = eventAdmin;
        this.messageCodeManagerService = messageCodeManagerService;
        this.deviceResourcePersistenceServices = deviceResourcePersistenceServices;
        this.remoteSiteDataCollectionCaller = remoteSiteDataCollectionCaller;
        this.providerManagerSpiService = providerManagerSpiService;
        this.listingManagerService = listingManagerService;
        this.logService = logService;

    }

    /**
     * @see ITaskFactorySpiService#deserialize(byte[])
     */
    @Override
    public ISpiTask deserialize(final byte[] taskProperties) throws DeserializerException {

        try {
            // validateParams is not called on this path, so a task can be built with null
            // properties.
            return createRunnableTask(getTaskPropertiesFromBinary(taskProperties));
        } catch (final TaskFactoryException e) {
            // Only TaskFactoryException is translated. Its message code is kept, and the code
            // becomes InvalidParameterValue.
            throw new DeserializerException(e.getMessageCode(),
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }

    }

    /**
     * @see net.obsalio.spi.scheduler.ITaskFactorySpiService#createRunnableTask
     */
    @Override
    public ISpiTask createRunnableTask(final DeviceDataCollectionSpiProperties taskProperties) {

        // Each call draws a new UUID, appended with no separator, so tasks made from the same
        // properties get distinct names. The provider id and the factory id are each passed twice,
        // once for each of two constructor positions. The user id and the user resource id come
        // from SecurityUtils at the moment of this call.
        return new DeviceDataCollectionTask(taskProperties, this.remoteSiteDataCollectionCaller,
                this.deviceResourcePersistenceServices, this.providerManagerSpiService, this.listingManagerService,
                this.logService, computeApplicationId(), TASK_NAME + UUID.randomUUID().toString(),
                IDeviceDataCollectionService.class.getName(), SecurityUtils.getUserId(), eventAdmin, getProviderId(),
                getId(), getProviderId(), getId(), SecurityUtils.getUserResourceId(), this.messageCodeManagerService);
    }

    @Override
    public DeviceDataCollectionSpiProperties getTaskPropertiesFromBinary(final byte[] taskProperties)
            throws TaskFactoryException {
        DeviceDataCollectionSpiProperties taskProps = null;

        // A null array fails here with NullPointerException, which is not turned into a
        // TaskFactoryException.
        final ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
        ObjectInputStream ois = null;

        try {
            // The ObjectInputStream constructor reads the stream header, so empty or truncated
            // input already fails here with an IOException.
            ois = new ObjectInputStream(is); // always a never-null object
            // If the bytes hold an object of another class, the cast throws ClassCastException,
            // which neither catch block handles.
            taskProps = (DeviceDataCollectionSpiProperties) ois.readObject();
        } catch (final IOException e) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.datacollection.error.reading.task.properties");
            throw new TaskFactoryException(messageCode,
                    TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, e.getMessage(), e);
        } catch (final ClassNotFoundException e) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.datacollection.error.reading.task.properties");
            throw new TaskFactoryException(messageCode,
                    TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, e.getMessage(), e);
        } finally {
            // closeQuietly accepts a null stream, for when the constructor failed, and swallows
            // close errors, so they cannot hide the first exception.
            IOUtils.closeQuietly(ois);
        }

        return taskProps;
    }

    @Override
    public void validateParams(final DeviceDataCollectionSpiProperties taskProperties) throws TaskFactoryException {
        // Only the property collection is checked. The device ids are not, and a null
        // taskProperties throws NullPointerException.
        if (taskProperties.getProperties() == null) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.datacollection.error.reading.task.properties");
            throw new TaskFactoryException(messageCode,
                    TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }

    }

    @Override
    public void validateParams(final byte[] taskProperties) throws TaskFactoryException {
        // Read errors from the binary form come out as the same TaskFactoryException as a failed
        // check.
        validateParams(getTaskPropertiesFromBinary(taskProperties));
    }

    /**
     * @see ITaskFactorySpiService#computeApplicationId()
     */
    public String computeApplicationId() {
        // Uses the bundle of the context given at construction, so every task from this factory
        // shares one application id.
        return OsgiUtils.getApplicationId(this.bundleContext.getBundle());
    }

    @Override
    public String getId() {
        // This fully qualified class name is also passed twice as an id argument in
        // createRunnableTask.
        return DeviceDataCollectionFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        // UniThru
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return TASK_NAME;
    }

    @Override
    public String getServiceClassName() {
        // Names the factory interface this service is offered under, not the implementing class.
        return ITaskFactorySpiService.class.getName();
    }

}
