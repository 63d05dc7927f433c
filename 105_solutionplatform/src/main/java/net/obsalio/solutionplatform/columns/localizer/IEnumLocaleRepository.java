package net.obsalio.solutionplatform.columns.localizer;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Storage of localized display names for enum values, keyed by locale string, column id and enum
 * value.
 */
public interface IEnumLocaleRepository {

	/**
	 * 
	 * @return Collection of all enum locales.
	 */
	Collection<EnumLocale> loadEnumLocales();

	/**
	 * 
	 * @param localeString
	 *            the locale string from the EnumLocale.
	 * @param enumiration
	 *            the column id (property) of an element called localizableEnum.
	 * @param enumValue
	 *            the enum value to localize.
	 * @return the localized name, or <code>null</code> if the enum
	 *         value is not found.
	 */
	String loadEnumValueLocale(String localeString, String enumiration, String enumValue);

	/**
	 * 
	 * @param localeString
	 *            the locale string from the EnumLocale.
	 * @return the Collection of the EnumLocale, or <code>null</code> if the enum
	 *         value is not found.
	 */
	Collection<EnumLocale> loadEnumLocalesFilter(String localeString, String enumiration, String searchString);

	/**
	 * Like loadEnumLocalesFilter, but matches entries whose enumeration is any of the given column
	 * ids.
	 */
	Collection<EnumLocale> loadEnumLocalesFilters(String localeString, List<String> enumiration, String searchString);

	/**
	 * Save the EnumLocale to the backend.
	 * 
	 * @param enumLocales
	 *            the EnumLocale to save.
	 */
	void addAndUpdateEnumLocales(Collection<EnumLocale> enumLocales, Set<String> enums);

	/**
	 * Loads the entries for the given locale string whose enum value is one of the given values.
	 */
	Collection<EnumLocale> loadEnumValueLocales(String localeString, List<String> values);

}
