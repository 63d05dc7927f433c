/*
 * Translates an NTP server table between its property form, a list of NtpServer objects, and its
 * configuration item form, a list of string maps keyed "index", "address" and "port". Outgoing
 * values pass through convertPropertiesToConfigurationItemValue, which
 * convertPropertiesToConfigurationItem wraps into a DeviceConfigurationItem. Incoming item values
 * return through convertConfigurationItemValueToProperties, which also accepts NtpServer objects
 * as they are. Both directions work on the one property whose id getId returns, and the bundle and
 * logger given at construction are only used to build the localized category.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * A descriptor for ntpServerTable configuration item.
 */
public class NtpServerTableDescriptor implements IDeviceConfigurationItemDescriptor {

	/**
	 * Base path of the localization resource handed to every category built by
	 * getConfigurationItemCategory.
	 */
	private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
	
    /**
     * Logger to be used.
     */
    private final LogService logger;
    
    private final Bundle bundle;
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
    	// A new category object is created on each call; nothing is cached between calls.
    	return new LocalizedDeviceConfigurationCategory("Network", "device-ntp-category", 
    			this.bundle, this.logger, "devicemgm.configuration.sub.category.time.ntp", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    }
    
    public NtpServerTableDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();

        // A value that is not a List yields an empty collection, so no property is produced at
        // all, whereas an empty list yields a property holding an empty table.
        if (value instanceof List<?>) {
            List<NtpServer> propertyValue = new ArrayList<NtpServer>();
            Iterator<?> valueIterator = ((List<?>) value).iterator();
            while (valueIterator.hasNext()) {
                Object next = valueIterator.next();
                // Elements that are neither NtpServer nor Map are dropped without any log entry.
                if (next instanceof NtpServer) {
                    propertyValue.add((NtpServer) next);
                } else if (next instanceof Map) {
                	try {
                		@SuppressWarnings("unchecked")
						Map<String, String> nextAsMap = (Map<String, String>) next;
		                String address = nextAsMap.get("address");
		                String portString = nextAsMap.get("port");
		                // A missing or empty port or index becomes null; for example {"index":"",
		                // "address":"a", "port":"123"} gives NtpServer(null, "a", 123).
		                Integer port = portString != null && !portString.isEmpty() ? Integer.valueOf(portString) : null;
		                String indexString = nextAsMap.get("index");
		                Integer index = indexString != null && !indexString.isEmpty() ? Integer.valueOf(indexString) : null;
	                	propertyValue.add(new NtpServer(index, address, port));
	                } catch (ClassCastException ex) {
	                    this.logger.log(LogService.LOG_ERROR, "NtpServerTableDescriptor ClassCastException: exception: " + ex.getMessage());
	                } catch (IllegalArgumentException ex) {
	                	this.logger.log(LogService.LOG_ERROR, "NtpServerTableDescriptor IllegalArgumentException: exception: " + ex.getMessage());
	                }
                }
            }
            result.add(IDeviceConfigurationParameters.NtpServerTable.createPropertyWithValue(propertyValue));
        }

        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // Only a property with this descriptor's id counts, and the first such property
            // holding a List decides the result.
            if (getId().equals(property.getId())) {
                Object value = property.getValue();

                if (value instanceof List<?>) {
                    @SuppressWarnings("unchecked")
					List<NtpServer> ntpServers = (List<NtpServer> )value;
                    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                    for (NtpServer item : ntpServers) {
                        HashMap<String, String> itemConverted = new HashMap<String, String>();
                        // A null index or port is written as an empty string, not left out.
                        // Reading it back treats "" as null, so the entry is kept.
                        itemConverted.put("index", item.getIndex() != null ? item.getIndex().toString() : "");
                        itemConverted.put("address", item.getAddress()); 				
                        itemConverted.put("port", item.getPort() != null ? item.getPort().toString() : "");
                        result.add(itemConverted);
                    }

                    return result;
                }
            }
        }

        // Null means no matching list was found, which convertPropertiesToConfigurationItem
        // reports as NotSupported.
        return null;
    }

    @Override
    public String getId() {
        return IDeviceConfigurationParameters.NtpServerTable.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Exactly one property is supported, the same one getId identifies.
        return Arrays.asList((IProperty<?>) IDeviceConfigurationParameters.NtpServerTable);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();

        result.setId(getId());

        Object value = convertPropertiesToConfigurationItemValue(properties);
        // An empty table is still a non-null list, so the item stays supported with empty data;
        // only a missing or non-list property marks it NotSupported.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }

        return result;
    }

}
