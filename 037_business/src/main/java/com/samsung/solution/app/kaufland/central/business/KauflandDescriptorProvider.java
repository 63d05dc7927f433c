/*
 * Offers the Kaufland device configuration items as a parameters provider. Setters store the
 * repository service, bundle and logger. getConfigurationItemDescriptors then wires these into one
 * cloning descriptor for the kauflandButtons byte-array property, with a localized
 * "KauflandButtons" category. That descriptor uses the same property, category name, label key and
 * resource path as KauflandButtonsDescriptor. The fields are read when descriptors are requested,
 * so the setters must run first; otherwise nulls are passed along.
 */
package com.samsung.solution.app.kaufland.central.business;

import com.samsung.solution.app.kaufland.common.localapi.IHttpKauflandConfigurationProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.CommonCloningDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.software.repository.IRepositoryService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class KauflandDescriptorProvider implements IDeviceConfigurationParametersProvider {

    private LogService logger;
    private IRepositoryService repositoryService;
    private Bundle bundle;

    @SuppressWarnings("unused")
    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @SuppressWarnings("unused")
    public void setBundleContext(BundleContext bundleContext) {
        // A null context leaves the bundle unchanged, which is null until a context arrives, so
        // descriptors built before then get no bundle.
        if (bundleContext != null) {
            bundle = bundleContext.getBundle();
        }
    }

    @Override
    public String getId() {
        return KauflandDescriptorProvider.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "Magic";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationParametersProvider.class.getName();
    }

    /**
     * Builds a new one-element list on every call. The descriptor id and the category id both come
     * from kauflandButtons.getId(), so the two always match.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors() {
        Collection<IDeviceConfigurationItemDescriptor> descriptors = new ArrayList<>();

        CommonCloningDescriptor commonCloningDescriptor = new CommonCloningDescriptor();
        commonCloningDescriptor.setBundle(bundle);
        commonCloningDescriptor.setLogger(logger);
        commonCloningDescriptor.setRepositoryService(repositoryService);
        commonCloningDescriptor
                .setByteArrayProperty(IHttpKauflandConfigurationProperties.kauflandButtons);
        commonCloningDescriptor
                .setId(IHttpKauflandConfigurationProperties.kauflandButtons.getId());

        DeviceConfigurationCategory deviceConfigurationCategory = new LocalizedDeviceConfigurationCategory(
                "KauflandButtons",
                IHttpKauflandConfigurationProperties.kauflandButtons.getId(), bundle, logger,
                "devicemgm.configuration.category.kaufland.buttons",
                "/META-INF/configuration/ConfigurationDescriptors");
        commonCloningDescriptor.setDeviceConfigurationCategory(deviceConfigurationCategory);

        ((Collection) descriptors).add(commonCloningDescriptor);

        return descriptors;
    }

    /**
     * This is the only place the logger is set here; if it is never called, every descriptor built
     * gets a null logger.
     */
    public void setLogger(LogService logger) {
        this.logger = logger;

    }

    public LogService getLogger() {
        return this.logger;
    }
}
