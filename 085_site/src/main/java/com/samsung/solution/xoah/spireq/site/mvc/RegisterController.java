/*
 * Serves a two-step site registration wizard over HTTP, and every request is answered through the
 * JsonView view. Request parameters are parsed into a step number and connection settings. The
 * step then picks either a managed-domain lookup or a site manager registration on the injected
 * registration service. The map the service returns becomes the model unchanged, while a bad step
 * value or a service failure instead yields a model holding one error entry. Nothing is kept
 * between requests, so the caller must send the connection details again in step 2.
 */
package com.samsung.solution.xoah.spireq.site.mvc;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.RegistrationServiceException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class RegisterController extends AbstractController {
    private static final String VIEW_JSON_VIEW = "JsonView";
    private static final String KEY_ERROR = "error";

    private final ISiteRegistrationService siteRegistrationService;

    /**
     * Constructor
     * @param siteRegistrationService
     */
    public RegisterController(ISiteRegistrationService siteRegistrationService) {
        this.siteRegistrationService = siteRegistrationService;
    }

    /**
     * A missing step parameter leaves step at 0, which the switch sends to the default branch, so
     * it ends with the same invalid params error as a non-numeric step.
     */
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        int step = 0;
        if (request.getParameter("step") != null) {
            try {
                step = Integer.parseInt(request.getParameter("step"));
            } catch (NumberFormatException e) {
                return new ModelAndView(VIEW_JSON_VIEW, KEY_ERROR, "invalid params");
            }
        }

        // Any protocol value other than exactly https, including a missing one, selects a plain
        // connection, and comparing from the literal keeps a null parameter from throwing.
        boolean https = "https".equals(request.getParameter("cmProto"));
        String cmAddress = StringUtils.trim(request.getParameter("cmAddress"));
        // A missing or non-numeric port quietly falls back to this default, so cmPort=abc still
        // connects on 8080 instead of failing.
        int cmPort = 8080;
        if (request.getParameter("cmPort") != null) {
            try {
                cmPort = Integer.parseInt(request.getParameter("cmPort"));
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        try {
            String cmLogin = request.getParameter("cmLogin");
            String cmPassword = request.getParameter("cmPassword");

            switch (step) {
                case 1: return step1(cmAddress, cmPort, https, cmLogin, cmPassword);
                case 2: return step2(cmAddress, cmPort, https,
                        request.getParameter("managedDomain"),
                        request.getParameter("siteName"),
                        request.getParameter("nodeName"),
                        request.getParameter("description"),
                        "http".equals(request.getParameter("proto")),
                        cmLogin, cmPassword);
                default: return new ModelAndView(VIEW_JSON_VIEW, KEY_ERROR, "invalid params");
            }
        } catch (RegistrationServiceException e) {
            // Only the exception's message code reaches the client, stored under the error key.
            return new ModelAndView(VIEW_JSON_VIEW, KEY_ERROR, e.getMessageCode());
        }
    }

    /**
     * Step1 Connection Information
     * @param cmLogin
     * @param cmPassword
     * @return model and view object instance
     * @throws RegistrationServiceException exceptions
     */
    private ModelAndView step1(String cmAddress, int cmPort, boolean https, String cmLogin, String cmPassword)
            throws RegistrationServiceException {
        Map<?, ?> listManagedDomains = siteRegistrationService.listManagedDomains(cmAddress, cmPort, https, cmLogin, cmPassword);
        // The raw cast lets the service's wildcard-typed map serve directly as the model map.
        return new ModelAndView(VIEW_JSON_VIEW, (Map) listManagedDomains);
    }

    /**
     * Step2 - Registration of Site Manager
     * @param cmAddress
     * @param cmPort
     * @param https
     * @param managedDomainId
     * @param siteName
     * @param nodeName
     * @param description
     * @param proto
     * @param cmLogin
     * @param cmPassword
     * @return model and view object instance
     * @throws RegistrationServiceException exceptions
     */
    private ModelAndView step2(String cmAddress, int cmPort, boolean https, String managedDomainId,
            String siteName, String nodeName, String description, boolean proto,
            String cmLogin, String cmPassword)
    throws RegistrationServiceException {
        // The proto flag passed here is true only when the proto parameter was exactly http.
        Map<?, ?> registrationResult = siteRegistrationService.registerSiteManager(cmAddress, cmPort, https,
                managedDomainId, siteName, nodeName, description, proto, cmLogin, cmPassword);
        return new ModelAndView(VIEW_JSON_VIEW, (Map) registrationResult);
    }
}
