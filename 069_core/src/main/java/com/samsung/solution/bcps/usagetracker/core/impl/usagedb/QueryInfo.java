/*
 * Describes one usage query and turns it into SQL pieces. The constructors store the time range,
 * login, device and job type, and pick the counter columns from the job type. The column list
 * feeds the SUM, column and UPDATE fragments. getCondition builds a WHERE text with named
 * placeholders, and getArgs supplies their values under the same keys. The no-argument constructor
 * leaves arrayColumns null, so it must be filled before any statement builder is called.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.usagedb;

import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryInfo
{
	public ETypeKey usageType = null;

	public EQueryKey jobType = null;

	public String loginId = null;

	public String deviceKey = null;

	public Long startTime = null;

	public Long endTime = null;

	public List<String> arrayColumns = null;

	/**
	 * These key strings are used both as column names and as placeholder names, so getCondition
	 * and getArgs stay in step; Key_LogTime is used only as a column name and never becomes an
	 * argument.
	 */
	public static final String Key_LoginId = "LoginId";

	public static final String Key_DeviceKey = "DeviceKey";

	public static final String Key_LogTime = "LogTime";

	public static final String Key_StartTime = "StartTime";

	public static final String Key_EndTime = "EndTime";

	public QueryInfo()
	{
	}

	public QueryInfo(Long startTime, Long endTime, ETypeKey usageType, EQueryKey jobType, String loginId)
	{
		initialize(startTime, endTime, usageType, jobType, loginId, null);
	}

	public QueryInfo(Long startTime, Long endTime, ETypeKey usageType, EQueryKey jobType, String loginId, String deviceKey)
	{
		initialize(startTime, endTime, usageType, jobType, loginId, deviceKey);
	}

	private void initialize(Long startTime, Long endTime, ETypeKey usageType, EQueryKey jobType, String loginId, String deviceKey)
	{
		this.startTime = startTime;
		this.endTime = endTime;
		this.usageType = usageType;
		this.jobType = jobType;
		// An empty login or device key becomes null, so it is left out of both getArgs and
		// getCondition.
		this.loginId = (loginId != null && loginId.length() > 0) ? loginId : null;
		this.deviceKey = (deviceKey != null && deviceKey.length() > 0) ? deviceKey : null;

		// The else branch covers OUTPUT, a null job type and any other value, and adds all 25
		// columns. FAXTX gets FaxTx followed by the eight scan columns.
		this.arrayColumns = new ArrayList<String>();
		if (EQueryKey.PRINT.equals(jobType))
		{
			this.arrayColumns.add("SimplexColorLarge");
			this.arrayColumns.add("SimplexColorSmall");
			this.arrayColumns.add("SimplexMonoLarge");
			this.arrayColumns.add("SimplexMonoSmall");
			this.arrayColumns.add("DuplexColorLarge");
			this.arrayColumns.add("DuplexColorSmall");
			this.arrayColumns.add("DuplexMonoLarge");
			this.arrayColumns.add("DuplexMonoSmall");
		}
		else if (EQueryKey.COPY.equals(jobType))
		{
			this.arrayColumns.add("CopySimplexColorLarge");
			this.arrayColumns.add("CopySimplexColorSmall");
			this.arrayColumns.add("CopySimplexMonoLarge");
			this.arrayColumns.add("CopySimplexMonoSmall");
			this.arrayColumns.add("CopyDuplexColorLarge");
			this.arrayColumns.add("CopyDuplexColorSmall");
			this.arrayColumns.add("CopyDuplexMonoLarge");
			this.arrayColumns.add("CopyDuplexMonoSmall");
		}
		else if (EQueryKey.SEND.equals(jobType))
		{
			this.arrayColumns.add("ScanToSMB");
			this.arrayColumns.add("ScanToFTP");
			this.arrayColumns.add("ScanToUSB");
			this.arrayColumns.add("ScanToEmail");
			this.arrayColumns.add("ScanToWebDav");
			this.arrayColumns.add("ScanToPC");
			this.arrayColumns.add("ScanToBox");
			this.arrayColumns.add("ScanToOther");
		}
		else if (EQueryKey.FAXTX.equals(jobType))
		{
			this.arrayColumns.add("FaxTx");
			this.arrayColumns.add("ScanToSMB");
			this.arrayColumns.add("ScanToFTP");
			this.arrayColumns.add("ScanToUSB");
			this.arrayColumns.add("ScanToEmail");
			this.arrayColumns.add("ScanToWebDav");
			this.arrayColumns.add("ScanToPC");
			this.arrayColumns.add("ScanToBox");
			this.arrayColumns.add("ScanToOther");
		}
		else
		{
			this.arrayColumns.add("SimplexColorLarge");
			this.arrayColumns.add("SimplexColorSmall");
			this.arrayColumns.add("SimplexMonoLarge");
			this.arrayColumns.add("SimplexMonoSmall");
			this.arrayColumns.add("DuplexColorLarge");
			this.arrayColumns.add("DuplexColorSmall");
			this.arrayColumns.add("DuplexMonoLarge");
			this.arrayColumns.add("DuplexMonoSmall");

			this.arrayColumns.add("CopySimplexColorLarge");
			this.arrayColumns.add("CopySimplexColorSmall");
			this.arrayColumns.add("CopySimplexMonoLarge");
			this.arrayColumns.add("CopySimplexMonoSmall");
			this.arrayColumns.add("CopyDuplexColorLarge");
			this.arrayColumns.add("CopyDuplexColorSmall");
			this.arrayColumns.add("CopyDuplexMonoLarge");
			this.arrayColumns.add("CopyDuplexMonoSmall");

			this.arrayColumns.add("ScanToSMB");
			this.arrayColumns.add("ScanToFTP");
			this.arrayColumns.add("ScanToUSB");
			this.arrayColumns.add("ScanToEmail");
			this.arrayColumns.add("ScanToWebDav");
			this.arrayColumns.add("ScanToPC");
			this.arrayColumns.add("ScanToBox");
			this.arrayColumns.add("ScanToOther");
			this.arrayColumns.add("FaxTx");
		}
	}

	/**
	 * Returns 2 to 6 for OUTPUT, PRINT, COPY, SEND and FAXTX, and -1 for anything else, including
	 * null.
	 */
	public int getJobTypeNumber()
	{
		int classNumber = -1;
		if (EQueryKey.OUTPUT.equals(jobType)) classNumber = 2;
		else if (EQueryKey.PRINT.equals(jobType)) classNumber = 3;
		else if (EQueryKey.COPY.equals(jobType)) classNumber = 4;
		else if (EQueryKey.SEND.equals(jobType)) classNumber = 5;
		else if (EQueryKey.FAXTX.equals(jobType)) classNumber = 6;

		return classNumber;
	}

	/**
	 * Each column gets a leading ", ", and replaceFirst then drops only the first comma. For
	 * ["A","B"] the result is " SUM(A), SUM(B)" with a leading space; an empty list gives "".
	 */
	public String getSumStatement()
	{
		StringBuffer sumColumn = new StringBuffer("");
		for (String column : this.arrayColumns)
		{
			sumColumn.append(", SUM(").append(column).append(")");
		}
		return sumColumn.toString().replaceFirst(",", "");
	}

	/**
	 * This works the same way as getSumStatement without SUM: ["A","B"] gives " A, B".
	 */
	public String getColumnStatement()
	{
		StringBuffer sumColumn = new StringBuffer("");
		for (String column : this.arrayColumns)
		{
			sumColumn.append(", ").append(column);
		}
		return sumColumn.toString().replaceFirst(",", "");
	}

	/**
	 * Gives " A = :A, B = :B" for ["A","B"], so the caller must bind each counter value under its
	 * own column name.
	 */
	public String getUpdateStatement()
	{
		StringBuffer sumColumn = new StringBuffer("");
		for (String column : this.arrayColumns)
		{
			sumColumn.append(", ").append(column).append(" = :").append(column);
		}
		return sumColumn.toString().replaceFirst(",", "");
	}

	/**
	 * Only non-null fields are added, using the same keys as the placeholders in getCondition.
	 * DeviceKey is still added when the condition has no :DeviceKey placeholder, as in the All,
	 * XOA and XOA_Web cases.
	 */
	public Map<Object, Object> getArgs()
	{
		Map<Object, Object> args = new HashMap<Object, Object>();

		if (this.startTime != null)
		{
			args.put(QueryInfo.Key_StartTime, this.startTime);
		}

		if (this.endTime != null)
		{
			args.put(QueryInfo.Key_EndTime, this.endTime);
		}

		if (this.loginId != null)
		{
			args.put(QueryInfo.Key_LoginId, this.loginId);
		}

		if (this.deviceKey != null)
		{
			args.put(QueryInfo.Key_DeviceKey, this.deviceKey);
		}
		return args;
	}

	/**
	 * With startTime and loginId set and no endTime, the result is "(LogTime = :StartTime) AND
	 * (LoginId = :LoginId)". If only endTime is set, there is no time filter at all.
	 */
	public String getCondition()
	{
		String condition = "";

		if (this.startTime != null && this.endTime != null)
		{
			condition = "(" + QueryInfo.Key_LogTime + " BETWEEN :" + QueryInfo.Key_StartTime + " AND :" + QueryInfo.Key_EndTime + ")";

		}
		else if (this.startTime != null)
		{
			condition = "(" + QueryInfo.Key_LogTime + " = :" + QueryInfo.Key_StartTime + ")";
		}

		if (this.loginId != null)
		{
			if (condition != null && condition.length() > 0)
			{
				condition += " AND ";
			}
			condition += "(" + QueryInfo.Key_LoginId + " = :" + QueryInfo.Key_LoginId + ")";
		}

		// No device clause is added when the All select type's value contains deviceKey. The XOA
		// and XOA_Web cases put UsageLog.Value_LocalDevice into the text as a quoted literal
		// instead of a bound parameter.
		if (this.deviceKey != null && !ESelectType.All.value().contains(deviceKey))
		{
			if (condition != null && condition.length() > 0)
			{
				condition += " AND ";
			}
			if (ESelectType.XOA.value().contains(deviceKey))
			{
				condition += "(" + QueryInfo.Key_DeviceKey + " = '" + UsageLog.Value_LocalDevice + "')";
			}
			else if (ESelectType.XOA_Web.value().contains(deviceKey))
			{
				condition += "(" + QueryInfo.Key_DeviceKey + " != '" + UsageLog.Value_LocalDevice + "')";
			}
			else
			{
				condition += "(" + QueryInfo.Key_DeviceKey + " = :" + QueryInfo.Key_DeviceKey + ")";
			}
		}

		// Returns null instead of an empty string when there is no filter, so the caller can leave
		// out WHERE.
		return (condition.length() > 0) ? condition : null;
	}
}
