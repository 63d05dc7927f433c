/*
 * Unregisters the site on any request, whatever the HTTP method, then redirects the browser to
 * status.html. Returning null tells Spring MVC the response is already handled, so no view is
 * rendered.
 */
package com.samsung.solution.xoah.spireq.site.mvc;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class UnregisterController extends AbstractController {
    private final ISiteRegistrationService siteRegistrationService;

    /**
     * Constructor
     * @param siteRegistrationService
     */
    public UnregisterController(ISiteRegistrationService siteRegistrationService) {
        this.siteRegistrationService = siteRegistrationService;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // If unregister throws, the exception leaves the handler before the redirect is sent.
        siteRegistrationService.unregister();
        response.sendRedirect("status.html");
        return null;
    }
}
