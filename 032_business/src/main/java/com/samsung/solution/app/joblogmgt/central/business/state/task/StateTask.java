/*
 * Scheduler task that applies an enable or disable collection operation to a batch of device
 * parameter maps through the state repository. runTask drives runStateManagementTask and turns
 * each kind of exception into a completed state (Cancelled for interruption, Failed otherwise)
 * plus a description built from a message code and the exception text. The finally block then
 * marks CompletedNoErrors only if no earlier step set a state. The log service and repository are
 * static, so each construction replaces them for every instance.
 */
package com.samsung.solution.app.joblogmgt.central.business.state.task;

import com.samsung.solution.app.joblogmgt.central.business.state.StateRepository;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.obsalio.ext.types.IProperty;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;
import net.obsalio.xoacommunication.CommunicationException;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class StateTask extends AbstractSpiTask {

	private static LogService logService;
	private StateTaskProperties stateTaskProperties;
	private static StateRepository stateRepository;
	private final IMessageCodeManagerService messageCodeManagerService;
	/**
	 * Keys passed to the message code manager; the same enable-prefixed keys are used for disable
	 * tasks as well.
	 */
	private static final String STATE_DEVICE_ENABLE_TASK_PARAMETERS_NULL = "joblog.state.device.enable.task.parameters.null";
	private static final String STATE_DEVICE_ENABLE_TASK_CANCELLED = "joblog.state.device.enable.task.cancelled";
	private static final String STATE_DEVICE_ENABLE_TASK_FAILED_COMMUNICATION_ERROR = "joblog.state.device.enable.task.failed.communicationerror";
	private static final String STATE_DEVICE_ENABLE_TASK_FAILED_TIMEOUT = "joblog.state.device.enable.task.failed.timeout";
	private static final String STATE_DEVICE_ENABLE_TASK_FAILED = "joblog.state.device.enable.task.failed";

	public StateTask(final LogService logService, final String userId, final EventAdmin eventAdminService,
			final String providerId, final StateTaskProperties stateTaskProperties,
			final StateRepository stateRepository, final JlmTaskTypeEnum NjaTaskTypeEnum,
			IMessageCodeManagerService messageService) {
		// The base task is built from values read off stateTaskProperties, so that argument must
		// be non-null here or construction throws.
		super(stateTaskProperties.getApplicationId(), stateTaskProperties.getTaskName(), IStateManager.class.getName(), userId,
				eventAdminService, providerId, StateTask.class.getName(), stateTaskProperties
						.getFactoryProviderId(), stateTaskProperties.getFactoryServiceId());
		StateTask.logService = logService;
		this.stateTaskProperties = stateTaskProperties;
		StateTask.stateRepository = stateRepository;
		messageCodeManagerService = messageService;
	}

	@Override
	protected void runTask() {

		IMessageCode messageCode = null;
		logService.log(LogService.LOG_INFO, "NJA State management task started.");
		// Records a Failed state with the parameters-null message.
		if (null == stateTaskProperties) {
			announceNoTaskProperties();
		}
		try {
			runStateManagementTask();
		} catch (final InterruptedException e) {
			// Interruption is the one outcome reported as Cancelled; the interrupt flag is set
			// again so code further up the thread still sees it.
			this.completedTaskState = CompletedTaskStateEnum.Cancelled;
			logService.log(LogService.LOG_ERROR, "NJA State id=" + this.getResourceId() + " Interrupted");
			Thread.currentThread().interrupt();
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_ENABLE_TASK_CANCELLED);
			// The description is the code's message text, formatted with no arguments, joined to
			// the exception text: message "M" and exception text "E" give "M detailed message E".
			completedTaskStateDescription = messageCode.getMessageFormat().format(null) + " detailed message "
					+ e.getMessage();
			logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
			return;
		} catch (CommunicationException e) {
			this.completedTaskState = CompletedTaskStateEnum.Failed;
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_ENABLE_TASK_FAILED_COMMUNICATION_ERROR);
			completedTaskStateDescription = messageCode.getMessageFormat().format(null) + " detailed message "
					+ e.getMessage();
			logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
			logService.log(LogService.LOG_ERROR, "NJA state id=" + this.getResourceId()
					+ "Communication exception during initialization remote request");
			return;
		} catch (final TimeoutException e) {
			logService.log(LogService.LOG_ERROR, "NJA state id=" + this.getResourceId() + "Timeout exception during task execution");
			this.completedTaskState = CompletedTaskStateEnum.Failed;
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_ENABLE_TASK_FAILED_TIMEOUT);
			completedTaskStateDescription = messageCode.getMessageFormat().format(null) + " detailed message "
					+ e.getMessage();
			logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
			return;
		} catch (final JlmException e) {
			this.completedTaskState = CompletedTaskStateEnum.Failed;
			logService.log(LogService.LOG_ERROR, "Jac state id=" + this.getResourceId() + "exception during task execution "
					+ e.getMessage());
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_ENABLE_TASK_FAILED);
			completedTaskStateDescription = messageCode.getMessageFormat().format(null) + " detailed message "
					+ e.getMessage();
			logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
			return;
		} catch (Exception e) {
			this.completedTaskState = CompletedTaskStateEnum.Failed;
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_ENABLE_TASK_FAILED);
			completedTaskStateDescription = messageCode.getMessageFormat().format(null) + " detailed message "
					+ e.getMessage();
			logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
			logService.log(LogService.LOG_ERROR, "Jac state id=" + this.getResourceId()
					+ "exception during task execution " + e.getMessage());
			return;
		} finally {
			// The returns in the catch blocks still run this block, but their state is already set
			// and kept; only a run with no exception and no earlier failure reaches
			// CompletedNoErrors.
			if (null == this.completedTaskState) {
				this.completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
			}
			logService.log(LogService.LOG_DEBUG, "Joblog State id=" + this.getResourceId() + " finished");
		}
	}

	private void announceNoTaskProperties() {
		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
				STATE_DEVICE_ENABLE_TASK_PARAMETERS_NULL);
		this.completedTaskState = CompletedTaskStateEnum.Failed;
		completedTaskStateDescription = messageCode.getMessageFormat().format(null);
		logService.log(LogService.LOG_ERROR,
				"Cannot start the NJA STATE MANAGEMENT on device :  njaStateManagementTaskProperties are null");
		logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
	}

	/**
	 * Works only from stateTaskProperties: the task type picks the operation and the parameter
	 * list supplies one map per device.
	 */
	private void runStateManagementTask() throws JlmException, Exception, InterruptedException {
		List<Map<IProperty<?>, Object>> paramMaps = stateTaskProperties.getParameters();
		switch (stateTaskProperties.getTaskType()) {
		case EnableCollection:
			logService.log(LogService.LOG_INFO, "Task started to Enable NJA COLLECTION on device.");
			// A null or empty parameter list stores nothing, and the task still goes on to the
			// stop check below.
			if (paramMaps != null && paramMaps.size() > 0) {
				// The whole batch is stored under this task's resource id before any device is
				// updated; an exception in one update leaves the earlier updates applied and skips
				// the rest.
				stateRepository.store(paramMaps, getResourceId(), JlmTaskTypeEnum.EnableCollection);
				for (Map<IProperty<?>, Object> paramMap : paramMaps) {
					stateRepository.updateNjaDevice(paramMap, JlmTaskTypeEnum.EnableCollection);
				}
			}
			break;

		case DisableCollection:
			logService.log(LogService.LOG_INFO, "Task started to disable NJA COLLECTION on device.");
			if (paramMaps != null && paramMaps.size() > 0) {
				stateRepository.store(paramMaps, getResourceId(), JlmTaskTypeEnum.DisableCollection);
				for (Map<IProperty<?>, Object> paramMap : paramMaps) {
					stateRepository.updateNjaDevice(paramMap, JlmTaskTypeEnum.DisableCollection);
				}
			}
			break;
		// Any other task type does no repository work.
		default:
			break;
		}

		// The stop check runs only after all updates; a stopping or finished task is reported
		// through JlmException, and the repository changes already made stay in place.
		if ((getTaskState() == ITask.RunningTaskState.STOPPING) || (getTaskState() == ITask.RunningTaskState.FINISHED)) {
			throw new JlmException(null, null);
		}
	}

	@Override
	public int getProgress() {
		// Reports 100 at every point, whether or not the work has run.
		return 100;
	}

	@Override
	public ISerializableSpi getCallbackProperties() {
		// Hands back the same properties object the task was built with.
		return stateTaskProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

}
