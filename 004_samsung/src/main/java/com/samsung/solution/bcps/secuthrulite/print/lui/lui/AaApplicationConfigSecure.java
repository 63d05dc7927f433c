/*
 * Declares which request paths of the /securerelease context need which authority, for the
 * access-control manager that reads this config through the AaApplicationConfig interface. The
 * constructor puts the same eight controller paths into the URL list and into the URL-to-authority
 * map, and maps every one of them to AUTHORITY_PRINT. The bundle is filled in only when Spring
 * OSGi calls setBundleContext. The login page type is fixed to LUI, and the method-to-authority
 * map starts empty.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.lui;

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

public class AaApplicationConfigSecure implements AaApplicationConfig, BundleContextAware {

    /**
     * Kept in step with urlToAuthority by the constructor. A path added to one collection and not
     * the other ends up either protected without an authority entry or mapped without being
     * listed.
     */
    private List<String> urls = new ArrayList<String>();
    private Map<String, String> urlToAuthority = new HashMap<String, String>();
    /**
     * Nothing in this class adds entries, so getMethodToAuthority hands back this empty map.
     * Because the field itself is returned, a caller's changes to it are stored here.
     */
    private Map<String, String> methodToAuthority = new HashMap<String, String>();
    private String contextPath;
    private Bundle bundle;
    private AaManager.AaUI loginPageType = AaManager.AaUI.LUI;

    public AaApplicationConfigSecure() {
        contextPath = "/securerelease";

        urls.add("/securerelease/jobMainController.xoa");
        urls.add("/securerelease/printJobController.xoa");
        urls.add("/securerelease/smartReleasePageController.xoa");
        urls.add("/securerelease/autoReleaseController.xoa");

        urls.add("/securerelease/remoteDeviceController.xoa");
        urls.add("/securerelease/remoteJobListController.xoa");

        urls.add("/securerelease/remotePeerDeviceController.xoa");
        urls.add("/securerelease/remotePeerDeviceListController.xoa");

        urlToAuthority.put("/securerelease/jobMainController.xoa", "AUTHORITY_PRINT");
        urlToAuthority.put("/securerelease/printJobController.xoa", "AUTHORITY_PRINT");
        urlToAuthority.put("/securerelease/smartReleasePageController.xoa", "AUTHORITY_PRINT");
        urlToAuthority.put("/securerelease/autoReleaseController.xoa", "AUTHORITY_PRINT");

        urlToAuthority.put("/securerelease/remoteDeviceController.xoa", "AUTHORITY_PRINT");
        urlToAuthority.put("/securerelease/remoteJobListController.xoa", "AUTHORITY_PRINT");

        urlToAuthority.put("/securerelease/remotePeerDeviceController.xoa", "AUTHORITY_PRINT");
        urlToAuthority.put("/securerelease/remotePeerDeviceListController.xoa", "AUTHORITY_PRINT");
    }

    @Override
    public String getApplicationName() {
        return null;
    }

    @Override
    public String getName() {
        return "SECURE-RELEASE(LUI)";
    }

    @Override
    public List<String> getUrls() {
        // Returns the live list rather than a copy, so changes made by the caller affect this
        // config.
        return urls;
    }

    /**
     * Replaces only the path list; urlToAuthority keeps the entries from the constructor, so a new
     * path here has no authority mapping.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public String getContextPath() {
        return contextPath;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void setBundleContext(BundleContext bc) {
        // Until Spring calls this, getBundle returns null.
        bundle = bc.getBundle();
    }

    @Override
    public AaManager.AaUI getLoginPageType() {
        return loginPageType;
    }


    @Override
    public AaAuthority[] getAddedAaAuthority() {
        return null;
    }

    @Override
    public Map<String, String> getMethodToAuthority() {
        return methodToAuthority;
    }

    @Override
    public Map<String, String> getUrlToAuthority() {
        return urlToAuthority;
    }
}
