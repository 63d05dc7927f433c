package com.samsung.solution.app.usermgt.central.web.login.mvc;

import flex.messaging.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.preferences.Preferences;
import net.obsalio.preferences.Preset;
import net.obsalio.preferences.UserPreferences;
import net.obsalio.solutionplatform.aa.exception.LoginLimitExceededException;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class LoginController extends AbstractController {
	
	// ~ Static fields/initializers
	// =======================================================================
	
	public static final String FORM_USERNAME_KEY = "j_username";
	public static final String FORM_PASSWORD_KEY = "j_password";
	public static final String FORM_LOCALE_KEY = "j_locale";
	
	private static final String USERMANAGEMENT_EXCEPTIONS_PREFIX = "usermanagement.exceptions.";
	
	// ~ Instance fields
	// =================================================================================================
	
	private String usernameParameter = FORM_USERNAME_KEY;
	private String passwordParameter = FORM_PASSWORD_KEY;
	private String localeParameter = FORM_LOCALE_KEY;
	
	private final AuthenticationManager authenticationManager;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final Preferences preferences;

	// ~ Constructors
	// ===================================================================================================

	public LoginController(AuthenticationManager authenticationManager, 
			IMessageCodeManagerService messageCodeManagerService,
			Preferences preferences) {
		this.authenticationManager = authenticationManager;
		this.messageCodeManagerService = messageCodeManagerService;
		this.preferences = preferences;
	}
	
	// ~ Methods
	// ========================================================================================================
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// The locale is applied before authentication so failure messages are formatted in the
		// requested locale.
		String locale = obtainLocale(request);
		if (!StringUtils.isEmpty(locale)) {
			// "en_US" gives language "en" and country "US"; any parts after the second are
			// ignored, and "en" alone gives a language-only locale.
			String[] localeParts = locale.split("_");
			if (localeParts.length > 1) {
				LocaleContextHolder.setLocale(new Locale(localeParts[0], localeParts[1]));
			} else {
				LocaleContextHolder.setLocale(new Locale(locale));
			}
		}
		
		Authentication authResult;
        try {
            onPreAuthentication(request, response);
            authResult = attemptAuthentication(request);
        }
        catch (AuthenticationException failed) {
            // Only AuthenticationException is turned into a JSON failure; other exceptions from
            // the authentication manager propagate to the caller.
            return unsuccessfulAuthentication(request, response, failed);
        }
		
		// The locale is stored as a user preference only after a successful login, and only when
		// the principal carries a resource id.
		if (!StringUtils.isEmpty(locale) && authResult.getPrincipal() instanceof IXoaUserDetails) {
			IXoaUserDetails userDetails = (IXoaUserDetails) authResult.getPrincipal();
			UserPreferences userPreference = preferences.getUserPreference("unithru.system", userDetails.getResourceId().toString());
			Preset preset = userPreference.getPreset("unithru.system.user.preferences");
			preset.put("unithru.system.user.preferences.LocaleId", locale);
		}
		
		return successfulAuthentication(request, response, authResult);
	}

	/**
     * Attempts to authenticate the passed {@link UsernamePasswordAuthenticationToken}.
     * <p>
     * The default behaviour performs authentication against a Spring Security {@link AuthenticationManager}.
     *
     * @param request from which to obtain authentication information.
     *
     * @return the authenticated user.
     *
     * @throws AuthenticationException if authentication fails.
     */
    public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {
    	String username = obtainUsername(request);        
    	String password = obtainPassword(request);
		// Missing parameters become empty strings so the token never holds null credentials.
		if(username == null) {
			username = "";
		}
		if(password == null) {
			password = "";
		}

		// Only the username is trimmed; the password is passed exactly as sent.
		username = username.trim();

		UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(username, password);

		return this.getAuthenticationManager().authenticate(authRequest);
    }
    
    /**
     * Default behaviour for unsuccessful authentication.
     * <ol>
     * <li>Clears the {@link SecurityContextHolder}.</li>
     * <li>Returns a JSON view holding the message code and the message of the failure.</li>
     * </ol>
     */
    protected ModelAndView unsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, AuthenticationException failed) {
        // Clears any authentication already in the context so a failed attempt leaves the request
        // unauthenticated.
        SecurityContextHolder.getContext().setAuthentication(null);
        onUnsuccessfulAuthentication(request, response, failed);

		// The hook runs before the message is built, so an override cannot change the response
		// content.
		MessageCodeException exception = makeUserManagementException(failed);
		
		// Both outcomes render the same "JsonView"; the client tells them apart by the "success"
		// flag.
		ModelAndView mav = new ModelAndView("JsonView");
		
		mav.addObject("success", false);
		mav.addObject("code", exception.getMessageCodeSerialized());
		mav.addObject("message", exception.getMessage());
		
		return mav;
    }
    
    protected ModelAndView successfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) {
        // Must precede the hook so overrides see the authenticated context.
        SecurityContextHolder.getContext().setAuthentication(authResult);
        onSuccessfulAuthentication(request, response, authResult);
        
        ModelAndView mav = new ModelAndView("JsonView");
        
        mav.addObject("success", true);
		
		return mav;
    }
    
    /**
     * Called before checking authentication credentials. Can be used by derived classes, for example, to change the name or capitalization of a login username before attempting authentication.
     * <p>
     * Does nothing in this implementation.
     */
    protected void onPreAuthentication(HttpServletRequest request, HttpServletResponse response) {

    }

    /**
     * Called upon successful authentication. Can be used by derived classes which need to perform additional functionality on successful authentication.
     * <p>
     * Does nothing in this implementation.
     */
    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) {

    }

    /**
     * Called upon unsuccessful authentication. Can be used by derived classes which need to perform additional functionality on unsuccessful authentication.
     * <p>
     * Does nothing in this implementation.
     */
    protected void onUnsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, AuthenticationException failed) {

    }

    /**
     * Enables subclasses to override the composition of the password, such as by including additional values and a separator.
     * 
     * @param request so that request attributes can be retrieved
     * 
     * @return the password that will be presented in the <code>Authentication</code> request token to the <code>AuthenticationManager</code>
     */
    protected String obtainPassword(HttpServletRequest request) {
        return request.getParameter(passwordParameter);
    }

    /**
     * Enables subclasses to override the composition of the username, such as by including additional values and a separator.
     * 
     * @param request so that request attributes can be retrieved
     * 
     * @return the username that will be presented in the <code>Authentication</code> request token to the <code>AuthenticationManager</code>
     */
    protected String obtainUsername(HttpServletRequest request) {
        return request.getParameter(usernameParameter);
    }
    
    protected String obtainLocale(HttpServletRequest request) {
        return request.getParameter(localeParameter);
    }

	/**
	 * Builds the error shown to the client from the failure's simple class name, e.g.
	 * LoginLimitExceededException looks up
	 * "usermanagement.exceptions.LoginLimitExceededException".
	 */
	protected MessageCodeException makeUserManagementException(AuthenticationException failed) {
    	
    	String exceptionName = failed.getClass().getSimpleName();
		String message = failed.getMessage();
		
		IMessageCode messageCode = messageCodeManagerService.instance(
				MessageTypeEnum.Error,
				SeverityLevelEnum.Normal,
				USERMANAGEMENT_EXCEPTIONS_PREFIX + exceptionName);
		
		// When no message code or format exists, the raw exception message is kept.
		if (messageCode != null) {
			MessageFormat messageFormat = messageCode.getMessageFormat();
			if (messageFormat != null) {
				Object[] arguments = null;
				// Only a login-limit failure supplies format arguments, taken from its extra
				// information when that is an Object array; every other failure formats with null
				// arguments.
				if (failed instanceof LoginLimitExceededException) {
					//customize message
					Object extraInformation = failed.getExtraInformation();
					if (extraInformation instanceof Object[]) {
						arguments = (Object[]) extraInformation;
					}
				}
				message = messageFormat.format(arguments);
			}
		}
		
        return new MessageCodeException(message, null, messageCode);
    }

	public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}
}
