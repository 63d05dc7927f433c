/*
 * Resolves localized messages for a servlet request through a MessageSourceAccessor held in a
 * static field, which setMessageSourceAccessor must fill before getMessage is called. The language
 * comes from the session attribute SWS_LANGUAGE or else the request locale. It falls back to
 * English when it is outside a fixed list.
 */
package com.samsung.solution.bcps.usagetracker.rui.message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;

public class MyMessage {
	
	private static MessageSourceAccessor msAccIsv = null; 
	private static MyMessage myMessage;
	
	public static MyMessage getMyMessage() {
		return myMessage;
	}

	public static void setIsvGetMessage(MyMessage myMessage) {
		MyMessage.myMessage = myMessage;
	}

	public void setMessageSourceAccessor(MessageSourceAccessor argMsAccIsv) throws NoSuchMessageException {
		msAccIsv = argMsAccIsv;
	}
	
	public static String getMessage(HttpServletRequest request, String key) {
		if (key == null || key.length() <= 0)
			return "";

		String localeLanguage = getLocaleLanguage(request);
		// For example, a request locale of ja_JP gives "ja", which is not listed, so English is
		// used. The value pt_br can only arrive through the session attribute, because the
		// request-locale path keeps just two characters.
		if (!localeLanguage.equals("da") && !localeLanguage.equals("de")
			&& !localeLanguage.equals("en") && !localeLanguage.equals("es")
			&& !localeLanguage.equals("fi") && !localeLanguage.equals("fr")
			&& !localeLanguage.equals("it") && !localeLanguage.equals("ko")
			&& !localeLanguage.equals("nl") && !localeLanguage.equals("no")
			&& !localeLanguage.equals("pl") && !localeLanguage.equals("pt_br")
			&& !localeLanguage.equals("pt")
			&& !localeLanguage.equals("ru") && !localeLanguage.equals("sv")
			&& !localeLanguage.equals("zh") && !localeLanguage.equals("hu")
			&& !localeLanguage.equals("el") && !localeLanguage.equals("tr")
			&& !localeLanguage.equals("th")) {
		    localeLanguage = "en";
		}
		
		String result = "";

		Locale ruiLocale = null;
		ruiLocale = new Locale(localeLanguage);
		try {
        	// Passing the key as the default message means a missing entry returns the key itself.
        	result = msAccIsv.getMessage(key, key, ruiLocale);
        	return result;
        } catch (NoSuchMessageException ne) {
        	return key;
        }
	}	
	
	public static String getLocaleLanguage(HttpServletRequest request) {
		String localeLanguage = "en";
		HttpSession se;
		
		// A null request leaves the language as "en".
		if (request != null) {
		    se = request.getSession();
		    if (se != null) {
			if (se.getAttribute("SWS_LANGUAGE") != null) {
			    localeLanguage = se.getAttribute("SWS_LANGUAGE").toString();
			} else {
				localeLanguage = request.getLocale().toString().substring(0,2);
			}
		    } else {
			localeLanguage = request.getLocale().toString().substring(0,2);
		    }
		}
		
		return localeLanguage;
	}
}
