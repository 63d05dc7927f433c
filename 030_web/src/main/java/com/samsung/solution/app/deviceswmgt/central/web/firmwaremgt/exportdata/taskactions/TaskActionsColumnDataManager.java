/*
 * Resolves export column identifiers to localized header text for the history export. It splits
 * camel-case names into dotted lowercase keys under the history prefix and looks them up in the
 * injected Spring MessageSource for the current request locale. setMessageSource must run before
 * any lookup.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.taskactions;

import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnDataManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

public class TaskActionsColumnDataManager
        implements IColumnDataManager, MessageSourceAware {

    private static final String propName = "firmwaremgt.export.history.";

    private MessageSource messageSource;

    @Override
    public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {
        Map<String, String> columnNames = new HashMap<String, String>();
        Locale locale = LocaleContextHolder.getLocale();
        String normalizedColumn;
        for (String column : columns) {
            // For example, "fileName" becomes "file.name", giving the key
            // "firmwaremgt.export.history.file.name". A leading capital also gets a dot, so "Name"
            // becomes ".name".
            normalizedColumn = column.replaceAll("(?=\\p{Upper})", ".").toLowerCase();
            // Without a default message, any key missing from the bundle throws and aborts the
            // whole map.
            columnNames.put(column, messageSource.getMessage(propName + normalizedColumn, null, locale));
        }
        return columnNames;
    }

    @Override
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }
}
