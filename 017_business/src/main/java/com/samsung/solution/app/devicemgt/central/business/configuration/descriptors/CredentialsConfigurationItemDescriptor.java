/*
 * Describes a credentials configuration item made of an optional enabled checkbox, an optional
 * login text field and an optional password text field, and converts between properties and one
 * positional list value by delegating each part to its child descriptor. Writing builds the list
 * in the order checkbox, login, password; reading expects the same order and a size of 3 with a
 * checkbox or 2 without. The bundle, log service and resource file path are held here and pushed
 * to every child, both when a child is set and when the value itself changes, so the two setters
 * may be called in either order. Label and display pattern are looked up in a localized resource
 * bundle when a key, path and bundle are all present, and otherwise fall back to the stored text.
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
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Holds information on {@link IDeviceConfigurationItemDescriptor} for Credentials.
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class CredentialsConfigurationItemDescriptor implements IDeviceConfigurationItemDescriptor {

  /**
   * Login field.
   */
  private TextFieldConfigurationItemDescriptor loginField;

  /**
   * Password field.
   */
  private TextFieldConfigurationItemDescriptor passwordField;

  /**
   * Enabled checkbox.
   */
  private CheckBoxConfigurationItemDescriptor<?> enabledCheckbox;

  /**
   * Category.
   */
  private DeviceConfigurationCategory configurationItemCategory;

  /**
   * Label.
   */
  private String label;

  /**
   * Display pattern.
   */
  private String displayPattern;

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
   * Display pattern localization key.
   */
  private String displayPatternLocalizationKey;

  /**
   * Only a List whose size matches the configured parts is converted; any other value, or a list
   * of the wrong size, yields an empty collection rather than an error.
   */
  @Override
  public Collection<IProperty<?>> convertConfigurationItemValueToProperties(final Object value) {
    ArrayList<IProperty<?>> result = new ArrayList<IProperty<?>>();
    if (value instanceof List) {
      List<?> valueList = (List<?>) value;
      // With a checkbox, position 0 is the checkbox value and positions 1 and 2 are login and
      // password; for example, [true, "admin", "secret"] becomes the checkbox properties followed
      // by the login and password properties.
      if (enabledCheckbox != null) {
        if (valueList.size() == 3) {
          result.addAll(enabledCheckbox.convertConfigurationItemValueToProperties(valueList.get(0)));
          if (loginField != null) {
            result.addAll(loginField.convertConfigurationItemValueToProperties(valueList.get(1)));
          }
          if (passwordField != null) {
            result.addAll(passwordField.convertConfigurationItemValueToProperties(valueList.get(2)));
          }
        }
      } else if (valueList.size() == 2) {
        // Without a checkbox the list is read from position 0, so a two-element list ["admin",
        // "secret"] maps login to index 0 and password to index 1; a three-element list is ignored
        // here.
        if (loginField != null) {
          result.addAll(loginField.convertConfigurationItemValueToProperties(valueList.get(0)));
        }
        if (passwordField != null) {
          result.addAll(passwordField.convertConfigurationItemValueToProperties(valueList.get(1)));
        }
      }
    }
    return result;
  }

  /**
   * The list order (checkbox, login, password) matches the positions that
   * convertConfigurationItemValueToProperties reads; an absent login or password is stored as null
   * so positions never shift.
   */
  @Override
  public Object convertPropertiesToConfigurationItemValue(final Collection<IProperty<?>> properties) {
    List<Object> result = new ArrayList<Object>();
    if (enabledCheckbox != null) {
      result.add(enabledCheckbox.convertPropertiesToConfigurationItemValue(properties));
    }
    result.add(loginField != null ? loginField.convertPropertiesToConfigurationItemValue(properties) : null);
    result.add(passwordField != null ? passwordField.convertPropertiesToConfigurationItemValue(properties) : null);
    // If no part is configured, null is returned instead of a list, which
    // convertPropertiesToConfigurationItem treats as not supported.
    if ((enabledCheckbox != null) || (loginField != null) || (passwordField != null)) {
      return result;
    }
    return null;

  }

  /**
   * Get login field.
   *
   * @return Login field
   */
  @XmlElement(name = "loginField", namespace = "http://www.samsung.com/dpd/configuration-items")
  public TextFieldConfigurationItemDescriptor getLoginField() {
    return loginField;
  }

  /**
   * Set login field.
   *
   * @param loginField
   *                          Login field to set
   */
  public void setLoginField(final TextFieldConfigurationItemDescriptor loginField) {
    // The child takes this descriptor's current bundle, log service and resource path at the
    // moment it is attached; later changes reach it through setBundle, setLogService and
    // setResourceFilePath.
    this.loginField = loginField;
    if (this.loginField != null) {
      this.loginField.setBundle(getBundle());
      this.loginField.setLogService(getLogService());
      this.loginField.setResourceFilePath(getResourceFilePath());
    }
  }

  /**
   * Get password field.
   *
   * @return Password field
   */
  @XmlElement(name = "passwordField", namespace = "http://www.samsung.com/dpd/configuration-items")
  public TextFieldConfigurationItemDescriptor getPasswordField() {
    return passwordField;
  }

  /**
   * Set password field.
   *
   * @param passwordField
   *                          Password field to set
   */
  public void setPasswordField(final TextFieldConfigurationItemDescriptor passwordField) {
    this.passwordField = passwordField;
    if (this.passwordField != null) {
      this.passwordField.setBundle(getBundle());
      this.passwordField.setLogService(getLogService());
      this.passwordField.setResourceFilePath(getResourceFilePath());
    }
  }

  /**
   * Get enabled checkbox.
   *
   * @return Enabled checkbox
   */
  @XmlElement(name = "enableCondition", namespace = "http://www.samsung.com/dpd/configuration-items")
  public CheckBoxConfigurationItemDescriptor<?> getEnabledCheckbox() {
    return enabledCheckbox;
  }

  /**
   * Set enabled checkbox.
   *
   * @param enabledCheckbox
   *                          Enabled checkbox to set
   */
  public void setEnabledCheckbox(final CheckBoxConfigurationItemDescriptor<?> enabledCheckbox) {
    // A checkbox attached here changes the list layout used by both conversions from two positions
    // to three.
    this.enabledCheckbox = enabledCheckbox;
    if (this.enabledCheckbox != null) {
      this.enabledCheckbox.setBundle(getBundle());
      this.enabledCheckbox.setLogService(getLogService());
      this.enabledCheckbox.setResourceFilePath(getResourceFilePath());
    }
  }

  /**
   * Get display pattern.
   *
   * @return Display pattern
   */
  @XmlAttribute(name = "displayPattern")
  public String getDisplayPattern() {
    try {
      // Localization is attempted only when key, resource path and bundle are all non-null; if any
      // is missing, or the loaded resource bundle is null, the stored display pattern is returned.
      if ((this.displayPatternLocalizationKey != null) && (this.resourceFilePath != null) && (this.bundle != null)) {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        if (resourceBundle != null) {
          return resourceBundle.getString(this.displayPatternLocalizationKey);
        }
      }
    } catch (MissingResourceException e) {
      // A key absent from the resource bundle is reported through the log service when one is set,
      // or printed to standard error otherwise, and the method falls through to the stored display
      // pattern instead of failing.
      if (getLogService() != null) {
        getLogService().log(LogService.LOG_ERROR, "Cannot get localization string", e);
      } else {
        e.printStackTrace();
      }
    }
    return displayPattern;
  }

  /**
   * Set the display pattern.
   *
   * @param displayPattern
   *                           New display pattern
   */
  public void setDisplayPattern(final String displayPattern) {
    this.displayPattern = displayPattern;
  }

  public void setId(final String id) {
    this.id = id;
  }

  /**
   * Marked as the JAXB identifier, so the id is the value other XML elements can use to reference
   * this descriptor.
   */
  @Override
  @XmlID
  @XmlAttribute(name = "id")
  public String getId() {
    return id;
  }

  @Override
  @XmlTransient
  public DeviceConfigurationCategory getConfigurationItemCategory() {
    return configurationItemCategory;
  }

  /**
   * Set the category.
   *
   * @param configurationItemCategory
   *                                      Category to set
   */
  protected void setConfigurationItemCategory(final DeviceConfigurationCategory configurationItemCategory) {
    this.configurationItemCategory = configurationItemCategory;
  }

  /**
   * Uses the same lookup and fallback as getDisplayPattern, but with labelLocalizationKey; a
   * missing key is logged and the stored label is returned.
   */
  @XmlAttribute(name = "label")
  public String getLabel() {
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

  /**
   * Concatenates the children's supported properties in the order checkbox, login, password;
   * duplicates are kept because each is appended to a plain list.
   */
  @Override
  public Collection<IProperty<?>> getSupportedProperties() {
    Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
    if (enabledCheckbox != null) {
      result.addAll(enabledCheckbox.getSupportedProperties());
    }
    if (loginField != null) {
      result.addAll(loginField.getSupportedProperties());
    }
    if (passwordField != null) {
      result.addAll(passwordField.getSupportedProperties());
    }
    return result;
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
   * Set the bundle.
   *
   * @param bundle
   *                   Bundle to set
   */
  public void setBundle(final Bundle bundle) {
    // Propagates the new bundle to every child currently attached; children attached later receive
    // it from their own setter.
    this.bundle = bundle;
    if (enabledCheckbox != null) {
      this.enabledCheckbox.setBundle(this.bundle);
    }
    if (loginField != null) {
      this.loginField.setBundle(this.bundle);
    }
    if (passwordField != null) {
      this.passwordField.setBundle(this.bundle);
    }
  }

  @XmlTransient
  public String getResourceFilePath() {
    return resourceFilePath;
  }

  /**
   * Set the resource file path.
   *
   * @param resourceFilePath
   *                             Resource file path to set
   */
  public void setResourceFilePath(final String resourceFilePath) {
    this.resourceFilePath = resourceFilePath;
    if (enabledCheckbox != null) {
      this.enabledCheckbox.setResourceFilePath(this.resourceFilePath);
    }
    if (loginField != null) {
      this.loginField.setResourceFilePath(this.resourceFilePath);
    }
    if (passwordField != null) {
      this.passwordField.setResourceFilePath(this.resourceFilePath);
    }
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
   * Set the label localization key.
   *
   * @param labelLocalizationKey
   *                                 Label localization key to set
   */
  public void setLabelLocalizationKey(final String labelLocalizationKey) {
    this.labelLocalizationKey = labelLocalizationKey;
  }

  /**
   * Get display pattern localization key.
   *
   * @return Display pattern localization key
   */
  @XmlAttribute(name = "displayPatternLocalizationKey")
  public String getDisplayPatternLocalizationKey() {
    return displayPatternLocalizationKey;
  }

  /**
   * Set the display pattern localization key.
   *
   * @param displayPatternLocalizationKey
   *                                          Display pattern localization key to set
   */
  public void setDisplayPatternLocalizationKey(final String displayPatternLocalizationKey) {
    this.displayPatternLocalizationKey = displayPatternLocalizationKey;
  }

  /**
   * Builds an item carrying this id whose data is the positional list; its support flag comes from
   * the checkbox when one exists, and is Supported when the list holds only login and password.
   */
  @Override
  public DeviceConfigurationItem convertPropertiesToConfigurationItem(final Collection<IProperty<?>> properties) {
    DeviceConfigurationItem result = new DeviceConfigurationItem();
    result.setId(getId());
    Object value = convertPropertiesToConfigurationItemValue(properties);
    // A non-list value happens only when no part is configured, in which case the item gets no
    // data and is marked NotSupported.
    if (value instanceof List) {
      result.setData(value);
      List<?> valueList = (List<?>) value;
      // With a checkbox the list has three entries, so the item is Supported only if the
      // checkbox's own converted item reports Supported; for example, a disabled checkbox makes
      // the whole credentials item NotSupported even if login and password have values.
      if ((valueList.size() == 3) && (enabledCheckbox != null)) {
        DeviceConfigurationItem enabledConfigurationItem = enabledCheckbox
                .convertPropertiesToConfigurationItem(properties);
        if (EnabledEnum.Supported.equals(enabledConfigurationItem.getSupported())) {
          result.setSupported(EnabledEnum.Supported);
        } else {
          result.setSupported(EnabledEnum.NotSupported);
        }
      } else {
        result.setSupported(EnabledEnum.Supported);
      }
    } else {
      // Reached when convertPropertiesToConfigurationItemValue returned null because checkbox,
      // login and password are all absent.
      result.setSupported(EnabledEnum.NotSupported);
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
    // The children receive the value just stored, read back through getLogService, so every
    // attached part logs localization errors through the same service.
    this.logService = logService;
    if (enabledCheckbox != null) {
      this.enabledCheckbox.setLogService(getLogService());
    }
    if (loginField != null) {
      this.loginField.setLogService(getLogService());
    }
    if (passwordField != null) {
      this.passwordField.setLogService(getLogService());
    }
  }

}
