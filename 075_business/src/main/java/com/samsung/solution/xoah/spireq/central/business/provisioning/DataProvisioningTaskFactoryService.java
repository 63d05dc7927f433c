/*
 * Rebuilds runnable data provisioning tasks for the scheduler from the bytes stored with each
 * scheduled task. deserialize reads those bytes back into DataProvisioningTaskProperties through
 * Java object serialization. It then wraps them in a DataProvisioningTaskImpl together with the
 * services given to the constructor. validateParams checks that the bytes decode to non-null
 * properties. The no-argument constructor leaves every service null, so getApplicationId and
 * createRunnableTask need the full constructor.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.provisioning.IDataProvisioningManagerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class DataProvisioningTaskFactoryService implements
		ITaskFactorySpiService<DataProvisioningTaskProperties> {

	/**
	 * Serves both as the algorithm name and as the prefix of each created task name.
	 */
	private static final String TASK_NAME = "Data Provisioning";
	private BundleContext bundleContext;
	private EventAdmin eventAdmin;
	private LogService logService;
	private IProviderManagerSpiService providerManagerSpiService;
	private IListingManagerService listingManagerService;
	private IProvisioningDao provisioningDao;
	private IXoaContextHolderSpiService xoaContextHolderSpiService;

	public DataProvisioningTaskFactoryService(BundleContext bundleContext,
			LogService logService, EventAdmin eventAdmin,
			IProviderManagerSpiService providerManagerSpiService,
			IListingManagerService listingManagerService,
			IProvisioningDao provisioningDao,
			IXoaContextHolderSpiService xoaContextHolderSpiService) {
		this.bundleContext = bundleContext;
		this.logService = logService;
		this.eventAdmin = eventAdmin;
		this.providerManagerSpiService = providerManagerSpiService;
		this.listingManagerService = listingManagerService;
		this.provisioningDao = provisioningDao;
		this.xoaContextHolderSpiService = xoaContextHolderSpiService;
	}

	public DataProvisioningTaskFactoryService() {
	}

	private String getApplicationId() {
		return OsgiUtils.getApplicationId(bundleContext.getBundle());
	}

	@Override
	public String getId() {
		return DataProvisioningTaskFactoryService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return TASK_NAME;
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	@Override
	public ISpiTask deserialize(byte[] binaryValue)
			throws DeserializerException {
		ISpiTask spiTask = null;
		try {
			spiTask = createRunnableTask(getTaskPropertiesFromBinary(binaryValue));
		} catch (Exception e) {
			e.printStackTrace();
			throw new DeserializerException(null,
					DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
					e.getMessage());
		}
		return spiTask;
	}

	@Override
	public ISpiTask createRunnableTask(
			DataProvisioningTaskProperties taskProperties) {
		// The provider id and factory id are passed twice, and the task name comes from
		// createTaskName, which ignores its argument.
		return new DataProvisioningTaskImpl(getApplicationId(),
				this.createTaskName(getServiceClassName()),
				IDataProvisioningManagerService.class.getName(),
				SecurityUtils.getUserId(), this.eventAdmin, getProviderId(),
				getId(), getProviderId(), getId(), taskProperties,
				this.logService, this.providerManagerSpiService,
				this.provisioningDao, this.listingManagerService,
				this.xoaContextHolderSpiService);
	}

	public DataProvisioningTaskProperties getTaskPropertiesFromBinary(
			byte[] taskProperties) throws TaskFactoryException {
		DataProvisioningTaskProperties taskProps = null;
		// A null array makes this constructor throw NullPointerException before the try block.
		ByteArrayInputStream byteStream = new ByteArrayInputStream(
				taskProperties);
		ObjectInputStream objectInputStream = null;

		try {
			objectInputStream = new ObjectInputStream(byteStream);
			// An object of another class causes a ClassCastException, which is not caught here and
			// propagates to the caller.
			taskProps = (DataProvisioningTaskProperties) objectInputStream
					.readObject();
		} catch (IOException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown,
					e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown,
					e.getMessage(), e);
		} finally {
			// An exception thrown while closing replaces any exception already raised in the try
			// block.
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
					throw new TaskFactoryException(null,
							TaskFactoryException.TaskFactoryExceptionCode.Unknown,
							e);
				}
			}

		}

		return taskProps;

	}

	@Override
	public void validateParams(DataProvisioningTaskProperties taskProperties)
			throws TaskFactoryException {
		if (taskProperties == null) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties,
					"DataProvisioningTaskProperties is null");
		}
	}

	@Override
	public void validateParams(byte[] taskProperties)
			throws TaskFactoryException {
		// Decoding errors surface as TaskFactoryException; a stream that holds a serialized null
		// decodes, then fails the null check.
		this.validateParams(this
				.getTaskPropertiesFromBinary(taskProperties));
	}

	private String createTaskName(String serviceClassName) {
		// The parameter is unused; the name is TASK_NAME directly followed by Date.toString, with
		// no separator.
		String taskName = TASK_NAME + new Date();

		return taskName;
	}

}
