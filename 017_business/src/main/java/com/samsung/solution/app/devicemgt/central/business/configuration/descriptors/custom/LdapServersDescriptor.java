/*
 * Translates the LDAP server table between its device property form, a list of LdapServer objects,
 * and a generic configuration item value, a list of string-to-string maps keyed by field name.
 * convertConfigurationItemValueToProperties reads maps, or ready LdapServer objects, into the
 * property. convertPropertiesToConfigurationItemValue writes each server back into a map, and
 * convertPropertiesToConfigurationItem wraps that result in a DeviceConfigurationItem. The bundle
 * and logger given to the constructor are kept for building localized categories and for logging
 * entries that cannot be read. The class holds no other state, so its methods may be called in any
 * order.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.LdapServer;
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
 * A descriptor for LDAP Server configuration item.
 */
public class LdapServersDescriptor implements IDeviceConfigurationItemDescriptor {

	/**
	 * Resource path passed, together with a message key, to each localized category built here.
	 */
	private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
	
    /**
     * Logger to be used.
     */
    private final LogService logger;
    
    /**
     * Bundle passed to each localized category; set once in the constructor and never changed.
     */
    private final Bundle bundle;
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
    	// A fresh parent and child category pair is built on every call. Callers get the child,
    	// and the parent link places it under the network category.
    	DeviceConfigurationCategory parent = new LocalizedDeviceConfigurationCategory("Network", "network-category", 
    			this.bundle, this.logger, "devicemgm.configuration.category.network", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    	DeviceConfigurationCategory result = new LocalizedDeviceConfigurationCategory("Address Book", "ldap-ldap-category", 
    			this.bundle, this.logger, "devicemgm.configuration.item.ldap", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
    	result.setParent(parent);
    	return result;
    }
    
    /**
     * Public constructor.
     */
    public LdapServersDescriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    /**
     * Accepts a list whose elements are either LdapServer objects, taken as they are, or maps of
     * strings, which are parsed field by field. Any other value type yields an empty collection,
     * and list elements of other types are skipped without logging. When the value is a list,
     * exactly one property is returned, even if the list is empty or no element could be read.
     */
    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();

        if (value instanceof List<?>) {
            List<LdapServer> propertyValue = new ArrayList<LdapServer>();
            Iterator<?> valueIterator = ((List<?>) value).iterator();
            // Default index for map entries without a usable "index" key; it counts map entries
            // only and starts at 1. Example: for [map, LdapServer, map with index "7"], the first
            // map gets 1 and the LdapServer keeps its own index. The second map takes 2 before its
            // own key replaces it with 7.
            int index = 1;
            while (valueIterator.hasNext()) {
                Object next = valueIterator.next();
                if (next instanceof LdapServer) {
                    propertyValue.add((LdapServer) next);
                } else if (next instanceof Map) {
                	try {
                		// The cast is unchecked, so a map holding a non-String value fails only
                		// when that value is read into a String. The ClassCastException handler
                		// below then drops the whole entry, but the index counter has already
                		// advanced.
                		@SuppressWarnings("unchecked")
						Map<String, String> nextAsMap = (Map<String, String>) next;
                		LdapServer item = new LdapServer();
                		item.setIndex(index++);
		                String connectionTimeoutString = nextAsMap.get("connectionTimeout");
		                // Integer.valueOf throws NumberFormatException, an
		                // IllegalArgumentException, on text that is not a number, and the field is
		                // then left unset instead of failing the entry. The same pattern is used
		                // for every numeric and enum field below.
		                if (connectionTimeoutString != null) {
		                	try {
		                		item.setConnectionTimeout(Integer.valueOf(connectionTimeoutString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                } 
		                String maxSearchResultsString = nextAsMap.get("maxSearchResults");
		                if (maxSearchResultsString != null) {
		                	try {
		                		item.setMaxSearchResults(Integer.valueOf(maxSearchResultsString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                // Read after the counter was assigned, so a valid "index" value overrides
		                // the default, while an unparsable one keeps the counter value.
		                String indexString = nextAsMap.get("index");
		                if (indexString != null) {
		                	try {
		                		item.setIndex(Integer.valueOf(indexString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                // Plain string fields are copied directly, so a missing key passes null to
		                // the setter.
		                item.setUri(nextAsMap.get("uri"));
		                String portString = nextAsMap.get("port");
	                	if (portString != null) {
	                		try {
	                			item.setPort(Integer.valueOf(portString));
	                		} catch(IllegalArgumentException ex)	{
	                		}
	                	}
		                item.setLoginName(nextAsMap.get("loginName"));
		                item.setLoginDomain(nextAsMap.get("loginDomain"));
		                // The map key is "loginPassword" while the setter is setPassword; the
		                // reverse conversion writes the same key.
		                item.setPassword(nextAsMap.get("loginPassword"));
		                item.setRootDirectory(nextAsMap.get("rootDirectory"));
		                String authenticationTypeString = nextAsMap.get("authenticationType");
		                // valueOf needs the exact, case-sensitive constant name; an unknown name
		                // leaves the field unset.
		                if (authenticationTypeString != null) {
		                	try {
		                		item.setAuthenticationType(LdapServer.AuthenticationType.valueOf(authenticationTypeString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String searchTypeString = nextAsMap.get("searchType");
		                if (searchTypeString != null) {
		                	try {
		                		item.setSearchType(LdapServer.SearchType.valueOf(searchTypeString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String enabledAppendRootString = nextAsMap.get("enabledAppendRoot");
		                if (enabledAppendRootString != null) {
		                	try {
		                		item.setEnableAppendRoot(EnabledEnum.valueOf(enabledAppendRootString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String enableReferralString = nextAsMap.get("enableReferral");
		                if (enableReferralString != null) {
		                	try {
		                		item.setEnableReferral(EnabledEnum.valueOf(enableReferralString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String enableTlsString = nextAsMap.get("enableTLS");
		                if (enableTlsString != null) {
		                	try {
		                		item.setEnableTLS(EnabledEnum.valueOf(enableTlsString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                String matchedAttributeString = nextAsMap.get("matchedAttribute");
		                if (matchedAttributeString != null) {
		                	try {
		                		item.setMatchedAttribute(LdapServer.MatchedAttribute.valueOf(matchedAttributeString));
		                	} catch(IllegalArgumentException ex) {
		                	}
		                }
		                item.setCustomString(nextAsMap.get("customString"));
		                // Only entries that got this far without a ClassCastException are added,
		                // in list order.
		                propertyValue.add(item);
	                } catch (ClassCastException e) {
	                    this.logger.log(LogService.LOG_ERROR, "LdapServersDescriptor ClassCastException: exception: " + e.getMessage());
	                }
                }
            }
            // The collected servers become the value of the single LDAP table property.
            result.add(IDeviceConfigurationParameters.LdapServerTable.createPropertyWithValue(propertyValue));
        }

        return result;
    }

    /**
     * Returns the value of the first property whose id equals getId() and whose value is a list,
     * converting each LdapServer into a map of strings; a matching property with a non-list value
     * is passed over. Returns null when none qualifies, which convertPropertiesToConfigurationItem
     * reads as not supported.
     */
    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            if (getId().equals(property.getId())) {
                Object value = property.getValue();

                if (value instanceof List<?>) {
                    @SuppressWarnings("unchecked")
					List<LdapServer> ldapServers = (List<LdapServer> )value;
                    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                    for (LdapServer item : ldapServers) {
                        HashMap<String, String> itemConverted = new HashMap<String, String>();
                        Integer valueInteger;
                        
                        // Numeric and enum fields are written only when non-null, so absent values
                        // produce no key. The string fields are always written, with null values
                        // allowed by HashMap. The keys are the same ones the parsing method reads.
                        valueInteger = item.getIndex();
                        if (valueInteger != null) {
                        	itemConverted.put("index", valueInteger.toString());
                        }
                        itemConverted.put("uri", item.getUri());
                        valueInteger = item.getPort();
                        if (valueInteger != null) {
                        	itemConverted.put("port", valueInteger.toString());
                        }
                        itemConverted.put("loginName", item.getLoginName());
                        itemConverted.put("loginDomain", item.getLoginDomain());
                        itemConverted.put("loginPassword", item.getPassword());
                        itemConverted.put("rootDirectory", item.getRootDirectory());
                        itemConverted.put("customString", item.getCustomString());
                        
                        valueInteger = item.getConnectionTimeout();
                        if (valueInteger != null) {
                        	itemConverted.put("connectionTimeout", valueInteger.toString());
                        }
                        EnabledEnum valueEnabledEnum = item.getEnableAppendRoot();
                        if (valueEnabledEnum != null) {
                        	itemConverted.put("enabledAppendRoot", valueEnabledEnum.toString());
                        }
                        valueEnabledEnum = item.getEnableReferral();
                        if (valueEnabledEnum != null) {
                        	itemConverted.put("enableReferral", valueEnabledEnum.toString());
                        }
                        valueEnabledEnum = item.getEnableTLS();
                        if (valueEnabledEnum != null) {
                        	itemConverted.put("enableTLS", valueEnabledEnum.toString());
                        }
                        LdapServer.AuthenticationType valueAuthenticationTypeEnum = item.getAuthenticationType();
                        if (valueAuthenticationTypeEnum != null) {
                        	itemConverted.put("authenticationType", valueAuthenticationTypeEnum.toString());
                        }
                        LdapServer.SearchType valueSearchTypeEnum = item.getSearchType();
                        if (valueSearchTypeEnum != null) {
                        	itemConverted.put("searchType", valueSearchTypeEnum.toString());
                        }
                        valueInteger = item.getMaxSearchResults();
                        if (valueInteger != null) {
                        	itemConverted.put("maxSearchResults", valueInteger.toString());
                        }
                        LdapServer.MatchedAttribute matchedAttribute = item.getMatchedAttribute();
                        if (matchedAttribute != null) {
                        	itemConverted.put("matchedAttribute", matchedAttribute.toString());
                        }
                        result.add(itemConverted);
                    }

                    return result;
                }
            }
        }

        return null;
    }

    /**
     * The id comes from the LDAP table property, so getId() and getSupportedProperties() always
     * refer to the same property.
     */
    @Override
    public String getId() {
        return IDeviceConfigurationParameters.LdapServerTable.getId();
    }

    /**
     * Arrays.asList returns a fixed-size list holding only the LDAP table property.
     */
    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList((IProperty<?>) IDeviceConfigurationParameters.LdapServerTable);
    }

    /**
     * The item's id is always set. Data is attached only when a list-valued matching property
     * exists; otherwise the item is marked NotSupported and setData is not called.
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
