/*
 * Maps raw repository export column names to localized header text. Each column loses a fixed
 * leading prefix and is uncapitalized, then looked up in the injected message source under a
 * shared key prefix, using the current request's locale. The message source must be set through
 * setMessageSource before any lookup.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.exportdata.repository;

import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnDataManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Resolves localized export column headers for repository data.
 */
@SuppressWarnings("restriction")
public class RepositoryColumnDataManager implements IColumnDataManager, MessageSourceAware {
    /**
     * Leading text that repository column names carry; only its length is used, to cut the same
     * number of characters off each column.
     */
    private static final String PREFIX = "info";
    private static final String propName = "export.repository.header.";
    
    /**
     * Injected by Spring through MessageSourceAware; it stays null until then, so a lookup made
     * earlier fails.
     */
    private MessageSource messageSource;
    private static final int PREFIX_LENGTH = PREFIX.length();

	public RepositoryColumnDataManager() {
    }

    @Override
    public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {
		Map<String, String> map = new HashMap<String, String> ();
		Locale locale = LocaleContextHolder.getLocale();
		
		// Example: "infoAppName" loses its first four characters to give "AppName", which is
		// uncapitalized to "appName" and looked up as "export.repository.header.appName"; a column
		// shorter than the prefix makes substring throw.
		for (String column : columns) {
			//cut off the info prefix
			String str = WordUtils.uncapitalize(column.substring(PREFIX_LENGTH));
			// Keyed by the untouched column name so callers can match headers back to their
			// columns; a duplicate column simply overwrites the same entry.
			map.put(column, messageSource.getMessage(propName + str, null, locale));
		}
		
		return map;
	}

    /**
     * Sets the message source.
     *
     * @param messageSource the new message source
     * @see org.springframework.context.MessageSourceAware#setMessageSource(org.springframework.context.MessageSource)
     */
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

	/**
	 * Returns an empty string for any input, so repository exports get no translated cell values
	 * from here.
	 */
	@Override
	public String getLocalizedStringValue(String str) {
		return "";
	}
}
