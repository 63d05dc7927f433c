/*
 * Picks the view from the registration status. With no status properties the site is shown as not
 * registered. Otherwise the registered view gets the heartbeat connection state plus the central
 * manager, data transfer and site manager entries from those properties. The locale language is
 * added in both cases.
 */
package com.samsung.solution.xoah.spireq.site.mvc;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IHeartbeatProviderStatus;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.servlet.support.RequestContextUtils;

public class StatusController extends AbstractController {
    private final IHeartbeatProviderStatus heartbeatProviderStatus;
    private final ISiteRegistrationService siteRegistrationService;

    /**
     * Constructor
     * @param siteRegistrationService
     * @param heartbeatProviderStatus
     */
    public StatusController(ISiteRegistrationService siteRegistrationService, IHeartbeatProviderStatus heartbeatProviderStatus) {
        this.siteRegistrationService = siteRegistrationService;
        this.heartbeatProviderStatus = heartbeatProviderStatus;
    }


    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Properties properties = siteRegistrationService.getStatus();
        ModelAndView mav;
        if (properties == null) {
            mav = new ModelAndView("not-registered");
        } else {
            // The connection state is queried only for a registered site and is passed as the
            // string "true" or "false".
            boolean connected = heartbeatProviderStatus.isConnected();
            mav = new ModelAndView("registered");
            mav.addObject("status", String.valueOf(connected));
            // A missing property comes through as null rather than a default, because getProperty
            // is called without one.
            mav.addObject("centralmanagerUrl", properties.getProperty("centralmanager.url"));
            mav.addObject("largedatatransferUrl", properties.getProperty("largedatatransfer.url"));
            mav.addObject("sitemanagerId", properties.getProperty("sitemanager.id"));
            mav.addObject("sitemanagerKey", properties.getProperty("sitemanager.key"));
        }
        // Added after the branch so that both views receive it.
        mav.addObject("locale", RequestContextUtils.getLocale(request).getLanguage());
        return mav;
    }
}
