/*
 * Rule condition that reports whether the device carried by an event is found in the device
 * listing. The constructor passes the binary value, rule and services to the base class and keeps
 * the listing manager for later lookups. evaluate reads the Event from the execution context and
 * takes its resource property. If that resource is an IDevice, it queries the device listing by
 * the device's resource id. A listing failure is rethrown as an RbtaException, and every other
 * path without a found device yields false.
 */
package com.samsung.solution.app.joblogmgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class NjaJoblogProviderInstallationRbtaCondition extends AbstractConditionSpi {

    private static final long serialVersionUID = 1L;
    /**
     * Source of the device listing service that evaluate queries on each call.
     */
    private IListingManagerService listingManagerService;

    public NjaJoblogProviderInstallationRbtaCondition(final byte[] binaryValue, final IRule rule,
            final IRuleFactorySpiService spiService, final IRemoteUiPortalService remoteUiPortalService,
            final LogService logService, final IListingManagerService listingManagerService) throws JsonParseException,
            JsonMappingException, IOException {
        super(binaryValue, rule, spiService, remoteUiPortalService, logService);
        this.listingManagerService = listingManagerService;
    }

    @Override
    protected String getStringForReplacement() {
        return "";
    }

    @Override
    public boolean evaluate(final IExecutionContextSpi executionContext) throws RbtaException {

        // The event is looked up under the Event class name as its key; a missing event falls
        // through to false.
        final Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            final Object resource = event.getProperty("EventResourceKey");
            if ((resource != null) && (resource instanceof IDevice)) {
                final IListingService<IResource> listingService =
                        listingManagerService.getService(IDevice.class.getName());

                final List<Object> restrictions = new ArrayList<Object>();
                final IRestrictionFactory restrictionFactory =
                        listingService.getRestrictionFactory();
                try {
                    // Single restriction: the listing's ResourceId property must equal the event
                    // device's resource id.
                    restrictions.add(restrictionFactory.eq(
                            IResource.IResourcePropertyIds.ResourceId.getId(),
                            ((IDevice) resource).getResourceId()));
                    final IQueryFilter queryFilter =
                            listingService.instanceQueryFilter(0, 1, null, restrictions);
                    final List<IResource> devices = listingService.getListing(queryFilter);

                    // Only the first entry decides the result, because both branches return on it;
                    // an empty listing skips the loop and ends at the final false.
                    for (final IResource rawDevice : devices) {
                        final IDevice device = (IDevice) rawDevice;
                        if(device != null){
                            return true;
                        }else{
                            return false;
                        }
                    }
                } catch (final ListingException e) {
                    // The listing error is kept as the cause so that callers of evaluate can trace
                    // the failed lookup.
                    throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown,
                            "Device listing lookup failed for the event resource", e);
                }
            }
        }
        // Reached when there is no event, the resource is not an IDevice, or no device matched.
        return false;

    }

}
