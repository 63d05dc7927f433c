package com.samsung.solution.app.sitemgt.central.web.json;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * The central server's side of a site manager's registration (044 SiteRegistrationService, 003's
 * HttpHandler): md/list answers the managed domains, sm/register registers a site manager in one
 * and answers its name and key, each as {"success": ...} (an error as {"error": message}), for a
 * user of the central server who logs in with HTTP basic authentication in the realm "Central".
 */
public class SiteManagerRegistrationController extends AbstractController {
    private static final String VIEW_JSON_VIEW = "JsonView";

    private final AuthenticationManager authenticationManager;
    private final IListingService<IManagedDomain> managedDomains;
    private final ISiteManagerConfigurationService siteManagerConfigurationService;

    public SiteManagerRegistrationController(AuthenticationManager authenticationManager,
            IListingService<IManagedDomain> managedDomains,
            ISiteManagerConfigurationService siteManagerConfigurationService) {
        this.authenticationManager = authenticationManager;
        this.managedDomains = managedDomains;
        this.siteManagerConfigurationService = siteManagerConfigurationService;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String authorization = request.getHeader("Authorization");
        try {
            String[] credentials = new String(Base64.decodeBase64(StringUtils.substringAfter(authorization, "Basic ")
                    .getBytes("US-ASCII")), "UTF-8").split(":", 2);
            authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(credentials[0], credentials[1]));
        } catch (RuntimeException e) {
            // No, malformed or refused credentials: the client asks again with its credentials.
            response.setHeader("WWW-Authenticate", "Basic realm=\"Central\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return null;
        }
        if (request.getRequestURI().endsWith("/md/list")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (IManagedDomain managedDomain : managedDomains.getListing()) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id", managedDomain.getResourceId());
                item.put("name", managedDomain.getName());
                list.add(item);
            }
            return new ModelAndView(VIEW_JSON_VIEW, "success", list);
        }
        try {
            SiteManagerCredentials credentials = siteManagerConfigurationService.registerSiteManager(
                    Long.parseLong(request.getParameter("managedDomainId")), request.getParameter("name"),
                    request.getParameter("description"), request.getParameter("type"));
            Map<String, String> result = new HashMap<String, String>();
            result.put("name", credentials.getSiteManagerId());
            result.put("key", credentials.getKey());
            return new ModelAndView(VIEW_JSON_VIEW, "success", result);
        } catch (RuntimeException e) {
            String error = String.valueOf(e.getMessage());
            // A name registered already (its unique key refused): the message code the service names for it, as
            // the callers (044, 003) show message codes
            for (Throwable t = e; t != null; t = t.getCause()) {
                error = t instanceof ConstraintViolationException || t instanceof DataIntegrityViolationException
                        ? "sitemanagement.common.error.sitemanager.exists" : error;
            }
            return new ModelAndView(VIEW_JSON_VIEW, "error", error);
        }
    }
}
