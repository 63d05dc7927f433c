/*
 * Describes a checkbox-style device configuration item tied to a single property named by the item
 * id, with two nested Fields for the checked and unchecked states, and converts values between the
 * item and that property. JAXB reads and writes it through getters and setters. The label and the
 * display pattern are each localized from the bundle's resource file when their key, the resource
 * path and the bundle are all set; otherwise the plain strings are used. The bundle, resource
 * path, log service and label key are forwarded to whichever Fields are attached at that moment.
 * setChecked and setUnchecked copy the current bundle, log service and path into a newly attached
 * Field.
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
public class CheckBoxConfigurationItemDescriptor<T extends Enum<T>> implements IDeviceConfigurationItemDescriptor
{
    private DeviceConfigurationCategory configurationItemCategory;

    private String id;

    // Raw-typed property rebuilt by setId; while it is null, the value conversion produces an
    // empty collection.
    private IProperty property;

    private Class<T> dataClass;

    private String label;

    private Bundle bundle;
    
    private String resourceFilePath;
    
    private String labelLocalizationKey;
    
    private String displayPattern;

    private Field checked;

    private Field unchecked;

    private LogService logService;

    private String displayPatternLocalizationKey;

    private String unsupportedByDeviceValue;

    @SuppressWarnings ({"unchecked","rawtypes"})
    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value)
    {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // An empty string is caught first in both branches and becomes a property with a null
        // value, instead of false or a failed enum lookup. Otherwise, without a dataClass,
        // Boolean.valueOf turns "true" in any case into true and any other text into false. With a
        // dataClass, instances pass through and strings are looked up by constant name. Other
        // types and null add nothing.
        if (property != null) {
            if (dataClass == null) {
                if (value instanceof String) {
                    if ("".equals(value)) {
                        result.add(property.createPropertyWithValue(null));
                    } else {
                        result.add(property.createPropertyWithValue(Boolean.valueOf((String)value)));
                    }
                } else if (value instanceof Boolean) {
                    result.add(property.createPropertyWithValue(value));
                }
            } else {
                if (dataClass.isInstance(value)) {
                    result.add(property.createPropertyWithValue(value));
                } else if (value instanceof String) {
                    if ("".equals(value)) {
                        result.add(property.createPropertyWithValue(null));
                    } else {
                        result.add(property.createPropertyWithValue(getEnum((String)value)));
                    }
                }
            }
        }
        return result;
    }

    // Exact constant-name lookup in dataClass, returning null for an unknown name rather than
    // throwing.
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
        // The first property whose id equals the item id supplies the value. A null id or no match
        // yields null, which convertPropertiesToConfigurationItem treats as not supported.
        if (id != null) {
            for (IProperty<?> property : properties) {
                if (id.equals(property.getId())) {
                    return property.getValue();
                }
            }
        }
        return null;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @XmlID
    @XmlAttribute(name = "id")
    public void setId(String id)
    {
        this.id = id;
        // Each id builds a fresh property, so the supported property's id tracks the item id.
        property = new PropertyImpl(id);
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

    @XmlAttribute(name = "label")
    public String getLabel()
    {
        try {
            // check resource bundles for localized strings
            if ((labelLocalizationKey != null) && (resourceFilePath != null) && (bundle != null)) {
                ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                if (resourceBundle != null) {
                    return resourceBundle.getString(labelLocalizationKey);
                }
            }
        } catch (MissingResourceException e) {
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

    @XmlAttribute(name = "displayPattern")
    public String getDisplayPattern()
    {
        try {
            // check resource bundles for localized strings
            if ((displayPatternLocalizationKey != null)&& (resourceFilePath != null) && (bundle != null)) {
                ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                if (resourceBundle != null) {
                    return resourceBundle.getString(displayPatternLocalizationKey);
                }
            }
        } catch (MissingResourceException e) {
            if (getLogService() != null) {
                getLogService().log(LogService.LOG_ERROR, "Cannot get localization string", e);
            } else {
                e.printStackTrace();
            }
        }
        return displayPattern;
    }

    public void setDisplayPattern(String displayPattern)
    {
        this.displayPattern = displayPattern;
    }

    @XmlElement(name = "checked", namespace = "http://www.samsung.com/dpd/configuration-items")
    public Field getChecked()
    {
        return checked;
    }

    public void setChecked(Field checked)
    {
        // The Field is stored and then given the current bundle, log service and resource path.
        // The label key is not copied here, so a Field only receives it through
        // setLabelLocalizationKey called after the Field is attached.
        this.checked = checked;
        if (checked != null) {
            checked.setBundle(getBundle());
            checked.setLogService(getLogService());
            checked.setResourceFilePath(getResourceFilePath());
        }
    }

    @XmlElement(name = "unchecked", namespace = "http://www.samsung.com/dpd/configuration-items")
    public Field getUnchecked()
    {
        return unchecked;
    }

    public void setUnchecked(Field unchecked)
    {
        // Same wiring as setChecked, applied to the unchecked Field.
        this.unchecked = unchecked;
        if (unchecked != null) {
            unchecked.setBundle(getBundle());
            unchecked.setLogService(getLogService());
            unchecked.setResourceFilePath(getResourceFilePath());
        }
    }

    @Override
    public String toString()
    {
        return "CheckBoxConfigurationItemDescriptor [id=" + id + "]";
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() 
    {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Always exactly one element, which is null until setId has been called.
        result.add(property);
        return result;
    }

    @XmlTransient
    public Bundle getBundle()
    {
        return bundle;
    }

    public void setBundle(Bundle bundle)
    {
        this.bundle = bundle;
        // Only the bundle is forwarded here; the log service and resource path travel through
        // their own setters.
        if (checked != null) {
            checked.setBundle(bundle);
        }
        if (unchecked != null) {
            unchecked.setBundle(bundle);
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
        if (checked != null) {
            checked.setResourceFilePath(resourceFilePath);
        }
        if (unchecked != null) {
            unchecked.setResourceFilePath(resourceFilePath);
        }
    }

    @XmlAttribute(name = "labelLocalizationKey")
    public String getLabelLocalizationKey()
    {
        return labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String labelLocalizationKey)
    {
        this.labelLocalizationKey = labelLocalizationKey;
        // The same key is passed to both attached Fields, so their labels resolve against the
        // descriptor's key.
        if (checked != null) {
            checked.setLabelLocalizationKey(labelLocalizationKey);
        }
        if (unchecked != null) {
            unchecked.setLabelLocalizationKey(labelLocalizationKey);
        }
    }

    @XmlAttribute(name = "displayPatternLocalizationKey")
    public String getDisplayPatternLocalizationKey()
    {
        return displayPatternLocalizationKey;
    }

    public void setDisplayPatternLocalizationKey(String displayPatternLocalizationKey)
    {
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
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

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties)
    {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties); 
        // A null value gives NotSupported with no data. An empty string converted earlier is
        // stored as a null property value, so reading it back lands here. A non-null value is
        // stored as data, but it is NotSupported when its toString() matches
        // unsupportedByDeviceValue. For example, with "false" configured, Boolean false is kept as
        // data yet marked NotSupported.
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

    @XmlTransient
    public LogService getLogService() {
        return logService;
    }
    
    public void setLogService(LogService logService) {
        this.logService = logService;
        // Forwarded to each attached Field; a Field attached later gets the log service from
        // setChecked or setUnchecked instead.
        if (checked != null) {
            checked.setLogService(getLogService());
        }
        if (unchecked != null) {
            unchecked.setLogService(getLogService());
        }
    }
}
