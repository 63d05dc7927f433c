/*
 * Serves the three admin pages for registering this site with a Central Manager. registerView
 * shows the empty form, validCredentialView checks the five connection fields, and
 * applyRegistrationView submits all ten registration fields. Each handler first requires the
 * AUTHORITY_ADMIN_SETTING authority through the injected AaManager and otherwise returns the
 * accessDenine view. The two submit handlers copy request parameters into a per-request
 * HttpHandler. If any value is rejected they redisplay the form with an error message; otherwise
 * they hand the job and the configuration manager to that handler. The static HttpHandler.mdList
 * is shared by every request: validation clears it and the error page of the apply step reads it
 * back.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc;

import com.samsung.dpd.ca.plugin.sitemgt.embedded.Log;
import com.samsung.dpd.ca.plugin.sitemgt.embedded.http.HttpHandler;
import com.samsung.dpd.ca.plugin.sitemgt.embedded.http.HttpHandler.KeyType;
import com.samsung.dpd.ca.plugin.sitemgt.embedded.message.IsvGetMessage;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class RegisterController {
    /**
     * Passed to HttpHandler with each job; it is the only dependency fixed at construction.
     */
    private final ISiteConfigurationManager configurationManager;
    /**
     * Set by setAaManager rather than the constructor; every handler dereferences it, so it must
     * be set before the first request arrives.
     */
    private AaManager aaManager;
    
    /**
     * set the aa manager.
     * @param aaManager
     */
    public void setAaManager(final AaManager aaManager) {
        this.aaManager = aaManager;
    }
    
    public RegisterController(final ISiteConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }
    
    
    /**
     * If user wants to go to register page, send Register Page information back.
     * @param request 
     * @param response
     * @return ModelAndView with Register page information.
     * @throws Exception
     */    
    @RequestMapping("/register.sws")
    public ModelAndView registerView(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        // Checked before anything else, so a user without the authority gets the accessDenine view
        // and none of the form defaults.
        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            final ModelAndView mav = new ModelAndView("accessDenine");
            Log.info(new Exception(), "Not enough permission");
            return mav;
        }
        Log.info(new Exception(), "Site manager registration page");
        final ModelAndView mav = new ModelAndView();
        // Port 8080 and protocol http are the initial values offered on the not-registered view;
        // validCredentialView later reads the user's actual entries from the request.
        mav.addObject("cmPort", 8080);
        mav.addObject("cmProtocol", "http");
        mav.setViewName("not-registered");
        return mav;
    }
    
    /**
     * Validates the entered credential data (Address, Port, Protocol, Login,
     * Password) against the Central Manager.
     * @param request
     * @param response
     * @return ModelAndView of the credential validation,
     * or the Register page with an error message if any input is missing.
     * @throws Exception
     */
    @RequestMapping("/validCredential.sws")
    public ModelAndView validCredentialView(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        // Built before the authority check, so one is created even for requests that are then
        // denied; it holds the values set below for this request only.
        final HttpHandler httpHandler = new HttpHandler(request, response);
        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            final ModelAndView mav = new ModelAndView("accessDenine");
            Log.info(new Exception(), "Not enough permission");
            return mav;
        }

        // Clears the shared static managed domain list, so a list from an earlier validation does
        // not carry over; applyRegistrationView's error page reads this same field.
        HttpHandler.mdList = null;
        
        // Only a form submitted with f_submit_type=valid gets through; anything else returns the
        // bare not-registered view, which, unlike registerView's, carries no cmPort or cmProtocol
        // defaults.
        if (request.getParameter("f_submit_type") == null
                || !request.getParameter("f_submit_type").equals("valid")) {
            Log.error(new Exception(), "Credential validation error");
            return new ModelAndView("not-registered");
        } else {

            // The || short-circuits: once setProperties returns false for a field, the later
            // fields are never set. Example: if the port is rejected, protocol, login and password
            // stay unset on this handler and isThereNull is true.
            final boolean isThereNull = (false == httpHandler.setProperties(KeyType.cmAddress,
                        request.getParameter("f_inputText_CentralManagerAddress_unreg")))
                || (false == httpHandler.setProperties(KeyType.cmPort,
                        request.getParameter("f_inputText_CentralManagerPort_unreg")))
                || (false == httpHandler.setProperties(KeyType.cmProtocol,
                        request.getParameter("f_comboBox_CentralManagerProtocol_unreg")))
                || (false == httpHandler.setProperties(KeyType.cmLogin,
                        request.getParameter("f_inputText_Login_unreg")))
                || (false == httpHandler.setProperties(KeyType.cmPassword,
                        request.getParameter("f_inputText_Password_unreg")));
            Log.info(new Exception(), "Creadential validation");
            if (isThereNull) {
                // The form is rebuilt from the handler's credential state, and the W0504U9901
                // message is added under error_null_credential.
                final ModelAndView mav = httpHandler.basicViewWithCredential();
                
                mav.addObject("error_null_credential",
                        IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_W0504U9901"));
                Log.error(new Exception(), "Null string found");
                return mav;
            } else {
                // Reached only when all five setProperties calls returned true; the handler's
                // result for the validCredential job is returned unchanged.
                return httpHandler.excuteHttpMethod(HttpHandler.HttpJobType.validCredential, configurationManager);
            }
        }
    }
    
    /**
     * Registers the site information with the Central Manager using the entire
     * data (Address, Port, Protocol, Login, Password, Managed Domain, Site name,
     * Node name, Description, Protocol type).
     * @param request
     * @param response
     * @return ModelAndView of the registration,
     * or the Register page with an error message if any input is missing.
     * @throws Exception
     */
    @RequestMapping("/applyRegistration.sws")
    public ModelAndView applyRegistrationView(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {

        final HttpHandler httpHandler = new HttpHandler(request, response);
        

        if (false == aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            final ModelAndView mav = new ModelAndView("accessDenine");
            Log.info(new Exception(), "Not enough permission");
            return mav;
        }
        
        // Requires f_submit_type=apply; a validation submission sent to this path is refused in
        // the same way as a missing type.
        if (request.getParameter("f_submit_type") == null
                || !request.getParameter("f_submit_type").equals("apply")) {
            Log.error(new Exception(), "Site manager registration error");
            return new ModelAndView("not-registered");
        }
        
        // Unlike validation, the ten fields are joined with the non-short-circuit |, so every
        // field is set even after one is rejected.
        final boolean isThereNull = (false == httpHandler.setProperties(KeyType.cmAddress, 
                request.getParameter("f_inputText_CentralManagerAddress_unreg")))
                | (false == httpHandler.setProperties(KeyType.cmPort,
                        request.getParameter("f_inputText_CentralManagerPort_unreg")))
                | (false == httpHandler.setProperties(KeyType.cmProtocol,
                        request.getParameter("f_comboBox_CentralManagerProtocol_unreg")))
                | (false == httpHandler.setProperties(KeyType.cmLogin,
                        request.getParameter("f_inputText_Login_unreg")))
                | (false == httpHandler.setProperties(KeyType.cmPassword,
                        request.getParameter("f_inputText_Password_unreg")))
                | (false == httpHandler.setProperties(KeyType.managedDomainId,
                        request.getParameter("f_comboBox_ManagedDomain_unreg")))
                | (false == httpHandler.setProperties(KeyType.siteName,
                        request.getParameter("f_inputText_SiteName_unreg")))
                | (false == httpHandler.setProperties(KeyType.nodeName,
                        request.getParameter("f_inputText_NodeName_unreg")))
                | (false == httpHandler.setProperties(KeyType.description,
                        request.getParameter("f_inputText_Description_unreg")))
                | (false == httpHandler.setProperties(KeyType.protocolType,
                        "1".equals(request.getParameter("f_protocol_type")) ? "HTTP" : "TCP"));
        Log.info(new Exception(), "Site manager registration");
        if (isThereNull) {
                // Repopulates every registration field and sets isValid to true, so the user sees
                // the second stage of the form again with what they typed; because of the | above,
                // all ten values were stored even when an early one was rejected.
                final ModelAndView mav = httpHandler.basicViewWithCredential();
                mav.addObject("isValid", true);
                // Reads the static list that validCredentialView last cleared; if nothing has
                // stored a list there since, null goes into the model.
                mav.addObject("mdList", HttpHandler.mdList);
                mav.addObject("managedDomainId", httpHandler.getProperties(KeyType.managedDomainId));
                mav.addObject("siteName", httpHandler.getProperties(KeyType.siteName));
                mav.addObject("nodeName", httpHandler.getProperties(KeyType.nodeName));
                mav.addObject("description", httpHandler.getProperties(KeyType.description));
                // Maps the stored protocol back to the form code: HTTP gives "1" and any other
                // value gives "2". Example: a missing f_protocol_type became TCP above and is
                // redisplayed as "2".
                mav.addObject("protocolType",
                        "HTTP".equals(httpHandler.getProperties(KeyType.protocolType)) ? "1" : "2");
                mav.addObject("error_null_registration",
                        IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_W0504U9901"));
                Log.error(new Exception(), "Null string found");
                return mav;
            } else {
                // Runs the applyRegistration job only when all ten values were accepted.
                return httpHandler.excuteHttpMethod(HttpHandler.HttpJobType.applyRegistration, configurationManager);
            }
    }
   
}
