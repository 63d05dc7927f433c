package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization;

import java.util.List;

/**
 * Localization methods exposed to the client.
 */
public interface ILocalizationService {

	/**
	 * Returns the supported locales with their display names.
	 */
	List<LocalizationDto> getSupportedLocales();
}
