/*
 * Creates AlertTrapConfigurationRbtaActionSpi instances for rules, handing each one the base
 * factory's portal and log services together with the configuration, task manager and message code
 * services kept here.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.service.log.LogService;

public class AlertTrapConfigurationRbtaActionFactory extends AbstractActionFactory {
   /**
    * These services are only passed into each new action; the factory does not call them itself.
    */
   private final IDeviceConfigurationService deviceConfigurationService;
   private final ITaskManagerService taskManagerService;
   private final IMessageCodeManagerService messageCodeManagerService;


   public AlertTrapConfigurationRbtaActionFactory(IRemoteUiPortalService remoteUiPortalService, 
   		LogService logService, String algorithm, String providerId, String resourceClassName, 
   		String foreignResourceClassName, IDeviceConfigurationService deviceConfigurationService, 
   		ITaskManagerService taskManagerService, IMessageCodeManagerService messageCodeManagerService) {
      super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
      this.deviceConfigurationService = deviceConfigurationService;
      this.taskManagerService = taskManagerService;
      this.messageCodeManagerService = messageCodeManagerService;
   }

   @Override
   public String getId() {
      // The class name serves as the factory id, so renaming the class changes the id.
      return AlertTrapConfigurationRbtaActionFactory.class.getName();
   }

	@Override
	protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
		// The binary value is passed through unparsed, and no template id is read from it, unlike
		// in the device configuration factory. The factory itself is passed as the rule factory
		// service.
		return new AlertTrapConfigurationRbtaActionSpi(binaryValue, rule, this,
				this.remoteUiPortalService, this.logService, 
				this.deviceConfigurationService, this.taskManagerService, this.messageCodeManagerService);
	}
}
// EOF
