/*
 * Access-authorization configuration for an application named "SECUTHRU-SWS", served under the
 * context path "/secuthrusws", which uses the remote UI login page. The OSGi bundle arrives
 * through the Spring BundleContextAware callback, so getBundle returns null until setBundleContext
 * runs. The URL list and both authority maps start empty. Their getters return the live objects,
 * so changes made through them affect this configuration directly. getAddedAaAuthority and
 * getApplicationName return null.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting;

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

public class AaApplicationConfigSecuThru implements AaApplicationConfig, BundleContextAware {

    private List<String>        urls                    = new ArrayList<String>();
    /**
     * Both maps are filled only through the objects returned by their getters; this class never
     * writes to them itself.
     */
    private Map<String, String> urlToAuthority          = new HashMap<String, String>();
    private Map<String, String> methodToAuthority       = new HashMap<String, String>();

    private String              contextPath;
    private Bundle              bundle;
    private AaManager.AaUI      loginPageType           = AaManager.AaUI.RUI;

    public String getName() {
        return "SECUTHRU-SWS";
    }

    public AaApplicationConfigSecuThru() {

       contextPath = "/secuthrusws";
    }

    public List<String> getUrls() {
        return urls;
    }

    /**
     * Replaces the list reference itself; a list fetched earlier through getUrls no longer
     * reflects the configuration.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getContextPath() {
        return contextPath;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundleContext(BundleContext bc) {
        bundle = bc.getBundle();
    }

    public AaManager.AaUI getLoginPageType() {
        return loginPageType;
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

    public String getApplicationName() {
        return null;
    }

}
