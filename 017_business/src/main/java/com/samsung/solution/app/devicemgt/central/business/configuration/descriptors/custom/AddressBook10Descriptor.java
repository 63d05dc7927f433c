/*
 * Translates the version 1.0 address book between two forms. The generic configuration value is a
 * list of string maps keyed "email" and "name", and the addressBook_1_0 device property holds a
 * list of AddressBookItem. convertConfigurationItemValueToProperties goes from maps to the
 * property, and convertPropertiesToConfigurationItemValue goes back.
 * convertPropertiesToConfigurationItem wraps the reverse result in a DeviceConfigurationItem, or
 * marks the item NotSupported when nothing matches. The bundle and logger given at construction
 * feed the category lookup and error logging, and no other state is kept between calls.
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

public class AddressBook10Descriptor implements IDeviceConfigurationItemDescriptor {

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
     * Both arguments are stored as given. The bundle is used only to build the localized
     * categories, and the logger serves conversion errors and those categories.
     */
    public AddressBook10Descriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        // A value that is not a List yields an empty collection. Otherwise exactly one
        // addressBook_1_0 property is produced, and its list is empty if every element was
        // skipped.
        Collection<IProperty<?>> result = new ArrayList<>();
        if (value instanceof List) {
            List<AddressBookItem> propertyValue = new ArrayList<>();
            SerializableAddressBookItem item;
            // Elements that are neither an AddressBookItem nor a Map are skipped without any log
            // entry.
            Iterator<?> valueIterator = ((List<?>) value).iterator();
            while (valueIterator.hasNext()) {
                Object next = valueIterator.next();
                if (next instanceof AddressBookItem) {
                    // Items that are already typed are not stored as they are; each is wrapped in
                    // a new SerializableAddressBookItem built from it.
                    propertyValue.add(new SerializableAddressBookItem((AddressBookItem) next));
                } else if (next instanceof Map) {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> nextAsMap = (Map<String, String>) next;
                        item = new SerializableAddressBookItem();
                        item.setEmail(nextAsMap.get("email"));
                        item.setUserName(nextAsMap.get("name"));
                        propertyValue.add(item);
                    } catch (ClassCastException e) {
                        logger.log(LogService.LOG_ERROR,
                                "AddressBook10Descriptor ClassCastException: exception: " + e.getMessage());
                    }
                }
            }
            result.add(IHttpDeviceConfigurationProperties.addressBook_1_0.createPropertyWithValue(propertyValue));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        // Returns the converted list of the first property whose id equals getId() and whose value
        // is a List. Matching properties with other value types are passed over.
        for (IProperty<?> property : properties) {
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof List) {
                    List<AddressBookItem> adressBook = (List<AddressBookItem>) value;
                    List<Map<String, String>> result = new ArrayList<>();
                    // Each element is treated as an AddressBookItem and becomes a new HashMap
                    // holding only "email" and "name". These are the keys the forward conversion
                    // reads, so a round trip keeps both fields.
                    for (AddressBookItem item : adressBook) {
                        HashMap<String, String> itemConverted = new HashMap<>();
                        itemConverted.put("email", item.getEmail());
                        itemConverted.put("name", item.getUserName());
                        result.add(itemConverted);
                    }
                    return result;
                }
            }
        }
        // A null result means no usable property was found; convertPropertiesToConfigurationItem
        // turns it into NotSupported.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.addressBook_1_0.getId();
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // A new two-level category is built on every call: an "Email" parent with the address book
        // category beneath it, both resolved through the same localization file in the bundle.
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
    public Collection<IProperty<?>> getSupportedProperties() {
        // Arrays.asList gives a fixed-size list holding this descriptor's single property.
        return Arrays.<IProperty<?>> asList(IHttpDeviceConfigurationProperties.addressBook_1_0);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        // The id is always set. Data is set only when the reverse conversion yields a value;
        // otherwise the item is flagged NotSupported and carries no data.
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
