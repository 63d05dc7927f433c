/*
 * Resolves message keys to localized text through a static Spring MessageSourceAccessor, taking
 * the language from the session attribute SWS_LANGUAGE or else from the request locale. The
 * accessor and the singleton reference sit in static fields written by setters, so
 * setMessageSourceAccessor must run before any getISVMessage call. A missing translation is
 * retried in English and then falls back to the key itself.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;

/**
 *  ISVGetMessage
 */
@Controller
public class IsvGetMessage {

	private static MessageSourceAccessor msAccIsv = null;

	private static IsvGetMessage isvGetMessage;

	public static IsvGetMessage getIsvGetMessage()
	{
		return isvGetMessage;
	}

	public static void setIsvGetMessage(IsvGetMessage isvGetMessage)
	{
		IsvGetMessage.isvGetMessage = isvGetMessage;
	}

	public void setMessageSourceAccessor(MessageSourceAccessor msAccIsv) throws NoSuchMessageException {
		IsvGetMessage.msAccIsv = msAccIsv;
	}

	/**
	 * A null key returns "". Passing the key as the default message means a miss comes back as the
	 * key itself, which triggers the English retry. For example, "btn.save" with no Portuguese
	 * entry yields the English text, or "btn.save" if English lacks it too.
	 */
	public static String getISVMessage(HttpServletRequest request, String key) {

		HttpSession se = request.getSession();

		String localeLanguage = "";


		if(se != null){
			if(se.getAttribute("SWS_LANGUAGE") != null){
				
				localeLanguage =  se.getAttribute("SWS_LANGUAGE").toString();
			}else{
				
				localeLanguage =  request.getLocale().toString().substring(0, 2);	
			}
		}else{
			
			localeLanguage =  request.getLocale().toString().substring(0, 2);
		}

		String result = "";
		Locale ruiLocale = null;		// 기본값 설정

		ruiLocale = new Locale(localeLanguage);

		if (key == null) {
			return "";
		}

		try {
			if (ruiLocale == null) {
				ruiLocale = new Locale("en");
			}

			result = msAccIsv.getMessage(key,  key, ruiLocale);
			if (key.equals(result)) {
				ruiLocale = new Locale("en");
				result = msAccIsv.getMessage(key, key, ruiLocale);
			}
			return result;
		} catch (NoSuchMessageException ne) {
			return key;
		}
	}

}
