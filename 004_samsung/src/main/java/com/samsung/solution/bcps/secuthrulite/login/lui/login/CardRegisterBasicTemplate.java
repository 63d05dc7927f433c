/*
 * Registers the card logout script page with the custom template manager and passes the portal's
 * default window as a URL-encoded query parameter. setPortalRegister must be called first, because
 * setCustomTemplateManager uses it at once.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.obsalio.ui.local.definition.templatemanager.CustomTemplateManager;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

public class CardRegisterBasicTemplate {

	private PortalRegister portalRegister;

	public CardRegisterBasicTemplate() {
	}

	public void setPortalRegister(PortalRegister portalRegister) {
		this.portalRegister = portalRegister;
	}

	public void setCustomTemplateManager(CustomTemplateManager customTemplateManager) {
		String urlarg = portalRegister.getDefaultWindow();
		if (urlarg != null) {
			try {
				// Encoding keeps reserved characters in the window value from breaking the query
				// string. If encoding fails, the raw value is appended; a null value is appended
				// as the text null.
				urlarg = URLEncoder.encode(urlarg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		customTemplateManager.register("cardLogoutForJs",
				"/aa_card/WebContent/jsp/cardLogoutForJs.jsp?defaultWindow=" + urlarg + "&encodeYN=Y");
	}
}
