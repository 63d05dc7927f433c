/*
 * Base for configuration item descriptors whose value is a file stored in the repository named by
 * CLONING_REPOSITORY. A file name is turned into one byte-array property that carries the file's
 * contents, while reading properties back yields only a marker value. Subclasses supply the
 * category and the byte-array property, and that property's id also serves as the descriptor id
 * and as the single supported property. The repository service and logger are injected through
 * setters and must be set before values are converted.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingService;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;

import org.apache.commons.io.FileUtils;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public abstract class AbstractRepositoryCloneablePropDescriptor implements IDeviceConfigurationItemDescriptor {

    protected static final String CLONING_REPOSITORY = "CloningRepository";

    protected transient IRepositoryService repositoryService;
    public static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";

    public IRepositoryService getRepositoryService() {
        return repositoryService;
    }

    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    protected transient Bundle bundle;
    protected transient LogService logger;


    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public LogService getLogger() {
        return logger;
    }

    public void setLogger(LogService logger) {
        this.logger = logger;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // place the category under the hidden parent category
        DeviceConfigurationCategory parent = new DeviceConfigurationCategory(
                DeviceConfigurationCategory.HIDDEN, DeviceConfigurationCategory.HIDDEN);
        // A new hidden parent is built on each call and linked through setParent, which adds the
        // result to that parent's children.
        DeviceConfigurationCategory result = createConfigurationItemCategory();
        result.setParent(parent);
        return result;
    }

    protected abstract DeviceConfigurationCategory createConfigurationItemCategory();

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Any non-String value, including null, yields an empty collection and nothing is logged.
        if (value instanceof String) {
            String fileName = (String) value;
            IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
            if (repository != null) {
                IListingService<IRepositoryEntry> listingService =
                        repository.getListingService();
                // The entry is looked up by its "name" attribute using the given file name.
                IRepositoryEntry repositoryEntry =
                        listingService.getResourceById("name", fileName);
                if (repositoryEntry != null) {
                    File f = new File(repositoryEntry.getUri());
                    byte[] buf;
                    try {
                        // The whole file is read into memory; if the read fails, the error is
                        // logged and the result stays empty.
                        buf = FileUtils.readFileToByteArray(f);
                        result.add(getByteArrayProperty().createPropertyWithValue(buf));
                    } catch (IOException e) {
                        logger.log(LogService.LOG_ERROR,
                                "Can't get file from repository:  " + repositoryEntry.getName(), e);
                    }
                } else {
                    logger.log(LogService.LOG_ERROR, "Can't get cloning repository item for name: " + fileName);
                }
            } else {
                logger.log(LogService.LOG_ERROR, "Can't get cloning repository");
            }
        }
        return result;
    }

    protected abstract IProperty<byte[]> getByteArrayProperty();

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            // Only the first property whose id equals the byte-array property id is used, and
            // later duplicates are ignored.
            if (getId().equals(property.getId())) {
                return convertPropertyValue(property);
            }
        }
        return null;
    }

    protected Object convertPropertyValue(IProperty<?> property) {
        // The file contents are not returned: any non-null value maps to the marker Long -1. For
        // example, a property holding 2 KB of bytes gives -1L, while a null value gives null and
        // so an unsupported item.
        return property.getValue() != null ? Long.valueOf(-1) : null;
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        // If no property matches, or the match has a null value, the item is marked NotSupported
        // and its data is left unset.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }
        return result;
    }

    @Override
    public String getId() {
        return getByteArrayProperty().getId();
    }

    private Collection<IProperty<?>> supported_props;

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // The list is built on the first call and then reused, so it holds the property returned
        // at that time; Arrays.asList makes it fixed-size.
        if (supported_props == null) {
            supported_props = Arrays.asList(new IProperty<?>[] {
                    getByteArrayProperty()
            });
        }
        return supported_props;
    }
}
