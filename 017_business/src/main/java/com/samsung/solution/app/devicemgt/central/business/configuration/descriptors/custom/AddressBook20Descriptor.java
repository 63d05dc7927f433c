/*
 * Translates the version 2.0 address book between JSON text, used as the generic configuration
 * value, and an AddressBook object held by the addressBook_2_0 property. An AddressBookJsonReader
 * parses the text in one direction and an AddressBookJsonWriter serializes the object in the
 * other; each is closed in a finally block. Read and write failures are logged rather than thrown.
 * The bundle and logger from construction are used for the category lookup and this logging.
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

public class AddressBook20Descriptor implements IDeviceConfigurationItemDescriptor {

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
     * Both references are stored unchanged and used by the category lookup and the error logging.
     */
    public AddressBook20Descriptor(Bundle bundle, LogService logger) {
        this.bundle = bundle;
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // Every call builds a new "Email" parent and a child category. The child's message key is
        // specific to version 2.0, while the localization file is shared.
        DeviceConfigurationCategory parent = new LocalizedDeviceConfigurationCategory("Email", "email-category",
                bundle, logger, "devicemgm.configuration.category.email",
                DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        DeviceConfigurationCategory result = new LocalizedDeviceConfigurationCategory("Address Book",
                "email-addressbook-category", bundle, logger,
                "devicemgm.configuration.category.addressbook20", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
        result.setParent(parent);
        return result;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        AddressBook propertyValue = null;
        AddressBookReader reader = null;
        try {
            // The value is cast to String before parsing. The reader works in order: construct,
            // then read(), then getAddressBook().
            reader = new AddressBookJsonReader((String) value);
            reader.read();
            propertyValue = reader.getAddressBook();
        } catch (AddressBookException e) {
            logger.log(LogService.LOG_ERROR, "AddressBook20Descriptor read exception: " + e.getMessage());
        } finally {
            // reader stays null only if its constructor threw, so close runs only for a reader
            // that was actually created.
            if (reader != null) {
                reader.close();
            }
        }
        Collection<IProperty<?>> result = new ArrayList<>();
        // Exactly one addressBook_2_0 property is always returned, whether or not parsing
        // succeeded.
        result.add(IHttpDeviceConfigurationProperties.addressBook_2_0.createPropertyWithValue(propertyValue));
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // The first property with a matching id and an AddressBook value is serialized. A
            // matching property holding any other type is skipped.
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof AddressBook) {
                    AddressBook adressBook = (AddressBook) value;

                    // The JSON is collected in memory through a StringWriter. The finally block
                    // closes the JSON writer whether the write succeeds or fails.
                    Writer writer = new StringWriter();
                    AddressBookWriter jsonWriter = new AddressBookJsonWriter(writer);
                    try {
                        jsonWriter.write(adressBook);
                    } catch (AddressBookException e) {
                        logger.log(LogService.LOG_ERROR,
                                "AddressBook20Descriptor write exception: " + e.getMessage());
                    } finally {
                        jsonWriter.close();
                    }
                    // The text is returned even after a logged write error, holding whatever was
                    // written before the failure, possibly nothing.
                    return writer.toString();
                }
            }
        }
        // Null means no matching AddressBook was found and leads to NotSupported in
        // convertPropertiesToConfigurationItem.
        return null;
    }

    @Override
    public String getId() {
        return IHttpDeviceConfigurationProperties.addressBook_2_0.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Arrays.asList gives a fixed-size list with this descriptor's single property.
        return Arrays.<IProperty<?>> asList(IHttpDeviceConfigurationProperties.addressBook_2_0);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        // The id is always set. A non-null JSON string becomes the item's data; otherwise the item
        // is flagged NotSupported.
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
