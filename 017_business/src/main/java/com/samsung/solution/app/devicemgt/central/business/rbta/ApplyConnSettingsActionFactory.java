/*
 * Builds ApplyConnSettingsAction instances for the rule engine from each rule's stored action
 * bytes. The single ObjectMapper and the device manager given at construction are shared by every
 * action it creates. The Jackson parse, mapping and IO failures that the action constructor can
 * throw are each reported as a DeserializerException with code InvalidParameterValue, with the
 * original exception as its cause.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class ApplyConnSettingsActionFactory extends AbstractActionFactory {

	/**
	 * Created eagerly, so createActionSpi never hands a null mapper to an action.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper();
	private IDeviceManager deviceManager;
	
	public ApplyConnSettingsActionFactory(IRemoteUiPortalService remoteUiPortalService, 
			LogService logService, String algorithm, String providerId, String resourceClassName, 
			String foreignResourceClassName, IDeviceManager deviceManager) {
		super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
		this.deviceManager = deviceManager;
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the factory id.
		return ApplyConnSettingsActionFactory.class.getName();
	}

	@Override
	protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
		try {
			// The factory passes itself as the rule factory SPI service argument.
			return new ApplyConnSettingsAction(binaryValue, rule, this, remoteUiPortalService, logService, objectMapper, deviceManager);
		} catch (JsonParseException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch (JsonMappingException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch (IOException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}
}
