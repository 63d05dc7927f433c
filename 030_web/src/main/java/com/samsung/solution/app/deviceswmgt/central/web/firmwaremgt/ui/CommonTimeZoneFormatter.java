/*
 * Builds a date formatter for the current request's locale, taking its pattern from the message
 * key "firmwaremgt.date.format" in the injected MessageSource.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

public class CommonTimeZoneFormatter implements MessageSourceAware {
	private MessageSource messageSource;
	
	/**
	 * Each call returns a new SimpleDateFormat, which is not thread-safe, so callers never share
	 * one; it fails if the MessageSource is unset.
	 */
	public DateFormat getTimeZoneFormatter() {
		Locale locale = LocaleContextHolder.getLocale();
        return new SimpleDateFormat(messageSource.getMessage("firmwaremgt.date.format", null, locale), locale);
	}
    /**
     * Spring calls this through MessageSourceAware when it creates the bean.
     */
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

}
