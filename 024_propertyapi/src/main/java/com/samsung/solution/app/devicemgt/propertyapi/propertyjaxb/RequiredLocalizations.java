/*
 * Reports the set of localization keys an implementing type requires.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.Set;

public interface RequiredLocalizations {
	public Set<String> getRequiredLocalizationKeys();
}
