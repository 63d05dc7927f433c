/*
 * Same card login description as CardAaLoginUIForLUI, but it implements AaLoginUI_01, which adds a
 * designed UI theme taken from the injected screen property. CardAaLoginUIForLUISWAP loads this
 * class by name to decide which login UI and UI type to use.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import javax.servlet.Filter;

import net.obsalio.aa.AaLoginUI_01;
import net.obsalio.aa.AaManager;
import net.obsalio.types.UITheme;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;

import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

public class CardAaLoginUIForLUI_01 implements AaLoginUI_01 {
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
	
	@Override
	public UITheme getDesignedUITheme() {
		return screenProperty.getScreenCharacteristics().uiTheme;
	}
	
	public ScreenProperty getScreenProperty() {
		return screenProperty;
	}

	public void setScreenProperty(ScreenProperty screenProperty) {
		this.screenProperty = screenProperty;
	}
}
