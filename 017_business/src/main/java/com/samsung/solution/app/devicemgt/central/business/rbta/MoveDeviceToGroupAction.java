/*
 * Implements a rule action that, when fired by an event carrying a device, moves that device into
 * a destination device group whose id comes from the action's serialized parameters. The
 * constructor drops the first two bytes of the binary value and parses the rest as UTF-8 JSON into
 * the parameter object. execute looks up the group through the listing service and passes the
 * device and group to the device group manager. getStringForReplacement resolves the same group's
 * name for text substitution and falls back to a fixed placeholder. Lookup and move failures are
 * logged rather than thrown.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class MoveDeviceToGroupAction extends AbstractActionSpi
{
    /**
     * Returned by getStringForReplacement when the group is not found, the listing entry is null,
     * or the lookup throws.
     */
    private static final String UNKNOWN_GROUP = "no longer existing group";
    /**
     * Parsed once in the constructor and read by both execute and getStringForReplacement; only
     * its group id is used here.
     */
    private final MoveDeviceToGroupParams     destinationGroupInfo;

    public MoveDeviceToGroupAction(
            final byte[] binaryValue,
            final IRule rule,
            final IRuleFactorySpiService ruleFactorySpiService,
            final IRemoteUiPortalService remoteUiPortalService,
            final LogService logService,
            final ObjectMapper objectMapper,
            final IListingManagerService listingManagerService,
            final IDeviceGroupManager deviceGroupManager)
            throws JsonParseException, JsonMappingException, IOException
    {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.listingManagerService = listingManagerService;
        this.deviceGroupManager = deviceGroupManager;

        // binaryValue must hold at least two bytes, because the JSON payload starts at index 2; a
        // 10-byte value yields an 8-byte JSON slice.
        final byte[] dest = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        final String json = new String(dest, "utf-8");
        // Jackson parse and mapping errors leave the constructor as checked exceptions, and the
        // factory converts them.
        destinationGroupInfo = objectMapper.readValue(json, MoveDeviceToGroupParams.class);
    }

    /**
     * These services are assigned in the constructor right after the super call and are used only
     * by the group lookups and the move.
     */
    private IListingManagerService listingManagerService;
    private IDeviceGroupManager deviceGroupManager;


    /**
     * Filters the device group listing by a single equality restriction on "resourceId" and
     * returns the first hit, or null when there is none; ListingException goes to the caller.
     */
    private IDeviceGroup getDeviceGroupById(final Long groupId) throws ListingException
    {
        IDeviceGroup group;
        final IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());        
        final Object restriction = listingService.getRestrictionFactory().eq("resourceId", groupId);        
        final Iterator<IDeviceGroup> iterator = listingService.getIterator(Arrays.asList(restriction));
        if (iterator.hasNext()) {
            group = iterator.next();
        } else {
            group = null;
        }                
        return group;
    }
    
    @Override
    public void execute(final IExecutionContextSpi executionContext)
    {
        // The triggering event is read from the execution context under the Event class name;
        // without it the action does nothing.
        final Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            final Object resource = event.getProperty("EventResourceKey");
            // Only device resources are moved; any other resource is ignored without logging.
            if (resource != null && resource instanceof IDevice) {
                IDeviceGroup destinationDeviceGroup = null;
                try {
                    destinationDeviceGroup = getDeviceGroupById(destinationGroupInfo.getGroupId());
                } catch (ListingException e1) {
                    logService.log(LogService.LOG_ERROR, e1.getMessage());
                }
                            
                // An id that matches no group also skips the move, and nothing is logged.
                if (destinationDeviceGroup != null) {
                    if (destinationDeviceGroup.isDynamicAutoGroup()) {
                        // devices are not moved into dynamic auto groups
                        return;
                    }
                    try {
                        final IDevice device = (IDevice) resource;
                        // A DeviceManagementException from the manager is logged at error level,
                        // so execute never throws it.
                        deviceGroupManager.moveDevice(device, destinationDeviceGroup);                        
                    } catch (final DeviceManagementException e) {
                        logService.log(LogService.LOG_ERROR, e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    protected String getStringForReplacement()
    {
        // Stays the placeholder when the query returns no rows, the row is null, or a
        // ListingException is caught.
        String groupName = UNKNOWN_GROUP;
        final IListingService<IResource> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        final List<Object> restrictions = new ArrayList<Object>();
        final IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        
        try {
            restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), destinationGroupInfo.getGroupId()));
            // Requests a page starting at offset 0 with at most one entry, because a resource id
            // matches a single group.
            final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, restrictions);
            final List<IResource> groups = listingService.getListing(queryFilter);
            final Iterator<IResource> iterator = groups.iterator();
            if (iterator.hasNext()) {
                // The cast assumes the device-group listing returns IDeviceGroup objects; this
                // lookup names the property through IResourcePropertyIds, while getDeviceGroupById
                // uses the literal "resourceId".
                final IDeviceGroup group = (IDeviceGroup) iterator.next();
                if (group != null) {
                    groupName = group.getName();
                }
            }
        } catch (ListingException e) {         
            logService.log(LogService.LOG_ERROR, e.getMessage());
        }
        return groupName;
    }

}
