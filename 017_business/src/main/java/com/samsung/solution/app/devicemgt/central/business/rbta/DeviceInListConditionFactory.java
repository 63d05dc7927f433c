/*
 * Creates DeviceInListConditionSpiImpl conditions from a rule's stored bytes. Each one receives
 * the listing manager service and the bundle taken from the BundleContext at construction. The
 * ObjectMapper is created lazily in getConditionDeserializer, so createConditionSpi passes a null
 * mapper unless that method has run first. An IOException from the condition constructor,
 * including Jackson's parse and mapping exceptions, is printed and rethrown as a
 * DeserializerException with code InvalidParameterValue.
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
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class DeviceInListConditionFactory extends AbstractConditionFactory {

	private ObjectMapper mapper;
	private Bundle bundle;
	private IListingManagerService listingManagerService;
	public DeviceInListConditionFactory(IRemoteUiPortalService remoteUiPortalService, 
			LogService logService, String algorithm, String providerId, String resourceClassName, 
			String foreignResourceClassName, BundleContext context, IListingManagerService listingManagerService) {
		super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
		// Only the bundle is kept from the context. It is read once here and handed to every
		// condition this factory creates.
		this.bundle = context.getBundle();
		this.listingManagerService = listingManagerService;
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the factory id.
		return DeviceInListConditionFactory.class.getName();
	}

	@Override
	protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
		try {
			return new DeviceInListConditionSpiImpl(binaryValue, rule, this, remoteUiPortalService, logService, mapper, bundle, listingManagerService);
		} catch (IOException e) {
			e.printStackTrace();
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}
	
	@Override
	public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
		if (mapper == null) {
			// The mapper is created once, before delegating, and shared by all later conditions.
			mapper = new ObjectMapper();
		}
		return super.getConditionDeserializer(rule);
	}
}
