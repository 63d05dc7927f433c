/*
 * Converts the scan-to-SMB server list between SmbServer objects in the device property and a list
 * of string maps keyed by capitalized field names such as "ServerAddress" and "PortNo".
 * convertConfigurationItemValueToProperties parses maps into servers and keeps SmbServer elements
 * as they are. convertPropertiesToConfigurationItemValue writes each server back into a map, and
 * convertPropertiesToConfigurationItem wraps that map list in a DeviceConfigurationItem or marks
 * it NotSupported. Fields that cannot be parsed become null instead of dropping the server. The
 * only state kept is the bundle and logger, set once by the constructor.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.IPType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SmbServer;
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
 * A descriptor for scanToSmbServers configuration item.
 */
public class SmbServersDescriptor implements IDeviceConfigurationItemDescriptor {

	private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
	
    /**
     * Logger to be used.
     */
    private final LogService logger;
    
    private final Bundle bundle;
    
    /**
     * Returns a category with no parent, newly built on every call.
     */
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
    	return new LocalizedDeviceConfigurationCategory("Scan to SMB", "scan-to-smb-category", 
    			this.bundle, this.logger, "devicemgm.configuration.sub.category.scan.smb", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    }
    
    public SmbServersDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    /**
     * Non-list values give an empty collection. A list always yields exactly one property, even if
     * empty, holding SmbServer elements as they are and each parsed map, in list order. Elements
     * of any other type are skipped without a log entry.
     */
    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();

        if (value instanceof List<?>) {
            List<SmbServer> propertyValue = new ArrayList<SmbServer>();
            Iterator<?> valueIterator = ((List<?>) value).iterator();
            while (valueIterator.hasNext()) {
                Object next = valueIterator.next();
                if (next instanceof SmbServer) {
                    propertyValue.add((SmbServer) next);
                } else if (next instanceof Map) {
                	try {
                		// The unchecked cast succeeds for any map; a non-String value fails only
                		// when read into a String variable, and the handler below then logs and
                		// skips that entry.
                		@SuppressWarnings("unchecked")
						Map<String, String> nextAsMap = (Map<String, String>) next;
		                String ipTypeString = nextAsMap.get("IPType");
		                IPType type = null;
		                // Each typed field starts as null and stays null when its key is missing
		                // or the text is not an exact constant name or number. For example, a
		                // "PortNo" of "x" leaves port null while the rest of the entry is still
		                // used.
		                if (ipTypeString != null) {
		                	try {
		                		type = IPType.valueOf(ipTypeString);
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String portString = nextAsMap.get("PortNo");
		                Integer port = null;
		                if (portString != null) {
		                	try {
		                		port = Integer.valueOf(portString);
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String anonymousString = nextAsMap.get("Anonymous");
		                EnabledEnum enabledAnonymous = null;
		                if (anonymousString != null) {
		                	try {
		                		enabledAnonymous = EnabledEnum.valueOf(anonymousString);
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String filingMethodString = nextAsMap.get("FilingMethod");
		                // This enum belongs to the fully qualified properties-types SmbServer, not
		                // the SmbServer imported above that the constructor builds.
		                net.obsalio.devicemanagement.properties.types.SmbServer.FileExistModeEnum fileExistMode = null;
		                if (filingMethodString != null) {
		                	try {
		                		fileExistMode = net.obsalio.devicemanagement.properties.types.SmbServer.FileExistModeEnum.valueOf(filingMethodString);
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
	                	// The map keys read here are the same ones the reverse conversion writes,
	                	// where "ServerAddress" comes from getUri and "FilingMethod" from
	                	// getFileExistMode.
	                	SmbServer item = new SmbServer(null, nextAsMap.get("ServerAddress"), 
	                			port, nextAsMap.get("UserName"), nextAsMap.get("UserPassword"), nextAsMap.get("Alias"),
	                			nextAsMap.get("ShareName"), enabledAnonymous, null, nextAsMap.get("UserDomain"), nextAsMap.get("ScanFileFolder"),
	                			nextAsMap.get("ScanFilename"), fileExistMode, type); 
	                	propertyValue.add(item); 
	                } catch (ClassCastException e) {
	                    this.logger.log(LogService.LOG_ERROR, "SmbServersDescriptor ClassCastException: exception: " + e.getMessage());
	                }
                }
            }
            result.add(IHttpDeviceConfigurationProperties.scanToSmbServers.createPropertyWithValue(propertyValue));
        }

        return result;
    }

    /**
     * Returns maps for the first property with this descriptor's id and a list value. A matching
     * non-list value is passed over, and null is returned when none qualifies.
     */
    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            if (getId().equals(property.getId())) {
                Object value = property.getValue();

                if (value instanceof List<?>) {
                    @SuppressWarnings("unchecked")
					List<SmbServer> smbServers = (List<SmbServer> )value;
                    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                    for (SmbServer item : smbServers) {
                        HashMap<String, String> itemConverted = new HashMap<String, String>();
                        
                        // Typed fields are turned into strings first, so a null enum or port stays
                        // null instead of causing a NullPointerException on toString.
                        String ipTypeString = null;
                        IPType type = item.getIpType();
                        if (type != null) {
                        	ipTypeString = type.toString();
                        }
                        String portString = null;
                        Integer port = item.getPort();
                        if (port != null) {
                        	portString = port.toString();
                        }
                        String anonymousString = null;
                        EnabledEnum enabledAnonymous = item.getEnableAnonymous();
                        if (enabledAnonymous != null) {
                        	anonymousString = enabledAnonymous.toString();
                        }
                        String filingMethodString = null;
                        net.obsalio.devicemanagement.properties.types.SmbServer.FileExistModeEnum fileExistMode = item.getFileExistMode();
                        if (fileExistMode != null) {
                        	filingMethodString = fileExistMode.toString();
                        }
                        
                        // All twelve keys are written for every server, including null values,
                        // unlike the LDAP descriptor, which omits null numbers and enums.
                        itemConverted.put("Alias", item.getAlias());
                        itemConverted.put("IPType", ipTypeString);
                        itemConverted.put("ServerAddress", item.getUri());
                        itemConverted.put("PortNo", portString);
                        itemConverted.put("ShareName", item.getShareName());
                        itemConverted.put("Anonymous", anonymousString);
                        itemConverted.put("UserName", item.getLoginName());
                        itemConverted.put("UserPassword", item.getLoginPassword());
                        itemConverted.put("UserDomain", item.getLoginDomain());
                        itemConverted.put("ScanFileFolder", item.getFileDirectory());
                        itemConverted.put("ScanFilename", item.getFileName());
                        itemConverted.put("FilingMethod", filingMethodString);
                        result.add(itemConverted);
                    }

                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.scanToSmbServers.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
       // Copies the single-element list into an ArrayList, so callers get a resizable list, unlike
       // the fixed-size Arrays.asList lists the LDAP and NTP descriptors return.
       return new ArrayList<IProperty<?>>(Arrays.asList((IProperty<?>) IHttpDeviceConfigurationProperties.scanToSmbServers));
    }

    /**
     * The item id is always set; data is attached when the value conversion returns a list,
     * otherwise the item is marked NotSupported.
     */
    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();

        result.setId(getId());

        Object value = convertPropertiesToConfigurationItemValue(properties);
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }

        return result;
    }

}
