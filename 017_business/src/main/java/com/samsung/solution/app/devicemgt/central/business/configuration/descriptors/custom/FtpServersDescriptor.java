/*
 * Converts the scan-to-FTP server list between two shapes. On the configuration side it is a list
 * of string maps keyed by ServerAddress, PortNo, LoginName, LoginPassword, Alias, ScanFileFolder,
 * ScanFilename, IPType, Anonymous and FilingMethod. On the device side it is the scanToFtpServers
 * property holding FtpServer objects. Both directions use the same key names, so maps produced by
 * convertPropertiesToConfigurationItemValue can be fed back into
 * convertConfigurationItemValueToProperties. convertPropertiesToConfigurationItem wraps the
 * reverse conversion in a DeviceConfigurationItem, marked NotSupported when no server list is
 * found.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.FtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.IPType;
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
import net.obsalio.devicemanagement.properties.types.FtpServer.FileExistModeEnum;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class FtpServersDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
	private final Bundle bundle;
	private final LogService logger;
	
	@Override
	public DeviceConfigurationCategory getConfigurationItemCategory() {
		DeviceConfigurationCategory category = new LocalizedDeviceConfigurationCategory("Scan to FTP", "scan-to-ftp-category", bundle, logger, "devicemgm.configuration.sub.category.scan.ftp", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
		return category;
	}

	public FtpServersDescriptor(Bundle bundle, LogService logger) {
		this.bundle = bundle;
		this.logger = logger;
	}

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {

	// Anything but a List yields an empty collection with no property at all.
	Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();

	if (value instanceof List) {
	    // get value from parameter
	    List<?> listValue = (List<?>) value ;
	    List<FtpServer> propertyValue = new ArrayList<FtpServer>();
	    Iterator<?> valueIterator = listValue.iterator();
		// List elements that are neither FtpServer nor Map are skipped without a log entry.
		while(valueIterator.hasNext()){
			Object o = valueIterator.next();
			// FtpServer elements are taken over as they are.
			if (o instanceof FtpServer)	{
				propertyValue.add((FtpServer) o);
			} else {
				if (o instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, String> nextAsMap = (Map<String, String>) o;
					// A map value that is not a String makes a cast inside this block throw
					// ClassCastException. The exception is logged, and only this element is
					// dropped.
					try {
						// Parse each
						
						// Cast strings to other types
						
						// IP Type
						IPType type = null;
						String ipTypeString = nextAsMap.get("IPType");
						// Each typed field is parsed the same way: a missing key or a string that
						// will not parse leaves the field null instead of failing the element.
						if (ipTypeString != null) {
							try {
								type = IPType.valueOf(ipTypeString);
							} catch (IllegalArgumentException e) {
							}
						}
						
						// Port no int
						Integer port = null;
						String portString = nextAsMap.get("PortNo");
						if (portString != null) {
							try {
								// NumberFormatException is an IllegalArgumentException, so a
								// PortNo of "abc" is caught and leaves port null, while "21"
								// becomes 21.
								port = Integer.valueOf(portString);
							} catch (IllegalArgumentException e) {
							}
						}
						
						// EnableAnonymous
						EnabledEnum enabledAnonymous = null;
						String anonymousString = nextAsMap.get("Anonymous");
						if (anonymousString != null) {
							try {
								enabledAnonymous = EnabledEnum.valueOf(anonymousString);
							} catch (IllegalArgumentException e) {
							}
						}
						
						// File Exist Mode
						FileExistModeEnum fileExistMode = null;
						String filingMethodString = nextAsMap.get("FilingMethod");
						if (filingMethodString != null) {
							try {
								fileExistMode = FileExistModeEnum.valueOf(filingMethodString);
							} catch (IllegalArgumentException e) {
							}
						}
						
						// Two constructor arguments are always passed as null, so those fields
						// never come from the map.
						FtpServer item = new FtpServer(
								null,
								nextAsMap.get("ServerAddress"),
								port,
								nextAsMap.get("LoginName"),
								nextAsMap.get("LoginPassword"),
								nextAsMap.get("Alias"),
								enabledAnonymous,
								null,
								nextAsMap.get("ScanFileFolder"),
								nextAsMap.get("ScanFilename"),
								fileExistMode,
								type
								);
					
						propertyValue.add(item);
					} catch (ClassCastException e) {
						logger.log(LogService.LOG_ERROR, "FtpServersDescriptor ClassCastException: exception: " + e.getMessage());
					}
				}
			}
		}
	    // The property is added even when no element survived, so a list holding only unusable
	    // elements gives a property with an empty list.
	    result.add(IHttpDeviceConfigurationProperties.scanToFtpServers.createPropertyWithValue(propertyValue));
	}
	return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
	for (IProperty<?> property : properties) {
	    if (getId().equals(property.getId())) {
		Object value = property.getValue();
		// Only a List value counts. A matching property with some other value is passed over and
		// the search goes on, ending in null if nothing qualifies.
		if (value instanceof List<?>) {
		    @SuppressWarnings("unchecked")
			List<FtpServer> ftpServers = (List<FtpServer>)value;
		    
		    List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		    for (FtpServer item : ftpServers) {

			// HashMap accepts null values, so absent fields appear as keys mapped to null rather
			// than being left out.
			HashMap<String, String> itemConverted = new HashMap<String, String>();
			
			// Type IP
			String ipTypeString = null;
			IPType type = item.getIpType();
			if 	(type != null) {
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
			FileExistModeEnum fileExistMode = item.getFileExistMode();
			if	(fileExistMode != null) {
				filingMethodString = fileExistMode.toString();
			}
			
			// The server URI goes under ServerAddress, the same key the forward conversion reads
			// it from.
			itemConverted.put("ServerAddress", item.getUri());
			itemConverted.put("LoginName", item.getLoginName());
			itemConverted.put("LoginPassword", item.getLoginPassword());
			itemConverted.put("Alias", item.getAlias());
			itemConverted.put("ScanFileFolder", item.getFileDirectory());
			itemConverted.put("ScanFilename", item.getFileName());
			itemConverted.put("IPType", ipTypeString);
			itemConverted.put("PortNo", portString);
			itemConverted.put("Anonymous", anonymousString);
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
	return IHttpDeviceConfigurationProperties.scanToFtpServers.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
	// Wrapped in a new ArrayList, so callers get a modifiable list, unlike the fixed-size one that
	// Arrays.asList returns.
	return new ArrayList<IProperty<?>>(Arrays.asList(IHttpDeviceConfigurationProperties.scanToFtpServers));
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
	DeviceConfigurationItem result = new DeviceConfigurationItem();
	result.setId(getId());
	Object value = convertPropertiesToConfigurationItemValue(properties);
	// Null here means no matching property held a list. An empty server list is still a non-null
	// value and counts as supported.
	if (value == null) {
	    result.setSupported(EnabledEnum.NotSupported);
	} else {
	    result.setData(value);
	}
	return result;
    }
}
