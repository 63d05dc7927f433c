/*
 * Turns one audit SystemLog entry into a flat JSONObject of usage fields and hands it to SCPDao
 * for storage. parsingSystemLog is the only entry point: it writes the basic fields, then calls
 * setJobStatus, setJobType, setOutputInfo, setFaxInfo and setSendInfo on the same JSONObject, and
 * each helper adds its own keys. The private getters replace a missing value with 0, an empty
 * string or the current time, so most keys are written even when the log lacks them. The class
 * keeps no state between calls.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDestinations;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EJobLogKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.obsalio.audit.AuditProperty;
import net.obsalio.audit.StringMap;
import net.obsalio.audit.SystemLog;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLogSubType;
import net.obsalio.audit.job.JobLogType;
import net.obsalio.audit.job.JobStatus;
import net.obsalio.audit.job.SheetCount;
import net.obsalio.audit.job.SheetCountList;
import net.obsalio.audit.job.UsedColor;
import net.obsalio.ce.logging.Logging;
import net.obsalio.mfptypes.PaperSize;

public class JobLogParser {
	/**
	 * A missing counter is written as 0 rather than left null, so the counter keys always carry a
	 * number.
	 */
	private Integer _count(SystemLog log, AuditProperty<Integer, Integer> key) {
		Integer value = log.get(key);
		if (value == null) value = 0;
		return value;
	}
	
	private String _string(SystemLog log, AuditProperty<String, String> key) {		
		String value = log.get(key);
		if (value == null) value = "";
		return value;
	}
	
	/**
	 * A missing timestamp becomes the moment of parsing, so an unstamped job reports its start and
	 * end as "now".
	 */
	private Date _date(SystemLog log, AuditProperty<Date, Date> key) {		
		Date value = log.get(key);
		if (value == null) value = new Date();
		return value;
	}
	
	/**
	 * Returns 0 when the map is null, the key is absent or the value is not an integer. For
	 * example "12" gives 12, while "abc" prints a stack trace and gives 0.
	 */
	private Integer _userdata(StringMap userData, String scheme) {
		Integer count = 0;
		if (userData == null) 
			return count;
		
		if (userData.containsKey(scheme)) {
			try {
				count = Integer.parseInt(userData.get(scheme));
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return count;
	}
	
	/**
	 * When Utils.getDomain finds no domain, the ID is rebuilt as the SCLOUD\ prefix plus the
	 * account ID. Only the first space is then replaced by "@", so "a b c" ends as "a@b c". A null
	 * ID gives null.
	 */
	public static String refineLoginID(String loginID) {
		if(loginID == null)
           return null;
		
		String domain = Utils.getDomain(loginID);
		if (domain == null)
			loginID = "SCLOUD\\"+Utils.getAccountId(loginID);
		
		return loginID.replaceFirst(" ", "@");
	}

	public boolean parsingSystemLog(SystemLog log)  {
		JSONObject json = new JSONObject();
		
		json.put(EJobLogKey.JobID.value(), _count(log, JobAuditProperty.JOB_ID));
	
		setJobStatus(log, json);
		
		json.put(EJobLogKey.StartTime.value(), Utils.dateToString(_date(log, JobAuditProperty.START_TIME), Utils.DF_YMDHMS));
		json.put(EJobLogKey.EndTime.value(), Utils.dateToString(_date(log, JobAuditProperty.END_TIME), Utils.DF_YMDHMS));
		
		json.put(EJobLogKey.TimeZone.value(), Utils.getTimeZoneId());
		json.put(EJobLogKey.DeviceType.value(), EJobLogKey.XOA_E.value());
		json.put(EJobLogKey.SerialNumber.value(), Utils.getDeviceSerialNumber());
		json.put(EJobLogKey.JobName.value(), _string(log, JobAuditProperty.JOB_NAME));
		
		setJobType(log, json);
		setOutputInfo(log, json);
		
		// The login ID is refined only for jobs whose user data carries a cloud job ID; otherwise
		// the raw login string is stored.
		StringMap userData = log.get(JobAuditProperty.USER_DATA);
		if(userData != null 
				&& userData.containsKey(EJobLogKey.cloudJobID.value())) {
			
			String cloudJobID = userData.get(EJobLogKey.cloudJobID.value());
			Logging.printv(30000, "[UT-Core][parsingSystemLog] cloudJobID: %s", new Object[]{cloudJobID});
			json.put(EJobLogKey.cloudJobID.value(), cloudJobID);
			json.put(EJobLogKey.LoginID.value(), refineLoginID(_string(log, JobAuditProperty.LOGIN_ID)));
		}
		else {
			json.put(EJobLogKey.LoginID.value(), _string(log, JobAuditProperty.LOGIN_ID));
		}
		
		setFaxInfo(log, json);
		setSendInfo(log, json);
		
		json.put(EJobLogKey.AuditID.value(), String.valueOf(_count(log, JobAuditProperty.ID)));
		// FileIndex is the same fixed -1 for every parsed log.
		json.put(EJobLogKey.FileIndex.value(), -1);
		
		Logging.printv(10000, "[UT-Core][parsingSystemLog] json: %s", new Object[]{json.toString()});		
		// The method returns true once putData returns; any exception from putData is not caught
		// here.
		SCPDao.getInstance().putData(json);
		return true;
	}
	
	private void setJobStatus(SystemLog log, JSONObject json) {
		JobStatus jobStatus = log.get(JobAuditProperty.JOB_STATUS);
		// A null status is stored as Unknown. setSendInfo reads the raw status again, so a null
		// status there does not stop the send data, while a real Unknown status does.
		if(jobStatus == null) {
			Logging.printv(40000, "[UT-Core][setJobStatus] jobStatus is null");
			jobStatus = JobStatus.Unknown;
		}		
		json.put(EJobLogKey.JobStatus.value(), jobStatus);
	}
	
	private void setJobType(SystemLog log, JSONObject json) {
		// Any main type not matched below, including null, is reported as Print.
		EJobLogKey _type = EJobLogKey.Print;
		
		JobLogType jobMainType = (JobLogType) log.get(JobAuditProperty.LOG_TYPE);
		JobLogSubType jobSubType = JobLogSubType.getLogSubType(log.get(JobAuditProperty.LOG_SUB_TYPE));
		if(JobLogType.LOG_TYPE_JOB_PRINT.equals(jobMainType)) {
			if(JobLogSubType.LOG_SUBTYPE_JOB_PRINT_REPORT.equals(jobSubType)) {
				_type = EJobLogKey.Report;
			}
			else {
				_type = EJobLogKey.Print;
			}
		}
		else if(JobLogType.LOG_TYPE_JOB_COPY.equals(jobMainType)) {
			_type = EJobLogKey.Copy;
		}
		else if(JobLogType.LOG_TYPE_JOB_SCAN.equals(jobMainType)) {
			// Scan jobs are reported under the Send job type.
			_type = EJobLogKey.Send;
		}
		else if(JobLogType.LOG_TYPE_JOB_FAX.equals(jobMainType)) {
			_type = EJobLogKey.Fax;
		}	
		json.put(EJobLogKey.JobType.value(), _type.value());
	}
	
	@SuppressWarnings("rawtypes")
	private void setOutputInfo(SystemLog log, JSONObject json) {
		String paperSize = "";
		
		Integer simplexColor = 0;
		Integer simplexMono = 0;
		
		Integer duplexColor = 0;
		Integer duplexMono = 0;
		
		SheetCountList sheetCountList = log.get(JobAuditProperty.SHEET_COUNT_LIST);
		if(sheetCountList != null) {
			Iterator iter = sheetCountList.iterator();
			while(iter.hasNext()) {
				SheetCount sheetCount = (SheetCount) iter.next();
			
				PaperSize sheetPaperSize = sheetCount.getPaperSize();
				if (sheetPaperSize != null) {
					// The size is written as width x height in millimetres. Each sheet with a size
					// overwrites the previous one, so the last sized sheet wins.
					String _papersize = sheetPaperSize.dimensions.w.getAsMM()+"x"+sheetPaperSize.dimensions.h.getAsMM();
					if(!paperSize.equals(_papersize)) {
						paperSize = _papersize;
						Logging.printv(10000, "[UT-Core][setOutputInfo] paperSize updated: %s", new Object[]{_papersize});
					}
				}

				UsedColor usedColor = sheetCount.getUsedColor();
				if (usedColor != null) {
					boolean isDuplex = sheetCount.isDuplex();
					int count = sheetCount.getCount();
					
					// Duplex sheets count two sides each, so 3 duplex colour sheets add 6 to
					// DuplexColor. A mixed duplex sheet adds its count to both duplex totals. A
					// mixed simplex sheet is only logged and counted nowhere.
					if (UsedColor.Color.equals(usedColor)) {
						if(isDuplex) duplexColor += (count * 2);
						else simplexColor += count;
					} else if (UsedColor.Mono.equals(usedColor)) {
						if(isDuplex) duplexMono += (count * 2);
						else simplexMono += count;
					} else {
						// mixed sheet: one color side and one mono side
						if (isDuplex) { duplexColor += count; duplexMono += count; }
						else Logging.printv(40000, "[UT-Core][setOutputInfo] invalid info - both(color/mono) should be a duplex.");
					}
				}
			}
		}
		
		json.put(EJobLogKey.PaperSize.value(), paperSize);
		
		json.put(EJobLogKey.DuplexColor.value(), duplexColor);
		json.put(EJobLogKey.DuplexMono.value(), duplexMono);
		json.put(EJobLogKey.SimplexColor.value(), simplexColor);
		json.put(EJobLogKey.SimplexMono.value(), simplexMono);
		
	}
	@SuppressWarnings("rawtypes")
	private void setSendInfo(SystemLog log, JSONObject json) {		
		JobStatus jobStatus = log.get(JobAuditProperty.JOB_STATUS);
		// Jobs that are not finished, or whose status is Unknown, get no destination data. A null
		// status does not match any of these checks and continues.
		if(JobStatus.Pending.equals(jobStatus)
		|| JobStatus.Processing.equals(jobStatus)
		|| JobStatus.Ready.equals(jobStatus)) {
			Logging.printv(40000, "[UT-Core][setSendInfo] cancel processing due to %s", new Object[]{jobStatus});
			return;
		}
		else if(JobStatus.Unknown.equals(jobStatus)) {
			Logging.printv(40000, "[UT-Core][setSendInfo] cancel processing due to %s", new Object[]{jobStatus});
			return;
		}

		StringMap userData = log.get(JobAuditProperty.USER_DATA);
		if(userData != null) {
			List<String> list = new ArrayList<String>();
				
			String logSubType = log.get(JobAuditProperty.LOG_SUB_TYPE);
			// For scan-to-box jobs, the scanned page count is recorded under the Local destination
			// name.
			if("LOG_SUBTYPE_JOB_SCAN_SCAN2BOX".equals(logSubType)) {
				Integer count = log.get(JobAuditProperty.SCANNED_PAGE_COUNT);
				
				if(count != null && count > 0){
					json.put(EDestinations.Local.name(), count);
					list.add(EDestinations.Local.name());
				}

			}
			
			// For most destinations, the user-data value under the destination's value() key is
			// the page count, and it is stored under the enum name. For Custom, the value under
			// the Custom key is itself another key. For example, Custom → "x" and "x" → "4" store
			// "x": 4. If user data also holds a positive Local count, that put replaces the
			// scan-to-box count and the Local name is added to the list a second time.
			for(final EDestinations c : EDestinations.values()) {
				if (EDestinations.Custom.equals(c)) {
					if(userData.containsKey(c.value())) {
						String custom = userData.get(c.value());
						
						int count = _userdata(userData, custom);
						if (count > 0) {
							list.add(custom);
							json.put(custom, _userdata(userData, custom));
						}
					}
				}
				else {
					int count = _userdata(userData, c.value());
					if (count > 0) {
						list.add(c.name());
						json.put(c.name(), count);
					}
				}
			}
			
			// The Destinations list is written only when at least one destination had a positive
			// count.
			if(list.size() > 0) {
				json.put(EJobLogKey.Destinations.name(), list);
			}
		}
	}
	
	private void setFaxInfo(SystemLog log, JSONObject json) {
		// Missing fax counters are written as 0.
		json.put(EJobLogKey.FaxIn.value(), _count(log, JobAuditProperty.FAX_RECEIVED_COUNT));
		json.put(EJobLogKey.FaxOut.value(), _count(log, JobAuditProperty.FAX_TRANSMITTED_COUNT));
	}
}
