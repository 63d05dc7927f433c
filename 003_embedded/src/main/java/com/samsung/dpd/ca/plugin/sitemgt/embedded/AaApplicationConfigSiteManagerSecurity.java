/*
 * Supplies the security settings that the AA framework reads for the embedded site manager: a
 * fixed application name, a URL list, two authority maps and the owning OSGi bundle. The getters
 * return the fields themselves, so any caller that changes a returned list or map changes this
 * object's state. The login page type starts as RUI, and nothing in this class changes it.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded;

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

public class AaApplicationConfigSiteManagerSecurity implements AaApplicationConfig,
                BundleContextAware {

  /**
   * getUrls hands out this same list. setUrls swaps in the caller's list without copying it, so
   * later changes the caller makes to that list show up here.
   */
  private List<String> urls = new ArrayList<String>();

  /**
   * Starts empty, and nothing in this class fills it. Entries come only from callers that change
   * the map returned by getUrlToAuthority.
   */
  private Map<String, String> urlToAuthority = new HashMap<String, String>();

  /**
   * Like urlToAuthority, it starts empty and is filled only through the map returned by
   * getMethodToAuthority.
   */
  private Map<String, String> methodToAuthority = new HashMap<String, String>();

  private String contextPath;

  private Bundle bundle;

  private AaManager.AaUI loginPageType = AaManager.AaUI.RUI;

  public String getApplicationName() {
    return "Embedded_Site_Manager";
  }

  public String getName() {
    return "Embedded_Site_Manager";
  }

  public List<String> getUrls() {
    return urls;
  }

  public void setUrls(List<String> urls) {
    this.urls = urls;
  }

  public String getContextPath() {
    return contextPath;
  }

  public void setBundleContext(BundleContext bundleContext) {
  }

  public Bundle getBundle() {
    return bundle;
  }

  /**
   * This is the only method that sets bundle, so getBundle returns null until it has been called
   * with a context.
   */
  public void setBundleContext1(BundleContext bc) {
    bundle = bc.getBundle();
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
