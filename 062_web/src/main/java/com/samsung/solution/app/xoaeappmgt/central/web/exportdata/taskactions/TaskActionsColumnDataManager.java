package com.samsung.solution.app.xoaeappmgt.central.web.exportdata.taskactions;

import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnDataManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

@SuppressWarnings("restriction")
public class TaskActionsColumnDataManager implements IColumnDataManager, MessageSourceAware {

    private MessageSource messageSource;
    private static final String propName = "export.taskhistory.header.";

    @Override
    public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {
        Map<String, String> map = new HashMap<String, String>();
        Locale locale = LocaleContextHolder.getLocale();

        for (String column : columns) {
            // camelCase column names become dotted lower-case keys
            String str = column.replaceAll("(?=\\p{Upper})", ".").toLowerCase();
            map.put(column, messageSource.getMessage(propName + str, null, locale));
        }

        return map;
    }

	@Override
	public String getLocalizedStringValue(String str) {
		String value = "";
		String msg = "";
		Locale locale = LocaleContextHolder.getLocale();
		// Spaces become dots, so "Task Name" resolves to the same key as the column "taskName".
		msg = str.replace(' ', '.').toLowerCase();
		msg = messageSource.getMessage(propName + msg, null, str, locale);
		
		// A missing key resolves to the raw input as the default message. An empty
		// resolved message also falls back to the raw input.
		if (null == msg || msg.length() <= 0) {
			value = str;
		} else {
			value = msg;
		}
		
		return value;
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
}
