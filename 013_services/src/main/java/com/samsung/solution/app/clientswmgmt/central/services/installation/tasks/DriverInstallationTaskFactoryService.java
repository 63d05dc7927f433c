/*
 * Scheduler task factory that turns serialized DriverInstallationTaskProperties into runnable
 * DriverInstallationTaskImpl tasks. The byte array from the scheduler is read back with Java
 * object deserialization. The result is wrapped in a task carrying this factory's OSGi services,
 * the bundle's symbolic name and the current user from SecurityUtils. deserialize chains decoding
 * and creation, and validateParams(byte[]) decodes before calling the typed check.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IDriverInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class DriverInstallationTaskFactoryService implements ITaskFactorySpiService<DriverInstallationTaskProperties>  {
    private BundleContext bundleContext; 
    private IFileManager driverFileManager;
    private IInstallationTaskDao installationTaskDao;
    private EventAdmin eventAdmin;
    private LogService logService;
    
	/**
	 * Sets the collaborators that every created task receives; the no-argument constructor leaves
	 * them null.
	 */
	public DriverInstallationTaskFactoryService(
			BundleContext bundleContext, LogService logService,
			EventAdmin eventAdmin, IFileManager driverFileManager, IInstallationTaskDao installationTaskDao) {
		this.bundleContext = bundleContext;
		this.logService = logService; 
		this.eventAdmin = eventAdmin; 
		this.driverFileManager = driverFileManager;
		this.installationTaskDao = installationTaskDao;
	}

	/**
	 * With all fields null, createRunnableTask fails with a NullPointerException in
	 * getApplicationId, and deserialize reports it as a DeserializerException.
	 */
	public DriverInstallationTaskFactoryService() {
		
	}

	/**
	 * The owning bundle's symbolic name serves as the application id of each created task.
	 */
	private String getApplicationId() {
		return bundleContext.getBundle().getSymbolicName();
	}
	 
	@Override
	public String getId() {
		return DriverInstallationTaskFactoryService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Driver Installation";
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	/**
	 * Any exception from decoding or creation is printed and rethrown as a DeserializerException
	 * with code InvalidParameterValue, keeping only the message.
	 */
	@Override
	public ISpiTask deserialize(byte[] binaryValue)
			throws DeserializerException {
		ISpiTask spiTask = null; 
		try {
			spiTask = createRunnableTask(getTaskPropertiesFromBinary(binaryValue));
			return spiTask;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e.getMessage());
		}  
	}

	@Override
	public ISpiTask createRunnableTask(
			DriverInstallationTaskProperties taskProperties) {
		// The provider id and factory id appear twice: as the task's own ids and as the ids of the
		// factory that created it.
		return new DriverInstallationTaskImpl(
				getApplicationId(), 
				"Driver Installation Task", 
				IDriverInstallationTask.class.getName(), 
				SecurityUtils.getUserId(), 
				eventAdmin, 
				getProviderId(),
				getId(),
				getProviderId(),
				getId(),
				taskProperties,
				logService,
				driverFileManager,
				installationTaskDao);
	}

	@Override
	public DriverInstallationTaskProperties getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		DriverInstallationTaskProperties taskProps = null;
		// A null array fails here with a NullPointerException, outside the try block and its
		// TaskFactoryException wrapping.
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream ois = null;
		try { 
			ois = new ObjectInputStream(is); 
			// Reads exactly one object; a serialized object of another class fails at this cast
			// with an unwrapped ClassCastException.
			taskProps = (DriverInstallationTaskProperties) ois.readObject();

		} catch (IOException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown,
					e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown,
					e.getMessage(), e);
		} finally {
			// Runs after both success and failure; a close error is reported as a
			// TaskFactoryException with code Unknown.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					throw new TaskFactoryException(null,
							TaskFactoryException.TaskFactoryExceptionCode.Unknown,
							e);
				}
			}
		}

		return taskProps;
	}

	/**
	 * Contains no checks, so every properties object, null included, passes.
	 */
	@Override
	public void validateParams(
			DriverInstallationTaskProperties taskProperties)
			throws TaskFactoryException {

	}

	@Override
	public void validateParams(byte[] taskProperties)
			throws TaskFactoryException {
		
		// Decoding here means that bytes which cannot be deserialized are rejected even though the
		// typed check accepts everything.
		validateParams(getTaskPropertiesFromBinary(taskProperties));

	}

}
