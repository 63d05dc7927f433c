/*
 * Scheduler task factory that builds StateTask instances either from a properties object or from
 * its Java-serialized bytes. deserialize runs the bytes through getTaskPropertiesFromBinary and
 * then createRunnableTask, which wires in the repository, log service, message code service, the
 * current user's id and this factory's provider id. Byte validation is only a deserialization
 * check, because the object form accepts any properties. The log service and repository are
 * static, so each construction replaces them for every instance.
 */
package com.samsung.solution.app.joblogmgt.central.business.state.task;

import com.samsung.solution.app.joblogmgt.central.business.state.StateRepository;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class StateTaskFactoryService implements ITaskFactorySpiService<StateTaskProperties> {

	private static LogService logService;
	private final EventAdmin eventAdmin;
	private final BundleContext bundleContext;
	private static StateRepository njaStateMgtInfoProcessor;
	private final IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Constructor.
	 * 
	 * @param logService logService
	 * @param eventAdmin eventAdmin
	 * @param bundleContext bundleContext
	 * @param njaStateProcessor njaStateProcessor
	 * @param messageService messageService
	 */
	public StateTaskFactoryService(final LogService logService, final EventAdmin eventAdmin,
			final BundleContext bundleContext, final StateRepository njaStateProcessor,
			IMessageCodeManagerService messageService) {
		StateTaskFactoryService.logService = logService;
		this.eventAdmin = eventAdmin;
		this.bundleContext = bundleContext;
		StateTaskFactoryService.njaStateMgtInfoProcessor = njaStateProcessor;
		messageCodeManagerService = messageService;
	}

	@Override
	public ISpiTask deserialize(final byte[] taskProperties) throws DeserializerException {
		try {
			// Any exception from either step, including a ClassCastException for bytes of another
			// type or a failure on null properties in createRunnableTask, becomes a
			// DeserializerException with a fixed message; the original is printed but not attached
			// as the cause.
			return createRunnableTask(getTaskPropertiesFromBinary(taskProperties));
		} catch (final Exception e) {
			e.printStackTrace();
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
					"Invalid taskParams");
		}
	}

	@Override
	public ISpiTask createRunnableTask(final StateTaskProperties taskProperties) {
		logService.log(LogService.LOG_INFO, "NjaStateManagementTaskFactoryService (createRunnableTask)");
		// The user id is fetched from SecurityUtils when the task is created, not when it runs.
		return new StateTask(logService, SecurityUtils.getUserId(), eventAdmin, getProviderId(),
				taskProperties, njaStateMgtInfoProcessor, taskProperties.getTaskType(), messageCodeManagerService);
	}

	@Override
	public StateTaskProperties getTaskPropertiesFromBinary(final byte[] taskProperties)
			throws TaskFactoryException {
		StateTaskProperties stateTaskProperties = null;

		// A null array throws NullPointerException here, outside the try, so it is not wrapped in
		// TaskFactoryException.
		final ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream objectInputStream = null;
		try {
			objectInputStream = new ObjectInputStream(is);

			// Bytes holding another type fail this cast with ClassCastException, which passes
			// through unwrapped after the finally block closes the stream.
			stateTaskProperties = (StateTaskProperties) objectInputStream.readObject();

		} catch (final IOException e) {
			// Read failures and unknown classes are both wrapped as Unknown with the original
			// exception as cause.
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(),
					e);
		} catch (final ClassNotFoundException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(),
					e);
		} finally {
			// A failure while closing is also thrown as TaskFactoryException and, by Java finally
			// rules, replaces any exception already leaving the try.
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (final IOException ioe) {
					throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, ioe);
				}
			}
		}

		return stateTaskProperties;
	}

	/**
	 * Accepts every properties object, including null.
	 */
	@Override
	public void validateParams(final StateTaskProperties taskProperties)
			throws TaskFactoryException {
	}

	@Override
	public void validateParams(final byte[] taskProperties) throws TaskFactoryException {
		// Fails only when the bytes cannot be turned back into properties.
		validateParams(getTaskPropertiesFromBinary(taskProperties));
	}

	public String computeApplicationId() {
		// The application id comes from the bundle this factory was created with.
		return OsgiUtils.getApplicationId(this.bundleContext.getBundle());
	}

	public String getId() {
		return StateTaskFactoryService.class.getName();
	}

	public String getProviderId() {
		// Fixed provider string, also passed to every task this factory creates.
		return "Samsung.UniThru";
	}

	/**
	 * Returns the class name, the same value as getId.
	 */
	public String getAlgorithm() {
		return StateTaskFactoryService.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

}
