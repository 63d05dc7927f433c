/*
 * Runs a rule-triggered device configuration: when the triggering OSGi event carries a device
 * under "EventResourceKey", the stored template is loaded and its parameters become a
 * configuration task for that one device. The task is first handed to the task history manager. If
 * that returns a task, it is started through the task manager; if it returns null, a one-off
 * scheduled task is built and handed to the scheduler instead. Every failure path logs an error
 * and throws an RbtaException that carries a message code. The managed domain id for both paths
 * comes from the current context.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RbtaException.RbtaExceptionCode;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.scheduler.ISpiScheduledTaskInfo;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class DeviceConfigurationRbtaActionSpi extends AbstractActionSpi {

	/**
	 * Kept here as well as in the superclass, because its name is used as the task name when the
	 * task is registered or scheduled.
	 */
	private IRule rule;

	/**
	 * Identifies the template that is loaded on every execute and on every call to
	 * getStringForReplacement; it may be null, which only getStringForReplacement checks.
	 */
	private final Long templateId;

	/**
	 * The service references are marked transient, so Java serialization of this action leaves
	 * them out; only this constructor sets them.
	 */
	private transient IConfigurationTemplateRepository configurationTemplateRepository;

	private transient IDeviceConfigurationService deviceConfigurationService;

	private transient ITaskSchedulerService taskSchedulerService;

	private transient ITaskManagerService taskManagerService;

	private transient ITaskHistoryManager taskHistoryManager;

	private transient IXoaContextHolderService xoaContextHolderService;

	private transient IMessageCodeManagerService messageCodeManagerService;

	private final IDeviceConfigurationParametersService deviceConfigurationParametersService;

	/**
	 * Message key used when the execution context holds no event.
	 */
	private static final String RBTA_RULE_INVALID_PARAMETER = "rbta.rule.manager.internal";

	public static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND = "device.configuration.error.template.notfound";

	public static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED = "device.configuration.error.template.corrupted";

	/**
	 * The fully qualified name of the device configuration service interface, passed to the task
	 * history manager as the task type.
	 */
	private static final String TASK_TYPE = IDeviceConfigurationService.class.getName();

	/**
	 * The first five arguments go to the superclass unchanged; the remaining ones are stored for
	 * use by execute and getStringForReplacement.
	 */
	public DeviceConfigurationRbtaActionSpi(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService, IRemoteUiPortalService remoteUiPortalService,
			LogService logService, Long templateId, IConfigurationTemplateRepository configurationTemplateRepository,
			IDeviceConfigurationService deviceConfigurationService, ITaskSchedulerService taskSchedulerService, ITaskManagerService taskManagerService,
			ITaskHistoryManager taskHistoryManager, IXoaContextHolderService xoaContextHolderService, IMessageCodeManagerService messageCodeManagerService,
			IDeviceConfigurationParametersService deviceConfigurationParametersService) {
		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
		this.rule = rule;

		this.templateId = templateId;
		this.configurationTemplateRepository = configurationTemplateRepository;
		this.deviceConfigurationService = deviceConfigurationService;
		this.taskSchedulerService = taskSchedulerService;
		this.taskManagerService = taskManagerService;
		this.taskHistoryManager = taskHistoryManager;
		this.xoaContextHolderService = xoaContextHolderService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceConfigurationParametersService = deviceConfigurationParametersService;
	}

	@Override
	public void execute(IExecutionContextSpi executionContext) throws RbtaException {

		// The triggering event is looked up in the execution context under the Event class name as
		// its key.
		Object object = executionContext.getValue(Event.class.getName());

		if (object != null) {
			Event event = (Event) object;
			Object resource = event.getProperty("EventResourceKey");
			IDevice device = null;
			// Only a resource that is an IDevice is accepted; a missing resource or any other type
			// falls through to the device-absent error below.
			if (resource != null && resource instanceof IDevice) {
				device = (IDevice) resource;
				// The task services take a collection of resource ids, so the single device is
				// wrapped in a one-element list.
				Collection<Long> devices = new ArrayList<>();
				devices.add(device.getResourceId());
				DeviceConfigurationTemplate template = configurationTemplateRepository.loadTemplate(templateId);
				if (template != null) {
					// The descriptor class loader is derived from the thread's context loader so
					// that the template can turn its stored parameters into typed properties.
					ClassLoader descriptorsClassLoader = deviceConfigurationParametersService
							.getConfigurationDescriptorClassLoader(Thread.currentThread().getContextClassLoader());
					Collection<IProperty<?>> parameters = template.getConfigurationTemplateParameters(descriptorsClassLoader);
					// A template whose parameters come back null is reported as corrupted rather
					// than run with no parameters.
					if (parameters != null) {
						try {
							ITask task = deviceConfigurationService.createRunnableTask(devices, parameters);
							// Registers the runnable task with the history manager under the rule
							// name and the selected managed domain; a null result selects the
							// scheduled-task branch below.
							task = taskHistoryManager.putTaskUnderSchedule(rule.getName(), TASK_TYPE, getSelectedManagedDomainId(), (ISpiTask) task);

							Long taskId;

							// No task returned: fall back to a one-off scheduled task
							if (task == null) {
								// The cast gives access to the setters that exist only on
								// ISpiScheduledTaskInfo; domain, start time, name and interval
								// must all be set before scheduling.
								ISpiScheduledTaskInfo schedule = (ISpiScheduledTaskInfo) deviceConfigurationService.createScheduledTask(devices, parameters);
								schedule.setManagedDomainResourceId(getSelectedManagedDomainId());
								schedule.setStartTime(Calendar.getInstance().getTime());
								schedule.setTaskName(rule.getName());
								// With the start time set to now and OnceNotScheduled as the
								// interval, the task is meant to run a single time.
								schedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);

								taskSchedulerService.schedule(schedule);

								taskId = schedule.getResourceId();
							} else {
								taskManagerService.start(task);

								// The id comes from the scheduled task resource on this branch and
								// from the schedule's own resource id on the other; either way it
								// is only used in the log line.
								taskId = task.getScheduledTaskResourceId();
							}

							logService.log(LogService.LOG_INFO, "Device Configuration RBTA Action: Successful. Task id=" + taskId);
						} catch (DeviceManagementException e) {
							logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action:Task creation error. Action Failed", e);
							if (e.getMessageCode() != null && e.getMessageCode().getMessageFormat() != null) {
								throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, e.getMessageCode().getMessageFormat().format(null), e);
							} else {
								throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, "", e);
							}
						} catch (TaskManagerException e) {
							logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action:Task starting error. Action Failed", e);
							if (e.getMessageCode() != null && e.getMessageCode().getMessageFormat() != null) {
								throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, e.getMessageCode().getMessageFormat().format(null), e);
							} else {
								throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, "", e);
							}
						} catch (AbstractBaseException e) {
							logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action:Task creation error. Action Failed", e);
							if (e.getMessageCode() != null && e.getMessageCode().getMessageFormat() != null) {
								throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, e.getMessageCode().getMessageFormat().format(null), e);
							} else {
								throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, "", e);
							}
						}
					} else {
						// The key here has the same text as
						// DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED.
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.configuration.error.template.corrupted");
						logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: Device Configuration Template is corrupted. Action Failed");
						throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
					}
				} else {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.configuration.error.template.notfound");
					logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: Device Configuration Template is absent. Action Failed");
					throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
				}
			} else {
				// The device-absent case raises the same message key as the template-not-found
				// case; only the log text tells the two apart.
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.configuration.error.template.notfound");
				logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: Device is absent. Action Failed");
				throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, RBTA_RULE_INVALID_PARAMETER);
			logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: Event is absent. Action Failed");
			throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Returns the template's name for the superclass to use in text replacement; it returns null
	 * and logs an error when the id is null or no template is found.
	 */
	@Override
	protected String getStringForReplacement() {
		if (templateId != null) {
			DeviceConfigurationTemplate template = configurationTemplateRepository.loadTemplate(templateId);
			if (template == null) {
				logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: can't find template with templateId: " + templateId);
			}
			return template != null ? template.getName() : null;
		} else {
			logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: templateId is NULL!");
			return null;
		}
	}

	/**
	 * Returns null when the context holder has no current context.
	 */
	private IManagedDomain getSelectedManagedDomain() {
		IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if (xoaContext != null) {
			return xoaContext.getManagedDomain();
		}
		return null;
	}

	/**
	 * Falls back to 0 when no managed domain is selected, so callers always get a non-null id; for
	 * example, no context gives 0L, while a domain with resource id 42 gives 42L.
	 */
	private Long getSelectedManagedDomainId() {
		long managedDomainId = 0L;
		IManagedDomain managedDomain = getSelectedManagedDomain();
		if (managedDomain != null) {
			managedDomainId = managedDomain.getResourceId();
		}
		return managedDomainId;
	}
}
