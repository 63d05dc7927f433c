/*
 * Task factory that turns device configuration parameters into runnable DeviceConfigurationTask
 * instances. Parameters arrive either as an object or as Java-serialized bytes. deserialize and
 * the byte form of validateParams first decode the bytes with getTaskPropertiesFromBinary, then
 * pass the result to createRunnableTask or to the object form of validateParams. Each task
 * receives the injected services together with a unique name, the current user's id and this
 * bundle's application id. The identity methods give the class name as id, a fixed provider id and
 * the task name as algorithm.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationReply;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.UUID;

import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.xoacommunication.IRequester;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Service Factory for Device Configuration
 */
public class DeviceConfigurationFactoryService implements ITaskFactorySpiService<IDeviceConfigurationCallbackParam2> {
	/** Task name for registration */
	public static final String TASK_NAME = "Device Configuration";

	/**
	 * Used only to find the bundle whose application id is handed to each task.
	 */
	private final BundleContext bundleContext;
	private final EventAdmin eventAdmin;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository;
	private final IDeviceDataCollectionService dataCollectionService;
	private final IRequester<DeviceConfigurationRequest, DeviceConfigurationReply> remoteDeviceConfigurationCaller;
	private final ITaskManagerService taskManagerService;
	private final IProviderManagerSpiService providerManagerSpiService;
	private final PlatformTransactionManager platformTransactionManager;
	private final IListingManagerService listingManagerService;
	private final LogService logService;
	private final IDeviceManager deviceManager;

	public DeviceConfigurationFactoryService(BundleContext bundleContext,
			EventAdmin eventAdmin, IMessageCodeManagerService messageCodeManagerService,
			IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository,
			IDeviceDataCollectionService dataCollectionService,
			IRequester<DeviceConfigurationRequest, DeviceConfigurationReply> remoteDeviceConfigurationCaller,
			ITaskManagerService taskManagerService,
			IProviderManagerSpiService providerManagerSpiService,
			PlatformTransactionManager platformTransactionManager,
			IListingManagerService listingManagerService,
			LogService logService, IDeviceManager deviceManager) {
		this.bundleContext = bundleContext;
		this.eventAdmin = eventAdmin;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceConfigurationHistoryRepository = deviceConfigurationHistoryRepository;
		this.dataCollectionService = dataCollectionService;
		this.remoteDeviceConfigurationCaller = remoteDeviceConfigurationCaller;
		this.taskManagerService = taskManagerService;
		this.providerManagerSpiService = providerManagerSpiService;
		this.platformTransactionManager = platformTransactionManager;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
		this.deviceManager = deviceManager;
	}

	@Override
	public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
		try {
			// A decoding failure is rethrown as DeserializerException with InvalidParameterValue,
			// keeping the original message code and cause.
			return createRunnableTask(getTaskPropertiesFromBinary(taskProperties));
		} catch (TaskFactoryException e) {
			throw new DeserializerException(e.getMessageCode(),
					DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}

	@Override
	public ISpiTask createRunnableTask(IDeviceConfigurationCallbackParam2 taskProperties) {
		// Every call builds a new task sharing only the injected services. TASK_NAME is joined
		// directly to a random UUID with no separator, keeping task names distinct across calls.
		// The user id is read at creation time, so it belongs to whoever triggers creation or
		// deserialization.
		return new DeviceConfigurationTask(
				taskProperties,
				deviceConfigurationHistoryRepository,
				dataCollectionService,
				remoteDeviceConfigurationCaller,
				platformTransactionManager,
				taskManagerService,
				providerManagerSpiService,
				listingManagerService,
				logService,
				computeApplicationId(),
				TASK_NAME + UUID.randomUUID().toString(),
				IDeviceConfigurationService.class.getName(),
				SecurityUtils.getUserId(),
				eventAdmin,
				this.getProviderId(),
				this.getId(),
				this.getProviderId(),
				this.getId(),
				messageCodeManagerService,
				deviceManager);
	}

	@Override
	public IDeviceConfigurationCallbackParam2 getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		IDeviceConfigurationCallbackParam2 taskProps = null;
		// The bytes must hold one Java-serialized object implementing
		// IDeviceConfigurationCallbackParam2; a serialized null gives a null result.
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(is);
			taskProps = (IDeviceConfigurationCallbackParam2) ois.readObject();
		} catch (IOException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.reading.task.properties");
			throw new TaskFactoryException(
					messageCode,
					TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.reading.task.properties");
			throw new TaskFactoryException(
					messageCode,
					TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, e.getMessage(), e);
		} finally {
			// closeQuietly ignores a null stream and swallows close errors, so it can run here
			// even when the ObjectInputStream constructor failed.
			IOUtils.closeQuietly(ois);
		}


		return taskProps;
	}

	@Override
	public void validateParams(IDeviceConfigurationCallbackParam2 taskProperties)
			throws TaskFactoryException {

		// Only null collections are rejected; empty device or property collections pass
		// validation.
		if (taskProperties.getDeviceResourceIds() == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.device.notfound");
			throw new TaskFactoryException(
					messageCode,
					TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
		}

		if (taskProperties.getProperties() == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.properties.notfound");
			throw new TaskFactoryException(
					messageCode,
					TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
		}
	}

	@Override
	public void validateParams(byte[] taskProperties) throws TaskFactoryException {
		// Decoding errors surface as TaskFactoryException before any field is checked.
		validateParams(getTaskPropertiesFromBinary(taskProperties));
	}

	public String computeApplicationId() {
		// The application id is derived from the bundle this factory was created with.
		return OsgiUtils.getApplicationId(bundleContext.getBundle());
	}

	@Override
	public String getId() {
		return DeviceConfigurationFactoryService.class.getName();
	}

	@Override
	public String getProviderId() {
		// This fixed value is passed twice to each task, each time paired with getId.
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		// The algorithm name equals TASK_NAME, the same prefix used in task names.
		return TASK_NAME;
	}

	@Override
	public String getServiceClassName() {
		// Reports the factory interface name rather than this class's name.
		return ITaskFactorySpiService.class.getName();
	}
}
