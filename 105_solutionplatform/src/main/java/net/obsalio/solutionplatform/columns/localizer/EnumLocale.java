package net.obsalio.solutionplatform.columns.localizer;

/**
 * Localized display name of one enum value of a column (localizableEnum property) in one locale.
 */
public class EnumLocale {

	private String localeString;

	private String enumiration;

	private String enumValue;

	private String localizedName;

	protected EnumLocale() {
	}

	/**
	 * @param localeString the locale string, e.g. en_US
	 * @param enumiration the column id (property) the enum belongs to
	 * @param enumValue the enum value
	 * @param localizedName the name shown for the value in that locale
	 */
	public EnumLocale(String localeString, String enumiration, String enumValue, String localizedName) {
		this.localeString = localeString;
		this.enumiration = enumiration;
		this.enumValue = enumValue;
		this.localizedName = localizedName;
	}

	public String getLocaleString() {
		return localeString;
	}

	public String getEnumiration() {
		return enumiration;
	}

	public String getEnumValue() {
		return enumValue;
	}

	public String getLocalizedName() {
		return localizedName;
	}
}
