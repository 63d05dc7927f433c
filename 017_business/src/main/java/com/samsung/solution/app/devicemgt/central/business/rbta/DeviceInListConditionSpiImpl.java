/*
 * Implements a rule condition that is true when the device carried by an event is one of a stored
 * set of device ids, and builds a display string that counts those devices. The constructor skips
 * the first two bytes of the binary value, decodes the rest as UTF-8 JSON and maps it into
 * DeviceInListParams. evaluate reads the event from the execution context and tests its resource
 * id against that set. getStringForReplacement counts the stored ids that the device listing
 * service still finds and formats the count into the text from getResourceString.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.rbta.IRule;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

@SuppressWarnings("PMD")
public class DeviceInListConditionSpiImpl extends AbstractConditionSpi {
    /**
     * Used as the bundle key, and also returned unchanged as the template when the bundle or the
     * key is missing.
     */
    private static final String DEVICE_IN_LIST_SUBSTITUTOR = "devicemgt.central.business.rbta.device.in.list.substitutor";

    private Bundle bundle;
    private final DeviceInListParams params;
    IListingManagerService listingManagerService;

    public DeviceInListConditionSpiImpl(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService,
        IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper, Bundle bundle,
        IListingManagerService listingManagerService) throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.bundle = bundle;

        // The payload starts two bytes in, so binaryValue must hold at least two bytes. For
        // example, a 10-byte value gives 8 bytes of JSON copied from offset 2.
        byte[] dest = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String json = new String(dest, "utf-8");

        // Parse or mapping errors are not caught here, so a bad payload makes the constructor
        // throw.
        this.params = mapper.readValue(json, DeviceInListParams.class);
        this.listingManagerService = listingManagerService;
    }

    public boolean evaluate(IExecutionContextSpi executionContext) {
        // With no event, or an event resource that is not an IDevice, the condition evaluates to
        // false.
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            Object resource = event.getProperty("EventResourceKey");
            if (resource != null && resource instanceof IDevice) {
                IDevice device = (IDevice) resource;
                // Relies on the JSON having supplied deviceIds, since the set is used directly.
                return params.getDeviceIds().contains(device.getResourceId());
            }
        }
        return false;
    }

    public String getStringForReplacement() {
        // The stored id count is the fallback, used when there is no listing service or the
        // listing fails.
        int size = params.getDeviceIds().size();
        IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
        if (listingService != null) {
            try {
                // Lists only devices whose ResourceId is in the stored set and collects their ids
                // into a set, so ids no longer listed are not counted. For example, stored {1, 2,
                // 3} with only 1 and 3 listed gives "2".
                Object restriction = listingService.getRestrictionFactory().in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds());
                Iterator<IDevice> iterator = listingService.getIterator(Arrays.asList(restriction));
                Set<Long> deviceIds = new HashSet<Long>();
                while (iterator.hasNext()) {
                    deviceIds.add(iterator.next().getResourceId());
                }
                size = deviceIds.size();
            } catch (ListingException e) {
                // The failure is only logged, and size keeps the stored count.
                logService.log(LogService.LOG_INFO, "Device listing failed ", e);
            }
        }
        // The count is passed as argument 0 of the MessageFormat pattern.
        return MessageFormat.format(getResourceString(), Integer.toString(size));
    }

    public String getResourceString() {
        // The bundle is loaded from the bundle path again on each call.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
        try {
            if (resourceBundle == null) {
                // Returning the key keeps the caller's format call working, with the key text as
                // the pattern.
                return DEVICE_IN_LIST_SUBSTITUTOR;
            }
            return resourceBundle.getString(DEVICE_IN_LIST_SUBSTITUTOR);
        } catch (MissingResourceException e) {
            return DEVICE_IN_LIST_SUBSTITUTOR;
        }
    }

}
