/*
 * Describes one date and time configuration item, bound to a single property whose id is the
 * descriptor id. setId creates that property template, so getSupportedProperties and conversion to
 * properties depend on setId having run first; until then the template is null. Values coming in
 * as a Calendar or a Date become a property value, and values going out are the raw value of the
 * property whose id matches. The label is localized from a resource bundle when the key, path and
 * bundle are all set, and falls back to the plain label otherwise.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Holds information on {@link IDeviceConfigurationItemDescriptor} for date and time.
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class DateAndTimeConfigurationItemDescriptor implements IDeviceConfigurationItemDescriptor {

  /**
   * Category.
   */
  private DeviceConfigurationCategory configurationItemCategory;

  /**
   * Label.
   */
  private String label;

  /**
   * Id.
   */
  private String id;

  /**
   * Bundle.
   */
  private Bundle bundle;

  /**
   * Log service.
   */
  private LogService logService;

  /**
   * Resource file path.
   */
  private String resourceFilePath;

  /**
   * Label localization key.
   */
  private String labelLocalizationKey;

  /**
   * Property.
   */
  private IProperty property;

  /**
   * Get category.
   *
   * @return Category
   */
  @Override
  @XmlTransient
  public DeviceConfigurationCategory getConfigurationItemCategory() {
    return configurationItemCategory;
  }

  /**
   * Set category.
   *
   * @param configurationItemCategory
   *                                      Category to set
   */
  protected void setConfigurationItemCategory(final DeviceConfigurationCategory configurationItemCategory) {
    this.configurationItemCategory = configurationItemCategory;
  }

  /**
   * Get the label.
   *
   * @return Label
   */
  @XmlAttribute(name = "label")
  public String getLabel() {
    // A null resource bundle or a missing key returns the plain label; the exception is logged, or
    // printed when no log service is set.
    try {
      if ((this.labelLocalizationKey != null) && (this.resourceFilePath != null) && (this.bundle != null)) {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        if (resourceBundle != null) {
          return resourceBundle.getString(this.labelLocalizationKey);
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

  /**
   * Set the label.
   *
   * @param label
   *                  Label to set
   */
  public void setLabel(final String label) {
    this.label = label;
  }

  @Override
  public Collection<IProperty<?>> convertConfigurationItemValueToProperties(final Object value) {
    // The result stays empty when no template exists, or when the value is null or neither a
    // Calendar nor a Date.
    Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
    if (property != null) {
      if (value instanceof Calendar) {
        result.add(property.createPropertyWithValue(value));
      } else if (value instanceof Date) {
        // A Date is wrapped in a Calendar from Calendar.getInstance, which uses the default time
        // zone and locale, so the stored property value is always a Calendar.
        Calendar valueCalendar = Calendar.getInstance();
        valueCalendar.setTime((Date) value);
        result.add(property.createPropertyWithValue(valueCalendar));
      }
    }
    return result;
  }

  @Override
  public Object convertPropertiesToConfigurationItemValue(final Collection<IProperty<?>> properties) {
    // Returns the value of the first property whose id equals this id, with its type unchecked. It
    // returns null when the id is unset or no property matches. The collection is iterated, so it
    // must not be null once an id is set.
    if (id != null) {
      for (IProperty<?> property : properties) {
        if (id.equals(property.getId())) {
          return property.getValue();
        }
      }
    }
    return null;
  }

  public void setId(final String id) {
    this.id = id;
    // A new template replaces the old one on every id change, which keeps the property id equal to
    // the descriptor id.
    property = new PropertyImpl(id);
  }

  @Override
  @XmlID
  @XmlAttribute(name = "id")
  public String getId() {
    return id;
  }

  @Override
  public Collection<IProperty<?>> getSupportedProperties() {
    Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
    // The template is added as is, so before setId the collection holds a single null entry.
    result.add(property);
    return result;
  }

  /**
   * Get label localization key.
   *
   * @return Label localization key
   */
  @XmlAttribute(name = "labelLocalizationKey")
  public String getLabelLocalizationKey() {
    return labelLocalizationKey;
  }

  /**
   * set label localization key.
   *
   * @param labelLocalizationKey
   *                                 Label localization key to set
   */
  public void setLabelLocalizationKey(final String labelLocalizationKey) {
    this.labelLocalizationKey = labelLocalizationKey;
  }

  /**
   * Get bundle.
   *
   * @return Bundle
   */
  @XmlTransient
  public Bundle getBundle() {
    return bundle;
  }

  /**
   * Set bundle.
   *
   * @param bundle
   *                   Bundle
   */
  public void setBundle(final Bundle bundle) {
    this.bundle = bundle;
  }

  /**
   * Get resource file path.
   *
   * @return Resource file path
   */
  @XmlTransient
  public String getResourceFilePath() {
    return resourceFilePath;
  }

  /**
   * Set resource file path.
   *
   * @param resourceFilePath
   *                             Resource file path to set
   */
  public void setResourceFilePath(final String resourceFilePath) {
    this.resourceFilePath = resourceFilePath;
  }

  @Override
  public DeviceConfigurationItem convertPropertiesToConfigurationItem(final Collection<IProperty<?>> properties) {
    DeviceConfigurationItem result = new DeviceConfigurationItem();
    result.setId(getId());
    Object value = convertPropertiesToConfigurationItemValue(properties);
    // A missing property or a null value marks the item NotSupported; otherwise only the data is
    // set and the support state is left as the new item holds it.
    if (value == null) {
      result.setSupported(EnabledEnum.NotSupported);
    } else {
      result.setData(value);
    }
    return result;
  }

  /**
   * Get log service.
   *
   * @return Log service
   */
  @XmlTransient
  public LogService getLogService() {
    return logService;
  }

  /**
   * Set log service.
   *
   * @param logService
   *                       Log service to set
   */
  public void setLogService(final LogService logService) {
    this.logService = logService;
  }

}
