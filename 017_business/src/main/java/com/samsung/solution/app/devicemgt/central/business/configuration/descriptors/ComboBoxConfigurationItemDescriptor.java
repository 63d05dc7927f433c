/*
 * Describes a combo-box device configuration item whose value is a constant of the enum dataClass.
 * The value is held in a single property named by the item id, and the code converts between the
 * item and that property. JAXB binds it through getters and setters, with a list of nested Fields
 * read from "field" elements. The label and display pattern are localized from the bundle's
 * resource file when their key, the resource path and the bundle are all set. The bundle, log
 * service and resource path are copied into every Field when the list is set, and forwarded again
 * whenever one of them changes.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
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
public class ComboBoxConfigurationItemDescriptor<T extends Enum<T>>  implements IDeviceConfigurationItemDescriptor
{
    private DeviceConfigurationCategory configurationItemCategory;

    private String id;

    // Typed by the enum parameter; setId fills it with a raw PropertyImpl.
    private IProperty<T> property;

    private Class<T> dataClass;

    private String label;

    private List<Field> fields;

    private String displayPattern;

    private Bundle bundle;
    
    private LogService logService;

    private String resourceFilePath;

    private String labelLocalizationKey;

    private String displayPatternLocalizationKey;

    private String unsupportedByDeviceValue;

    @SuppressWarnings ({"unchecked","rawtypes"})
    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value)
    {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Nothing is produced unless both the property from setId and dataClass are set; there is
        // no boolean fallback. An instance of dataClass passes through, and an empty string
        // becomes a null value. Any other string goes straight to Enum.valueOf, so an unknown name
        // throws IllegalArgumentException out of this method instead of yielding null. Values of
        // other types, including null, add nothing.
        if ((property != null) && (dataClass != null)) {
            if (dataClass.isInstance(value)) {
                result.add(property.createPropertyWithValue((T)value));
            } else if (value instanceof String) {
                if ("".equals(value))
                    result.add(property.createPropertyWithValue(null));
                else 
                    result.add(property.createPropertyWithValue(Enum.valueOf(dataClass, (String) value)));
            }
        }
        return result;
    }

    @SuppressWarnings ("unchecked")
    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties)
    {
        // The first property with a matching id supplies the value; a null id or no match gives
        // null.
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
    @XmlID
    @XmlAttribute(name = "id")
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
        // The raw PropertyImpl is assigned to the typed field, and each new id replaces the
        // property.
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
            // The localized label is used only when the key, resource path and bundle are set and
            // the bundle loads. A missing key is logged, or printed without a log service, and the
            // plain label is returned.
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

    @XmlElement(name = "field", namespace = "http://www.samsung.com/dpd/configuration-items")
    public List<Field> getFields()
    {
        return fields;
    }

    public void setFields(List<Field> fields)
    {
        // Each Field gets the descriptor's current bundle, log service and resource path. If these
        // are set later, setBundle, setLogService and setResourceFilePath loop over the list
        // again.
        this.fields = fields;
        if (fields != null) {
            for (Field field : fields) {
                field.setBundle(getBundle());
                field.setLogService(getLogService());
                field.setResourceFilePath(getResourceFilePath());
            }
        }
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
            // Uses displayPatternLocalizationKey with the same resource file and the same fallback
            // as the label.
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

    @Override
    public String toString()
    {
        return "ComboBoxConfigurationItemDescriptor [id=" + id + "]";
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() 
    {
        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // A single element, which is null until setId has been called.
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
        // Only the bundle is forwarded. A list that is still null is skipped, and setFields copies
        // the bundle when the list arrives.
        if (fields != null) {
            for (Field field : fields) {
                field.setBundle(bundle);
            }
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
        if (fields != null) {
            for (Field field : fields) {
                field.setResourceFilePath(resourceFilePath);
            }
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

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties)
    {
        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties); 
        // A missing property or a null value gives NotSupported with no data. Otherwise the value
        // is stored, and it is NotSupported only when its toString() equals
        // unsupportedByDeviceValue. For example, with "UNSUPPORTED" configured, a constant
        // printing "UNSUPPORTED" is kept but marked NotSupported.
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
        // Forwarded to every Field in the current list; a null list is skipped until setFields
        // supplies one.
        if (fields != null) {
            for (Field field : fields) {
                field.setLogService(getLogService());
            }
        }
    }
}
