package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Root of the configuration-items XML document, bound through its getters and setters; it passes
 * bundle, log service and resource path down to every category so that labels can be localized.
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlRootElement(name = "configuration", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Configuration {

  /**
   * Category list.
   */
  private List<XmlDeviceConfigurationCategory> categories;

  /**
   * Log service.
   */
  private LogService logService;

  /**
   * Bundle.
   */
  private Bundle bundle;

  /**
   * Resource file path.
   */
  private String resourceFilePath;

  /**
   * Get Category list.
   *
   * @return Category list
   */
  @XmlElement(name = "category", namespace = "http://www.samsung.com/dpd/configuration-items")
  public List<XmlDeviceConfigurationCategory> getCategories() {
    return categories;
  }

  /**
   * Set Category list.
   *
   * @param categories
   *                          Category list to set
   */
  public void setCategories(final List<XmlDeviceConfigurationCategory> categories) {
    // JAXB may call this setter before the context setters run, so the values pushed here can
    // still be null; the context setters below push again to the children already present.
    this.categories = categories;
    if (categories != null) {
      for (XmlDeviceConfigurationCategory childCategory : categories) {
        childCategory.setBundle(getBundle());
        childCategory.setLogService(getLogService());
        childCategory.setResourceFilePath(getResourceFilePath());
      }
    }
  }

  /**
   * Default priority value.
   */
  private static final Integer DEFAULT_PRIORITY = Integer.valueOf(5);

  /**
   * List all descriptors.
   *
   * @param descriptorIds
   *                          List of descriptors
   * @param categoryPriority
   *                          The category priority
   * @return Collection of IDeviceConfigurationItemDescriptor
   */
  public Collection<IDeviceConfigurationItemDescriptor> getAllDescriptors(final List<String> descriptorIds,
          final Integer categoryPriority) {
    // A null priority becomes DEFAULT_PRIORITY (5), so categories never receive a null priority
    // from this method.
    Integer realPriority = categoryPriority;
    if (categoryPriority == null) {
      realPriority = DEFAULT_PRIORITY;
    }
    Collection<IDeviceConfigurationItemDescriptor> result = new ArrayList<IDeviceConfigurationItemDescriptor>();
    // With no categories an empty, mutable collection is returned, never null; descriptors are
    // added in category order.
    if (categories != null) {
      for (XmlDeviceConfigurationCategory category : categories) {
        result.addAll(category.getAllDescriptors(descriptorIds, realPriority));
      }
    }
    return result;
  }

  /**
   * List all descriptors with default priority.
   *
   * @param descriptorIds
   *                          List of descriptors
   * @return List of all descriptors
   */
  public Collection<IDeviceConfigurationItemDescriptor> getAllDescriptors(final List<String> descriptorIds) {
    return getAllDescriptors(descriptorIds, DEFAULT_PRIORITY);
  }

  /**
   * Get Bundle.
   *
   * @return Current bundle
   */
  @XmlTransient
  public Bundle getBundle() {
    return bundle;
  }

  /**
   * Set the bundle.
   *
   * @param bundle
   *                          Bundle to set
   */
  public void setBundle(final Bundle bundle) {
    this.bundle = bundle;
    // The bundle is copied only to categories present now; categories set later pick it up in
    // setCategories.
    if (categories != null) {
      for (XmlDeviceConfigurationCategory childCategory : categories) {
        childCategory.setBundle(bundle);
      }
    }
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
   *                          Resource file path to set
   */
  public void setResourceFilePath(final String resourceFilePath) {
    this.resourceFilePath = resourceFilePath;
    // The same push to existing categories as in setBundle, so a later change of path reaches
    // every category.
    if (categories != null) {
      for (XmlDeviceConfigurationCategory childCategory : categories) {
        childCategory.setResourceFilePath(resourceFilePath);
      }
    }
  }

  /**
   * Get Log service.
   *
   * @return Log service
   */
  @XmlTransient
  public LogService getLogService() {
    return logService;
  }

  /**
   * Set Log service.
   *
   * @param logService
   *                          Log service to set
   */
  public void setLogService(final LogService logService) {
    this.logService = logService;
    if (categories != null) {
      for (XmlDeviceConfigurationCategory childCategory : categories) {
        childCategory.setLogService(getLogService());
      }
    }
  }

}
