/*
 * Evaluates a rule condition that holds when the device group carried by an OSGi event is the
 * configured group or, with subgroups enabled, lies anywhere below it. The constructor skips a
 * two-byte prefix in the rule's binary value and parses the remaining UTF-8 JSON into
 * DeviceGroupIsParams, which evaluate and getStringForReplacement then read. Ancestors above the
 * direct parent are loaded one level at a time through the listing service for IDeviceGroup. The
 * same service turns the configured id into a group name for text replacement.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

/**
 * The parameters are parsed once at construction and never reassigned afterwards. The listing
 * manager is kept for every later lookup.
 */
public class DeviceGroupIsConditionSpiImpl extends AbstractConditionSpi {

    private final static String UTF_8 = "utf-8";
    /**
     * Returned as the replacement text when the configured id finds no group, yields a null entry,
     * or the lookup throws.
     */
    private final static String UNKNOWN_GROUP = "no longer existing group";

    private final DeviceGroupIsParams params;
    private IListingManagerService listingManagerService;

    public DeviceGroupIsConditionSpiImpl(final byte[] binaryValue, final IRule rule,
            final IRuleFactorySpiService ruleFactorySpiService,
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService,
            final ObjectMapper mapper, final IListingManagerService listingManagerService)
            throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);

        // The payload is everything after the first two bytes. For example, a 12-byte value gives
        // a 10-byte array. A value shorter than two bytes gives a negative size and throws
        // NegativeArraySizeException.
        final byte[] parameter = new byte[binaryValue.length - 2];
        // Short.SIZE / 8 is 2, so the copy starts at offset 2, right after the skipped prefix.
        System.arraycopy(binaryValue, Short.SIZE / 8, parameter, 0, parameter.length);
        final String jsonParams = new String(parameter, UTF_8);

        this.listingManagerService = listingManagerService;
        // Bad JSON surfaces as JsonParseException or JsonMappingException from the constructor, so
        // no instance exists without parsed parameters.
        params = mapper.readValue(jsonParams, DeviceGroupIsParams.class);
    }

    @Override
    public boolean evaluate(IExecutionContextSpi executionContext) {

        // The triggering event and its group are looked up by class name. If either is missing,
        // control falls through to false.
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            IDeviceGroup deviceGroup = (IDeviceGroup) event.getProperty(IDeviceGroup.class.getName());
                if (deviceGroup != null) {
                    IDeviceGroup curDeviceGroup = deviceGroup;
                    IDeviceGroup parentGroup = curDeviceGroup.getParent();

                    // The group's own id is checked first. Because equals is called with the
                    // configured id as its argument, a null configured id never matches here.
                    if (curDeviceGroup.getResourceId().equals(params.getGroupId())) {
                        // event refers to required group
                        return true;
                    } else if (params.isGroupWithSubgroups() && parentGroup != null) {
                        // The direct parent is read from the event's group object, so a match one
                        // level up needs no listing query.
                        if (parentGroup.getResourceId().equals(params.getGroupId())) {
                            // parent group of the event refers to required group
                            return true;
                        }

                        // examine parents of group to find matching one
                        Long nextGroupId = parentGroup.getResourceId();
                        // Each pass loads the group with id nextGroupId, tests its parent and
                        // moves up one level. For example, with C under B under A and A
                        // configured: C is not A, its parent B is not A, then loading B gives
                        // parent A, so the result is true.
                        do {
                            // The service, factory and restriction list are rebuilt on each pass,
                            // so the restriction from the previous level never carries over into
                            // the next query.
                            IListingService<IResource> service =
                                    listingManagerService.getService(IDeviceGroup.class.getName());
                            List<Object> restrictions = new ArrayList<Object>();
                            IRestrictionFactory factory = service.getRestrictionFactory();
                            try {
                                restrictions.add(factory.
                                        eq(IResource.IResourcePropertyIds.ResourceId.getId(),
                                                nextGroupId));
                                // The id-equality restriction with arguments 0 and 1 targets the
                                // single group with that id. Only the first result is read.
                                IQueryFilter queryFilter = service.instanceQueryFilter(
                                        0, 1, null, restrictions);
                                List<IResource> deviceGroups = service.getListing(queryFilter);
                                final Iterator<IResource> iterator = deviceGroups.iterator();
                                // An empty result means the id no longer resolves to a group, so
                                // the walk stops with false.
                                if (iterator.hasNext()) {
                                    // analyze next parent
                                    curDeviceGroup = (IDeviceGroup) iterator.next();
                                    // The parent is cleared before the null check, so a null
                                    // listing entry leaves no stale parent and ends the loop.
                                    parentGroup = null;
                                    if (curDeviceGroup != null) {
                                        parentGroup = curDeviceGroup.getParent();
                                        if (parentGroup != null) {
                                            if (parentGroup.getResourceId().equals(params.getGroupId())) {
                                                // parent group of the event refers to required group
                                                return true;
                                            }
                                        }
                                    }
                                    // A null id means the root was reached without a match. This
                                    // ends the do-while and falls through to false.
                                    nextGroupId = (parentGroup != null) ? parentGroup.getResourceId() : null;
                                } else {
                                    // no more parents
                                    return false;
                                }
                            } catch (ListingException e) {
                                // stop instead of retrying the same lookup forever
                                return false;
                            }
                        } while (nextGroupId != null);
                    }

                }
        }

        return false;
    }

    /**
     * Runs the same single-row id query as evaluate, for the configured group, and returns that
     * group's current name.
     */
    @Override
    public String getStringForReplacement() {
        String groupName = UNKNOWN_GROUP;
        IListingService<IResource> service = listingManagerService.
                getService(IDeviceGroup.class.getName());
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory factory = service.getRestrictionFactory();
        try {
            restrictions.add(factory.
                    eq(IResource.IResourcePropertyIds.ResourceId.getId(),
                            params.getGroupId()));
            IQueryFilter queryFilter =
                    service.instanceQueryFilter(0, 1, null, restrictions);
            List<IResource> deviceGroups = service.getListing(queryFilter);
            IResource curDeviceGroup;
            final Iterator<IResource> iterator = deviceGroups.iterator();
            if (iterator.hasNext()) {
                // get requested group only (1 group should be found)
                curDeviceGroup = (IDeviceGroup) iterator.next();
                if (curDeviceGroup != null) {
                    groupName = ((IDeviceGroup) curDeviceGroup).getName();
                }
            }
        } catch (ListingException e) {
            // ignore intentionally
        }

        return groupName;
    }
}
