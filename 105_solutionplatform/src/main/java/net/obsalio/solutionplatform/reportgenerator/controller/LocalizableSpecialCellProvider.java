/*
 * Reads one property from a row object and returns it as text, translated when a mapping applies.
 * IResource rows are read with the stored IProperty, any other object through its bean getter
 * named by the property id. The value's toString is looked up in the value-to-key map, and a hit
 * is resolved in a resource bundle loaded from the bundle that owns the given context. Missing
 * key, path, bundle or translation all fall back to the raw string, while a null value or an
 * unreadable getter gives "". Every constructor ends in the four-argument one, and the two without
 * a path use the default path.
 */
package net.obsalio.solutionplatform.reportgenerator.controller;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class LocalizableSpecialCellProvider implements ISpecialCellProvider {

  /**
   * Resource path used by the two constructors that take no path.
   */
  private static final String DEFAULT_RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

  private static final Logger logger = Logger.getLogger(LocalizableSpecialCellProvider.class);

  /**
   * Taken from the context at construction, so a null context fails there with a
   * NullPointerException.
   */
  private final Bundle bundle;
  private final String resourceFilePath;
  private final Map<String, String> valueLocalizationKeyMapping;
  /**
   * Assigned only in the constructor; its id also serves as the bean property name for
   * non-IResource rows.
   */
  private IProperty<?> property;

  /**
   * Constructor of {@link LocalizableSpecialCellProvider}.
   * 
   * @param bundleContext
   * @param resourceFilePath
   *          Full path to the resource file
   * @param property
   *          Property
   * @param valueLocalizationKeyMapping
   *          Value -> translation key mapping
   */
  public LocalizableSpecialCellProvider(final BundleContext bundleContext, final String resourceFilePath, final IProperty<?> property,
      final Map<String, String> valueLocalizationKeyMapping) {
    super();
    this.property = property;
    this.bundle = bundleContext.getBundle();
    this.resourceFilePath = resourceFilePath;
    this.valueLocalizationKeyMapping = valueLocalizationKeyMapping;
  }

  /**
   * Constructor of {@link LocalizableSpecialCellProvider}.
   * 
   * @param bundleContext
   * @param resourceFilePath
   * @param propertyId
   * @param valueLocalizationKeyMapping
   */
  public LocalizableSpecialCellProvider(final BundleContext bundleContext, final String resourceFilePath, final String propertyId,
      final Map<String, String> valueLocalizationKeyMapping) {
    // Wraps the plain id in a PropertyImpl so both row kinds can be read the same way.
    this(bundleContext, resourceFilePath, new PropertyImpl<Object>(propertyId), valueLocalizationKeyMapping);
  }

  /**
   * Constructor of {@link LocalizableSpecialCellProvider}.
   * 
   * @param bundleContext
   * @param propertyId
   * @param valueLocalizationKeyMapping
   */
  public LocalizableSpecialCellProvider(final BundleContext bundleContext, final String propertyId,
      final Map<String, String> valueLocalizationKeyMapping) {
    this(bundleContext, DEFAULT_RESOURCE_FILE_PATH, propertyId, valueLocalizationKeyMapping);
  }

  /**
   * Constructor of {@link LocalizableSpecialCellProvider}.
   * 
   * @param bundleContext
   * @param propertyId
   * @param valueLocalizationKeyMapping
   */
  public LocalizableSpecialCellProvider(final BundleContext bundleContext, final IProperty<?> propertyId,
      final Map<String, String> valueLocalizationKeyMapping) {
    this(bundleContext, DEFAULT_RESOURCE_FILE_PATH, propertyId, valueLocalizationKeyMapping);
  }

  @Override
  public String getPropertyValue(final Object line) throws Exception {
    Object value;
    if (line instanceof IResource) {
      value = ((IResource) line).getPropertyValue(this.property);
    } else {
      try {
        // The id names a bean property, so the id "status" is read through getStatus().
        value = PropertyUtils.getSimpleProperty(line, this.property.getId());
      } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        logger.warn("Cannot access required field", e);
        return "";
      }
    }

    if (value == null)
      return "";
    String valueString = value.toString();

    // Lookup uses the string form, so an Integer value 2 matches the map key "2".
    String localizationKey = this.valueLocalizationKeyMapping.get(valueString);
    try {
      if (localizationKey == null || this.resourceFilePath == null || this.bundle == null) {
        return valueString;
      }

      // The bundle is loaded anew on each call, and the result is checked for null before use.
      ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, this.resourceFilePath);
      if (resourceBundle == null) {
        return valueString;
      }
      // getString throws MissingResourceException when the key is absent, and the catch below then
      // returns the untranslated value.
      return resourceBundle.getString(localizationKey);
    } catch (MissingResourceException e) {
      logger.warn("Cannot find resource", e);
      return valueString;
    }
  }

  /**
   * Returns property which was used to construct the instance of this class.
   * 
   * @return the property
   */
  public IProperty<?> getProperty() {
    return this.property;
  }
}
