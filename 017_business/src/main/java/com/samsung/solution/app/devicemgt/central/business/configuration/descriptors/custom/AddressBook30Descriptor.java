/*
 * Translates the version 3.0 address book between JSON text in the generic configuration value and
 * an AddressBook object stored in the addressBook_3_0 property. It uses the same addressbook20
 * reader, writer and AddressBook types as the 2.0 descriptor. Parsing goes through an
 * AddressBookJsonReader and serializing through an AddressBookJsonWriter, each closed in a finally
 * block, with failures logged instead of thrown. The bundle and logger passed at construction
 * serve the category lookup and the logging.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json.AddressBookJsonReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json.AddressBookJsonWriter;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class AddressBook30Descriptor implements IDeviceConfigurationItemDescriptor {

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
     * Both references are kept as passed and used for localized categories and error logging.
     */
    public AddressBook30Descriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // A new "Email" parent and a child category are built per call. The child uses a message
        // key specific to version 3.0 and the shared localization file.
        DeviceConfigurationCategory parent = new LocalizedDeviceConfigurationCategory("Email", "email-category",
                bundle, logger, "devicemgm.configuration.category.email",
                DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        DeviceConfigurationCategory result = new LocalizedDeviceConfigurationCategory("Address Book",
                "email-addressbook-category", bundle, logger,
                "devicemgm.configuration.category.addressbook30", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        result.setParent(parent);
        return result;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        AddressBook propertyValue = null;
        AddressBookReader reader = null;
        try {
            // The value must be a String here. The reader is constructed, then read() parses the
            // text, and getAddressBook() returns the result.
            reader = new AddressBookJsonReader((String) value);
            reader.read();
            propertyValue = reader.getAddressBook();
        } catch (AddressBookException e) {
            logger.log(LogService.LOG_ERROR, "AddressBook30Descriptor read exception: " + e.getMessage());
        } finally {
            // reader is null only when construction failed, so close is called only on a reader
            // that exists.
            if (reader != null) {
                reader.close();
            }
        }
        Collection<IProperty<?>> result = new ArrayList<>();
        // One addressBook_3_0 property is always returned, and its value is null if parsing
        // failed.
        result.add(IHttpDeviceConfigurationProperties.addressBook_3_0.createPropertyWithValue(propertyValue));
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // The first property that matches the id and carries an AddressBook is serialized;
            // other matching values are skipped.
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof AddressBook) {
                    AddressBook adressBook = (AddressBook) value;

                    // Output goes to an in-memory StringWriter. The finally block closes the JSON
                    // writer on both success and failure.
                    Writer writer = new StringWriter();
                    AddressBookWriter jsonWriter = new AddressBookJsonWriter(writer);
                    try {
                        jsonWriter.write(adressBook);
                    } catch (AddressBookException e) {
                        logger.log(LogService.LOG_ERROR,
                                "AddressBook30Descriptor write exception: " + e.getMessage());
                    } finally {
                        jsonWriter.close();
                    }
                    // The string is returned even after a logged write error and then contains
                    // only what was written before the failure.
                    return writer.toString();
                }
            }
        }
        // Null signals that no usable address book exists; convertPropertiesToConfigurationItem
        // reports it as NotSupported.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.addressBook_3_0.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Arrays.asList gives a fixed-size list containing this descriptor's single property.
        return Arrays.<IProperty<?>> asList(IHttpDeviceConfigurationProperties.addressBook_3_0);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        // The id is always set. The JSON text becomes the data when present, and otherwise the
        // item is flagged NotSupported.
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
