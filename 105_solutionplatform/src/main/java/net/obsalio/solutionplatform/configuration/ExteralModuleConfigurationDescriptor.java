/*
 * Wraps an optional delegate descriptor of type T and adds its own label, URI, remote class and
 * localization settings. For the category and the id, a locally set value takes precedence over
 * the delegate's value. Conversion and supported-property calls are forwarded to the delegate when
 * one is set. Without a delegate they fall back to empty lists, null, or an item marked not
 * supported. The label is read from a resource file in an OSGi bundle when localization is
 * configured, and otherwise comes from the plain label field.
 */
package net.obsalio.solutionplatform.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;

public final class ExteralModuleConfigurationDescriptor<T extends IDeviceConfigurationItemDescriptor> implements
        IDeviceConfigurationItemDescriptor {

    private static final Logger logger = Logger.getLogger(ExteralModuleConfigurationDescriptor.class);

    private DeviceConfigurationCategory configurationItemCategory;
    private String id;
    private String uri;
    private String label;
    private String labelLocalizationKey;
    private String resourceFilePath;
    private Bundle bundle;
    private String remoteClass;
    /**
     * Optional wrapped descriptor; when it is null, the category, id and conversion methods below
     * return their fallback results.
     */
    private T delegate; 
    
    public ExteralModuleConfigurationDescriptor() {
        
    }
    
    public ExteralModuleConfigurationDescriptor(T descriptor) {
        delegate = descriptor;
    }
    
    public ExteralModuleConfigurationDescriptor(final DeviceConfigurationCategory category, T descriptor) {
        configurationItemCategory = category;
        delegate = descriptor;
    }
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // A category given to the constructor or to setConfigurationItemCategory overrides the
        // delegate's own category.
        if (configurationItemCategory != null) {
            return configurationItemCategory;
        }
        if (delegate != null) {
            return delegate.getConfigurationItemCategory();
        }
        return null;
    }
    
    public ClassLoader getDelegateClassLoader() {
        if (delegate != null) {
            // The class loader is the one that loaded the delegate's concrete class, or null when
            // no delegate is set.
            return delegate.getClass().getClassLoader();
        }
        return null;
    }

    public String getLabel() {        
        try {
            // Localization is attempted only when the key, the resource path and the bundle are
            // all non-null, and OsgiUtils.loadResourceBundle is called again on every getLabel
            // call.
            if (labelLocalizationKey != null && resourceFilePath != null && bundle != null) {
                ResourceBundle serializeableBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                if (serializeableBundle != null) {
                    return serializeableBundle.getString(labelLocalizationKey);
                }
            }
        } catch (MissingResourceException e) {
            // A key missing from the resource file is logged rather than thrown, and control falls
            // through to return the plain label, which may be null.
            logger.error("Cannot get localization string", e);
        }
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    protected void setConfigurationItemCategory(final DeviceConfigurationCategory configurationItemCategory) {
        this.configurationItemCategory = configurationItemCategory;
    }

    @Override
    public String getId() {
        // An explicit id wins over the delegate's id; for example, setId("a") with a delegate
        // whose id is "b" makes this return "a".
        if (id != null) {
            return id;
        }
        if (delegate != null) {
            return delegate.getId();
        }
        return null;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getRemoteClass() {
        return remoteClass;
    }

    public void setRemoteClass(String remoteClass) {
        this.remoteClass = remoteClass;
    }
    
    public void setModuleDescriptor(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        if (delegate != null) {
            return delegate.convertConfigurationItemValueToProperties(value);
        }
        // With no delegate, no properties are produced, and a new empty ArrayList is returned
        // instead of null.
        return new ArrayList<IProperty<?>>();
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        if (delegate != null) {
            return delegate.convertPropertiesToConfigurationItemValue(properties);
        }
        // With no delegate there is no value to build, so the caller receives null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        if (delegate != null) {
            return delegate.getSupportedProperties();
        }
        return new ArrayList<IProperty<?>>();
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        if (delegate != null) {
            return delegate.convertPropertiesToConfigurationItem(properties);
        }
        
        // With no delegate, the item carries only getId(), which is either the explicitly set id
        // or null, and it is flagged NotSupported.
        DeviceConfigurationItem item = new DeviceConfigurationItem();
        item.setId(getId());
        item.setSupported(EnabledEnum.NotSupported);
        return item;
    }

    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String labelLocalizationKey) {
        this.labelLocalizationKey = labelLocalizationKey;
    }

    public String getResourceFilePath() {
        return resourceFilePath;
    }

    public void setResourceFilePath(String resourceFilePath) {
        this.resourceFilePath = resourceFilePath;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
