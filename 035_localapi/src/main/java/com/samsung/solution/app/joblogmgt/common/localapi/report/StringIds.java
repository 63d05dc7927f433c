package com.samsung.solution.app.joblogmgt.common.localapi.report;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Resource keys of the job log report texts.
 */
public class StringIds {

	private static final String COLUMNS = "joblog.central.business.report.columns.";

	public static final String All = COLUMNS + "all";
	public static final String Print = COLUMNS + "print";
	public static final String Copy = COLUMNS + "copy";
	public static final String FaxIn = COLUMNS + "FaxIn";
	public static final String FaxOut = COLUMNS + "FaxOut";
	public static final String DigitalSend = COLUMNS + "DigitalSend";
	public static final String Report = COLUMNS + "Report";
	public static final String Others = COLUMNS + "Others";

	public static final String Impressions = COLUMNS + "impressions";
	public static final String Sheets = COLUMNS + "sheets";

	public static final String Ascending = COLUMNS + "sortby.asc";
	public static final String Descending = COLUMNS + "sortby.desc";

	public static final String SerialNumber = COLUMNS + "SerialNumber";
	public static final String MacAddress = COLUMNS + "MacAddress";

	public static String id(JobTypeEnum type) {
		String stringId = StringIds.All;
		if (JobTypeEnum.Print.equals(type)) {
			stringId = StringIds.Print;
		} else if (JobTypeEnum.Copy.equals(type)) {
			stringId = StringIds.Copy;
		} else if (JobTypeEnum.FaxIn.equals(type)) {
			stringId = StringIds.FaxIn;
		} else if (JobTypeEnum.FaxOut.equals(type)) {
			stringId = StringIds.FaxOut;
		} else if (JobTypeEnum.DigitalSend.equals(type)) {
			stringId = StringIds.DigitalSend;
		} else if (JobTypeEnum.Report.equals(type)) {
			stringId = StringIds.Report;
		} else if (JobTypeEnum.Others.equals(type)) {
			stringId = StringIds.Others;
		}
		return stringId;
	}

	public static String id(UnitEnum type) {
		return UnitEnum.Sheets.equals(type) ? StringIds.Sheets : StringIds.Impressions;
	}

	/**
	 * @return the key of a user type, or of all users for none.
	 */
	public static String id(String userType) {
		return userType == null || userType.length() == 0 ? StringIds.All : COLUMNS + "usertype." + userType;
	}

	/**
	 * @return the key of the sort direction: "desc" sorts descending, anything else ascending.
	 */
	public static String sortBy(String sortBy) {
		return "desc".equalsIgnoreCase(sortBy) ? StringIds.Descending : StringIds.Ascending;
	}

	/**
	 * @return the key of the column a device report is sorted by: "serial" and "mac" name the device
	 *         columns, any other value is a usage column id.
	 */
	public static String sortTypeDevice(String sortType) {
		if (sortType == null || "serial".equalsIgnoreCase(sortType)) {
			return StringIds.SerialNumber;
		}
		if ("mac".equalsIgnoreCase(sortType)) {
			return StringIds.MacAddress;
		}
		return COLUMNS + sortType;
	}

	/**
	 * @return the key of the column a user report is sorted by, a usage column id.
	 */
	public static String sortTypeUser(String sortType) {
		return COLUMNS + (sortType == null ? UsageProperties.UserId.getId() : sortType);
	}
}
