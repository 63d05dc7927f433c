/*
 * Converts SNMPv3 credentials between a flat string map and the single SnmpV3Credentials device
 * property. convertConfigurationItemValueToProperties reads the authLogin, authPassword,
 * privPassword and authProtocol keys from a map. convertPropertiesToConfigurationItemValue writes
 * the same keys back from the first matching property and fills gaps with defaults.
 * convertPropertiesToConfigurationItem wraps that map in a DeviceConfigurationItem and marks
 * whether it is supported.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SnmpV3Credential;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class SnmpV3CredentialsDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
    private final Bundle bundle;
    private final LogService logger;

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // Builds a parent Network category and a child SNMP sub-category under it, and returns the
        // child; new objects are made on each call.
        DeviceConfigurationCategory parent = new LocalizedDeviceConfigurationCategory("Network", "network-category", bundle, logger, "devicemgm.configuration.category.network", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        DeviceConfigurationCategory result = new LocalizedDeviceConfigurationCategory("Network", "network-snmp-category", bundle, logger, "devicemgm.configuration.sub.category.network.snmp", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        result.setParent(parent);
        return result;
    }

    public SnmpV3CredentialsDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Any value that is not a Map yields an empty collection.
        if (value instanceof Map) {
            final Map<String, String> credentialsAsMap = (Map<String, String>) value;
            SnmpV3Credential.SnmpV3AuthProtocolEnum authenticationProtocol = null;
            final String authenticationProtocolString = credentialsAsMap.get("authProtocol");
            // A missing authProtocol leaves the protocol null, while an unknown name makes valueOf
            // throw IllegalArgumentException, which is not caught here and reaches the caller.
            if (authenticationProtocolString != null) {
                authenticationProtocol = SnmpV3Credential.SnmpV3AuthProtocolEnum.valueOf(authenticationProtocolString);
            }
            final String userName = credentialsAsMap.get("authLogin");
            final String authenticationPassword = credentialsAsMap.get("authPassword");
            final String privacyPassword = credentialsAsMap.get("privPassword");
            // Only the protocol, user name and two passwords come from the map, and the remaining
            // constructor arguments are passed null. A missing key gives a null field.
            result.add(IDeviceConfigurationParameters.SnmpV3Credentials.createPropertyWithValue(new SnmpV3Credential(null, authenticationProtocol, null, null, userName, authenticationPassword, privacyPassword)));
        }

        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        Map<String, String> result = null;
        for (IProperty<?> property : properties) {
            // Needs both a matching id and a SnmpV3Credential value; a match holding another value
            // type is skipped and the search goes on.
            if (IDeviceConfigurationParameters.SnmpV3Credentials.getId().equals(property.getId()) &&
                    property.getValue() instanceof SnmpV3Credential) {
                result = new HashMap<String, String>();
                final SnmpV3Credential snmpV3Credential = (SnmpV3Credential) property.getValue();
                // A null user name or password is written as an empty string, so every key is
                // present in the returned map.
                result.put("authLogin", snmpV3Credential.getUserName() != null ? snmpV3Credential.getUserName() : "");
                result.put("authPassword", snmpV3Credential.getAuthenticationPassword() != null ? snmpV3Credential.getAuthenticationPassword() : "");
                result.put("privPassword", snmpV3Credential.getPrivacyPassword() != null ? snmpV3Credential.getPrivacyPassword() : "");
                final SnmpV3Credential.SnmpV3AuthProtocolEnum authenticationProtocol = snmpV3Credential.getAuthenticationProtocol();

                // Fall back to MD5 when no authentication protocol is set
                if (authenticationProtocol != null) {
                    result.put("authProtocol", authenticationProtocol.toString());
                } else {
                    result.put("authProtocol", SnmpV3Credential.SnmpV3AuthProtocolEnum.MD5.toString());
                }

                // Stops at the first match, so any later duplicate property is ignored.
                break;
            }
        }
        // Stays null when nothing matched, which convertPropertiesToConfigurationItem reads as not
        // supported.
        return result;
    }

    @Override
    public String getId() {
        return IDeviceConfigurationParameters.SnmpV3Credentials.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Only the credentials property is reported.
        return Arrays.asList(IDeviceConfigurationParameters.SnmpV3Credentials);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        // The whole collection is converted again for each matching property. With no matching
        // property, the item comes back with neither an id nor a support flag set.
        for (IProperty<?> property : properties) {
            if (IDeviceConfigurationParameters.SnmpV3Credentials.getId().equals(property.getId())) {
                result.setId(IDeviceConfigurationParameters.SnmpV3Credentials.getId());
                final Object value = convertPropertiesToConfigurationItemValue(properties);
                // A found map sets both the data and the Supported flag.
                if (value instanceof Map) {
                    result.setData(value);
                    result.setSupported(EnabledEnum.Supported);
                } else {
                    result.setSupported(EnabledEnum.NotSupported);
                }
            }
        }

        return result;
    }

}
