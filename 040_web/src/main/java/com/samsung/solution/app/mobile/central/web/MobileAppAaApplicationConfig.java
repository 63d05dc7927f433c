/*
 * Describes this web bundle to the authentication framework through AaApplicationConfig. It
 * supplies the context path from the bundle manifest, a fixed name and RUI login page type, the
 * URL list given at construction, and no added authorities. It also holds URL-to-authority and
 * method-to-authority maps that start empty.
 */
package com.samsung.solution.app.mobile.central.web;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class MobileAppAaApplicationConfig implements AaApplicationConfig {
    /** Bundle context */
    private BundleContext      bundleContext;
    /** Context path */
    private String             contextPath;
    /** URL to authority mapping */
    private Map<String, String> urlToAuthority;
    /** Method to authority mapping */
    private Map<String, String> methodToAuthority;
    private List<String> urls;
    
    public MobileAppAaApplicationConfig(BundleContext bundleContext_p, List<String> urls_p) {
        this.bundleContext = bundleContext_p;
        // Prefixes the bundle's Web-ContextPath header with a slash, e.g. "central" gives
        // "/central"; a missing header gives "/null" through string concatenation.
        this.contextPath = "/" + bundleContext.getBundle().getHeaders().get("Web-ContextPath");
        // Both maps are returned by reference, so entries added through the getters land here;
        // Hashtable rejects null keys and values.
        this.urlToAuthority = new Hashtable<String, String>();
        this.methodToAuthority = new Hashtable<String, String>();
        // The list is stored as passed and returned as is by getUrls.
        this.urls = urls_p;
    }
    
    public AaAuthority[] getAddedAaAuthority() {
        return new AaAuthority[0];
    }
    
    public String getApplicationName() {
        return MobileAppAaApplicationConfig.class.getName();
    }
    
    public Bundle getBundle() {
        return bundleContext.getBundle();
    }
    
    public String getContextPath() {
        return this.contextPath;
    }
    
    public AaManager.AaUI getLoginPageType() {
        return AaManager.AaUI.RUI;
    }
    
    public Map<String, String> getMethodToAuthority() {
        return this.methodToAuthority;
    }
    
    public String getName() {
        return "LOGIN(RUI)";
    }
    
    public Map<String, String> getUrlToAuthority() {
        return this.urlToAuthority;
    }    
    
    public List<String> getUrls() {
        return this.urls;
    }
    
}
