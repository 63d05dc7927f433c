/*
 * Rule action that, when a rule fires for an event whose resource is a device, replaces that
 * device's connection settings with settings fixed when the rule was loaded. The constructor
 * decodes the rule's stored bytes once into a DeviceConnectionSettingsDto. execute reads the OSGi
 * Event from the execution context and hands the device, the settings and their defaulted
 * properties to the device manager. Failures from the device manager are logged at error level and
 * not thrown.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class ApplyConnSettingsAction extends AbstractActionSpi {
	private final DeviceConnectionSettingsDto cnnSettings;
	private IDeviceManager deviceManager;

	public ApplyConnSettingsAction(byte[] binaryValue, IRule rule,IRuleFactorySpiService ruleFactorySpiService, 
			IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper, IDeviceManager deviceManager) throws JsonParseException, JsonMappingException, IOException {
			super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
			this.deviceManager = deviceManager;
			// skip the two-byte prefix preceding the JSON payload
			byte[] dest = new byte[binaryValue.length-2];
			System.arraycopy(binaryValue, 2, dest, 0, dest.length);
			// The bytes after the prefix are decoded as UTF-8. A value shorter than two bytes
			// makes the array length negative, so a NegativeArraySizeException is thrown before
			// this line.
			String json = new String(dest,"UTF-8");
			// Parse errors leave the constructor as Jackson exceptions. The factory turns them
			// into a DeserializerException, so a bad payload fails when the rule is loaded, not
			// when it runs.
			cnnSettings = mapper.readValue(json, DeviceConnectionSettingsDto.class);
		}

	@Override
	public void execute(IExecutionContextSpi executionContext) {
		// The triggering event is stored in the context under the Event class name. With no event,
		// execute does nothing.
		Event event = (Event) executionContext.getValue(Event.class.getName());
		if (event != null) {
			Object resource = event.getProperty("EventResourceKey");
			// Only IDevice resources are acted on, and any other resource is ignored without
			// logging.
			if (resource != null && resource instanceof IDevice) {
				Collection<IConnectionSetting> newDeviceConnectionSettings = cnnSettings.getAllConnectionSettings();
				try {
					// The same parsed settings object is applied to every device that triggers
					// this rule.
					this.deviceManager.updateDeviceConnectionSettings((IDevice)resource, newDeviceConnectionSettings, cnnSettings.getPropertiesWithDefaults());
				} catch (DeviceManagementException e) {
					// Only the message is logged, and the exception is swallowed so that rule
					// processing goes on.
					logService.log(LogService.LOG_ERROR, e.getMessage());
				}
			}
		}
	}
}
