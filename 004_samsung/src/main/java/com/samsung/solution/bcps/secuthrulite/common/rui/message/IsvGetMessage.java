/*
 * Looks up localized UI text through one Spring MessageSourceAccessor kept in a static field. The
 * instance setter stores the accessor statically, so it must run before the static getISVMessage
 * is called. The static instance holder is only filled by setIsvGetMessage from outside.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;

@Controller
public class IsvGetMessage {

	private  static MessageSourceAccessor msAccIsv = null;
	private  static IsvGetMessage isvGetMessage;
	
	public static IsvGetMessage getIsvGetMessage() {
		return isvGetMessage;
	}

	public static void setIsvGetMessage(IsvGetMessage isvGetMessage) {
		IsvGetMessage.isvGetMessage = isvGetMessage;
	}
	
	public void setMessageSourceAccessor(MessageSourceAccessor msAccIsv) throws NoSuchMessageException{
		IsvGetMessage.msAccIsv = msAccIsv;
	}
	
	public static String getISVMessage(HttpServletRequest request, String key){
			
		// The language comes from the session attribute SWS_LANGUAGE when present, otherwise from
		// the first two characters of the request locale, e.g. "ko_KR" gives "ko".
		HttpSession se = request.getSession();
    	
	    String localeLanguage = "";
	    
	    if(se!=null){
	    	if(se.getAttribute("SWS_LANGUAGE")!=null){
	    		localeLanguage = se.getAttribute("SWS_LANGUAGE").toString();
	    	}else{
	    		localeLanguage = request.getLocale().toString().substring(0, 2);
	    	}
	    }else{
	    	localeLanguage = request.getLocale().toString().substring(0, 2);
	    }
 	
	    Locale ruiLocale =new Locale(localeLanguage);
		
    	// A null key returns an empty string, but only after the locale has been resolved.
    	if (key == null)
    	{
    		return "";
    	}
		
		try {
			
			// The key doubles as the default message, so a result equal to the key means no text
			// exists for this locale, which triggers one retry in English.
			String result =  msAccIsv.getMessage(key, key , ruiLocale);
			
			if(key.equals(result))
			{
				ruiLocale =new Locale("en");	
				result =  msAccIsv.getMessage(key, key , ruiLocale);
			}
			
			// Found messages pass through SWSUtil.toHtmlStr, while the NoSuchMessageException path
			// returns the raw key without it.
			result = SWSUtil.toHtmlStr(result);
			
			return result;
		
		} catch (NoSuchMessageException ne) {
			
			return key;
		}
	}
}
