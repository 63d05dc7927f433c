/*
 * Declares the raw address book item as a byte-array property handled by
 * AbstractRepositoryCloneablePropDescriptor; the subclass supplies only the property and its
 * localized category.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.AbstractRepositoryCloneablePropDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import net.obsalio.ext.types.IProperty;
import net.obsalio.software.repository.IRepositoryService;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * A descriptor for Address Book Raw configuration item.
 */
public class RawAddressBookDescriptor extends AbstractRepositoryCloneablePropDescriptor {

    /**
     * Hands its dependencies to the superclass setters; the category method below reads the bundle
     * and logger back from inherited fields.
     */
    public RawAddressBookDescriptor(Bundle bundle, LogService logger, IRepositoryService repositoryService) {
        setBundle(bundle);
        setLogger(logger);
        setRepositoryService(repositoryService);
    }

    @Override
    protected DeviceConfigurationCategory createConfigurationItemCategory() {
        // The category id is the raw address book property id, so category and property share one
        // identifier.
        return new LocalizedDeviceConfigurationCategory("Address Book Raw", getByteArrayProperty().getId(), this.bundle, this.logger, 
                "devicemgm.configuration.category.address.book.raw", "/META-INF/configuration/ConfigurationDescriptors");
    }

    @Override
    protected IProperty<byte[]> getByteArrayProperty() {
        return IHttpDeviceConfigurationProperties.rawAddressBook;
    }
}
