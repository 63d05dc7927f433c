/*
 * Lists the configured supported locale keys, each paired with a display name taken from the
 * resources/Locale bundle in the current request's locale.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization.ILocalizationService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization.LocalizationDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.context.i18n.LocaleContextHolder;

public class LocalizationServiceImpl implements ILocalizationService {
	
    private List<String> supportedLocaleList;
    
    public LocalizationServiceImpl(List<String> supportedLocaleList_p) {
        this.supportedLocaleList = supportedLocaleList_p;
    }

	@Override
    public List<LocalizationDto> getSupportedLocales() {
    	// LocaleContextHolder gives the locale bound to the current thread, so display names
    	// follow the caller's language.
    	Locale locale = LocaleContextHolder.getLocale();
    	
    	List<LocalizationDto> localizationDtoList = new ArrayList<LocalizationDto>();
    	
    	ResourceBundle resourceBundle = ResourceBundle.getBundle("resources/Locale", locale);
   		if (resourceBundle != null) {
   			for (String key : supportedLocaleList)
   			{
			   // ResourceBundle.getString throws MissingResourceException for an absent key, so
			   // one supported key missing from the bundle fails the whole call.
			   String displayName = resourceBundle.getString(key);
			   LocalizationDto localizationDto = new LocalizationDto(key, displayName);

			   localizationDtoList.add(localizationDto);
   			}
   		}

    	return localizationDtoList;
    }
}
