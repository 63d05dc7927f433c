/*
 * Message resource that rewrites a key into its stored form and looks it up for the given locale,
 * or English when the locale is null. It retries in English on a miss and HTML-escapes the found
 * text with SWSUtil.toHtmlStr.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.message;

import java.util.Locale;

import net.obsalio.ui.remote.portal.RUIMessageResourceImpl;

import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;

public class MessageResource  extends RUIMessageResourceImpl{
	
	public static final String MSG_PREFIX = "";
	
	
	public MessageResource(String name, MessageSource messageSource) {
		super(name, messageSource);
	}

		
	public String getRUIMessage(String key, Locale locale) {
		
		if (null == key)
			return "";				
		
		String src = "" ;
		
		src = key.replaceAll("%","\\%").toUpperCase();
		
		// Spaces become "%%" and the key is upper-cased, then ':', '#' and '!' are replaced. For
		// example, "Save as: #1!" becomes "SAVE%%AS~~%%^^1@@".
		src = key.replaceAll(" ", "%%").toUpperCase(); 
		
		src = src.replaceAll(":","~~");
		src = src.replaceAll("#","^^");
		src = src.replaceAll("!","@@");
		
		
		String result = "";
		
		Locale en = new Locale("en");
		
		
		 try {
				result = super.getMessage(src, null == locale?en:locale);
		 } catch (NoSuchMessageException e) {
				// MSG_PREFIX is empty, so every key passes this test and a miss is always retried
				// in English; null is returned only when that fails as well.
				if(!src.startsWith(MSG_PREFIX)) {
					return null;
				} else {		
					try {
						result = super.getMessage(src, en);
					} catch (NoSuchMessageException e1) {
						return null;
					}
				}		 
		 }
		
		
		return SWSUtil.toHtmlStr(result);
		
	}
	
	public Locale[] getSupportedLocale() {
		
		Locale[] locale ={ new Locale("pt"), new Locale("ko") };
		
		return locale;
		
	}
	
	


}
