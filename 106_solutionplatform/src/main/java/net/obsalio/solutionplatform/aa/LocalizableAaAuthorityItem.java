/*
 * Gives an authority item a display name by treating its stored name as a key in a translation
 * bundle. The bundle is loaded from the owning OSGi bundle under /META-INF/xoa/XOA_Authority.
 * getItemName asks getResourceBundle for the bundle on each call and returns the translated text,
 * or the raw key when no bundle comes back. Load failures are logged and rethrown.
 */
package net.obsalio.solutionplatform.aa;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class LocalizableAaAuthorityItem extends AaAuthorityItem 
{
	/**
	 * Supplies the OSGi bundle whose resources hold the translations. It is set once, in the
	 * constructor.
	 */
	private BundleContext bundleContext;
	
	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
	private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA_Authority";
	
	public LocalizableAaAuthorityItem(String dataNameKey_p,String dataValue_p,BundleContext bundleContext)
	{
		super(dataNameKey_p, dataValue_p);
		this.bundleContext=bundleContext;
	}
	
	@Override
	public String getItemName() 
	{
		String dataNameKey = super.getItemName();
		
		// The bundle is loaded again on every call, because nothing is cached in this class.
		ResourceBundle resourceBundle = getResourceBundle();
		if(resourceBundle != null)
		{
			// As with the authority's display name, a missing key falls back to the key itself.
			try
			{
				return resourceBundle.getString(dataNameKey);
			}
			catch (MissingResourceException e)
			{
				return dataNameKey;
			}
		}

		return dataNameKey;
	}
	
	protected ResourceBundle getResourceBundle()
	{
		ServiceContainer.getLogService().log(LogService.LOG_DEBUG, 
				"trying to get resource bundle for bundleContext: " + bundleContext);		

		// The result is "/META-INF/xoa/XOA_Authority", resolved inside the bundle reached through
		// bundleContext.
		String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR
				+ "/" + XOA_AUTHORITY_RESOURCE_NAME;
		try
		{
			return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
		}
		catch (RuntimeException e)
		{
			ServiceContainer.getLogService().log(LogService.LOG_ERROR, 
					"couldn't get bundle from bundleContext: " + bundleContext, e);
			// Rethrowing sends load failures on to getItemName's caller instead of falling back to
			// the key. Only a null bundle leads to the fallback.
			throw e;
		}
	}
}
