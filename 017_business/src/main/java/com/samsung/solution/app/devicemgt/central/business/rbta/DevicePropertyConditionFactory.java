/*
 * Creates DevicePropertyConditionSpiImpl conditions from a rule's stored bytes, using only the
 * inherited services and a shared ObjectMapper. The mapper is created lazily in
 * getConditionDeserializer, so createConditionSpi passes null unless that method has run first. An
 * IOException from the condition constructor, which covers Jackson's parse and mapping exceptions,
 * is printed and rethrown as a DeserializerException with code InvalidParameterValue.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class DevicePropertyConditionFactory extends AbstractConditionFactory {

	private ObjectMapper mapper;
	public DevicePropertyConditionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
			String algorithm, String providerId, String resourceClassName, String foreignResourceClassName) {
		super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the factory id.
		return DevicePropertyConditionFactory.class.getName();
	}

	@Override
	protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
		try {
			return new DevicePropertyConditionSpiImpl(binaryValue, rule, this, remoteUiPortalService, logService, mapper);
		} catch (IOException e) {
			e.printStackTrace();
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}
	
	@Override
	public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
		if (mapper == null) {
			// The mapper is created once and reused for every condition built afterwards.
			mapper = new ObjectMapper();
		}
		return super.getConditionDeserializer(rule);
	}
}
