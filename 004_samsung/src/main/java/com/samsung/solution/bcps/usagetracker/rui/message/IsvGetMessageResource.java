package com.samsung.solution.bcps.usagetracker.rui.message;

import com.samsung.solution.bcps.secuthrulite.common.rui.message.SWSUtil;

import java.util.Locale;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RUIMessageResourceImpl;

import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;

/**
 * application resource message class
 *
 */
public class IsvGetMessageResource extends RUIMessageResourceImpl {

    /**
     * application message prefix
     */
    public static final String MSG_PREFIX = "";

    /**
     * constructor method
     * 
     * @param name     application name
     * @param messageSource     appliation messageSource instance
     */
    public IsvGetMessageResource(String name, MessageSource messageSource) {
        super(name, messageSource);
    }

    /**
     * get message method
     * 
     * @param key      message key
     * @param locale   target localle
     * @return         application message
     */
    public String getRUIMessage(String key, Locale locale) {
	if (null == key) {
	    Logging.printv(40000, "[UT-RUI][getRUIMessage] key value is null.");
	    return "";
	}
	String result = "";
	Locale en = new Locale("en");
	try {
	    result = super.getMessage(key, null == locale ?en:locale);

	} catch (NoSuchMessageException e) {
	    // MSG_PREFIX is empty, so every key passes this check and the English retry always runs.
	    if(!key.startsWith(MSG_PREFIX)) {
		return null;
	    }
	    try {
		result = super.getMessage(key, en);
	    } catch (NoSuchMessageException e1) {
		return null;
	    }
	}

	// The found text is passed through SWSUtil.toHtmlStr before it is returned.
	return SWSUtil.toHtmlStr(result);
    }
    
   
    /**
     * getSuppotedlocale method
     * 
     * @return       application supported locale.
     */
    public Locale[] getSupportedLocale() {
	
        Locale[] locale = {new Locale("pt"),
        	new Locale("ko")};

        return locale;
    }
}
