/*
 * Maps the SWS admin settings configuration item to and from the swsAdminSettings HTTP device
 * property. Incoming values are run through json-lib, first JSONObject.fromObject and then toBean,
 * to become a SwsAdminSettings bean. Going out, the property value is passed through unchanged
 * when it has that type. convertPropertiesToConfigurationItem relies on a null from the outgoing
 * conversion to mark the item not supported.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.sf.json.JSONObject;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class SwsAdminSettingsDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
    private final Bundle bundle;
    private final LogService logger;

    public SwsAdminSettingsDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // A single General-category entry with no parent, localized through the admin-settings
        // message key.
        return new LocalizedDeviceConfigurationCategory("General", "security-firmware-category", bundle, logger, "devicemgm.configuration.security.sws.admin", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        SwsAdminSettings propertyValue = null;
        // The value, such as a map or bean, is turned into a JSONObject, and toBean then fills a
        // SwsAdminSettings bean by matching property names.
        JSONObject jsono = JSONObject.fromObject(value);
        Object object = JSONObject.toBean(jsono, SwsAdminSettings.class);
        // If the bean conversion does not yield a SwsAdminSettings, the error is logged and
        // propertyValue stays null.
        if (object instanceof SwsAdminSettings) {
            propertyValue = (SwsAdminSettings) JSONObject.toBean(jsono, SwsAdminSettings.class);
        } else {
            logger.log(LogService.LOG_ERROR, "SwsAdminSettings parsing error");
        }

        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // A property is added in every case, and it holds null after a parsing failure.
        result.add(IHttpDeviceConfigurationProperties.swsAdminSettings.createPropertyWithValue(propertyValue));

        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // Returns the first matching property whose value is a SwsAdminSettings; that object
            // itself goes into the item.
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof SwsAdminSettings) {
                    return value;
                }
            }
        }
        // Null signals that no usable value was found.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.swsAdminSettings.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(IHttpDeviceConfigurationProperties.swsAdminSettings);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        // Null gives NotSupported and no data; otherwise data is set and the supported flag is
        // left as the new item had it.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }
        return result;
    }
}
