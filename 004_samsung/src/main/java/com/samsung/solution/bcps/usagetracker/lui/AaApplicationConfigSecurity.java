/*
 * Supplies the security settings for the usagetracker.lui web context to the aa module. The
 * constructor fixes the context path and registers one secured URL. The OSGi container injects the
 * bundle through setBundleContext. The other getters return empty maps, null or fixed values.
 */
package com.samsung.solution.bcps.usagetracker.lui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

public class AaApplicationConfigSecurity implements AaApplicationConfig, BundleContextAware {

    private List<String> urls = new ArrayList<String>();
    private Map<String, String> urlToAuthority = new HashMap<String, String>();
    private Map<String, String> methodToAuthority = new HashMap<String, String>();
    private String contextPath;
    private Bundle bundle;
    private AaManager.AaUI loginPageType = AaManager.AaUI.LUI;

    public String getApplicationName() {
        return null;
    }

    public String getName() {
        return "usagetracker.lui";
    }

    /**
     * setting context path and secured url
     */
    public AaApplicationConfigSecurity() {
        this.contextPath = "/usagetracker.lui";

        // Builds "/usagetracker.lui/usageCount.xoa", the only secured URL unless setUrls replaces
        // the list.
        urls.add(contextPath + "/usageCount" + ".xoa");
    }

    /**
     * setters and getters used by the aa module
     * @return secured urls
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        // Replaces the whole list, so the URL added by the constructor is dropped unless the new
        // list contains it.
        this.urls = urls;
    }

    public String getContextPath() {
        return contextPath;
    }


    /**
     * Returns null until the container has called setBundleContext.
     */
    public Bundle getBundle() {
        return this.bundle;
    }

    public void setBundleContext(BundleContext bc) {
        this.bundle = bc.getBundle();
    }

    public AaManager.AaUI getLoginPageType() {
        return this.loginPageType;
    }

    public AaAuthority[] getAddedAaAuthority() {
        return null;
    }

    public Map<String, String> getMethodToAuthority() {
        return methodToAuthority;
    }

    public Map<String, String> getUrlToAuthority() {
        return urlToAuthority;
    }
}
