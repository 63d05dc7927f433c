/*
 * Converts SNMP community configuration between the value a configuration item carries and device
 * properties, in both directions. Inbound, a list of communities (given as SnmpCommunity objects
 * or as string maps) becomes one SnmpCommunitiesTable property, and a SnmpCommunitySettingsDto
 * becomes one SnmpCommunitySettings property. Outbound, the property whose id equals getId() is
 * turned back into a list of string maps or into a DTO. convertPropertiesToConfigurationItem wraps
 * that outbound result and marks the item not supported when nothing matched. The bundle is used
 * only to build the localized category, and the logger is used there and for conversion errors.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityAction;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;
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
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class SnmpCommunitiesDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
    private final Bundle bundle;
    private final LogService logger;

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return new LocalizedDeviceConfigurationCategory("Network", "network-category", bundle, logger, "devicemgm.configuration.sub.category.network.snmp", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    }

    public SnmpCommunitiesDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        // The result stays empty when value is neither a List nor a SnmpCommunitySettingsDto, and
        // that includes null, because instanceof is false for null.
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // A list always yields exactly one table property, even when it is empty or every entry
        // was skipped, so it then produces a table with no communities. Elements that are neither
        // SnmpCommunity nor Map are dropped without logging.
        if (value instanceof List) {
            List<SnmpCommunity> propertyValue = new ArrayList<SnmpCommunity>();
            Iterator<?> it = ((List<?>) value).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof SnmpCommunity) {
                    propertyValue.add((SnmpCommunity) next);
                } else if (next instanceof Map<?, ?>) {
                    // Entries may also arrive as plain maps of strings; invalid ones are logged and skipped
                    try {
                        // Because of erasure this cast cannot fail by itself; a non-String map
                        // value throws ClassCastException when get's result is assigned to a
                        // String below, and the catch then skips only this entry.
                        Map<String, String> nextAsMap = (Map<String, String>) next;
                        String communityName = nextAsMap.get("name");
                        String enabledString = nextAsMap.get("enabled");
                        EnabledEnum enabled;
                        if (enabledString != null) {
                            // valueOf needs the exact constant name, so an unknown name throws
                            // IllegalArgumentException and drops this entry alone. A missing key
                            // only leaves the field null.
                            enabled = EnabledEnum.valueOf(enabledString);
                        } else {
                            enabled = null;
                        }
                        String accessPermissionString = nextAsMap.get("accessPermission");
                        SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission;
                        if (accessPermissionString != null) {
                            accessPermission = SnmpCommunity.SnmpCommunityAccessPermissionEnum.valueOf(accessPermissionString);
                        } else {
                            accessPermission = null;
                        }
                        // The name is not checked, so a map without a "name" key still adds a
                        // community whose name is null.
                        propertyValue.add(new SnmpCommunity(enabled, communityName, accessPermission));
                    } catch (ClassCastException e) {
                        logger.log(LogService.LOG_ERROR, "SnmpCommunitiesDescriptor ClassCastException: exception: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        logger.log(LogService.LOG_ERROR, "SnmpCommunitiesDescriptor IllegalArgumentException: exception: " + e.getMessage());
                    }
                }
            }
            result.add(IDeviceConfigurationParameters.SnmpCommunitiesTable.createPropertyWithValue(propertyValue));
        } else if (value instanceof SnmpCommunitySettingsDto) {
            final SnmpCommunitySettingsDto snmpCommunitySettingsDto = (SnmpCommunitySettingsDto)value;
            result.add(IDeviceConfigurationParameters.SnmpCommunitySettings.createPropertyWithValue(snmpCommunitySettingsDto.createSnmpCommunitySettings()));
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        // Only properties with the table's id are considered, and the first one whose value is a
        // list or a settings object decides the result.
        for (IProperty<?> property : properties) {
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                // Elements are cast to SnmpCommunity without a check, so an element of another
                // type would throw ClassCastException in the loop below.
                if(value instanceof List<?>) {
	                List<SnmpCommunity> snmpCommunities = (List<SnmpCommunity>) value;
	                List<Map<String, String>> result = new ArrayList<Map<String, String>>();
	                for (SnmpCommunity item : snmpCommunities) {
                        HashMap<String, String> itemConverted = new HashMap<String, String>();
                        itemConverted.put("name", item.getName());
                        // Every entry is tagged with the ADD action, so each map always has "name"
                        // and "action" keys. "enabled" and "accessPermission" appear only when
                        // set, so a community with a null enabled value produces a map without an
                        // "enabled" key.
                        itemConverted.put("action", SnmpCommunityAction.Action.ADD.toString());

                        EnabledEnum valueEnabledEnum = item.getEnabled();
                        if (valueEnabledEnum != null) {
                            itemConverted.put("enabled", valueEnabledEnum.toString());
                        }

                        SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermissionEnum = item.getAccessPermission();
                        if (accessPermissionEnum != null) {
                            itemConverted.put("accessPermission", accessPermissionEnum.toString());
                        }

	                    result.add(itemConverted);
	                }
	                return result;
                }
                else if (value instanceof SnmpCommunitySettings) {
                    SnmpCommunitySettings snmpCommunitySettings = (SnmpCommunitySettings) value;

                    return new SnmpCommunitySettingsDto(snmpCommunitySettings);
                }
            }
        }
        // null signals that no usable property was found, and convertPropertiesToConfigurationItem
        // turns this into NotSupported.
        return null;
    }

    @Override
    public String getId() {
        // This id also serves as the match key in convertPropertiesToConfigurationItemValue.
        return IDeviceConfigurationParameters.SnmpCommunitiesTable.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(IDeviceConfigurationParameters.SnmpCommunitiesTable, IDeviceConfigurationParameters.SnmpCommunitySettings);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        // In the null case no data is set on the item.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }
        return result;
    }

}
