/*
 * Holds a locale string and its display name. The no-argument constructor leaves both null for the
 * setters to fill; the other constructor sets both at once.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization;

/**
 * A supported locale and its display name in the current locale.
 */
public class LocalizationDto {

	private String locale;
	private String displayName;

	public LocalizationDto() {
	}

	public LocalizationDto(String locale, String displayName) {
		this.locale = locale;
		this.displayName = displayName;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
