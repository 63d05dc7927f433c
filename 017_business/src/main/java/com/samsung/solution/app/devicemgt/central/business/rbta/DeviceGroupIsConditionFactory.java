/*
 * Creates DeviceGroupIsConditionSpiImpl conditions from a rule's stored bytes and passes each one
 * the listing manager service this factory was built with. Its ObjectMapper is created lazily in
 * getConditionDeserializer, so createConditionSpi passes a null mapper unless that method has run
 * first. An IOException from the condition constructor, which Jackson's parse and mapping
 * exceptions extend, has its stack trace printed and is rethrown as a DeserializerException with
 * code InvalidParameterValue and the original exception as cause.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class DeviceGroupIsConditionFactory extends AbstractConditionFactory {

	private ObjectMapper mapper;
	private IListingManagerService listingManagerService;
	public DeviceGroupIsConditionFactory(IRemoteUiPortalService remoteUiPortalService, 
			LogService logService, String algorithm, String providerId, String resourceClassName, 
			String foreignResourceClassName, IListingManagerService listingManagerService) {
		super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
		this.listingManagerService = listingManagerService;
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the factory id.
		return DeviceGroupIsConditionFactory.class.getName();
	}

	@Override
	protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
		try {
			return new DeviceGroupIsConditionSpiImpl(binaryValue, rule, this, remoteUiPortalService, logService, mapper, listingManagerService);
		} catch (IOException e) {
			e.printStackTrace();
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}
	
	@Override
	public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
		if (mapper == null) {
			// The mapper is created once, before the inherited deserializer is returned, and is
			// then reused for every later condition.
			mapper = new ObjectMapper();
		}
		return super.getConditionDeserializer(rule);
	}
}
