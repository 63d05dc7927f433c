/*
 * Describes the configuration item that enables the certificate protocol, converting between a
 * JSON-style configuration value and the single certConfigEnable property. Incoming values are
 * parsed into a CertConfigEnable bean and wrapped as that property. Outgoing, the property whose
 * id matches getId is pulled back out and packed into a DeviceConfigurationItem. The bundle and
 * logger given at construction feed the localized category and the parse-error log.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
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

public class CertificateProtocolEnableDescriptor implements IDeviceConfigurationItemDescriptor {

	private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
	
	private final Bundle bundle;
	private final LogService logger;
	
	@Override
	public DeviceConfigurationCategory getConfigurationItemCategory() {
		DeviceConfigurationCategory category = new LocalizedDeviceConfigurationCategory("General", "security-firmware-category", bundle, logger, "devicemgm.configuration.security.certificate.protocol.enable", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
		return category;
	}

	public CertificateProtocolEnableDescriptor(Bundle bundle, LogService logger) {
		this.bundle = bundle;
		this.logger = logger;
	}

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
		CertConfigEnable propertyValue = null;
		
		// The value is first turned into a JSONObject, so any input JSONObject.fromObject accepts
		// (a map, a bean or a JSON string) is then mapped field by field onto CertConfigEnable.
		JSONObject jsono = JSONObject.fromObject(value);
		Object object = JSONObject.toBean( jsono, CertConfigEnable.class);
		if (object instanceof CertConfigEnable)	{
			propertyValue = (CertConfigEnable) JSONObject.toBean( jsono, CertConfigEnable.class);
		} else {
			// After a failed parse, propertyValue stays null, yet the property below is still
			// built with that null value.
			logger.log(LogService.LOG_ERROR,"CertConfigEnable parsing error");
		}

	    Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
	    // The result always holds exactly one property, whether or not parsing succeeded.
	    result.add(IHttpDeviceConfigurationProperties.certConfigEnable.createPropertyWithValue(propertyValue));
	    return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
		// The first property with a matching id and a CertConfigEnable value wins. A matching id
		// holding another value type is skipped, and an empty collection or no match returns null.
		for (IProperty<?> property : properties) {
		    if (getId().equals(property.getId())) {
			Object value = property.getValue();
			if (value instanceof CertConfigEnable) {
			    return value;
			}
		    }
		}
		return null;
    }

    @Override
    public String getId() {
		return IHttpDeviceConfigurationProperties.certConfigEnable.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
		// This lists only the one property, the same one whose id getId returns, so the
		// conversions above look for exactly what is advertised here.
		return Arrays.asList((IProperty<?>) IHttpDeviceConfigurationProperties.certConfigEnable);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
		DeviceConfigurationItem result = new DeviceConfigurationItem();
		result.setId(getId());
		// A null value marks the item NotSupported; otherwise the CertConfigEnable becomes its data.
		Object value = convertPropertiesToConfigurationItemValue(properties);
		if (value == null) {
		    result.setSupported(EnabledEnum.NotSupported);
		} else {
		    result.setData(value);
		}
		return result;
    }
}
