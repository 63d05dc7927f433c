package com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc;

import com.samsung.dpd.ca.plugin.sitemgt.embedded.Log;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Removes the stored site registration. Only callers with AUTHORITY_ADMIN_SETTING may do so.
 */
@Controller
public class UnregisterController {
    private final ISiteConfigurationManager siteConfigurationManager;
    private AaManager aaManager;
    

    /**
     * set the aa manager.
     * @param aaManager
     */
    public void setAaManager(final AaManager aaManager) {
        this.aaManager = aaManager;
    }
    
    public UnregisterController(final ISiteConfigurationManager siteConfigurationManager) {
        this.siteConfigurationManager = siteConfigurationManager;
    }
    
    /**
     * Deletes the registered site information and redirects to the status page.
     * @param request
     * @param response
     * @return null after the redirect, or the access denied view without permission.
     * @throws Exception exception
     */
    @RequestMapping("/unregister.sws")
    public ModelAndView unregisterView(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        
        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Log.info(new Exception(), "Not enough permission");
            return new ModelAndView("accessDenine");
        }

        Log.info(new Exception(), "Registered information delete");

        // After deletion, the status page finds no properties and redirects on to register.sws.
        // That gives the chain unregister, status, register.
        siteConfigurationManager.delete();
        
        response.sendRedirect("status.sws");
        // Null tells Spring the response was handled by the redirect.
        return null;
    }

}
