/*
 * Describes the raw cloning-file configuration item. It plugs the cloningData byte-array property
 * and its localized category into AbstractRepositoryCloneablePropDescriptor, which holds the
 * bundle, logger and repository service set in the constructor.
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

public class CloningDataDescriptor extends AbstractRepositoryCloneablePropDescriptor {

    /**
     * All three collaborators go through the inherited setters, so the superclass fields that
     * createConfigurationItemCategory reads are filled before any category is built.
     */
    public CloningDataDescriptor(Bundle bundle, LogService logger, IRepositoryService repositoryService) {
	setBundle(bundle);
	setLogger(logger);
	setRepositoryService(repositoryService);
    }

    @Override
    protected DeviceConfigurationCategory createConfigurationItemCategory() {
	// The category id is the cloningData property id rather than a fixed string, which ties the
	// category to that property.
	return new LocalizedDeviceConfigurationCategory("Cloning file", getByteArrayProperty().getId(), bundle, logger,
		"devicemgm.configuration.category.cloning.file.raw", "/META-INF/configuration/ConfigurationDescriptors");
    }

    @Override
    protected IProperty<byte[]> getByteArrayProperty() {
	return IHttpDeviceConfigurationProperties.cloningData;
    }

}
