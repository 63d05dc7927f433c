/*
 * Maps a certificate file command between the generic configuration value and the certificateFile
 * device property. The forward direction uses the json-lib JSONObject to turn the value into a
 * CertificateFileCommand bean, and the reverse direction returns the stored command object as is.
 * It files the item under a single "General" category with no parent. The bundle and logger from
 * construction serve that category and the error logging.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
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

public class CertificateFileDescriptor implements IDeviceConfigurationItemDescriptor {

    /**
     * Default path in bundle where localization file with devicemgt is available
     */
    private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";

    /**
     * Bundle
     */
    private final Bundle bundle;

    /**
     * LogService
     */
    private final LogService logger;

    /**
     * Both references are stored unchanged for the category lookup and logging.
     */
    public CertificateFileDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // A single localized category is returned with no parent set, unlike the two-level address
        // book categories.
        return new LocalizedDeviceConfigurationCategory("General", "security-firmware-category", bundle, logger,
                "devicemgm.configuration.sub.categroy.general", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        CertificateFileCommand propertyValue = null;
        // JSONObject.fromObject converts the value into a JSON object. toBean then maps its
        // entries onto CertificateFileCommand properties.
        JSONObject jsono = JSONObject.fromObject(value);
        Object object = JSONObject.toBean(jsono, CertificateFileCommand.class);
        // toBean runs twice: the first result is used only for this type check, and the second
        // becomes the stored value. If the check fails, the error is logged and the property below
        // is created with a null value.
        if (object instanceof CertificateFileCommand) {
            propertyValue = (CertificateFileCommand) JSONObject.toBean(jsono, CertificateFileCommand.class);
        } else {
            logger.log(LogService.LOG_ERROR,
                    "CertificateFileDescriptor parsing error");
        }
        Collection<IProperty<?>> result = new ArrayList<>();
        // Exactly one certificateFile property is always returned.
        result.add(IHttpDeviceConfigurationProperties.certificateFile.createPropertyWithValue(propertyValue));
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // The first property with a matching id and a CertificateFileCommand value is returned
            // as the same object, with no conversion.
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof CertificateFileCommand) {
                    return value;
                }
            }
        }
        // Null means no command was found and makes convertPropertiesToConfigurationItem flag the
        // item NotSupported.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.certificateFile.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Arrays.asList gives a fixed-size list with the single certificateFile property.
        return Arrays.<IProperty<?>> asList(IHttpDeviceConfigurationProperties.certificateFile);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        // Only the id is set here, plus the NotSupported flag when no command was found. No data
        // is attached to the item in either case.
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        }
        return result;
    }
}
