/*
 * Decides between logging out and logging in through a card number, based on the current Spring
 * Security authentication. The request parameters DDC, MSG, UID, PWD and DMN, each empty when
 * missing, are packed into a JSON object, which is then URL-encoded as UTF-8. A context holding a
 * non-anonymous authentication is redirected to the JavaScript card logout. Otherwise the encoded
 * JSON is handed to the "submitCardno" event of "aa_card". eventProcessor must be injected before
 * the login route runs.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.springsource.json.writer.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.web.servlet.ModelAndView;

/**
 * 로그인 상태에 따라서 login logout이 콜 됨.
 */
public class LoginOrLogoutController extends PageDisplayController
{
	private EventProcessor eventProcessor;

	public ModelAndView handleRequest(HttpServletRequest arg0, HttpServletResponse arg1) throws Exception
	{
		Logging.printv(30000,"[SecureLoginManager] LoginOrLogoutController handleRequest Start!");

		// Each parameter defaults to an empty string, so the JSON always carries all five keys.
		String DDC ="";
		if(arg0.getParameter("DDC")!=null){
			DDC =arg0.getParameter("DDC");
		}

		String MSG ="";
		if(arg0.getParameter("MSG")!=null){
			MSG =arg0.getParameter("MSG");
		}

		String UID ="";
		if(arg0.getParameter("UID")!=null){
			UID =arg0.getParameter("UID");
		}

		String PWD ="";
		if(arg0.getParameter("PWD")!=null){
			PWD =arg0.getParameter("PWD");
		}

		String DMN ="";
		if(arg0.getParameter("DMN")!=null){
			DMN =arg0.getParameter("DMN");
		}


		JSONObject jobj = new JSONObject();
		jobj.put("DDC", DDC);
		jobj.put("MSG", MSG);
		jobj.put("UID", UID);
		jobj.put("PWD", PWD);
		jobj.put("DMN", DMN);

		String jsonStr = "";

		try {
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run; if it did, jsonStr would stay empty.
			jsonStr = URLEncoder.encode(jobj.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// isAuth starts true, so a non-null context whose Authentication is null counts as logged
		// in, because null instanceof anything is false.
		boolean isAuth = true;
		Authentication authentication = null;

		if(SecurityContextHolder.getContext() == null){
			isAuth = false;
		}else{
			authentication = SecurityContextHolder.getContext().getAuthentication();
			if(authentication instanceof AnonymousAuthenticationToken){
				isAuth = false;
			}
		}

		if(isAuth)
		{
			// The redirect target passes type=logoutForJs and sub=CardLogout, which
			// LogoutController handles by closing the popup.
			Logging.printv(30000,"[SecureLoginManager] LoginOrLogoutController handleRequest[logout call] End!");
			// 로그인 상태이면 로그아웃 처리
			return new ModelAndView("redirect:logout.xoa?type=logoutForJs&sub=CardLogout");
		}else{
			Logging.printv(30000,"[SecureLoginManager] LoginOrLogoutController handleRequest[login call] End!");
			// Login goes through the event system rather than a view, and returning a null
			// ModelAndView tells Spring MVC that the handler dealt with the response itself.
			eventProcessor.processEvent("aa_card", "submitCardno", jsonStr, false, 1);

			return null;
		}

	}

	@Override
	protected HashMap<Object,Object> prepareContentsData(final JSONObject jsoncommand)
	{
		// Unused for this controller's routes; handleRequest does all the work.
		return null;
	}
	// DI Provider
		public void setEventProcessor(EventProcessor eventProcessor)
		{
			this.eventProcessor = eventProcessor;
		}
}
