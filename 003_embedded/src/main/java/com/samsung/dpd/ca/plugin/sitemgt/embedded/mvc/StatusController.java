/*
 * Shows this site's registration status and lets an administrator switch the Log.sysout debug flag
 * on or off. statusView hands the static HttpHandler.isSuccess flag to registeredView.
 * registeredView checks the AUTHORITY_ADMIN_SETTING authority and redirects to register.sws when
 * no site properties exist. Otherwise it builds the registered view from the heartbeat connection
 * state and three stored configuration values. When the flag was set, the view gets cmSuccess and
 * the flag is cleared, so the notice appears on one status page only. The AaManager arrives
 * through setAaManager and must be set before any request.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc;

import com.samsung.dpd.ca.plugin.sitemgt.embedded.Log;
import com.samsung.dpd.ca.plugin.sitemgt.embedded.http.HttpHandler;
import com.samsung.dpd.ca.plugin.sitemgt.embedded.message.IsvGetMessage;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IHeartbeatProviderStatus;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class StatusController {
    /**
     * Source of the stored site properties; a null result from it means the site is not
     * registered.
     */
    private final ISiteConfigurationManager siteConfigurationManager;
    /**
     * Queried on each status request for the live connection state.
     */
    private final IHeartbeatProviderStatus heartbeatProviderStatus;
    private AaManager aaManager;
    
    public StatusController(final ISiteConfigurationManager siteConfigurationManager,
            final IHeartbeatProviderStatus heartbeatProviderStatus) {
        this.siteConfigurationManager = siteConfigurationManager;
        this.heartbeatProviderStatus = heartbeatProviderStatus;
    }
    
    
    
    /**
     * set the aa manager.
     * @param aaManager
     */
    public void setAaManager(final AaManager aaManager) {
        this.aaManager = aaManager;
    }
    
    /**
     * turn on the system out mode of the log.
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping("/debugOn.sws")
    public ModelAndView debugOn(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        
        // Every handler here performs this same check, but statusView performs it only indirectly,
        // through registeredView.
        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Log.info(new Exception(), "Not enough permission");
            return new ModelAndView("accessDenine");
        }
        
        // Log.sysout is static, so switching it here changes logging for every later request in
        // the process until debugOff.sws sets it back.
        Log.sysout = true;
        Log.error(new Exception(), "Debug mode ON");
        return new ModelAndView("debugOn");
    }
    
    
    /**
     * turn off the system out mode.
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping("/debugOff.sws")
    public ModelAndView debugOff(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        
        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Log.info(new Exception(), "Not enough permission");
            return new ModelAndView("accessDenine");
        }
        
        // Resets the same static switch that debugOn sets.
        Log.sysout = false;
        Log.error(new Exception(), "Debug mode OFF");
        return new ModelAndView("debugOff");
    }
    
    /**
     * When "/status.sws" is called.
     * @param request
     * @param response
     * @return ModelAndView with site manager registered status.
     * @throws Exception
     */
    @RequestMapping("/status.sws")
    public ModelAndView statusView(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        // Logged before registeredView performs the authority check, so this line is written even
        // for users who are then denied.
        Log.info(new Exception(), "Registered information check");
        // Passes the shared success flag by value; registeredView clears the static field itself
        // once it has used the flag.
        return registeredView(request, response, HttpHandler.isSuccess);
    }

    
    /**
     * If site manager is already registered, Sending ModelAndView which showing that information to
     * browser.(Connection status, Central manager Url, Large Data transfer Url, Site manager ID).
     * Otherwise redirects to the register page.
     * @param request  
     * @param response
     * @param cmSuccess
     * @return ModelAndView with site manager status.
     * @throws IOException
     */
    private ModelAndView registeredView(final HttpServletRequest request,
            final HttpServletResponse response, final boolean cmSuccess) throws IOException {
        
        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Log.info(new Exception(), "Not enough permission");
            return new ModelAndView("accessDenine");
        }
        
        final Properties properties = siteConfigurationManager.getProperties();

        if (properties == null) {
            Log.info(new Exception(), "Registration status : not registered");
            // A relative redirect to the registration page; returning null tells Spring MVC that
            // the response is already handled, so no view is rendered.
            response.sendRedirect("register.sws");
            return null;
        }

        
        Log.info(new Exception(), "Registration status : registered");
        // The connection state chooses which of two message keys fills the status text.
        final boolean connected = heartbeatProviderStatus.isConnected();
        Log.debug(new Exception(), "Heartbeat provider status : " + connected);
        final ModelAndView mav = new ModelAndView("registered");
        mav.addObject("status", connected ? IsvGetMessage.getISVMessage(request, "ISVCOMP_CONTROLLER_CONNECTION_TRUE")
                : IsvGetMessage.getISVMessage(request, "ISVCOMP_CONTROLLER_CONNECTION_FAIL"));

        // Example: after isSuccess was set to true, the first status.sws request shows cmSuccess
        // and clears the flag; a reload then passes false and shows no notice.
        if (cmSuccess) {
            mav.addObject("cmSuccess", true);
            HttpHandler.isSuccess = false;
        }
        
        Log.debug(new Exception(),
                "CentralmanagerUrl : " + properties.getProperty("centralmanager.url"));
        Log.debug(new Exception(),
                "LargedatatransferUrl : " + properties.getProperty("largedatatransfer.url"));
        Log.debug(new Exception(),
                "SitemanagerId : " + properties.getProperty("sitemanager.id"));
        
        
        // getProperty returns null for a missing key, so an absent entry reaches the view as a
        // null value.
        mav.addObject("centralmanagerUrl", properties.getProperty("centralmanager.url"));
        mav.addObject("largedatatransferUrl", properties.getProperty("largedatatransfer.url"));
        mav.addObject("sitemanagerId", properties.getProperty("sitemanager.id"));

        return mav;
    }
}
