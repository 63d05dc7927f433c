/*
 * Decides whether the device carried by the event in a rule's execution context counts as
 * supported. evaluate takes the device from the event and queries the device listing for a row
 * with the device's resource id and the supported status. A found row's stored value decides the
 * result. With no row, or a null value, it falls back to isEamAgentEnabledDevice, which asks the
 * application info service. Both services come in through the constructor and stay in fields for
 * evaluate.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solutions.dao.entities.IsSupportedStatus;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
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

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class IsXoaDeviceCondition extends AbstractConditionSpi {
    
    private IListingManagerService listingManagerService;

    /**
     * Passes the condition data and rule plumbing to the base class, and keeps the listing and
     * application info services for evaluate.
     */
    public IsXoaDeviceCondition(final byte[] binaryValue, 
                                         final IRule rule,
                                         final IRuleFactorySpiService ruleFactorySpiService,
                                         final IRemoteUiPortalService remoteUiPortalService, 
                                         final LogService logService, 
                                         IListingManagerService listingManagerService,
                                         IApplicationInfoService applicationInfoService) {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.listingManagerService = listingManagerService;
        this.applicationInfoService = applicationInfoService;
    }

    private IApplicationInfoService applicationInfoService;
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean evaluate(final IExecutionContextSpi executionContext) throws RbtaException {

        // The context stores the event under the Event class name; with no event, or a resource
        // that is not an IDevice, evaluation falls through to false.
        Event event = (Event)executionContext.getValue(Event.class.getName());
        if (event != null) {
            Object resourceObject = event.getProperty("EventResourceKey");
            if (resourceObject != null && resourceObject instanceof IDevice) {
                IDevice device = (IDevice) resourceObject;
                
                // The listing service is built for these two properties, so each returned resource
                // carries the resource id and the IsSupported value read below.
                IProperty[] orderBy = new IProperty[] {IResource.IResourcePropertyIds.ResourceId, DeviceXoaeAppMgtSettings.IsSupported};
                IListingService listingService = listingManagerService.getService(IDevice.class.getName(),
                                                                                  Arrays.<IProperty<?>>asList(orderBy));
                
                List criteriaList = new ArrayList();
                
                try {
                    String moscowID = IsSupportedStatus.Supported.toString();
                    IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

                    // Both criteria go into one list: the listing must match this device's
                    // resource id and an IsSupported value equal to moscowID.
                    criteriaList.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), device.getResourceId()));
                    criteriaList.add(restrictionFactory.eq(DeviceXoaeAppMgtSettings.IsSupported.getId(),
                                                                     moscowID));

                    // Called with 0 and 1, no third argument, and the two criteria.
                    IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
                    final List<IResource> deviceList = listingService.getListing(queryFilter);
                    // Exactly one row means the device matched both criteria; any other count goes
                    // to the service-based check.
                    if (deviceList.size() == 1) {
                        IResource targetDevice = deviceList.get(0);
                        String isSupported = targetDevice.getPropertyValue(DeviceXoaeAppMgtSettings.IsSupported);
                        if (isSupported == null || isSupported.equals(IsSupportedStatus.Unknown)) {
                            return isEamAgentEnabledDevice(applicationInfoService, device);                                
                        } else {
                            // The row matched on moscowID, so this usually returns true; the
                            // comparison ignores case.
                            return isSupported.equalsIgnoreCase(moscowID);
                        }
                    } else {
                        return isEamAgentEnabledDevice(applicationInfoService, device);                    
                    }
                } catch (final ListingException ie) {
                    // Wraps the listing failure as an RbtaException, keeping its message code and
                    // the original exception as cause.
                    throw new RbtaException(ie.getMessageCode(), RbtaException.RbtaExceptionCode.Unknown, ie);
                }
                
            }
        }
        return false;
    }

    
    private static boolean isEamAgentEnabledDevice(IApplicationInfoService applicationInfoService,
                                                     IDevice device) {
        boolean eanAgentEnabled = false;
        try {
            // Any non-null application info result counts as an enabled agent.
            eanAgentEnabled = applicationInfoService.getDeviceApplicationsInfo(device) != null;                
        } catch (ApplicationInfoServiceException e) {
            // A failure whose cause message is "EraAuthenticationException" still counts as
            // enabled; other failures are logged at INFO and give false.
            eanAgentEnabled = "EraAuthenticationException".equals(e.getCause().getMessage());
            if (!eanAgentEnabled)
                Logger.getLogger(IsXoaDeviceCondition.class.getName()).log(Level.INFO, e.getMessage());
        }
        return eanAgentEnabled;
    }
}
