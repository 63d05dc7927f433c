package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * The Class InstallApplicationAction.
 */
public class InstallApplicationAction extends AbstractXoaeAppMgtAction {
	
    /** The selected app resource ids. */
    private final List<Integer> selectedAppResourceIds;
    
	/**
	 * Instantiates a new install application action.
	 * 
	 * @param binaryValue 
	 * 			  the binary value
	 * @param rule 
	 * 			  the rule
	 * @param ruleFactorySpiService 
	 * 			  the rule factory spi service
	 * @param remoteUiPortalService 
	 * 			  the remote ui portal service
	 * @param logService 
	 * 			  the log service
	 * @param objectMapper 
	 * 			  the object mapper
	 * @param applicationManager 
	 * 			  the application manager
	 * @param xoaContextHolderService 
	 * 			  the xoa context holder service
	 * @param contextHolderSpiService
	 *            the context holder spi service
	 * @param listingManagerService 
	 * 			  the listing manager service
	 * @param bundle 
	 * 			  the bundle
	 * @throws JsonParseException 
	 * 			  the json parse exception
	 * @throws JsonMappingException 
	 * 			  the json mapping exception
	 * @throws IOException 
	 * 			  Signals that an I/O exception has occurred.
	 */
	public InstallApplicationAction(final byte[] binaryValue,
			final IRule rule,
			final IRuleFactorySpiService ruleFactorySpiService,
			final IRemoteUiPortalService remoteUiPortalService,
			final LogService logService,
			final ObjectMapper objectMapper,
			final ApplicationManager applicationManager,
			final IXoaContextHolderService xoaContextHolderService,
			final IXoaContextHolderSpiService contextHolderSpiService,
			final IListingManagerService listingManagerService,
			final Bundle bundle)
			throws JsonParseException, JsonMappingException, IOException {

		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService,
				logService, objectMapper, applicationManager,
				xoaContextHolderService, contextHolderSpiService,
				listingManagerService, bundle);

		// The decoded payload is read as a JSON array. Its element types are whatever Jackson
		// produces for untyped numbers, not checked Integers. A parse or mapping failure escapes
		// from the constructor, and the factory turns it into a DeserializerException.
		this.selectedAppResourceIds = objectMapper.readValue(deserializedData,
				ArrayList.class);
	}

	/**
	 * On execute.
	 * 
	 * @param resourceId 
	 * 				the resource id
	 * @param schedule 
	 * 				the schedule
	 * @throws RbtaException 
	 * 				the rbta exception
	 */
	@Override
	protected void onExecute(Long resourceId, Schedule schedule)
			throws RbtaException {

        try {
            // Every install targets exactly one device, the one taken from the triggering event,
            // with every selected application.
            applicationManager.install(Arrays.asList(resourceId),
					this.selectedAppResourceIds, schedule);
        } catch (ApplicationManagerException e) {
            // The message code from the manager failure is kept. The RBTA code is always Unknown,
            // and the original exception is attached as the cause.
            throw new RbtaException(e.getMessageCode(),
					RbtaException.RbtaExceptionCode.Unknown, e);
        }
	}

	/**
	 * Gets the data list size.
	 * 
	 * @return the data list size
	 */
	@Override
	protected int getDataListSize() {
		// This count decides how the application replacement text reads: bare word, "1" plus
		// singular, or count plus plural.
		return this.selectedAppResourceIds.size();
	}
}
