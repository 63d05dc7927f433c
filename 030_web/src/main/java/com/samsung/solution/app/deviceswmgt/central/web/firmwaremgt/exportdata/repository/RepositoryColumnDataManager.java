/*
 * Resolves export column identifiers to localized header text for the repository export. Each
 * camel-case column name is split before every capital, lowercased, prefixed with the repository
 * key and looked up in the injected Spring MessageSource for the current request locale.
 * setMessageSource must run before any lookup.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.repository;

import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnDataManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

public class RepositoryColumnDataManager
		implements IColumnDataManager, MessageSourceAware {

    private static final String PREFIX = "info";
    private static final String propName = "firmwaremgt.export.repository.";
    private static final int PREFIX_LENGTH = PREFIX.length();

	private MessageSource messageSource;

	@Override
	public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {
        Map<String, String> columnNames = new HashMap<String, String>();
        Locale locale = LocaleContextHolder.getLocale();
        String normalizedColumn;
        for (String column : columns) {
            // A dot goes before every uppercase letter, and then the whole name is lowercased. For
            // example, "updateDate" becomes "update.date", giving the key
            // "firmwaremgt.export.repository.update.date".
            normalizedColumn = column.replaceAll("(?=\\p{Upper})", ".").toLowerCase();
            // No default message is passed, so a key that is missing from the bundle makes Spring
            // throw NoSuchMessageException and the whole map fails.
            columnNames.put(column, messageSource.getMessage(propName + normalizedColumn, null, locale));
        }
		return columnNames;
	}

	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
}
