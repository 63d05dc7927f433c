/*
 * Resolves export column names to header texts in the current request locale through an injected
 * Spring MessageSource.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.web.IColumnDataManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Class which implement IColumnDataManager Interface to provide mapping the column name to the column messageID.
 * 
 *
 */
public class ColumnDataManager implements IColumnDataManager, MessageSourceAware {
	/**
	 * Prefix of the message key looked up for each column header.
	 */
	private static final String propName = "filestorage.export.header.";
	private MessageSource messageSource;

	@Override
	public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {
		Map<String, String> columnNames = new HashMap<String, String>();
		Locale locale = LocaleContextHolder.getLocale();
		for(String column : columns) {
			// The key suffix is the column lowercased, so column fileType is looked up as
			// filestorage.export.header.filetype; the map stays keyed by the unchanged column
			// name.
			String normalizedColumn = column.replaceAll("(?=\\p{Upper})", "").toLowerCase();
			columnNames.put(column, messageSource.getMessage(propName + normalizedColumn, null, locale));
		}

		return columnNames;
	}

	@Override
	public void setMessageSource(MessageSource messageSource) {
		// Injected by Spring; getLocalizedColumnMap needs it set before its first call.
		this.messageSource = messageSource;
	}

}
