/*
 * Answers an authentication check with plain text: handleRequest returns "N" when Spring Security
 * holds an anonymous token and "Y" otherwise. prepareContentsData is present only to satisfy the
 * superclass and returns null.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.controller.view.TextView;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.web.servlet.ModelAndView;

@SuppressWarnings("unchecked")
public class CheckAuthController extends PageDisplayController {
	/**
	 * handleRequest does not call prepareContentsData; it writes the one-letter answer straight
	 * through a TextView.
	 */
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		Authentication principal = SecurityContextHolder.getContext().getAuthentication();
		
		String isAuthentication = "Y";
		// A null authentication fails the instanceof test, so it yields "Y" just like a real user.
		if(principal instanceof AnonymousAuthenticationToken){
			isAuthentication = "N";
		}
		
		return new ModelAndView(new TextView(isAuthentication));
	}
	
	/**
	 * This method returns null because handleRequest builds its response directly.
	 */
	@Override
	protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
		return null;
	}
}
