/*
 * Serves the web pages and JSON endpoints of a mobile dashboard through Spring MVC request
 * mappings. Login, logout and the index page delegate all authentication state to the injected
 * login manager, and both index and login check that manager last so an authenticated user always
 * ends on widget.html. The widget, option and detail pages do no lookups of their own; they copy
 * their query parameters into one JSONObject exposed to the view under the model key "param". Two
 * endpoints write JSON straight to the response: the current authentication flag, and a flat table
 * of display labels read from the OSGi bundle captured at construction, where any missing text
 * falls back to its lookup key.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.controller;

import com.samsung.solution.app.mobile.central.web.MobileException;
import com.samsung.solution.app.mobile.central.web.dashboard.manager.IMobileDashboardLoginManager;

import java.io.PrintWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * Keeps no per-user state of its own. The manager and the OSGi bundle are the only shared objects,
 * and both are fixed when the constructor runs.
 */
@Controller
public class MobileDashboardController {

	/**
	 * Every authentication decision goes through this manager: authenticate on login,
	 * initAuthentication on logout, isAuthenticated on index, login and the JSON status check.
	 * Whether that state is per session or global depends on the manager, not on this class.
	 */
	private IMobileDashboardLoginManager	mobileDashboardLoginManager;

	/**
	 * Taken from the BundleContext once at construction. getResources passes it to
	 * getResourceString for every label lookup.
	 */
	private Bundle bundle; 

	/**
	 * These hold the same strings as the widget title keys written by getResources, which uses
	 * string literals rather than these constants.
	 */
	private static final String CURRENT_ERROR			 	= "CURRENT_ERROR";
	private static final String DEVICE_STATUS				= "DEVICE_STATUS";
	private static final String DISCONNECTED_DEVICE_STATUS	= "DISCONNECTED_DEVICE_STATUS";
	private static final String ESTIMATE_TONER_EMPTY		= "ESTIMATE_TONER_EMPTY";
	private static final String TONER_STATUS				= "TONER_STATUS";
	private static final String UNRESOLVED_ERRORS		 	= "UNRESOLVED_ERRORS";
	private static final String USAGE_STATUS				= "USAGE_STATUS";
	private static final String USAGE_TOPLOW				= "USAGE_TOPLOW";	

	/**
	 * Constructor injection. bundleContext must be non-null, because getBundle is called on it at
	 * once. Afterwards the bundle field is fixed for the life of the controller.
	 */
	public MobileDashboardController(IMobileDashboardLoginManager mobileDashboardLoginManager, BundleContext bundleContext){
		this.mobileDashboardLoginManager	= mobileDashboardLoginManager;
		this.bundle							= bundleContext.getBundle();
		System.out.println("\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1 mobile dashboard start \u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1");
	}	

	/**
	 * Entry page. It sets no view name unless the user is already authenticated, so Spring's
	 * default view-name translation from the request path picks the view. errorMessage is optional
	 * and is null when absent.
	 */
	@RequestMapping(value="/index.html")
	public ModelAndView index(@RequestParam(value="errorMessage", required=false) String errorMessage, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		// Starts as null so the error branch below creates the object only when there is something
		// to show.
		JSONObject jsonObj	= null;
		
		// The view name stays unset here, so an unauthenticated request falls through to Spring's
		// default view.
		ModelAndView mav = new ModelAndView();
		
		// If error page is needed . . . . 
		if(errorMessage != null && !(jsonObj instanceof JSONObject)){
			// jsonObj is always null at this point, so the instanceof test is false and only the
			// presence of errorMessage decides this branch. The message is wrapped so it reaches
			// the model as param.errorMessage.
			jsonObj				= new JSONObject();
			jsonObj.put("errorMessage", errorMessage);
			mav.addObject("param", jsonObj);
		}
		
		
		// Checked after the error handling, so an authenticated user is redirected to the widget
		// page even when an errorMessage was supplied.
		if (mobileDashboardLoginManager.isAuthenticated()) {
			mav.setViewName("redirect:/widget.html");
		}
		

		// Unauthenticated case with no error: an empty model and no view name, left to the default
		// resolution.
		return mav;
	}

	/**
	 * Both account and password are required request parameters. If either is missing, Spring
	 * rejects the request before this method body runs.
	 */
	@RequestMapping("/login.html")
	public ModelAndView login(
			@RequestParam("account") String account,
			@RequestParam("password") String password,
			HttpServletRequest request,
			HttpServletResponse response
			)
					throws Exception {
		// Starts without a view name. It ends up with the error redirect, the widget redirect, or
		// neither.
		ModelAndView mav = new ModelAndView();
		
		// Only MobileException is handled here. Any other exception from authenticate propagates
		// out of the method.
		try{
			// Success is not judged by this call returning. The isAuthenticated check below
			// decides where the user goes.
			mobileDashboardLoginManager.authenticate(account, password);
		}catch (MobileException e) {
			// Writes the failure message to standard output only; nothing is logged through a
			// logging framework.
			System.out.println("\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1 login error msg : "+ e.getMessage() +" \u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1");
			// Sends the user back to the index page. The message code's id goes in errMsg, and its
			// serialized form, converted to a String, goes in errCode. The values are concatenated
			// into the URL as they are.
			mav.setViewName("redirect:/index.html?errMsg="+e.getMessageCode().getId()+"&errCode="+new String(e.getMessageCode().serialize()));
		}
		
		// Runs on both the success and the failure path, and it runs last. If the manager still
		// reports authenticated, for example from an earlier login, this widget redirect replaces
		// the error redirect. If authenticate returns normally but the manager reports
		// unauthenticated, no view name is set at all.
		if (mobileDashboardLoginManager.isAuthenticated()) {
			mav.setViewName("redirect:/widget.html");
		}
		
		return mav;
	}

	/**
	 * Resets authentication through the manager and always redirects to the index page. There is
	 * no check of whether anyone was logged in first.
	 */
	@RequestMapping("/logout.html")
	public ModelAndView logout(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ModelAndView mav = new ModelAndView();
		
		
		System.out.println("\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1 logout \u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1");
		// Must run before the redirect is followed. Otherwise index.html would still see an
		// authenticated manager and bounce the user back to widget.html.
		mobileDashboardLoginManager.initAuthentication();
		// The redirect makes the browser issue a new GET, so the reset state is what index.html
		// sees.
		mav.setViewName("redirect:/index.html");
		
		return mav;
	}

	/**
	 * Does not check authentication itself. It only packs the authentication method and the two
	 * optional selectors into the "param" model object, and the default view name resolution picks
	 * the page.
	 */
	@RequestMapping(value="/widget.html")
	public ModelAndView getWidget(@RequestParam(value="widget",required=false) String widget,
								  @RequestParam(value="group",required=false) String group,
								  HttpServletResponse response
			)
					throws Exception {
		
		ModelAndView mav = new ModelAndView();

		JSONObject jsonObj			= new JSONObject();
		// The value comes from the manager and is stored under "auth" unchanged. It is read back
		// from the JSON object in the next statement only for the console message.
		jsonObj.put("auth", mobileDashboardLoginManager.getAuthenticationMethod());
		
		System.out.println("\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1 authMode : "+ jsonObj.get("auth") +" \u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1\u00a1\u00e1");
		
		// widget and group are optional, so either may be null here when the request omits it.
		jsonObj.put("widget",widget);
		jsonObj.put("group",group);
		mav.addObject("param",jsonObj);

		return mav;
	}

	/**
	 * Echoes five optional query parameters into the "param" model object unchanged. Any parameter
	 * the request omits is passed in as null.
	 */
	@RequestMapping("/option.html")
	public ModelAndView getOption(@RequestParam(value="widget",required=false) String widget,
								  @RequestParam(value="group",required=false) String group,
								  @RequestParam(value="option",required=false) String option,
								  @RequestParam(value="page",required=false) String page,
								  @RequestParam(value="search",required=false) String search,
								  HttpServletResponse response
			)
					throws Exception {
		ModelAndView mav = new ModelAndView();

		JSONObject jsonObj			= new JSONObject();
		jsonObj.put("widget",widget);
		jsonObj.put("group",group);
		jsonObj.put("option",option);
		jsonObj.put("page",page);
		jsonObj.put("search",search);
		mav.addObject("param",jsonObj);

		return mav;
	}

	/**
	 * widget, group and resourceId are required, so a request lacking any of them is rejected by
	 * Spring before this body runs. option, search and interval may be null.
	 */
	@RequestMapping("/detail.html")
	public ModelAndView getDeviceDetail(
			@RequestParam("widget") String widget,
			@RequestParam("group") String group,
			@RequestParam(value="option",required=false) String option,
			@RequestParam(value="search",required=false) String search,
			@RequestParam(value="interval",required=false) String interval,
			@RequestParam("resourceId") String resourceId,
			HttpServletResponse response
			)
					throws Exception {
		ModelAndView mav = new ModelAndView();
		
		// Keys mirror the request parameter names one to one, so the view reads the values back
		// under the same names.
		JSONObject jsonObj			= new JSONObject();
		jsonObj.put("widget",widget);
		jsonObj.put("group",group);
		jsonObj.put("option",option);
		jsonObj.put("search",search);
		jsonObj.put("interval",interval);
		jsonObj.put("resourceId",resourceId);
		mav.addObject("param",jsonObj);

		return mav;
	}

	/**
	 * Returns an empty ModelAndView. The page comes entirely from default view-name resolution and
	 * carries no model data.
	 */
	@RequestMapping("/settings.html")
	public ModelAndView getSettings(
			HttpServletRequest request,
			HttpServletResponse response
			)
					throws Exception {
		return new ModelAndView();
	}
	
	/**
	 * Returns void and takes the response as an argument, so Spring treats the response as handled
	 * and renders no view. The body is a single JSON object of the form {"authenticated":true} or
	 * {"authenticated":false}.
	 */
	@RequestMapping("/authenticated.json.html")
	public void getAuthenticated(
			HttpServletRequest request,
			HttpServletResponse response
			)
					throws Exception {
		// Set before getWriter is called. The servlet API applies content-type and encoding
		// settings only if they are made before the writer is obtained.
		response.setContentType("text/json");
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("authenticated", mobileDashboardLoginManager.isAuthenticated());
		
		PrintWriter writer = response.getWriter();
		// println writes the object's JSON text followed by a line separator.
		writer.println(jsonObject);
	}

	/**
	 * Writes one flat JSON object mapping fixed label names to display strings, using the same
	 * void-return, direct-write pattern as getAuthenticated. Each value comes from
	 * getResourceString, so a missing entry shows up as its own lookup key. For example, "GROUP"
	 * maps to the string "mobile.dashboard.group.key" when the properties lack that key.
	 */
	@RequestMapping("/resource.json.html")
	public void getResources(
			HttpServletRequest request,
			HttpServletResponse response,
			@RequestParam("locale") String locale
			)
					throws Exception {
		// Set before the writer is obtained for the same reason as in getAuthenticated.
		response.setContentType("text/json");

		// Filled with well over a hundred entries. Later puts with the same key would overwrite
		// earlier ones, and every label name below is distinct.
		JSONObject jsonObject = new JSONObject();
		// General page titles come first. They are followed by groups for login, widgets,
		// settings, exceptions, detail, option and help.
		jsonObject.put("DASHBOARD",					getResourceString(bundle, "mobile.help.dashboard.displayname.key"));
		jsonObject.put("MOBILE",					getResourceString(bundle, "mobile.help.displayname.key"));
		jsonObject.put("GROUP",						getResourceString(bundle, "mobile.dashboard.group.key"));
		jsonObject.put("NO_INFORMATION",			getResourceString(bundle, "mobile.dashboard.no.information.key"));
		
		// login
		jsonObject.put("LOGIN_ID",					getResourceString(bundle, "mobile.dashboard.login.loginid.key"));
		// Login form labels. LOGIN_ID is put just above, with the same key prefix.
		jsonObject.put("PASSWORD",					getResourceString(bundle, "mobile.dashboard.login.password.key"));
		jsonObject.put("SAVE_LOGIN_ID",				getResourceString(bundle, "mobile.dashboard.login.saveloginid.key"));
		jsonObject.put("OK_BUTTON",					getResourceString(bundle, "mobile.dashboard.login.ok.key"));

		// widget
		jsonObject.put("CURRENT_ERROR", 			getResourceString(bundle, "mobile.dashboard.widget.currenterror.key"));
		// Each widget has a title key (such as CURRENT_ERROR) plus sub-keys that share its prefix
		// for the categories inside that widget. Here the sub-keys are the three severity levels.
		jsonObject.put("CURRENT_ERROR_CRITICAL", 	getResourceString(bundle, "mobile.dashboard.widget.currenterror.critical.key"));
		jsonObject.put("CURRENT_ERROR_INFORMATION", getResourceString(bundle, "mobile.dashboard.widget.currenterror.information.key"));
		jsonObject.put("CURRENT_ERROR_WARNING", 	getResourceString(bundle, "mobile.dashboard.widget.currenterror.warning.key"));

		// Device status widget: a title plus five state labels.
		jsonObject.put("DEVICE_STATUS", 						getResourceString(bundle, "mobile.dashboard.widget.devicestatus.key"));
		jsonObject.put("DEVICE_STATUS_DISCONNECTED", 			getResourceString(bundle, "mobile.dashboard.widget.devicestatus.disconnected.key"));
		jsonObject.put("DEVICE_STATUS_ERROR", 					getResourceString(bundle, "mobile.dashboard.widget.devicestatus.error.key"));
		jsonObject.put("DEVICE_STATUS_NORMAL", 					getResourceString(bundle, "mobile.dashboard.widget.devicestatus.normal.key"));
		jsonObject.put("DEVICE_STATUS_UNKNOWN", 				getResourceString(bundle, "mobile.dashboard.widget.devicestatus.unknown.key"));
		jsonObject.put("DEVICE_STATUS_WARNING", 				getResourceString(bundle, "mobile.dashboard.widget.devicestatus.warning.key"));		

		// Both this widget and UNRESOLVED_ERRORS below split items into the same four age buckets:
		// under one week, one to two weeks, two weeks to one month, and over one month.
		jsonObject.put("DISCONNECTED_DEVICE_STATUS", 			getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_LESSONEWEEK",	getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.lessoneweek.key"));	
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_MOREONEMONTH",	getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.moreonemonth.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_ONETWOWEEKS",	getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.onetwoweeks.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_TWOWEEKSONEMONTH",getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.twoweeksonemonth.key"));

		// A single title label with no sub-keys. Its period choices appear in the settings group
		// as ESTIMATE_TONER_EMPTY_*.
		jsonObject.put("ESTIMATE_TONER_EMPTY", 			getResourceString(bundle, "mobile.dashboard.widget.estimatetonerempty.key"));

		// Toner widget labels: four colour names and three level states alongside the title.
		jsonObject.put("TONER_STATUS", 			getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.key"));
		jsonObject.put("TONER_STATUS_BLACK", 	getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.black.key"));
		jsonObject.put("TONER_STATUS_CYAN", 	getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.cyan.key"));
		jsonObject.put("TONER_STATUS_EMPTY", 	getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.empty.key"));
		jsonObject.put("TONER_STATUS_LOW", 		getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.low.key"));
		jsonObject.put("TONER_STATUS_MAGENTA", 	getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.magenta.key"));
		jsonObject.put("TONER_STATUS_NORMAL", 	getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.normal.key"));
		jsonObject.put("TONER_STATUS_YELLOW", 	getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.yellow.key"));
		
		// Same four age buckets as the disconnected-device widget, under a different prefix and
		// resource path.
		jsonObject.put("UNRESOLVED_ERRORS", 				getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.key"));
		jsonObject.put("UNRESOLVED_ERRORS_LESSONEWEEK", 	getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.lessoneweek.key"));
		jsonObject.put("UNRESOLVED_ERRORS_MOREONEMONTH", 	getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.moreonemonth.key"));
		jsonObject.put("UNRESOLVED_ERRORS_ONETWOWEEKS", 	getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.onetwoweeks.key"));
		jsonObject.put("UNRESOLVED_ERRORS_TWOWEEKSONEMONTH",getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.twoweeksonemonth.key"));

		// Usage bands. The JSON keys for the middle bands contain a double underscore
		// (USAGE_STATUS__100K_500K), so a client must use exactly these names.
		jsonObject.put("USAGE_STATUS", 					getResourceString(bundle, "mobile.dashboard.widget.usagestatus.key"));
		jsonObject.put("USAGE_STATUS__100K_500K", 		getResourceString(bundle, "mobile.dashboard.widget.usagestatus.100k500k.key"));
		jsonObject.put("USAGE_STATUS__10K_100K", 		getResourceString(bundle, "mobile.dashboard.widget.usagestatus.10k100k.key"));
		jsonObject.put("USAGE_STATUS_LESSTHAN10K", 		getResourceString(bundle, "mobile.dashboard.widget.usagestatus.less10k.key"));
		jsonObject.put("USAGE_STATUS_MORETHAN500K", 	getResourceString(bundle, "mobile.dashboard.widget.usagestatus.more500k.key"));
		jsonObject.put("USAGE_STATUS_UNKNOWN", 			getResourceString(bundle, "mobile.dashboard.widget.usagestatus.unknown.key"));

		// Top/low usage widget: a title and the two ranking directions.
		jsonObject.put("USAGE_TOPLOW", 			getResourceString(bundle, "mobile.dashboard.widget.usagetoplow.key"));
		jsonObject.put("USAGE_TOPLOW_LOW", 		getResourceString(bundle, "mobile.dashboard.widget.usagetoplow.low.key"));
		jsonObject.put("USAGE_TOPLOW_TOP",		getResourceString(bundle, "mobile.dashboard.widget.usagetoplow.top.key"));

		// Button label for switching to the PC version, grouped with the widget labels.
		jsonObject.put("PC_VERSION_BUTTON",		getResourceString(bundle, "mobile.dashboard.widget.pcversion.key"));

		// settings
		jsonObject.put("SETTINGS", 							getResourceString(bundle, "mobile.dashboard.settings.key"));
		
		// Display names for the selectable interface languages, one entry per language.
		jsonObject.put("LANGUAGE", 										getResourceString(bundle, "mobile.dashboard.settings.language.key"));
		jsonObject.put("LANGUAGE_CHINESE_SIMPLIFIED", 					getResourceString(bundle, "mobile.dashboard.settings.language.chinese.simplified.key"));
		jsonObject.put("LANGUAGE_ENGLISH", 								getResourceString(bundle, "mobile.dashboard.settings.language.english.key"));
		jsonObject.put("LANGUAGE_FRENCH", 								getResourceString(bundle, "mobile.dashboard.settings.language.french.key"));
		jsonObject.put("LANGUAGE_GERMAN", 								getResourceString(bundle, "mobile.dashboard.settings.language.german.key"));
		jsonObject.put("LANGUAGE_ITALIAN", 								getResourceString(bundle, "mobile.dashboard.settings.language.italian.key"));
		jsonObject.put("LANGUAGE_KOREAN", 								getResourceString(bundle, "mobile.dashboard.settings.language.korean.key"));
		jsonObject.put("LANGUAGE_PORTUGUESE_BRAZILIAN", 				getResourceString(bundle, "mobile.dashboard.settings.language.portuguese.brazilian.key"));
		jsonObject.put("LANGUAGE_RUSSIAN", 								getResourceString(bundle, "mobile.dashboard.settings.language.russian.key"));
		jsonObject.put("LANGUAGE_SPANISH", 								getResourceString(bundle, "mobile.dashboard.settings.language.spanish.key"));

		// Period choices for the toner-empty estimate, from today up to a year, plus a custom
		// from/to range.
		jsonObject.put("ESTIMATE_TONER_EMPTY_CUSTOM_FROM", 		getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.custom.from.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_CUSTOM", 			getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.custom.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_CUSTOM_TO", 		getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.custom.to.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_PERIOD", 			getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_MONTH", 			getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.month.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_SIXMONTHS", 		getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.sixmonths.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_THREEMONTHS", 		getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.threemonths.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_TODAY", 			getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.today.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_WEEK", 			getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.week.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_YEAR", 			getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.year.key"));

		// Usage status filter labels in three dimensions: colour type, job type and unit type.
		// Each dimension has its own title key without a suffix.
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR_ALL", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.all.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR_COLOR", 	getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.color.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR", 			getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR_MONO", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.mono.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_ALL", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.all.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_COPY", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.copy.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_FAXIN", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.faxin.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_FAXOUT", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.faxout.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB", 			getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_PRINT", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.print.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_REPORT", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.report.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_SCAN", 		getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.scan.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_UNIT_IMPRESSIONS",getResourceString(bundle, "mobile.dashboard.settings.usagestatus.unittype.impressions.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_UNIT", 			getResourceString(bundle, "mobile.dashboard.settings.usagestatus.unittype.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_UNIT_SHEETS", 	getResourceString(bundle, "mobile.dashboard.settings.usagestatus.unittype.sheets.key"));

		// The same three filter dimensions as the usage status block, under the
		// SETTINGS_USAGE_TOPLOW prefix and their own resource keys.
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR_ALL", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.all.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR_COLOR", 	getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.color.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR", 			getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR_MONO", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.mono.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_ALL", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.all.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_COPY", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.copy.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_FAXIN", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.faxin.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_FAXOUT", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.faxout.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB", 			getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_PRINT", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.print.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_REPORT", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.report.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_SCAN", 		getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.scan.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_UNIT_IMPRESSIONS",getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.unittype.impressions.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_UNIT", 			getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.unittype.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_UNIT_SHEETS", 	getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.unittype.sheets.key"));

		// Buttons of the settings panel.
		jsonObject.put("SETTINGS_CLOSE_BUTTON", 				getResourceString(bundle, "mobile.dashboard.settings.close.key"));
		jsonObject.put("SETTINGS_SAVE_BUTTON", 				getResourceString(bundle, "mobile.dashboard.settings.save.key"));


		// exceptions
		jsonObject.put("mobile.exceptions.AccountExpiredException"				, getResourceString(bundle, "mobile.exceptions.AccountExpiredException.key"));
		// Unlike the other entries, these exception labels use their dotted resource names,
		// without the ".key" suffix, as JSON keys rather than uppercase names.
		jsonObject.put("mobile.exceptions.BadCredentialsException"				, getResourceString(bundle, "mobile.exceptions.BadCredentialsException.key"));
		jsonObject.put("mobile.exceptions.DisabledException"					, getResourceString(bundle, "mobile.exceptions.DisabledException.key"));
		jsonObject.put("mobile.exceptions.LockedException"						, getResourceString(bundle, "mobile.exceptions.LockedException.key"));
		jsonObject.put("mobile.exceptions.LoginLimitExceededException"			, getResourceString(bundle, "mobile.exceptions.LoginLimitExceededException.key"));		
		jsonObject.put("mobile.exceptions.invalid.ldap.configuration"			, getResourceString(bundle, "mobile.exceptions.invalid.ldap.configuration.key"));
		jsonObject.put("mobile.exceptions.internal.error"						, getResourceString(bundle, "mobile.exceptions.internal.error.key"));

		// The remaining error texts use uppercase EXCEPTION_ names. They cover server and
		// connection failures, missing credentials, and date-range validation messages.
		jsonObject.put("EXCEPTION_INTERNAL_SERVER_ERROR"		, getResourceString(bundle, "mobile.exceptions.internal.server.error.key"));
		jsonObject.put("EXCEPTION_CONNECT_TIMED_OUT"			, getResourceString(bundle, "mobile.exceptions.connect.timed.out.key"));
		jsonObject.put("EXCEPTION_QUOTA_EXCEEDED"				, getResourceString(bundle, "mobile.exceptions.quota.exceeded.key"));
		jsonObject.put("EXCEPTION_ID_PW_REQUIRED"				, getResourceString(bundle, "mobile.exceptions.id.password.required.key"));
		jsonObject.put("EXCEPTION_SELECT_FROM_TO_DATE"			, getResourceString(bundle, "mobile.exceptions.select.from.to.date.key"));
		jsonObject.put("EXCEPTION_FROM_MUST_PRECEDE_TO"			, getResourceString(bundle, "mobile.exceptions.from.must.precede.to.key"));
		jsonObject.put("EXCEPTION_FROM_MUST_PRECEDE_NOW"		, getResourceString(bundle, "mobile.exceptions.from.must.precede.now.key"));
		jsonObject.put("EXCEPTION_INVALID_DATE"					, getResourceString(bundle, "mobile.exceptions.invalid.date.key"));

		// detail
		jsonObject.put("DETAIL_ALERTS"					, getResourceString(bundle, "mobile.dashboard.detail.alerts.key"));
		// Labels for the device detail page: identity fields, toner, input trays and the embedded
		// web server link.
		jsonObject.put("DETAIL_IP_ADDRESS"				, getResourceString(bundle, "mobile.dashboard.detail.ip.address.key"));
		jsonObject.put("DETAIL_LOCATION"				, getResourceString(bundle, "mobile.dashboard.detail.location.key"));
		jsonObject.put("DETAIL_SERIAL_NUMBER"			, getResourceString(bundle, "mobile.dashboard.detail.serial.number.key"));
		jsonObject.put("DETAIL_TONER"					, getResourceString(bundle, "mobile.dashboard.detail.toner.key"));
		jsonObject.put("DETAIL_INPUT_TRAY"					, getResourceString(bundle, "mobile.dashboard.detail.inputtray.key"));
		jsonObject.put("DETAIL_RETRIEVE"				, getResourceString(bundle, "mobile.dashboard.detail.retrieve.key"));
		jsonObject.put("DETAIL_EMBEDDED_WEBSERVER"		, getResourceString(bundle, "mobile.dashboard.detail.embedded.webserver.key"));
		jsonObject.put("DETAIL_EMBEDDED_WEBSERVER_LINK"	, getResourceString(bundle, "mobile.dashboard.detail.embedded.webserver.link.key"));
		jsonObject.put("DETAIL_TONER_BLACK"				, getResourceString(bundle, "mobile.dashboard.detail.toner.black.key"));
		jsonObject.put("DETAIL_TONER_CYAN"				, getResourceString(bundle, "mobile.dashboard.detail.toner.cyan.key"));
		jsonObject.put("DETAIL_TONER_MAGENTA"			, getResourceString(bundle, "mobile.dashboard.detail.toner.magenta.key"));
		jsonObject.put("DETAIL_TONER_YELLOW"			, getResourceString(bundle, "mobile.dashboard.detail.toner.yellow.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL"				, getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS"				, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TRAY"					, getResourceString(bundle, "mobile.dashboard.detail.inputtray.tray.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_CAPACITY"				, getResourceString(bundle, "mobile.dashboard.detail.inputtray.capacity.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE"					, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_SIZE"					, getResourceString(bundle, "mobile.dashboard.detail.inputtray.size.key"));

		// Input tray status values, one label per availability state, including unknown.
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_TYPE_UNKNOWN"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.unknown.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_ACTIVE"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndActive.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_IDLE"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndIdle.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_BUSY"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndBusy.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_STANDBY"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndStandby.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_UNAVAILABLE_ONREQUEST"	                , getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.UnAvailableAndOnRequest.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_UNAVAILABLE_BROKEN"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.UnavailableBecauseBroken.key"));
		
		// Input tray type values. The JSON keys spell "CONTINOUS" exactly as the resource keys do.
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_OTHER"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.other.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_SHEET_AUTO_REMOVABLE"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.SheetFeedAutoRemoveableTray.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_SHEET_AUTO_NONREMOVABLE"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.SheetFeedAutoNonRemoveableTray.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_SHEET_MANUAL"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.SheetFeedManual.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_CONTINOUS_ROLL"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.ContinousRoll.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_CONTINOUS_FANFOLD"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.ContinousFanFold.key"));		
		
		// Input tray level values for the special cases of no restriction, unknown, and not empty.
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL_NO_RESTRICTION"	, getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.no.restriction.key"));	
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL_UNKNOWN"		, getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.unknown.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL_NOT_EMPTY"		, getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.not.empty.key"));	
		
		// option
		jsonObject.put("OPTION_SEARCH"				, getResourceString(bundle, "mobile.dashboard.option.search.key"));
		// Labels for the option page's search and item-list controls.
		jsonObject.put("OPTION_SHOW_ITEMS"			, getResourceString(bundle, "mobile.dashboard.option.showitems.key"));
		jsonObject.put("OPTION_SELECTED_TIME_PASSED", getResourceString(bundle, "mobile.dashboard.option.selected.time.passed.key"));

		// help page name
		jsonObject.put("HELP_HELP"		, getResourceString(bundle, "mobile.dashboard.help.help.key"));
		
		// The whole table is written as one line of JSON. Nothing is cached, so each request
		// rebuilds it.
		PrintWriter writer = response.getWriter();
		writer.println(jsonObject);		
	}
	
	/**
	 * Returns the text for resourceKey, or resourceKey itself when no text is found. The bundle
	 * parameter shadows the field of the same name. The resource bundle at "/META-INF/xoa/XOA" is
	 * looked up again on every call, so getResources performs one lookup per label. Example: with
	 * the bundle loaded but "mobile.dashboard.help.help.key" absent, getString throws
	 * MissingResourceException and the call returns "mobile.dashboard.help.help.key".
	 */
	private String getResourceString(Bundle bundle, String resourceKey){
	  	
		// This initial value is never returned: every path below either returns early or assigns
		// the variable.
		String messageString = "";
	  	
		ResourceBundle bundle2 = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
	  	
		// A missing properties file degrades to returning keys rather than failing the whole JSON
		// response.
		if(bundle2 == null) return resourceKey;
	  	
		try{
			// getString throws MissingResourceException when the key is absent, and the catch
			// below turns that into the key-as-text fallback.
			messageString = bundle2.getString(resourceKey);
		}	
		catch (MissingResourceException e) {
			// Keeps the caller's key as the visible text, so a missing translation shows its key
			// instead of an empty label.
			messageString = resourceKey;
		} 
	  	
		return messageString;
	}

}
