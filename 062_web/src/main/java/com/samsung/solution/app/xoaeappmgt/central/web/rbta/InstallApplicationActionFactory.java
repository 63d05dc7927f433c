package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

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

/**
 * A factory for creating InstallApplicationAction objects.
 */
public class InstallApplicationActionFactory extends AbstractActionFactory {
	
	/** The object mapper. */
	private final ObjectMapper objectMapper = new ObjectMapper();

    /** The application manager. */
    private ApplicationManager applicationManager;
    
    /** The bundle. */
    private Bundle bundle;

    /** The xoa context holder service. */
    private IXoaContextHolderService xoaContextHolderService;

    /** The context holder spi service. */
    private IXoaContextHolderSpiService contextHolderSpiService;

    /** The listing manager service. */
    private IListingManagerService listingManagerService;

	/**
	 * Instantiates a new install application action factory.
	 * 
	 * @param remoteUiPortalService 
	 * 					the remote ui portal service
	 * @param logService 
	 * 					the log service
	 * @param applicationManager 
	 *					the application manager
	 * @param xoaContextHolderService 
	 *					the xoa context holder service
	 *@param contextHolderSpiService
     *            		the context holder spiservice
	 * @param listingManagerService 
	 *					the listing manager service
	 * @param bundleContext 
	 *					the bundle context
	 * @param algorithm 
	 *					the algorithm
	 * @param providerId 
	 *					the provider id
	 * @param resourceClassName 
	 *					the resource class name
	 * @param foreignResourceClassName 
	 *					the foreign resource class name
	 */
	public InstallApplicationActionFactory(
			final IRemoteUiPortalService remoteUiPortalService,
			final LogService logService, 
			final ApplicationManager applicationManager,
			final IXoaContextHolderService xoaContextHolderService,
			final IXoaContextHolderSpiService contextHolderSpiService,
			final IListingManagerService listingManagerService,
			final BundleContext bundleContext, 
			final String algorithm,
			final String providerId,
			final String resourceClassName,
			final String foreignResourceClassName) {

		super(remoteUiPortalService, logService, algorithm, providerId,
				resourceClassName, foreignResourceClassName);

		this.applicationManager = applicationManager;
        this.xoaContextHolderService = xoaContextHolderService;
        this.contextHolderSpiService = contextHolderSpiService;
		this.listingManagerService = listingManagerService;
		// Only the Bundle is kept. Actions use it to load their resource bundle, so the context
		// itself is not needed after construction.
		this.bundle = bundleContext.getBundle();
	}
	
    @Override
    public String getId()
    {
        // The class name serves as the factory id, so renaming or moving the class changes the id.
        return InstallApplicationActionFactory.class.getName();
    }

	/**
	 * Creates a new InstallApplicationAction object.
	 * 
	 * @param binaryValue 
	 *		  	the binary value
	 * @param rule 
	 *		  	the rule
	 * @return the i action spi
	 * @throws DeserializerException 
	 * 		  	the deserializer exception
	 */
	@Override
	protected IActionSpi createActionSpi(final byte[] binaryValue,
			final IRule rule) throws DeserializerException {
		
		try {
			// A new action is built for each serialized value. The payload is parsed here at
			// creation time, so malformed data fails now rather than when the rule fires. The
			// factory passes itself as the rule factory service.
			return new InstallApplicationAction(binaryValue, rule, this,
					remoteUiPortalService, this.logService,
					this.objectMapper, this.applicationManager,
					this.xoaContextHolderService,
					this.contextHolderSpiService,
					this.listingManagerService, this.bundle);
		} catch (JsonParseException e) {
			// All three JSON and I/O failures become the same InvalidParameterValue error with no
			// message code, and the cause is kept. JsonParseException and JsonMappingException are
			// subclasses of IOException, so those two catches must stay ahead of the IOException
			// catch.
			throw new DeserializerException(null,
					DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch (JsonMappingException e) {
			throw new DeserializerException(null,
					DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		} catch (IOException e) {
			throw new DeserializerException(null,
					DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}		
	}
}
