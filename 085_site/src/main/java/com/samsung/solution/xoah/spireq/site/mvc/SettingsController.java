/*
 * Shows and updates the proxy settings. A POST first applies the chosen proxy type through the
 * proxy configuration service. Every request, POST or not, then reads the current settings back
 * from that service and copies them into the "settings" view, so the page shows what the service
 * reports after any change.
 */
package com.samsung.solution.xoah.spireq.site.mvc;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IProxyConfigurationService;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.servlet.support.RequestContextUtils;

public class SettingsController extends AbstractController {
    private final IProxyConfigurationService proxyConfiguration;

    /**
     * Constructor
     */
    public SettingsController(IProxyConfigurationService proxyConfiguration) {
        this.proxyConfiguration = proxyConfiguration;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {

        if ("POST".equals(request.getMethod())) {
            String proxyType = request.getParameter("proxyType");
            // A missing or unrecognised proxyType changes nothing, and the handler then just shows
            // the current settings.
            if ("none".equals(proxyType)) {
                proxyConfiguration.disableProxy();
            } else if ("system".equals(proxyType)) {
                Properties systemSettings = new Properties();
                systemSettings.setProperty("proxy.type", "system");
                proxyConfiguration.enableProxy(systemSettings);
            } else if ("custom".equals(proxyType)) {
                Properties systemSettings = new Properties();
                systemSettings.setProperty("proxy.type", "custom");
                systemSettings.setProperty("proxy.addr", request.getParameter("proxyAddr"));
                systemSettings.setProperty("proxy.port", request.getParameter("proxyPort"));
                // Authentication is on whenever the checkbox parameter is present at all, whatever
                // its value. An unchecked box sends nothing, which gives "false".
                systemSettings.setProperty("proxy.auth", Boolean.toString(request.getParameter("proxyAuthEnabled") != null));
                systemSettings.setProperty("proxy.auth.login", request.getParameter("proxyAuthLogin"));
                systemSettings.setProperty("proxy.auth.password", request.getParameter("proxyAuthPassword"));
                proxyConfiguration.enableProxy(systemSettings);
            }
        }
        // These defaults are used when the service returns no settings: type "none" and empty
        // strings, so the view always receives every key.
        String proxyType = "none";
        String proxyAddr = "";
        String proxyPort ="";
        boolean proxyAuthEnabled = false;
        String proxyAuthLogin = "";
        String proxyAuthPassword = "";
        ModelAndView mav = new ModelAndView("settings");
        Properties properties = proxyConfiguration.getProxySettings();
        if (properties != null) {
            proxyType = properties.getProperty("proxy.type", "none");
            proxyAddr = properties.getProperty("proxy.addr", "");
            // The port falls back to "0" when settings exist but have no port, while the
            // no-settings case above keeps an empty string.
            proxyPort = properties.getProperty("proxy.port", "0");
            proxyAuthEnabled = Boolean.parseBoolean(properties.getProperty("proxy.auth", "false") );
            proxyAuthLogin = properties.getProperty("proxy.auth.login", "");
            proxyAuthPassword = properties.getProperty("proxy.auth.password", "");
        }
        mav.addObject("proxyType", proxyType);
        mav.addObject("proxyAddr", proxyAddr);
        mav.addObject("proxyPort", proxyPort);
        mav.addObject("proxyAuthEnabled", proxyAuthEnabled);
        mav.addObject("proxyAuthLogin", proxyAuthLogin);
        mav.addObject("proxyAuthPassword", proxyAuthPassword);
        // Only the language code of the request locale is passed, for example "de" for de_CH.
        mav.addObject("locale", RequestContextUtils.getLocale(request).getLanguage());
        return mav;
    }
}
