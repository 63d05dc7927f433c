/*
 * Builds JoblogsCollectionTask instances for the scheduler, either from a properties object or
 * from a serialized byte array. Byte input goes through getTaskPropertiesFromBinary, which reads
 * the object behind a class filter and turns read failures into TaskFactoryException; deserialize
 * then rewraps that as DeserializerException. Each task is created with the services injected
 * here, the user taken from SecurityUtils, and this factory's provider and service ids.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog.task;

import com.samsung.solution.app.joblogmgt.central.business.joblog.JoblogRepository;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;
import java.util.UUID;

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

public class JoblogsCollectionTaskFactoryService implements ITaskFactorySpiService<JoblogsCollectionTaskProperties> {

	/**
	 * Also used as the task-name prefix and as the algorithm name.
	 */
	public static final String TASK_NAME = "Joblog Collection";

	private final BundleContext bundleContext;
	private final EventAdmin eventAdmin;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices;
	private final IRequester<CommonRequest, JoblogReply> remoteSiteJoblogCollectionCaller;
	private final IProviderManagerSpiService providerManagerSpiService;
	private final IListingManagerService listingManagerService;
	private final LogService logService;
	private final JoblogRepository joblogRepository;

	public JoblogsCollectionTaskFactoryService(BundleContext bundleContext, EventAdmin eventAdmin, IMessageCodeManagerService messageCodeManagerService, List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices, IRequester<CommonRequest, JoblogReply> remoteSiteJoblogCollectionCaller, IProviderManagerSpiService providerManagerSpiService, IListingManagerService listingManagerService, LogService logService, JoblogRepository joblogRepository) {
		this.bundleContext = bundleContext;
		this.eventAdmin = eventAdmin;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceResourcePersistenceServices = deviceResourcePersistenceServices;
		this.remoteSiteJoblogCollectionCaller = remoteSiteJoblogCollectionCaller;
		this.providerManagerSpiService = providerManagerSpiService;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
		this.joblogRepository = joblogRepository;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ISpiTask deserialize(byte[] binaryValue) throws DeserializerException {
		try {
			return createRunnableTask(getTaskPropertiesFromBinary(binaryValue));
		} catch (TaskFactoryException e) {
			// Converts factory failures to the deserializer exception type, keeping the message
			// code and cause.
			throw new DeserializerException(e.getMessageCode(), DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}

	@Override
	public ISpiTask createRunnableTask(JoblogsCollectionTaskProperties taskProperties){
		logService.log(LogService.LOG_INFO, "createRunnableTask() : JoblogCollectionTask created.");
		// The task name is TASK_NAME followed directly by a random UUID with no separator, so each
		// name is unique. The provider and service ids fill both the task's own ids and its
		// factory ids. User id and user resource id are read from SecurityUtils when the task is
		// created.
		return new JoblogsCollectionTask(taskProperties, remoteSiteJoblogCollectionCaller, deviceResourcePersistenceServices, providerManagerSpiService, listingManagerService, logService, computeApplicationId(), TASK_NAME + UUID.randomUUID().toString(), INjaJoblogCollectionService.class.getName(), SecurityUtils.getUserId(), eventAdmin, getProviderId(), getId(), getProviderId(),
				getId(), SecurityUtils.getUserResourceId(), joblogRepository);
	}

	/**
	 * {@inheritDoc}
	 */
	public JoblogsCollectionTaskProperties getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		JoblogsCollectionTaskProperties taskProps = null;
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream ois = null;
		try {
			// This subclass restricts which classes the stream may resolve.
			ois = new ObjectInputStream(is) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Resolves the class normally first, then checks it.
					Class<?> type = super.resolveClass(desc);
					// A rejected class raises InvalidClassException, which is an IOException and
					// so reaches the IOException handler below.
					if (!isTaskPropertiesClass(type)) {
						throw new InvalidClassException(desc.getName(), "Unexpected class in task properties");
					}
					return type;
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					// Dynamic proxies are rejected outright.
					throw new InvalidClassException("Unexpected proxy class in task properties");
				}
			};
			taskProps = (JoblogsCollectionTaskProperties) ois.readObject();

		} catch (IOException e) {
			// Both read failures use the same message code and the InvalidTaskProperties code,
			// keeping the original message and cause.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.reading.task.properties");
			throw new TaskFactoryException(messageCode, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, e.getMessage(), e);

		} catch (ClassNotFoundException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.reading.task.properties");
			throw new TaskFactoryException(messageCode, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, e.getMessage(), e);

		} finally {
			// ois is still null if the stream header could not be read; closeQuietly ignores a
			// null stream and any error on close.
			IOUtils.closeQuietly(ois);
		}

		return taskProps;
	}

	/**
	 * Allows a class when, after array levels are stripped, it is primitive,
	 * JoblogsCollectionTaskProperties or one of its supertypes, or sits directly in java.lang or
	 * java.util. Sub-packages fail: java.util.ArrayList yields package "java.util" and passes,
	 * while java.util.concurrent.atomic.AtomicLong yields "java.util.concurrent.atomic" and is
	 * rejected. Long[] is reduced to Long, which is in java.lang.
	 */
	private static boolean isTaskPropertiesClass(Class<?> type) {
		Class<?> c = type;
		while (c.isArray()) {
			c = c.getComponentType();
		}
		if (c.isPrimitive() || c.isAssignableFrom(JoblogsCollectionTaskProperties.class)) {
			return true;
		}
		String name = c.getName();
		int idx = name.lastIndexOf('.');
		// A class in the default package gets an empty package name and is rejected.
		String pkg = idx < 0 ? "" : name.substring(0, idx);
		return "java.lang".equals(pkg) || "java.util".equals(pkg);
	}

	@Override
	public void validateParams(JoblogsCollectionTaskProperties taskProperties) throws TaskFactoryException {

		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.reading.task.properties");
		throw new TaskFactoryException(messageCode, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
	}

	@Override
	public void validateParams(byte[] taskProperties) throws TaskFactoryException {
		// Decodes the bytes first, so malformed input fails here with the read error before the
		// typed check runs.
		validateParams(getTaskPropertiesFromBinary(taskProperties));
	}
	/**
	 * Computes the application running the task instance
	 * 
	 * @return the application id
	 */
	public String computeApplicationId() {
		// Id of the application that owns this factory's bundle.
		return OsgiUtils.getApplicationId(bundleContext.getBundle());
	}

	@Override
	public String getId() {
		// Also passed as the service id of every task this factory creates.
		return JoblogsCollectionTaskFactoryService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return TASK_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getServiceClassName() {
		// Returns the interface name, not this class's name.
		return ITaskFactorySpiService.class.getName();
	}
}
