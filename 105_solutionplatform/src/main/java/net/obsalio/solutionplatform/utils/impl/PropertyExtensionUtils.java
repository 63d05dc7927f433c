package net.obsalio.solutionplatform.utils.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtensionService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport.IPropertiesExtensionConverter;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;

/**
 * Utility class for the search required properties extension service
 */
public final class PropertyExtensionUtils {
	/**
	 * Private constructor
	 */
	private PropertyExtensionUtils() {
	}
	
	/**
	 * Utility method returns properties extension service from OSGI factory
	 * 
	 * @param bundleContext bundle context
	 * @param resourceClassName resource class name
	 * @param foreignResourceClassName foreign resource class name
	 * @return properties extension service
	 */
	public static IPropertiesExtensionService<?> getPropertiesExtensionService(BundleContext bundleContext, 
			String resourceClassName, String foreignResourceClassName) {
		// There must be a single service that matches both class names through the LDAP-style
		// filter built by makeFilterString.
		return (IPropertiesExtensionService) OsgiUtils.getSingleService(bundleContext, IPropertiesExtensionService.class.getName(), makeFilterString(resourceClassName, foreignResourceClassName));
	}
	
	public static IPropertiesExtensionConverter getPropertiesExtensionConverter(BundleContext bundleContext, 
			String resourceClassName, String foreignResourceClassName) {
		return (IPropertiesExtensionConverter) OsgiUtils.getSingleService(bundleContext, IPropertiesExtensionConverter.class.getName(), 
				makeFilterString(resourceClassName, foreignResourceClassName));
	}
	
	private static String makeFilterString(String resourceClassName, String foreignResourceClassName) {
		// Values are concatenated as they are, so characters that have meaning in a filter, such
		// as parentheses or "*", are not escaped; e.g. "A" and "B" give
		// "(&(resourceClassName=A)(foreignResourceClassName=B))".
		String filter = "(&(resourceClassName=" + resourceClassName + ")(foreignResourceClassName=" + 
			foreignResourceClassName + "))";
		return filter;	
	}
}
