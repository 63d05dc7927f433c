/*
 * Describes the card login screen of the local UI to the AA framework: fixed page paths and name,
 * the injected authentication filter, and which token types it accepts. CardAaLoginUIForLUISWAP
 * builds and registers it as an AaLoginUI service when the AaLoginUI_01 variant cannot be loaded.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import javax.servlet.Filter;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;

import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

public class CardAaLoginUIForLUI implements AaLoginUI {
	private Filter authenticationProcessingFilter;
	private ScreenProperty screenProperty;

	@Override
	public AaManager.AaUI getAaUI() {
		return AaManager.AaUI.LUI;
	}

	public void setAuthenticationProcessingFilter(Filter authenticationProcessingFilter) {
		this.authenticationProcessingFilter = authenticationProcessingFilter;
	}
	
	@Override
	public String getAccessDeniedPage() {
		return "/framework/accessDenied.xoa";
	}
	@Override
	public String getLoginPage() {
		return "/aa_card/login.xoa";
	}
	@Override
	public Filter getAuthenticationProcessingFilter() {
		return authenticationProcessingFilter;
	}
	@Override
	public String getName() {
		return "Card-Login-For-LUI";
	}
	@Override
	public boolean supports(Class<?> authentication) {
		if(!"superui".equals(PublicKey.modeltype)){
			if (authentication == UsernamePasswordAuthenticationToken.class) {
				return true;
			} else {
				return false;
			}
		} else return true;
	}
	
	public void setScreenProperty(ScreenProperty screenProperty) {
		this.screenProperty = screenProperty;
	}
}
