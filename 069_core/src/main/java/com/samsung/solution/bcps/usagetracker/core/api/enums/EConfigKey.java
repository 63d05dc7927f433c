/*
 * Lists the names of configuration settings, each paired with its stored text, and maps a text
 * back to its constant.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EConfigKey.
 *
 * EConfigKey의 Java class입니다.
 */
public enum EConfigKey {
	NONE("None"),
	AppInstalled("AppInstalled"),
	UnitCostColorLarge("UnitCostColorLarge"),
	UnitCostColorSmall("UnitCostColorSmall"),
	UnitCostMonoLarge("UnitCostMonoLarge"),
	UnitCostMonoSmall("UnitCostMonoSmall"),

	PeriodType("PeriodType"),
	CustomPeriodList("CustomPeriodList"),
	BaseWeekDay("BaseWeekDay"),
	BaseMonthDay("BaseMonthDay"),
	FixedStartDate("FixedStartDate"),
	FixedEndDate("FixedEndDate"),

	CurrencyUnit("CurrencyUnit"),
	CurrencyUnitCustom("CurrencyUnitCustom"),

	/**
	 * Still listed, so fromValue("EmailEnabled") returns it; code that uses it compiles with a
	 * deprecation warning.
	 */
	@Deprecated
	EmailEnabled("EmailEnabled"),
	EnableAutoExport("EnableAutoExport"),
	@Deprecated
	EmailAddress("EmailAddress"),
	EmailList("EmailList"),
	FromAddress("FromAddress"),

	RemoteDeviceList("RemoteDeviceList"),

	FreeCountColorLarge("FreeCountColorLarge"),
	FreeCountColorSmall("FreeCountColorSmall"),
	FreeCountMonoLarge("FreeCountMonoLarge"),
	FreeCountMonoSmall("FreeCountMonoSmall"),

	NumDecimalPlaces("NumDecimalPlaces"),

	UnitCostColorLargeW("UnitCostColorLargeW"),
	UnitCostColorSmallW("UnitCostColorSmallW"),
	UnitCostMonoLargeW("UnitCostMonoLargeW"),
	UnitCostMonoSmallW("UnitCostMonoSmallW"),

	FreeCountColorLargeW("FreeCountColorLargeW"),
	FreeCountColorSmallW("FreeCountColorSmallW"),
	FreeCountMonoLargeW("FreeCountMonoLargeW"),
	FreeCountMonoSmallW("FreeCountMonoSmallW"),

	LargePaperRatio("LargePaperRatio"),
	UnitCostSend("UnitCostSend"),
	UnitCostFaxTx("UnitCostFaxTx"),

	FileFormat("FileFormat"),

	EnableEmail("EnableEmail"),

	EnableFTP("EnableFTP"),
	FTPSetting("FTPSetting"),

	FTPProtocol("FTPProtocol"),
	FTPAddress("FTPAddress"),
	FTPDirRecord("FTPDirRecord"),
	FTPPort("FTPPort"),
	FTPUseAnonymous("FTPUseAnonymous"),
	FTPUserName("FTPUserName"),
	FTPPassword("FTPPassword"),

	EnableFolder("EnableFolder"),
	FolderSetting("FolderSetting"),

	FolderConnectionTimeout("FolderConnectionTimeout"),
	FolderOutputPath("FolderOutputPath"),
	FolderCredRequired("FolderCredRequired"),
	FolderUserName("FolderUserName"),
	FolderPassword("FolderPassword"),
	FolderDomain("FolderDomain"),

	SCPMode("SCPMode")
	;

	/**
	 * The text a setting is looked up by; for most constants it spells the constant name, but
	 * NONE's is "None", and fromValue compares against this field, not name().
	 */
	private final String value;

	private EConfigKey(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Unlike the substring lookups of most enums in this package, this match is exact and
	 * case-sensitive through equals: "FTPPort" gives FTPPort, while "ftpport" or "FTP" gives NONE,
	 * as do null and any unknown text.
	 */
	public static EConfigKey fromValue(String v) {
		if (v != null)
			for (EConfigKey c: EConfigKey.values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
		return NONE;
	}

}
