package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * A simple XML element with a data value and a label that can be localized; it keeps its own
 * bundle, path and log service, and nothing is passed on to children.
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Field {

  private String data;

  private String label;

  private Bundle bundle;

  private LogService logService;

  private String resourceFilePath;

  private String labelLocalizationKey;

  @XmlAttribute(name = "data")
  public String getData() {
    return data;
  }

  public void setData(final String data) {
    this.data = data;
  }

  /**
   * Get the label.
   *
   * @return Label
   */
  @XmlAttribute(name = "label")
  public String getLabel() {
    // The localized label from the bundle's resource file takes precedence; the plain label is
    // returned when the key, the path or the bundle is null, when no bundle loads, or when the key
    // is missing.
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
   * Set label localization key.
   *
   * @param labelLocalizationKey
   *                                 Label localization key to set
   */
  public void setLabelLocalizationKey(final String labelLocalizationKey) {
    this.labelLocalizationKey = labelLocalizationKey;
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
