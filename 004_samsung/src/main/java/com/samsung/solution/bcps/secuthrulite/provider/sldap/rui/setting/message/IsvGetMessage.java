/*
 * Looks up localized messages for a web request through a MessageSourceAccessor held in a static
 * field. That accessor must be injected through setMessageSourceAccessor on some instance before
 * getISVMessage is called. The language comes from the session's SWS_LANGUAGE attribute when it is
 * set, and otherwise from the first two characters of the request locale. A lookup that gives back
 * the key itself is retried in English.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.rui.setting.message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;

@Controller
public class IsvGetMessage {
	private static MessageSourceAccessor msAccIsv = null;
	private static IsvGetMessage isvGetMessage;
	
	public static IsvGetMessage getIsvGetMessage() {
		return isvGetMessage;
	}

	public static void setIsvGetMessage(IsvGetMessage isvGetMessage) {
		IsvGetMessage.isvGetMessage = isvGetMessage;
	}
	
	/**
	 * The field is static, so the accessor set on any one instance serves every static lookup.
	 */
	public void setMessageSourceAccessor(MessageSourceAccessor msAccIsv) throws NoSuchMessageException {
		IsvGetMessage.msAccIsv = msAccIsv;
	}
	
	public static String getISVMessage(HttpServletRequest request, String key) {
		HttpSession se = request.getSession();
		String localeLanguage = "";
		if (se != null) {
			if (se.getAttribute("SWS_LANGUAGE") != null) {
				localeLanguage = se.getAttribute("SWS_LANGUAGE").toString();
			} else {
				// For example, a request locale of ko_KR with no session attribute gives the
				// language "ko".
				localeLanguage = request.getLocale().toString().substring(0, 2);
			}
		} else {
			localeLanguage = request.getLocale().toString().substring(0, 2);
		}

		String result = "";
		Locale ruiLocale = null;
		
		ruiLocale = new Locale(localeLanguage);
		
		// A null key returns an empty string, but only after the locale has already been worked
		// out.
		if (key == null) {
			return "";
		} else {
			try {
				// The key is passed as the default message, so a missing entry returns the key
				// instead of throwing. The equality check that follows relies on this.
				result = msAccIsv.getMessage(key, key, ruiLocale);
				if (key.equals(result)) {
					ruiLocale = new Locale("en");
					result = msAccIsv.getMessage(key, key, ruiLocale);
				}
				return result;
			} catch (NoSuchMessageException ne) {
				// If the message source still throws, the raw key is shown to the caller.
				return key;
			}
		}
		
	}
}
