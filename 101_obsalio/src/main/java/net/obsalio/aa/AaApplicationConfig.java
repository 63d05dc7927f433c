/*
 * Per-application settings: owning OSGi bundle, context path, protected URLs, URL and method to
 * authority maps, login page type, added authorities.
 */
package net.obsalio.aa;

import java.util.List;
import java.util.Map;

import org.osgi.framework.Bundle;

public interface AaApplicationConfig {

    String getApplicationName();

    String getName();
    
    Bundle getBundle();

    String getContextPath();

    List<String> getUrls();

    Map<String, String> getUrlToAuthority();

    AaManager.AaUI getLoginPageType();

    AaAuthority[] getAddedAaAuthority();

    Map<String, String> getMethodToAuthority();
}
