package net.obsalio.solutionplatform.reportgenerator.controller;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Provider of date for report generator.
 * <p>
 * Search for format of date in resource bundle.
 * <br>
 * Prepares format using {@link SimpleDateFormat#SimpleDateFormat(String, java.util.Locale)}.
 * <br>
 * Applies format with {@link #getPropertyValue(Object)}. In case of any exception will return empty string.
 *
 */
public class DateSpecialCellProvider implements ISpecialCellProvider {
	
	private static final String DEFAULT_RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";
	/**
	 * SimpleDateFormat is not thread safe, so each request formats with its own copy of this instance; its
	 * locale is fixed when the class loads.
	 */
	private static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LocaleContextHolder.getLocale());
	
	private static final Logger logger = Logger.getLogger(DateSpecialCellProvider.class);
	
	private final String propertyName;
	private final String localizationFormatKey;
	private final String resourceFilePath;
	private final Bundle bundle;
	
	/**
	 * Create provider of property value with format.
	 * 
	 * @param propertyName	Name of property to get value
	 * @param bundleContext bundle to get internationalized value in XoaApp
	 * @param localizationFormatKey name of key in XOA.properties, that contains format of date
	 * @param resourceFilePath path to resource file
	 */
	public DateSpecialCellProvider(String propertyName, BundleContext bundleContext, String localizationFormatKey, String resourceFilePath) {
		this.propertyName = propertyName;
		this.localizationFormatKey = localizationFormatKey;
		this.resourceFilePath = resourceFilePath;

        // Without a context there is no bundle, so only the default format is used.
        if (bundleContext != null){
            this.bundle = bundleContext.getBundle();
        } else{
		    this.bundle = null;
        }
	}
	
	/**
	 * Create provider of property value with format.
	 * 
	 * @param propertyName	Name of property to get value
	 * @param bundleContext bundle to get internationalized value in XoaApp
     * @param localizationFormatKey property key 
	 */
	public DateSpecialCellProvider(String propertyName, BundleContext bundleContext, String localizationFormatKey) {
		this(propertyName, bundleContext, localizationFormatKey, DEFAULT_RESOURCE_FILE_PATH);
	}  	
	
	/**
	 * Create provider of property value with default format.
	 * 
	 * @param propertyName	Name of property to get value
	 */
	public DateSpecialCellProvider(String propertyName) {
		// With all lookup inputs null, every value uses the default pattern.
		this(propertyName, null, null, null);
	}  	
	
	private SimpleDateFormat calculateDateFormat(Bundle bundle, String localizationFormatKey, String resourceFilePath) {
		try {
			final ResourceBundle resources = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
					
			String format = null;
			if (resources != null) {
				format = resources.getString(localizationFormatKey);
			}
			// A null bundle result falls back to the default pattern; a missing key throws and is
			// caught below.
			if (format == null) {
				format = "yyyy-MM-dd HH:mm:ss";
			}
			
			return new SimpleDateFormat(format, LocaleContextHolder.getLocale());
			
		} catch (RuntimeException e) {
            logger.error("Cannot calculate date format, using default one", e);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LocaleContextHolder.getLocale());
        }
	}
	
    @Override
    public String getPropertyValue(Object line) throws Exception {
        if (line == null) {
            return "";
        }
        
        try {           
        	SimpleDateFormat dateFormat = (SimpleDateFormat) DEFAULT_DATE_FORMAT.clone();
        	
        	// All three inputs are needed; the bundle is reloaded on every cell.
        	if (localizationFormatKey != null && bundle != null && resourceFilePath != null) {
        		dateFormat = calculateDateFormat(bundle, localizationFormatKey, resourceFilePath);
        	}
            	
            Object fieldValue;
            if (line instanceof IResource) {
                fieldValue = ((IResource) line).getPropertyValue((IProperty) new PropertyImpl(propertyName));
            }
            else {
                fieldValue = PropertyUtils.getSimpleProperty(line, propertyName);
            }			

            final Date datetime;
            if (fieldValue instanceof Date) {
                datetime = (Date) fieldValue;
            } 
            else 
            if (fieldValue instanceof Calendar) {
                datetime = ((Calendar) fieldValue).getTime();
            } 
            else 
            if (fieldValue instanceof Long) {
                datetime = new Date(((Long) fieldValue).longValue());
            } 
            else {
                // Any other type, including null, gives an empty cell.
                return "";
            }
            
            return dateFormat.format(datetime);			
            
        } catch (IllegalAccessException|InvocationTargetException|NoSuchMethodException|RuntimeException e) {
            logger.info("Cannot calculate the cell string", e);
            return "";
        }
    }
}
