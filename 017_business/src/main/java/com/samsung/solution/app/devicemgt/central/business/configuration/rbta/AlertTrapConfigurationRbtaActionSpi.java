/*
 * Rule action that, when run for an event about a device, starts a configuration task adding alert
 * trap settings to that one device. execute pulls the OSGi event from the execution context and
 * takes the device from the event. It then builds a single-property request and asks the device
 * configuration service for a runnable task, which the task manager starts. Every failure is
 * logged and surfaced as an RbtaException carrying a message code.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.rbta;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.AlertTrapEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RbtaException.RbtaExceptionCode;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class AlertTrapConfigurationRbtaActionSpi extends AbstractActionSpi {
   /**
    * Message code key used when the execution context holds no event.
    */
   private static final String RBTA_RULE_INVALID_PARAMETER = "rbta.rule.manager.internal";

   /**
    * Marked transient, so they are left out of the object's Java serialization; the constructor
    * supplies them.
    */
   private transient IDeviceConfigurationService deviceConfigurationService = null;
   private transient ITaskManagerService taskManagerService = null;
   private transient IMessageCodeManagerService messageCodeManagerService = null;

   public AlertTrapConfigurationRbtaActionSpi(byte[] binaryValue, IRule rule,
         IRuleFactorySpiService ruleFactorySpiService, IRemoteUiPortalService remoteUiPortalService,
         LogService logService, IDeviceConfigurationService deviceConfigurationService,
         ITaskManagerService taskManagerService, IMessageCodeManagerService messageCodeManagerService) {

      super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
      this.deviceConfigurationService = deviceConfigurationService;
      this.taskManagerService = taskManagerService;
      this.messageCodeManagerService = messageCodeManagerService;
   }

	@Override
	public void execute(IExecutionContextSpi executionContext) throws RbtaException {
		// The event is stored in the context under the fully qualified Event class name, and a
		// missing event stops the action before any device lookup.
		Event event = (Event) executionContext.getValue(Event.class.getName());
      if (event == null) {
         IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                 SeverityLevelEnum.Normal, AlertTrapConfigurationRbtaActionSpi.RBTA_RULE_INVALID_PARAMETER);
         this.logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: Event is absent. Action Failed");
         throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
      }
      // The device must be the IDevice stored under the EventResourceKey property. Any other
      // value, or none, fails with the template-not-found message code.
      Object resource = event.getProperty("EventResourceKey");
      if (resource == null || !(resource instanceof IDevice)) {
      	IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Normal, "device.configuration.error.template.notfound");
      	this.logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action: Device is absent. Action Failed");
         throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
      }
      // Only the triggering device's resource id is targeted, so each event configures exactly one
      // device.
      Collection<Long> devices = new ArrayList<Long>();
      devices.add(((IDevice)resource).getResourceId());
		
      Collection<IProperty<?>> parameters = new HashSet<IProperty<?>>();
      // A property named NetworkAlertTrapInsert with the value AlertTrapEnum.Add is the whole
      // request, and the set holds just this one entry.
      IProperty<AlertTrapEnum> SnmpSettings = (IProperty<AlertTrapEnum>)new PropertyImpl<AlertTrapEnum>("NetworkAlertTrapInsert");
      parameters.add(SnmpSettings.createPropertyWithValue(AlertTrapEnum.Add));
      try {
         // The task is created first and then started. If creation fails, nothing is started; if
         // starting fails, the error is reported after the task already exists.
         ITask configurationTask = this.deviceConfigurationService.createRunnableTask(devices, parameters);
			this.taskManagerService.start(configurationTask);
			this.logService.log(LogService.LOG_INFO, "Device Configuration RBTA Action: Successful. Task id=" + configurationTask.getResourceId());
      } catch (DeviceManagementException e) {
      	this.logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action:Task creation error. Action Failed", e);
			// The exception's message code is reused when it and its format exist. Otherwise the
			// RbtaException gets an empty message text, still wrapping the original exception as
			// its cause.
			if (e.getMessageCode() != null && e.getMessageCode().getMessageFormat() != null) {
            throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, e.getMessageCode().getMessageFormat().format(null), e);
            } else {
            throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, "", e);
            }
      } catch (TaskManagerException e) {
      	this.logService.log(LogService.LOG_ERROR, "Device Configuration RBTA Action:Task starting error. Action Failed", e);
			// Same wrapping as for task creation, so callers see one exception type for both
			// steps.
			if (e.getMessageCode() != null && e.getMessageCode().getMessageFormat() != null) {
            throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, e.getMessageCode().getMessageFormat().format(null), e);
            } else {
            throw new RbtaException(e.getMessageCode(), RbtaExceptionCode.Unknown, "", e);
            }
      }
	}
}
// EOF
