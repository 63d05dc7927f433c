/*
 * Holds a named set of authorities together with their localizable display items, built once from
 * a map of authority string to resource key. Both derived collections are fixed in the
 * constructor. The display name is looked up in the bundle's XOA_Authority resource bundle on each
 * call.
 */
package net.obsalio.solutionplatform.aa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;

public class LocalizableAaAuthorityImpl implements AaAuthority
{	
	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
	/**
	 * Combined with the directory, this gives the path "/META-INF/xoa/XOA_Authority".
	 */
	private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA_Authority";

	private final List<AaAuthorityItem> aaAuthorityItems;
	private final Map<String,GrantedAuthority[]> grantedAuthorities;
	private final String name;
	private final BundleContext bundleContext;
	
	public LocalizableAaAuthorityImpl(String name,Map<String, String> authorities,BundleContext bundleContext)
	{
		this.name = name;
		this.bundleContext = bundleContext;
		List<AaAuthorityItem> tmpAaAuthorityItems = new ArrayList<AaAuthorityItem>(authorities.size());
		Map<String,GrantedAuthority[]> tmpGrantedAuthorities = new HashMap<String,GrantedAuthority[]>(authorities.size());
		// For an entry "ROLE_X" -> "label.x", the item gets name key "label.x" and value "ROLE_X",
		// and "ROLE_X" maps to a one-element array holding GrantedAuthorityImpl("ROLE_X"). Item
		// order follows the input map's iteration order.
		for(Map.Entry<String, String> authority : authorities.entrySet())
		{
			tmpAaAuthorityItems.add(new LocalizableAaAuthorityItem(authority.getValue(), authority.getKey(),bundleContext));
			tmpGrantedAuthorities.put(authority.getKey(), new GrantedAuthority[] {new GrantedAuthorityImpl(authority.getKey())});
		}
		// Wrapped so the list and map cannot be resized after construction.
		this.aaAuthorityItems = Collections.unmodifiableList(tmpAaAuthorityItems);
		this.grantedAuthorities = Collections.unmodifiableMap(tmpGrantedAuthorities);
	}
	
	@Override
	public List<AaAuthorityItem> getAuthorityItem() 
	{
		return aaAuthorityItems;
	}

	@Override
	public String getDisplayName() 
	{
		String displayName = this.name;		
		
		// No caching: the bundle is loaded afresh on each call.
		ResourceBundle resourceBundle = getResourceBundle();
		if (resourceBundle != null)
		{
			try
			{
				// A missing key is caught below, so the raw name is shown instead of failing.
				displayName = resourceBundle.getString(this.name);
			} 
			catch (MissingResourceException e) 
			{
				/* do nothing, keep internal value */
			}
		}

		return displayName;
	}

	@Override
	public GrantedAuthority[] getGrantedAuthority(String authority) 
	{
		if(authority!=null){
			// An authority absent from the map returns null, while a null argument returns an
			// empty array, so callers must handle both.
			return grantedAuthorities.get(authority);
		} else {
			return new GrantedAuthority[0];
		}
	}

	@Override
	public String getName() { return this.name; }

	@Override
	public boolean isSupported(String authoriry) {
		return grantedAuthorities.containsKey(authoriry);
	}

	protected ResourceBundle getResourceBundle()
	{
		ServiceContainer.getLogService().log(LogService.LOG_DEBUG, 
				"trying to get resource bundle for bundleContext: " + bundleContext);		

		String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR
				+ "/" + XOA_AUTHORITY_RESOURCE_NAME;
		try
		{
			// A RuntimeException is logged and rethrown, so it reaches getDisplayName; that
			// method's null check only covers a null return here.
			return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
		}
		catch (RuntimeException e)
		{
			ServiceContainer.getLogService().log(LogService.LOG_ERROR, 
					"couldn't get bundle from bundleContext: " + bundleContext, e);
			throw e;
		}
	}
}
