/*
 * Describes one device configuration item tied to a single property whose id is the item id, and
 * converts values between the item and that property in both directions. JAXB reads and writes it
 * through its getters and setters. The label is localized only when the bundle, resourceFilePath
 * and labelLocalizationKey are all set, and otherwise falls back to the plain label. The bundle
 * and resource path are pushed into the nested enabled Field from either side, so the order in
 * which these setters run does not matter for those two values.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

@XmlAccessorType (XmlAccessType.PROPERTY)
public class ActionConfigurationItemDescriptor<T extends Enum<T>> implements IDeviceConfigurationItemDescriptor
{
    private DeviceConfigurationCategory configurationItemCategory;

    private Class<T> dataClass;

    private String label;

    private String displayPattern;

    private String id;

    private Field enabled;

    private Bundle bundle;
    
    private LogService logService;

    private String resourceFilePath;

    private String labelLocalizationKey;

    private String unsupportedByDeviceValue;

    // Raw-typed property built by setId; while it is null,
    // convertConfigurationItemValueToProperties returns an empty collection.
    private IProperty property;

    @Override
    @XmlTransient
    public DeviceConfigurationCategory getConfigurationItemCategory()
    {
        return configurationItemCategory;
    }

    protected void setConfigurationItemCategory(DeviceConfigurationCategory configurationItemCategory)
    {
        this.configurationItemCategory = configurationItemCategory;
    }

    @XmlAttribute(name = "label")
    public String getLabel()
    {
        // A null bundle from the loader, or a missing key caught below, falls through to the plain
        // label.
        try {
            // check resource bundles for localized strings
            if ((labelLocalizationKey != null) && (resourceFilePath != null) && (bundle != null)) {
                ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                if (resourceBundle != null) {
                    return resourceBundle.getString(labelLocalizationKey);
                }
            }
        } catch (MissingResourceException e) {
            // A missing key is reported to the log service when one is set, and otherwise printed
            // to standard error; it never reaches the caller.
            if (getLogService() != null) {
                getLogService().log(LogService.LOG_ERROR, "Cannot get localization string", e);
            } else {
                e.printStackTrace();
            }
        }
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    @SuppressWarnings({"unchecked","rawtypes"})
    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value)
    {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Without a dataClass the item is treated as a boolean: a String goes through
        // Boolean.valueOf, so "TRUE" or "true" gives true and any other text, such as "yes", gives
        // false. With a dataClass, an instance passes through unchanged and a String is looked up
        // by constant name. Values of any other type, including null, add nothing, so the
        // collection comes back empty.
        if (property != null) {
            if (dataClass == null) {
                if (value instanceof String) {
                    result.add(property.createPropertyWithValue(Boolean.valueOf((String)value)));
                } else if (value instanceof Boolean) {
                    result.add(property.createPropertyWithValue(value));
                }
            } else {
                if (dataClass.isInstance(value)) {
                    result.add(property.createPropertyWithValue(value));
                } else if (value instanceof String) {
                    result.add(property.createPropertyWithValue(getEnum((String)value)));
                }
            }
        }
        return result;
    }


    // Looks up the dataClass constant with exactly this name; an unknown name yields null instead
    // of an exception, so the created property then carries a null value.
    public T getEnum(String string) {
        try {
            return Enum.valueOf(dataClass, string);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @SuppressWarnings ("unchecked")
    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties)
    {
        // Returns the value of the first property whose id equals this item's id. A null id, no
        // match, or a match holding null all yield null.
        if (id != null) {
            for (IProperty<?> property : properties) {
                if (id.equals(property.getId())) {
                    return property.getValue();
                }
            }
        }
        return null;
    }

    public void setId(String id)
    {
        this.id = id;
        // The property is rebuilt from each new id, so the supported property follows the item id.
        property = new PropertyImpl(id);
    }

    @Override
    @XmlID
    @XmlAttribute(name = "id")
    public String getId()
    {
        return id;
    }

    @XmlAttribute(name = "dataClass")
    public Class<T> getDataClass()
    {
        return dataClass;
    }

    protected void setDataClass(Class<T> dataClass)
    {
        this.dataClass = dataClass;
    }

    @XmlAttribute(name = "displayPattern")
    public String getDisplayPattern()
    {
        return displayPattern;
    }

    public void setDisplayPattern(String displayPattern)
    {
        this.displayPattern = displayPattern;
    }

    @XmlElement(name = "enabled", namespace = "http://www.samsung.com/dpd/configuration-items")
    public Field getEnabled()
    {
        return enabled;
    }

    public void setEnabled(Field enabled)
    {
        // The Field gets the descriptor's current bundle, log service and resource path before it
        // is stored. Later changes reach it through setBundle and setResourceFilePath.
        if (enabled != null) {
            enabled.setBundle(getBundle());
            enabled.setLogService(getLogService());
            enabled.setResourceFilePath(resourceFilePath);
        }
        this.enabled = enabled;
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties()
    {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Always a single-element collection; the element is null if setId has never been called.
        result.add(property);
        return result;
    }

    @XmlAttribute(name = "labelLocalizationKey")
    public String getLabelLocalizationKey()
    {
        return labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String labelLocalizationKey)
    {
        this.labelLocalizationKey = labelLocalizationKey;
    }

    @XmlTransient
    public Bundle getBundle()
    {
        return bundle;
    }

    public void setBundle(Bundle bundle)
    {
        this.bundle = bundle;
        // The log service is re-sent here because setLogService does not forward it to the enabled
        // Field.
        if (enabled != null) {
            enabled.setBundle(bundle);
            enabled.setLogService(getLogService());
        }
    }

    @XmlTransient
    public String getResourceFilePath()
    {
        return resourceFilePath;
    }

    public void setResourceFilePath(String resourceFilePath)
    {
        this.resourceFilePath = resourceFilePath;
        if (enabled != null) {
            enabled.setResourceFilePath(resourceFilePath);
        }
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties)
    {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties); 
        // A null value marks the item NotSupported with no data. A non-null value is stored as
        // data, and the item is still NotSupported when the value's toString() equals
        // unsupportedByDeviceValue. For example, with "NONE" configured, a value printing "NONE"
        // gives NotSupported and "ON" gives Supported.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
            if ((unsupportedByDeviceValue != null) && unsupportedByDeviceValue.equals(value.toString())) {
                result.setSupported(EnabledEnum.NotSupported);
            } else {
                result.setSupported(EnabledEnum.Supported);
            }
        }
        return result;
    }

    @XmlAttribute(name = "unsupportedByDeviceValue")
    public String getUnsupportedByDeviceValue()
    {
        return unsupportedByDeviceValue;
    }

    public void setUnsupportedByDeviceValue(String unsupportedByDeviceValue)
    {
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    @XmlTransient
    public LogService getLogService() {
        return logService;
    }
    
    public void setLogService(LogService logService) {
        this.logService = logService;
    }
}
