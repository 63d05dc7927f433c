/*
 * Translates the version 1.1 address book between two forms. The generic configuration value is a
 * list of string maps keyed "email", "name", "speeddialno" and "phone", and the addressBook_1_1
 * property holds a list of AddressBookItem. convertConfigurationItemValueToProperties builds the
 * property from the maps, and convertPropertiesToConfigurationItemValue rebuilds the maps from the
 * first matching property. convertPropertiesToConfigurationItem wraps that reverse result, or
 * flags the item NotSupported when nothing matches. The bundle and logger from construction are
 * shared by the category lookup and the error logging.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;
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

public class AddressBook11Descriptor implements IDeviceConfigurationItemDescriptor {

    /**
     * Default path in bundle where localization file with Messages is available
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
     * Both references are kept as given. The bundle is only handed to the localized categories,
     * and the logger is used for conversion errors and by those categories.
     */
    public AddressBook11Descriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // Each call creates a fresh "Email" parent category with the address book category under
        // it. The same localization file in the bundle supplies the texts for both.
        DeviceConfigurationCategory parent = new LocalizedDeviceConfigurationCategory("Email", "email-category",
                bundle, logger, "devicemgm.configuration.category.email",
                DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        DeviceConfigurationCategory result = new LocalizedDeviceConfigurationCategory("Address Book",
                "email-addressbook-category", bundle, logger,
                "devicemgm.configuration.category.address.book", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        result.setParent(parent);
        return result;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        // A value that is not a List gives an empty collection. Any List gives exactly one
        // addressBook_1_1 property, holding an empty list if no element could be used.
        Collection<IProperty<?>> result = new ArrayList<>();
        if (value instanceof List) {
            List<AddressBookItem> propertyValue = new ArrayList<>();
            SerializableAddressBookItem item;
            // Elements that are neither an AddressBookItem nor a Map are dropped silently.
            Iterator<?> valueIterator = ((List<?>) value).iterator();
            while (valueIterator.hasNext()) {
                Object next = valueIterator.next();
                if (next instanceof AddressBookItem) {
                    // Typed items are wrapped in a new SerializableAddressBookItem built from
                    // them.
                    propertyValue.add(new SerializableAddressBookItem((AddressBookItem) next));
                } else if (next instanceof Map) {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> nextAsMap = (Map<String, String>) next;
                        item = new SerializableAddressBookItem();
                        item.setSpeedDialNumber(nextAsMap.get("speeddialno"));
                        item.setPhoneNumber(nextAsMap.get("phone"));
                        item.setEmail(nextAsMap.get("email"));
                        item.setUserName(nextAsMap.get("name"));
                        propertyValue.add(item);
                    } catch (ClassCastException e) {
                        logger.log(LogService.LOG_ERROR,
                                "AddressBook11Descriptor ClassCastException: exception: " + e.getMessage());
                    }
                }
            }
            result.add(IHttpDeviceConfigurationProperties.addressBook_1_1.createPropertyWithValue(propertyValue));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        // Only the first property whose id matches and whose value is a List is converted. A
        // matching property holding another type does not stop the search.
        for (IProperty<?> property : properties) {
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof List) {
                    List<AddressBookItem> adressBook = (List<AddressBookItem>) value;
                    List<Map<String, String>> result = new ArrayList<>();
                    // Each element is treated as an AddressBookItem and becomes a new map with
                    // exactly the four keys the forward conversion reads, so a round trip
                    // preserves all four fields.
                    for (AddressBookItem item : adressBook) {
                        HashMap<String, String> itemConverted = new HashMap<>();
                        itemConverted.put("email", item.getEmail());
                        itemConverted.put("name", item.getUserName());
                        itemConverted.put("speeddialno", item.getSpeedDialNumber());
                        itemConverted.put("phone", item.getPhoneNumber());
                        result.add(itemConverted);
                    }
                    return result;
                }
            }
        }
        // Null tells convertPropertiesToConfigurationItem that no usable property exists, which it
        // reports as NotSupported.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.addressBook_1_1.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // A new modifiable ArrayList is returned on every call, so a caller can change it without
        // affecting later calls.
        return new ArrayList<>(Arrays.<IProperty<?>> asList(IHttpDeviceConfigurationProperties.addressBook_1_1));
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        // The id is always set. Data is attached only for a non-null reverse value; otherwise the
        // item is marked NotSupported and has no data.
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
