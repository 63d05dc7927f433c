/*
 * Maps each column name to its header text in the current locale, looked up in the MessageSource
 * that Spring supplies through MessageSourceAware.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

public class ColumnDataManagerImpl implements IColumnDataManager, MessageSourceAware  {
	
	private static final String propName = "export.header.";
	private MessageSource messageSource;
	
	public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {
		Map<String, String> columnNames = new HashMap<String, String>();
		Locale locale = LocaleContextHolder.getLocale();
		for (String column : columns) {
			// The key is the prefix plus the lower-cased column, so "AppName" looks up
			// "export.header.appname". With no default given, a missing key throws
			// NoSuchMessageException.
			columnNames.put(column, messageSource.getMessage(propName + column.toLowerCase(), null, locale));
		}
		return columnNames;
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
}
