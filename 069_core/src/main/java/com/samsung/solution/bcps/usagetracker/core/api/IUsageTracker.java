/*
 * Service contract that the activator publishes for the usage tracker, backed by UsageTrackerImpl.
 * It covers configuration import and export, period and date lookups, local and remote usage
 * queries, and device registration. It also covers email and file delivery, audit-log writes and
 * positions, migration state, web and SCP modes, and custom reporting periods. Configuration
 * travels as EConfigKey maps and usage rows as EDataKey maps.
 */
package com.samsung.solution.bcps.usagetracker.core.api;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EConfigKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceInfo;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EMigrationStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EPeriodType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.springsource.json.writer.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;

public interface IUsageTracker {

	/**
	 * The same value SystemEventUpdater matches against license app ids; it is also the cloning
	 * name and the lifecycle application id.
	 */
	public static final String AppId = "10000_72";

	public static final int MAX_DATA_HOLD_YEAR = 5;

	public List<String> getLogUserList(String deviceId, Date startDate, Date endDate);

	public List<String> getCurrencyUnitList();

	public List<String> getWeekList();

	public boolean isLicenseActivated();

	public String getAppVersion();

	public String getSystemJobLogStatus();

	public String getAppInstalledDate();

	public boolean importConfiguration(String configData);

	public String exportConfiguration();

	public Map<EConfigKey, String> getConfiguration();

	public void saveConfiguration(Map<EConfigKey, String> configMap);

	public String getCurrencyUnit();

	public EPeriodType getPeriodType();

	/**
	 * Takes only a period index; the overload further down also takes the period type and a month.
	 */
	public Date getStartDate(int periodIndex);

	public Date getEndDate(int periodIndex);

	/**
	 * Without a time string this returns a list of rows, one map per row; the overload with time
	 * returns a single row map.
	 */
	public List<Map<EDataKey, String>> getUsageData(String deviceId, ETypeKey type,
			EQueryKey queryType, Date startDate, Date endDate, String userId);
	
	public Map<EDataKey, String> getUsageData(String deviceId, ETypeKey type,
			  EQueryKey queryType, Date startDate, Date endDate, String userId, String time);

	public List<String> getXOADeviceList();

	public boolean importDeviceList(List<String> serialNumberList);

	public List<String> exportDeviceList();

	public EDeviceStatus registerDevice(String serialNumber);

	public boolean deleteDevice(String serialNumber);

	public String getFromAddress();

	public List<String> getEmailList();

	public boolean addEmail(String email);

	public boolean delelteEmail(String email);

	public boolean isNetworkConnected();

	public List<String> remoteLogUserList(String serialNumber, String userId, Date startDate, Date endDate);

	/**
	 * Mirrors getUsageData for a remote device, with userId placed before type; the single-map
	 * form also takes futureLicenseKey before time.
	 */
	public List<Map<EDataKey, String>> remoteUsageData(String serialNumber, String userId, ETypeKey type,
			EQueryKey queryType, Date startDate, Date endDate, String time);
	
	public Map<EDataKey, String> remoteUsageData(String serialNumber, String userId, ETypeKey type,
			  EQueryKey queryType, Date startDate, Date endDate, String futureLicenseKey, String time);

	public String remoteCurrencyUnit(String serialNumber);
	
	public EDeviceStatus remoteDeviceStatus(String serialNumber);
	
	/**
	 * The no-argument form returns a status for each serial number instead of a single status.
	 */
	public Map<String, EDeviceStatus> remoteDeviceStatus();

	public Map<String, Boolean> remoteSyncDeviceList(List<String> remoteDeviceList);
	public Map<String, Boolean> remoteSyncConfiguration(List<String> remoteDeviceList);

	public Map<String, Object> remoteSerialNumber(Date startDate, Date endDate, String licenseKey);

	public List<String> getXOAWebDeviceList(Date deviceLogDateFrom, Date deviceLogDateTo);

	public List<Map<EDeviceInfo, String>> remoteLogDeviceList(Date deviceLogDateFrom,
			Date deviceLogDateTo);

	public boolean checkSMTPServer();

	/**
	 * Returns an int, while the FTP and folder senders below return booleans.
	 */
	public int sendEmailWithAttachments(String smtpServer, List<String> toList, String message,
			String from, String[] attachments);

	public Date getStartDate(EPeriodType periodType, int periodIndex, int month);

	public Date getEndDate(EPeriodType periodType, int periodIndex, int month);

	public int getPeriodIndexForReport();
	
	/**
	 * The second overload adds an isPrintLog flag; both declare the database-access, out-of-range
	 * and log-limit audit exceptions, so callers must handle all three.
	 */
	public int putUsageLog(UsageLog usageLog) throws DBAccessException, OutOfRangeException,
	LogLimitExceededException;

	public int putUsageLog(UsageLog usageLog, boolean isPrintLog) throws DBAccessException, OutOfRangeException,
	LogLimitExceededException;
	
	/**
	 * Each audit-position getter comes as a pair, with and without a serial number, and returns a
	 * boxed Integer or Long.
	 */
	public Integer getLastAuditIdx();

	public Integer getLastAuditIdx(String serialNumber);
	
	public Long getLastAuditTime();
	
	public Long getLastAuditTime(String serialNumber);

	public JSONObject getUserData();
	
	public JSONObject getUserData(String authType);

	public String getMigrationProgressValue();

	public void setMigrationProgressValue(String progress);
	
	public EMigrationStatus getMigrationStatus();
	
	public void setMigrationStatus(EMigrationStatus migration_status);
	
	public int largePaperRatio();

	public boolean isXOAWebModeOn();

	public void setXOAWebModeOn(boolean xoaWebModeOn);
	
	/**
	 * SCP mode is changed through applySCPMode rather than a plain setter.
	 */
	public boolean isSCPModeEnabled();

	public void applySCPMode(boolean isSCPModeEnabled);

	public boolean loadSCPSettings();

	public Map<EDataKey, String> getSCPCountUsage(AaUserDetails userDetails, Date startDate, Date endDate);
	public Map<EDataKey, String> getSCPCostUsage(AaUserDetails userDetails, Date startDate, Date endDate);
	
	public void SCPAllLogout();

	public boolean sendFTPWithAttachments(String[] attachments);

	public boolean sendFolderWithAttachments(String[] attachments) ;

	public String connectionTest(String testType, HttpServletRequest request);
	
	/**
	 * Custom periods are passed as start and end date strings and listed as String arrays.
	 */
	public List<String[]> getCustomPeriodList();

	public int getCustomPeriodIdx(int year);
	
	public boolean addCustomPeriod(String startDate, String endDate);

	/**
	 * The old pair identifies the period to change, and the new pair supplies its replacement
	 * dates.
	 */
	public boolean modifyCustomPeriod(String oldStartDate, String oldEndDate, String newStartDate,
			String newEndDate);

	public boolean delelteCustomPeriod(String startDate, String endDate);

	/**
	 * Takes both the added pair and the new pair of dates and returns a String array.
	 */
	public String[] findOverlappedPeriod(String addStartDate, String addEndDate, String newStartDate, String newEndDate);
}
