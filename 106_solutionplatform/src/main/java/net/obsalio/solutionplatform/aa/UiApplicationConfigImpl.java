/*
 * Describes one UI application to the AA layer: its URLs, the authorities it adds, and its login
 * page type, which is fixed to RUI. The URL and authority data come in through a constructor.
 * Spring DM then calls setBundleContext, which derives the context path and application name from
 * the bundle. getBundle, getContextPath, getName and getApplicationName depend on that call having
 * run.
 */
package net.obsalio.solutionplatform.aa;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

public class UiApplicationConfigImpl implements AaApplicationConfig, BundleContextAware 
{		     
	private BundleContext bundleContext;
	
	private String contextPath;
	
	/**
	 * This map and methodToAuthority start empty and are handed out by their getters as the same
	 * Hashtable instances, which reject null keys and values.
	 */
	private Map<String, String> urlToAuthority;
	
	private Map<String, String> methodToAuthority;
	
	private List<String> urls;
	
	private String applicationName;
	
	/**
	 * Returned as is by getAddedAaAuthority, so callers share this array.
	 */
	private final AaAuthority[] aaAuthorities; 
		
	public UiApplicationConfigImpl(List<String> urls_p,AaAuthority aaAuthority)
	{
		urlToAuthority = new Hashtable<String, String>();
		methodToAuthority = new Hashtable<String, String>();
		// A single authority is wrapped in a one-element array; a null argument yields an array
		// holding null.
		aaAuthorities = new AaAuthority[]{aaAuthority};
		urls = urls_p;
	}

	public UiApplicationConfigImpl(List<String> urls_p, Collection<AaAuthority> aaAuthorites)
	{
		urlToAuthority = new Hashtable<String, String>();
		methodToAuthority = new Hashtable<String, String>();
		// Produces a new array sized to the collection; an empty collection gives an empty array.
		aaAuthorities = aaAuthorites.toArray(new AaAuthority[0]);
		urls = urls_p;
	}
		
	@Override
	public AaAuthority[] getAddedAaAuthority() {
		return aaAuthorities;
	}

	@Override
	public String getApplicationName() {
		return applicationName;
	}

	@Override
	public Bundle getBundle() {
		return bundleContext.getBundle();
	}

	@Override
	public String getContextPath() {
		return contextPath;
	}

	@Override
	public AaManager.AaUI getLoginPageType() {
		return AaManager.AaUI.RUI;
	}

	@Override
	public Map<String, String> getMethodToAuthority() {
		return methodToAuthority;
	}

	@Override
	public String getName() {
		// Returns the same bundle symbolic name as getApplicationName.
		return applicationName;
	}

	@Override
	public Map<String, String> getUrlToAuthority() {
		return urlToAuthority;
	}

	@Override
	public List<String> getUrls() {
		return urls;
	}

	@Override
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
		// For a Web-ContextPath header of "shop" this gives "/shop"; if the header is absent, get
		// returns null and the concatenation yields "/null".
		this.contextPath = "/" + bundleContext.getBundle().getHeaders().get("Web-ContextPath");
		this.applicationName = this.bundleContext.getBundle().getSymbolicName();
	}	
}
