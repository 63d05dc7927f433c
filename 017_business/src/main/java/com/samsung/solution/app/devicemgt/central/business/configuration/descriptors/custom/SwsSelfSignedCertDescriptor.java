/*
 * Converts a certificate-properties configuration value to and from the single
 * certificateProperties HTTP device property. Inbound, any value is turned into a json-lib
 * JSONObject and mapped onto a CertificateProperties bean, which is wrapped as the property.
 * Outbound, the property with the same id is returned as-is when it holds CertificateProperties.
 * convertPropertiesToConfigurationItem builds the item from that lookup and marks it NotSupported
 * when nothing matched.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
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

public class SwsSelfSignedCertDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
    private final Bundle bundle;
    private final LogService logger;

    public SwsSelfSignedCertDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return new LocalizedDeviceConfigurationCategory("General", "security-firmware-category", bundle, logger, "devicemgm.configuration.security.sws.self.signed", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        CertificateProperties propertyValue = null;
        // The value can be a bean, a map or a JSON string, because json-lib's fromObject converts
        // each of these to a JSONObject before toBean maps the fields.
        JSONObject jsono = JSONObject.fromObject(value);
        Object object = JSONObject.toBean(jsono, CertificateProperties.class);
        // When this check fails, propertyValue stays null and the property is still added with
        // that null value.
        if (object instanceof CertificateProperties) {
            propertyValue = (CertificateProperties) JSONObject.toBean(jsono, CertificateProperties.class);
        } else {
            logger.log(LogService.LOG_ERROR, "CertificateProperties parsing error");
        }

        // The returned collection always holds exactly one property, whatever the input.
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        result.add(IHttpDeviceConfigurationProperties.certificateProperties.createPropertyWithValue(propertyValue));

        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // The first matching property holding CertificateProperties wins, and the same object
            // reference is returned without conversion.
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof CertificateProperties) {
                    return value;
                }
            }
        }
        // null when no property matched or its value had another type; the caller treats this as
        // not supported.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.certificateProperties.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Only the one certificate property is declared, and it also supplies getId().
        return Arrays.asList(IHttpDeviceConfigurationProperties.certificateProperties);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        // Only the not-supported case is marked. When a value exists, it is set as the item data.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }
        return result;
    }
}
