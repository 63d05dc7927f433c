/*
 * Scheduler task factory that turns serialized ApplicationInstallationTaskProperties into runnable
 * application installation tasks. The scheduler hands over a byte array.
 * getTaskPropertiesFromBinary reads it back with Java object deserialization. createRunnableTask
 * then wraps the result in an ApplicationInstallationTaskImpl carrying this factory's OSGi
 * services, the bundle's symbolic name and the current user from SecurityUtils. deserialize chains
 * these two steps, and validateParams(byte[]) reuses the same decoding before the typed check.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;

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

public class ApplicationInstallationTaskFactoryService implements ITaskFactorySpiService<ApplicationInstallationTaskProperties>  {
    private BundleContext bundleContext; 
    private IFileManager applicationFileManager;
    private IApplicationInstallationDao installationTaskDao;
    private EventAdmin eventAdmin;
    private LogService logService;
    
	/**
	 * The only constructor that sets the collaborators; each one is handed on to every task that
	 * createRunnableTask builds.
	 */
	public ApplicationInstallationTaskFactoryService(
			BundleContext bundleContext, LogService logService,
			EventAdmin eventAdmin, IFileManager applicationFileManager, IApplicationInstallationDao installationTaskDao) {
		this.bundleContext = bundleContext;
		this.logService = logService; 
		this.eventAdmin = eventAdmin; 
		this.applicationFileManager = applicationFileManager;
		this.installationTaskDao = installationTaskDao;
	}

	/**
	 * Leaves every field null, so on such an instance createRunnableTask fails with a
	 * NullPointerException in getApplicationId, and deserialize reports it as a
	 * DeserializerException.
	 */
	public ApplicationInstallationTaskFactoryService() {
		
	}

	/**
	 * The symbolic name of the bundle that owns bundleContext becomes the application id of each
	 * created task.
	 */
	private String getApplicationId() {
		return bundleContext.getBundle().getSymbolicName();
	}
	 
	@Override
	public String getId() {
		return ApplicationInstallationTaskFactoryService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "application Installation";
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	/**
	 * Decodes and builds in one step. Any exception, including a TaskFactoryException from
	 * decoding, is printed and rethrown as a DeserializerException with code InvalidParameterValue
	 * and only the original message, not the cause.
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
			ApplicationInstallationTaskProperties taskProperties) {
		// The provider id and factory id are each passed twice: once as the task's own provider
		// and service ids, and once as the ids of the factory that made it, following the
		// parameter order of ApplicationInstallationTaskImpl.
		return new ApplicationInstallationTaskImpl(
				getApplicationId(), 
				"application Installation Task", 
				IApplicationInstallationTask.class.getName(), 
				SecurityUtils.getUserId(), 
				eventAdmin, 
				getProviderId(),
				getId(),
				getProviderId(),
				getId(),
				taskProperties,
				logService,
				applicationFileManager,
				installationTaskDao);
	}

	@Override
	public ApplicationInstallationTaskProperties getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		ApplicationInstallationTaskProperties taskProps = null;
		// Expects the bytes of exactly one Java-serialized object; a null array fails here with a
		// NullPointerException, before the try block.
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream ois = null;
		try { 
			ois = new ObjectInputStream(is); 
			// An object of another class passes readObject and then fails at this cast with an
			// unwrapped ClassCastException; I/O errors and unknown classes become
			// TaskFactoryException with code Unknown.
			taskProps = (ApplicationInstallationTaskProperties) ois.readObject();

		} catch (IOException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown,
					e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown,
					e.getMessage(), e);
		} finally {
			// Closing runs on both success and failure; an error while closing is also reported as
			// a TaskFactoryException.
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
	 * Performs no checks, so any properties object, null included, is accepted.
	 */
	@Override
	public void validateParams(
			ApplicationInstallationTaskProperties taskProperties)
			throws TaskFactoryException {

	}

	@Override
	public void validateParams(byte[] taskProperties)
			throws TaskFactoryException {
		// Validating raw bytes costs a full deserialization, and malformed bytes are rejected by
		// getTaskPropertiesFromBinary rather than by the typed check.
		validateParams(getTaskPropertiesFromBinary(taskProperties));

	}

}
