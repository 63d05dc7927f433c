/*
 * Builds uninstall actions from serialized bytes and a rule, handing each new action the services
 * this factory gathered when it was constructed. The constructor passes the portal service, log
 * service and four strings to the superclass, and keeps the application manager, the two context
 * holders, the listing manager and the bundle itself. The portal and log services used later come
 * from inherited fields. Creating an action can fail on encoding or JSON problems; each such
 * failure is rethrown as one kind of deserializer error.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class UninstallApplicationActionFactory extends AbstractActionFactory {

	/**
	 * Fixed per class rather than per instance: every factory of this type reports its fully
	 * qualified class name as its id.
	 */
	public String getId() {
		return UninstallApplicationActionFactory.class.getName();
	}

	/**
	 * The action constructor does the decoding of binaryValue, and the factory passes itself along
	 * with every held service. JsonParseException, JsonMappingException and
	 * UnsupportedEncodingException are all IOException subclasses, so their catches must come
	 * before the IOException one to compile. Every case ends as InvalidParameterValue with a null
	 * first argument.
	 */
	protected IActionSpi createActionSpi ( byte[] binaryValue, IRule rule ) throws DeserializerException {
		try {
			return new UninstallApplicationAction(
				binaryValue, rule, this, this.remoteUiPortalService, this.logService, this.objectMapper, this.applicationManager, this.xoaContextHolderService, this.contextHolderSpiService, this.listingManagerService, this.bundle);
		} catch ( UnsupportedEncodingException e ) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch ( JsonParseException e ) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch ( JsonMappingException e ) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch ( IOException e ) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}

	/**
	 * Created once per factory and shared by every action it creates.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper();

	private ApplicationManager applicationManager;

	private Bundle bundle;

	private IXoaContextHolderService xoaContextHolderService;

	private IListingManagerService listingManagerService;

	private IXoaContextHolderSpiService contextHolderSpiService;

	public UninstallApplicationActionFactory(
		IRemoteUiPortalService remoteUiPortalService, LogService logService, ApplicationManager applicationManager, IXoaContextHolderService xoaContextHolderService, IXoaContextHolderSpiService contextHolderSpiService, IListingManagerService listingManagerService, BundleContext bundleContext, String algorithm, String providerId, String resourceClassName, String foreignResourceClassName) {
		// Only these six values go to the superclass; the rest are kept here.
		super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
		this.applicationManager = applicationManager;
		this.xoaContextHolderService = xoaContextHolderService;
		this.contextHolderSpiService = contextHolderSpiService;
		this.listingManagerService = listingManagerService;
		// Only the bundle is kept, not the context it came from.
		this.bundle = bundleContext.getBundle();
	}

}
