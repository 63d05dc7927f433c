package net.obsalio.solutionplatform.aa;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaManager;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * AaApplicationConfig implementation to describe the set of application (urls) that needs to be protected by the AA service
 *
 */
public class UiApplicationConfigImpl implements AaApplicationConfig, BundleContextAware {

    /**
     * Start empty so the getters never return null before a setter runs; the setters replace the
     * maps without copying them.
     */
    private Map<String, String> urlToAuthority = new HashMap<String, String>();
    private Map<String, String> methodToAuthority = new HashMap<String, String>();

    private final AaAuthority[] aaAuthorities;
    private final List<String> urls;

    private BundleContext bundleContext;
    private String contextPath;
    private String applicationName;

    /**
     * Constructor that receives a list of urls that should be protected via AA
     * @param urls_p The list of URLs to protect by AA
     * @param authority_p The authority to protect these URLs
     */
    public UiApplicationConfigImpl(List<String> urls_p, AaAuthority authority_p) {
        this.aaAuthorities = new AaAuthority[] {authority_p};
        this.urls = urls_p;
    }

    /**
     * Constructor that receives a list of urls that should be protected via AA and a set of AaAuthority
     * @param urls_p The list of URLs to protect by AA
     * @param aaAuthorites_p the set of authorities to protect these URLs
     */
    @Autowired
    public UiApplicationConfigImpl(List<String> urls_p, Collection<AaAuthority> aaAuthorites_p) {
        // Copied into an array, so later changes to the passed collection are not seen.
        this.aaAuthorities = aaAuthorites_p.toArray(new AaAuthority[0]);
        this.urls = urls_p;
    }

    @Override
    public AaAuthority[] getAddedAaAuthority() {
        return this.aaAuthorities;
    }

    @Override
    public String getApplicationName() {
        return applicationName;
    }

    @Override
    public Bundle getBundle() {
        // Throws NullPointerException if called before the container injects the bundle context.
        return this.bundleContext.getBundle();
    }

    @Override
    public String getContextPath() {
        return contextPath;
    }

    @Override
    public AaManager.AaUI getLoginPageType() {
        // Login page is always the remote UI, matching the single external access point in
        // IAaManagerSpiService.
        return AaManager.AaUI.RUI;
    }

    @Override
    public Map<String, String> getMethodToAuthority() {
        return methodToAuthority;
    }

    @Override
    public String getName() {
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
    public void setBundleContext(BundleContext bundleContext_p) {
        this.bundleContext = bundleContext_p;
        // Derived from the bundle manifest; e.g. Web-ContextPath "app" yields "/app", and a
        // missing header yields "/null".
        this.contextPath = "/" + this.bundleContext.getBundle().getHeaders().get("Web-ContextPath");
        // Application name and getName both come from the bundle symbolic name and stay null until
        // the context is set.
        this.applicationName = this.bundleContext.getBundle().getSymbolicName();
    }

    /**
     * @param urlToAuthority_p the urlToAuthority to set
     */
    public void setUrlToAuthority(Map<String, String> urlToAuthority_p) {
        this.urlToAuthority = urlToAuthority_p;
    }

    /**
     * @param methodToAuthority_p the methodToAuthority to set
     */
    public void setMethodToAuthority(Map<String, String> methodToAuthority_p) {
        this.methodToAuthority = methodToAuthority_p;
    }
}
