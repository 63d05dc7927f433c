/*
 * Resolves remote UI messages through the parent class's MessageSource lookup.
 * ISVCOMP_APPLICATION_NAME is answered from the application id in SecuThruMIBKey.SECUTHRU_ID
 * rather than from the message source. Other keys are looked up in the requested locale, or
 * English when the locale is null, with a retry in English on a miss, and null is returned when
 * both fail.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.message;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;

import java.util.Locale;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RUIMessageResourceImpl;

import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;

public class IsvGetMessageResource extends RUIMessageResourceImpl{
    public static final String MSG_PREFIX = "";
    
	public IsvGetMessageResource(String name ,MessageSource messageSource)
	{
		super(name, messageSource);
	}

	@Override
    public String getRUIMessage(String key, Locale locale) 
	{
		String result;
        
		// This check runs before the null check; equals on a null key is false, so a null key
		// still reaches the next branch.
		if("ISVCOMP_APPLICATION_NAME".equals(key)){
			
			if("10000_5".equals(SecuThruMIBKey.SECUTHRU_ID.getKey()))
			{
				return "SecuThru Lite";
			}else if("10000_69".equals(SecuThruMIBKey.SECUTHRU_ID.getKey()))
			{
				return "Printing Security Core";
			}else if("10000_68".equals(SecuThruMIBKey.SECUTHRU_ID.getKey()))
			{
				return "Secure Login Core";
			}else
			{
				Logging.printv(40000, "[getISVMessage][ERROR@@] The Application ID is not registered!! : " + SecuThruMIBKey.SECUTHRU_ID.getKey());
				// An unregistered application id is logged and answered with a generic name
				// instead of failing.
				return "Security Core";
			}
		}
		
		if(null == key){
			Logging.printv(40000, "%s", "Key value is NULL!! ");
			return "";
		}
		
		Locale en = new Locale("en");
		
		try {
			 result = super.getMessage(key, ( null == locale) ? en : locale);
		}catch(NoSuchMessageException e) {
			
			// MSG_PREFIX is empty and every string starts with "", so this return is never taken
			// and the English retry always runs.
			if(!key.startsWith(MSG_PREFIX))
				return null;
			
			try {
				result = super.getMessage(key, en);
			}catch(NoSuchMessageException ee) {
               // Null tells the caller the key is missing in both the requested locale and
               // English.
               return null;
			}
		}
		
		return result;                                                                                                                                    
            
	}
	
	@Override
	public Locale[] getSupportedLocale()
	{
	    // A new array is built on each call, so callers may change it without affecting later
	    // calls.
	    final Locale[] locale =
	        {
	            // Append SUPPORTED LOCALE
	            new Locale("pt"),
				new Locale ("ko")
	        };
	    return locale;
	}
}
