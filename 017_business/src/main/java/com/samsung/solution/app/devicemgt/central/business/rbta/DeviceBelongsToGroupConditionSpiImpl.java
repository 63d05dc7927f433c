/*
 * Decides whether the device carried by an event belongs to a configured device group, and
 * supplies that group's name for text replacement. The constructor decodes the group parameters
 * once from JSON with the given Jackson mapper, and both other methods rely on them. evaluate and
 * getStringForReplacement each look up a resource by its resource id through the listing manager
 * service. Listing failures never propagate: they turn into a false result or a fallback name.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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

public class DeviceBelongsToGroupConditionSpiImpl extends AbstractConditionSpi {
	private static final String UTF_8 = "utf-8";
	private static final String UNKNOWN_GROUP = "no longer existing group";
	private final DeviceBelongsToGroupParams params;
	private IListingManagerService listingManagerService;

	public DeviceBelongsToGroupConditionSpiImpl(byte[] binaryValue, IRule rule,IRuleFactorySpiService ruleFactorySpiService, 
		IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper, IListingManagerService listingManagerService) throws JsonParseException, JsonMappingException, IOException {
		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
		// skip the two-byte prefix preceding the JSON payload
		byte[] dest = new byte[binaryValue.length-2];
		// A binaryValue shorter than two bytes makes the length negative, so the constructor
		// throws before any parsing.
		System.arraycopy(binaryValue, 2, dest, 0, dest.length);
		String json = new String(dest, UTF_8);
		this.listingManagerService = listingManagerService;
		// Malformed JSON makes readValue throw JsonParseException or JsonMappingException, which
		// escape the constructor as declared.
		params = mapper.readValue(json, DeviceBelongsToGroupParams.class);
	}

	@Override
	public boolean evaluate(IExecutionContextSpi executionContext) {
		// The event is read from the execution context under the Event class name; with no event,
		// or no IDevice under EventResourceKey, the result is false.
		Event event = (Event) executionContext.getValue(Event.class.getName());
		if (event != null) {
			Object resource = event.getProperty("EventResourceKey");
			if (resource != null && resource instanceof IDevice) {
				IListingService<IResource> listingService = listingManagerService.<IResource>getService(IDevice.class.getName());
				List<Object> restrictions = new ArrayList<Object>();
				IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
				try {
					// The device is fetched again by resource id, so group membership comes from
					// the listing's copy rather than the event's object.
					restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), ((IDevice)resource).getResourceId()));
					IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, restrictions);
					List<IResource> res = listingService.getListing(queryFilter);
					for(IResource r : res) {
						IDevice dev = (IDevice) r;
						if (dev != null) {
							Collection<IDeviceGroup> groups;
							// With subgroups requested, getAllGroups is used, otherwise getGroups;
							// a null collection counts as no match.
							if (params.isGroupWithSubgroups()) {
								groups = dev.getAllGroups();
							} else {
								groups = dev.getGroups(); 
							}
							if (groups != null) {
								for (IDeviceGroup group : groups) {
									if(group.getResourceId().equals(params.getGroupId())) {
										return true;
									}
								}
							}
						}
						// Only the first listed resource is checked; an empty listing falls
						// through to the final false.
						return false;
					}
				} catch (ListingException e) {
					// A failed listing query counts as not belonging to the group.
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public String getStringForReplacement() {
		// This fallback remains when the listing is empty, its first entry is null, or the query
		// throws.
		String groupName = UNKNOWN_GROUP;
		IListingService<IResource> listingService = listingManagerService.<IResource>getService(IDeviceGroup.class.getName());
		List<Object> restrictions = new ArrayList<Object>();
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		try {
			restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), params.getGroupId()));
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, restrictions);
			List<IResource> group = listingService.getListing(queryFilter);
			for(IResource grp : group) {
				IDeviceGroup dg = (IDeviceGroup) grp;
				if (dg != null) {
					groupName = dg.getName(); 
				}
				// Only the first entry is used; if it is null, the fallback name stays.
				break;
			}
		} catch (ListingException e) {
			groupName = UNKNOWN_GROUP;
		}
		return groupName;
	}

}
