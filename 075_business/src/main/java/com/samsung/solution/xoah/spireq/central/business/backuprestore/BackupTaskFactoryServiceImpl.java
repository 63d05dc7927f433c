/*
 * Turns serialized task properties into runnable backup or restore tasks for the scheduler.
 * deserialize reads a Java-serialized BackupRestoreTaskPropertiesImpl through
 * getTaskPropertiesFromBinary. It then checks that the stored factory service id and provider id
 * equal this factory's getId and getProviderId, and passes the properties to createRunnableTask,
 * which picks the task class by task type. The log, event, bundle and provider-manager services
 * given to the constructor are kept in fields and handed to every task built here, along with the
 * current user's details from SecurityUtils. Because getId returns this class's fully qualified
 * name, properties must carry exactly that name as their factory service id.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class BackupTaskFactoryServiceImpl implements ITaskFactorySpiService<BackupRestoreTaskPropertiesImpl<IServiceType>> {
	/**
	 * Set once in the constructor and never reassigned in this class; each created task receives
	 * the same instances.
	 */
	private LogService logService = null;
	private EventAdmin eventAdminService = null;
	private BundleContext bundleContext = null;
	private IProviderManagerService providerManagerService = null;

	public BackupTaskFactoryServiceImpl(BundleContext bundleContext_p, LogService logService_p, EventAdmin eventAdminService_p, IProviderManagerService providerManagerService_p)
	{
		bundleContext = bundleContext_p;
		logService = logService_p;
		eventAdminService = eventAdminService_p;
		providerManagerService = providerManagerService_p;
	}

	/**
	 * Every failure lands in the catch below, including a TaskFactoryException from reading the
	 * bytes and the mismatch exception thrown inside the try. Each one is rethrown as a
	 * DeserializerException with InvalidParameterValue, so callers see a single exception type.
	 */
	public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
		ISpiTask spiTask = null;

		try
		{
			BackupRestoreTaskPropertiesImpl<IServiceType> templateProperties = getTaskPropertiesFromBinary(taskProperties);

			// Both ids must match. For example, properties whose provider id agrees but whose
			// factory service id names another class are refused.
			if(templateProperties.getFactoryServiceId().equals(getId()) == false ||
			   templateProperties.getFactoryProviderId().equals(getProviderId()) == false)
			{
				logService.log(LogService.LOG_ERROR, "BackupTaskFactoryServiceImpl(deserialize): unable to deserialize properties because task factory specified is invalid");

				Object[] args = {"Invalid task factory provider and service id specified."};
				throw new DeserializerException(XoahSpiReqMesssageCodes.Unknown, DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
					XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args));
			}

			// This can be null when the task type is neither BackupTask nor RestoreTask, because
			// createRunnableTask has no default branch.
			spiTask = createRunnableTask(templateProperties);
		}catch(Exception e)
		{
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "BackupTaskFactoryServiceImpl(deserialize): unable to deserialize properties msg: " + e.getMessage(), e);
			Object[] args = {e.getMessage()};
			throw new DeserializerException(XoahSpiReqMesssageCodes.Unknown, DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
				XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e );
		}

		return spiTask;
	}

	/**
	 * Reads exactly one object with standard Java serialization, and the bytes must begin with a
	 * serialization stream header. IOException and ClassNotFoundException are logged and wrapped
	 * in a TaskFactoryException. A stream holding an object of another class fails the cast with
	 * ClassCastException, which is not caught here.
	 */
	public BackupRestoreTaskPropertiesImpl<IServiceType> getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		BackupRestoreTaskPropertiesImpl taskProps = null;
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			taskProps = (BackupRestoreTaskPropertiesImpl) ois.readObject();
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "BackupTaskFactoryServiceImpl(getTaskPropertiesFromBinary): unable to deserialize properties msg: " + e.getMessage(), e);
			Object[] args = {e.getMessage()};
			throw new TaskFactoryException(XoahSpiReqMesssageCodes.Unknown, TaskFactoryException.TaskFactoryExceptionCode.Unknown,
				XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e );
		} catch (ClassNotFoundException e) {
			logService.log(LogService.LOG_ERROR, "BackupTaskFactoryServiceImpl(getTaskPropertiesFromBinary): unable to deserialize properties msg: " + e.getMessage(), e);
			Object[] args = {e.getMessage()};
			throw new TaskFactoryException(XoahSpiReqMesssageCodes.Unknown, TaskFactoryException.TaskFactoryExceptionCode.Unknown,
				XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e );
		}

		return taskProps;
	}

	public ISpiTask createRunnableTask(
			BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties)
	{
		ISpiTask task = null;

		// Any other task type leaves task null. User details are read at creation time, so the
		// task records the user who was current when it was built.
		switch(taskProperties.getTaskType())
		{
			case BackupTask:
				task = new BackupTaskImpl(logService, eventAdminService, providerManagerService, getProviderId(), bundleContext, taskProperties, SecurityUtils.getUserDetails());
			break;

			case RestoreTask:
				task = new RestoreTaskImpl(bundleContext, logService, eventAdminService, providerManagerService, getProviderId(), taskProperties, SecurityUtils.getUserDetails());
			break;
		}

		return task;
	}

	@Override
	public String getAlgorithm() {
		// getAlgorithm and getId both return this class's name, and getTaskFactoryPid reuses
		// getId, so all three values stay equal.
		return BackupTaskFactoryServiceImpl.class.getName();
	}

	@Override
	public String getId() {
		return BackupTaskFactoryServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		// The fixed provider id that deserialize compares against and that is passed to each
		// created task.
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	public String getTaskFactoryPid() {
		return getId();
	}

	/**
	 * Performs no checks, so the byte-array overload below fails only when the bytes cannot be
	 * turned into a properties object.
	 */
	@Override
	public void validateParams(BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties)
			throws TaskFactoryException  {
	}

	@Override
	public void validateParams(byte[] taskProperties)
			throws TaskFactoryException {
		// Convert to a properties object and validate that
		validateParams(getTaskPropertiesFromBinary(taskProperties));
	}

	/**
	 * Only writes a debug log line with this factory's id and provider id.
	 */
	public void initialized() {
		logService.log(LogService.LOG_DEBUG, "ITaskFactorySpiService(initialized) BackupTaskFactoryServiceImpl id: " + getId() + " providerId: " + getProviderId());
	}
}
