/*
 * Describes the Kaufland buttons byte-array setting as a cloneable, repository-backed device
 * configuration item. The constructor stores the bundle, logger and repository service,
 * getByteArrayProperty names the kauflandButtons property, and createConfigurationItemCategory
 * builds a localized category from them.
 */
package com.samsung.solution.app.kaufland.central.business;

import com.samsung.solution.app.kaufland.common.localapi.IHttpKauflandConfigurationProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.AbstractRepositoryCloneablePropDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import net.obsalio.ext.types.IProperty;
import net.obsalio.software.repository.IRepositoryService;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class KauflandButtonsDescriptor extends AbstractRepositoryCloneablePropDescriptor {

    /**
     * The category id is taken from getByteArrayProperty, so the category stays tied to the same
     * property. It uses the bundle and logger stored by the constructor, and its label comes from
     * the given key in the given descriptor resource.
     */
    @Override
    protected DeviceConfigurationCategory createConfigurationItemCategory() {
        return new LocalizedDeviceConfigurationCategory("KauflandButtons",
                getByteArrayProperty().getId(), bundle, logger,
                "devicemgm.configuration.category.kaufland.buttons",
                "/META-INF/configuration/ConfigurationDescriptors");
    }

    public KauflandButtonsDescriptor(final Bundle bundle, final LogService logger,
            final IRepositoryService repositoryService) {
        setBundle(bundle);
        setLogger(logger);
        setRepositoryService(repositoryService);
    }

    @Override
    protected IProperty<byte[]> getByteArrayProperty() {
        return IHttpKauflandConfigurationProperties.kauflandButtons;
    }
}
