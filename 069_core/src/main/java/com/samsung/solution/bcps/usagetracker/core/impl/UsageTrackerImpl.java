/*
 * Serves usage-tracking requests for this device and for registered remote devices: period
 * boundaries, per-user usage reports, device registration and status, configuration sync, email,
 * and the license and web-mode flags. Each read goes either to the SCP store (SCPDao) or to local
 * configuration and the usage database, and isSCPModeEnabled makes that choice on every call from
 * the stored SCPMode. Remote calls share one path: build a JSON parameter object, pick target IPs
 * with _deviceListForRequest, send through the shared remoteHost, then merge each Data reply while
 * counting failures, where a null or EDeviceStatus content is a failure. Setup is lazy: the first
 * AppEvent seen by handleEvent runs initialize on a new thread, which loads configuration, starts
 * logMigration and remoteHost, and applies SCP mode. saveConfiguration, putUsageLog and web-mode
 * changes clear every CacheManager cache.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EConfigKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ECurrencies;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceInfo;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EMigrationStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EPeriodType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESCPMode;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EWeekDays;
import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.config.ConfigDao;
import com.samsung.solution.bcps.usagetracker.core.impl.queryhost.QueryHost;
import com.samsung.solution.bcps.usagetracker.core.impl.remotehost.RemoteData;
import com.samsung.solution.bcps.usagetracker.core.impl.remotehost.RemoteHost;
import com.samsung.solution.bcps.usagetracker.core.impl.scp.SCPDao;
import com.samsung.solution.bcps.usagetracker.core.impl.usagedb.UsageDao;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.servlet.http.HttpServletRequest;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.aa.AaUserDetails;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.audit.AuditProperty;
import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLog;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;

public class UsageTrackerImpl extends BaseEventHandler implements IUsageTracker {

	/**
	 * Returns null rather than an empty list when either bound is missing, and getUsageData treats
	 * that null as no users. Otherwise it passes the bounds as epoch milliseconds, along with
	 * deviceKey, to UsageDao.
	 */
	public List<String> getLogUserList(String deviceKey, Date from, Date to) {
		if (from == null || to == null)
			return null;
        return UsageDao.getInstance().selectLogUser(from.getTime(), to.getTime(), deviceKey);
	}

	/**
	 * Holds the value string of every ECurrencies constant in declaration order, CUSTOM included.
	 */
	public List<String> getCurrencyUnitList() {
		List<String> list = new ArrayList<String>();
		for (ECurrencies e : ECurrencies.values())
			list.add(e.value());
		return list;
	}

	/**
	 * @return
	 * 		Map<EConfigKey, String> 
	 */
	public Map<EConfigKey, String> getConfiguration() {
		// Reads through ConfigDao on every call. The SCP mode, period, currency and decimal-place
		// settings used by the other methods all come from this map.
		return ConfigDao.getInstance().getConfiguration();
	}

	public void saveConfiguration(Map<EConfigKey, String> config) {
		ConfigDao.getInstance().saveConfiguration(config);
		// Clears every cache after the save so results computed under the old settings are not
		// served again.
		CacheManager.getInstance().cacheAllClear();
	}

	/**
	 * @return
	 * 		1. in case of scp mode enabled, the currency from the SCP settings
	 * 		2. otherwise the configured currency unit;
	 * 			if choice is "CUSTOM", the value set by user. 
	 * 		 
	 */
	public String getCurrencyUnit() {
		// The choice is made again on each call from the stored SCPMode, so a mode switch takes
		// effect at the next call.
		if(isSCPModeEnabled()) {
			SCPDao scpDao = SCPDao.getInstance();
			return scpDao.getCurrency();
		} else {
			Map<EConfigKey, String> config = getConfiguration();
			String currencyUnit = config.get(EConfigKey.CurrencyUnit);
			// CUSTOM is only a marker: the unit returned is the free text stored under
			// CurrencyUnitCustom, whatever it holds.
			if (ECurrencies.CUSTOM.value().equals(currencyUnit)) {
				currencyUnit = config.get(EConfigKey.CurrencyUnitCustom);
			}
	
			return currencyUnit;
		}
	}

	/**
	 * Holds the value string of every EWeekDays constant in declaration order.
	 */
	public List<String> getWeekList() {
		List<String> list = new ArrayList<String>();
		for (EWeekDays e : EWeekDays.values())
			list.add(e.value());
		return list;
	}

	/**
	 * Only WEEKLY and MONTHLY are computed here. Any other type, null included, logs a warning and
	 * yields null, and that null is what the FIXED and CUSTOM fall-through paths of
	 * getStartDate(int) return. baseDay is a Calendar day-of-week index for weekly periods and a
	 * day of the month for monthly ones.
	 */
	public Date getStartDate(EPeriodType periodType, int baseDay,
			int prevOrNext) {
		Date date = null;
		if (EPeriodType.WEEKLY.equals(periodType)) {
			date = firstDateOfWeek(baseDay, prevOrNext);
		} else if (EPeriodType.MONTHLY.equals(periodType)) {
			date = firstDateOfMonth(baseDay, prevOrNext);
		} else {
			Logging.printv(40000,
					"[UT-Core][getStartDate] fixed type!!");
		}
		Logging.printv(10000,
				"[UT-Core][getStartDate] %s", date);
		return date;
	}

	/**
	 * Works like the start-date dispatcher: it gives weekly and monthly end dates at 23:59:59, and
	 * null with a warning for any other type.
	 */
	public Date getEndDate(EPeriodType periodType, int baseDay, int prevOrNext) {
		Date date = null;
		if (EPeriodType.WEEKLY.equals(periodType)) {
			date = lastDateOfWeek(baseDay, prevOrNext);
		} else if (EPeriodType.MONTHLY.equals(periodType)) {
			date = lastDateOfMonth(baseDay, prevOrNext);
		} else {
			Logging.printv(40000,
					"[UT-Core][getEndDate] fixed type!!");
		}
		Logging.printv(10000,
				"[UT-Core][getEndDate] %s", date);
		return date;
	}

	/**
	 * Finds the start of the period that lies prevOrNext periods away from the current one. In SCP
	 * mode the WEEKLY and MONTHLY settings come from SCPDao, and any other type returns SCPDao's
	 * fixed start date whatever prevOrNext is. In local mode the period type and base day come
	 * from configuration. FIXED and CUSTOM dates are stored as day strings, and " 00:00:00" is
	 * appended to them before parsing.
	 */
	public Date getStartDate(int prevOrNext) {
		if(isSCPModeEnabled()) {
			SCPDao scpDao = SCPDao.getInstance();
			EPeriodType periodType = getPeriodType();
			
			int baseDay = 0;
			if (EPeriodType.WEEKLY.equals(periodType)) {
				// calendarIdx maps the stored weekday value to a Calendar DAY_OF_WEEK index, the
				// form firstDateOfWeek compares against.
				baseDay = EWeekDays.calendarIdx(scpDao.getFirstDayOfWeek());
			} else if (EPeriodType.MONTHLY.equals(periodType)) {
				baseDay = scpDao.getFirstDayOfMonth();
			} else {
				return scpDao.getFixedStartDate();
			}
			
			return getStartDate(periodType, baseDay, prevOrNext);
		} else {
			Map<EConfigKey, String> config = getConfiguration();
			EPeriodType periodType = EPeriodType.fromValue(config
					.get(EConfigKey.PeriodType));
	
			int baseDay = 0;
			if (EPeriodType.WEEKLY.equals(periodType)) {
				baseDay = EWeekDays.calendarIdx(config
						.get(EConfigKey.BaseWeekDay));
			} else if (EPeriodType.MONTHLY.equals(periodType)) {
				baseDay = Utils.integerValueOf(config
						.get(EConfigKey.BaseMonthDay));
			} else if (EPeriodType.FIXED.equals(periodType)) {
				String fromDate = config.get(EConfigKey.FixedStartDate);
				// An empty FixedStartDate skips this return and reaches getStartDate(FIXED, 0,
				// ...), which logs and yields null.
				if (fromDate.length() > 0) {
					fromDate = fromDate + " 00:00:00";
					return Utils.stringToDate(fromDate, Utils.DF_YMDHMS);
				}
			} else if(EPeriodType.CUSTOM.equals(periodType)) {
				// For CUSTOM the base day is an index into the custom period list, not a day. An
				// index before the first period or past the last one returns null.
				baseDay = getCustomPeriodIdx(prevOrNext);
				
				List<String[]> customPeriodList = getCustomPeriodList();
				int size = customPeriodList.size();
				if( baseDay < 0 || baseDay >= size ) {
					Logging.printv(40000, "[UT-Core][getStartDate] Custom(periodPos:%d): not in ranges(baseDay:%d of [0-%d]).",
									prevOrNext, baseDay, size-1);
					return null;
				}
				
				String[] parts = customPeriodList.get(baseDay);
				String fromDate = parts[0];
				// An empty from string falls through to the dispatcher, which returns null for
				// CUSTOM.
				if( fromDate.length() > 0 ) {
					fromDate = fromDate + " 00:00:00";
					return Utils.stringToDate(fromDate, Utils.DF_YMDHMS);
				}
			} 
	
			return getStartDate(periodType, baseDay, prevOrNext);
		}
	}

	/**
	 * Finds which custom period holds the current time, then shifts that index by prevOrNext. The
	 * list is scanned in order. Index i is taken when now lies inside period i, and a now in the
	 * gap before period i selects i-1. With periods [day 1..day 10] and [day 20..day 30], ordered
	 * by start date, day 5 gives 0, day 15 also gives 0 (the earlier period), and any time after
	 * day 30 gives 1. A time before day 1 gives -1 from the scan.
	 */
	public int getCustomPeriodIdx(int prevOrNext) {
		Date currentDate = new Date();
		int selected = 0;
		
		List<String[]> customPeriodList = getCustomPeriodList();
		int size = customPeriodList.size();
		for (int i = 0; i < size; i++) {
			String[] parts = customPeriodList.get(i);
			Date fromDate = Utils.stringToDate(
									parts[0] + " 00:00:00", Utils.DF_YMDHMS);
			// A start date that cannot be parsed stops the scan and keeps the index chosen so far,
			// which is 0 if it is the first entry.
			if( fromDate == null ) {
				Logging.printv(40000, "[UT-Core][getCustomPeriodIdx] fromDate is null.");
				break;
			}
			// The comparison is <=, so a now equal to the start instant counts as before period i.
			if( currentDate.getTime() <= fromDate.getTime() ) {
				selected = (i - 1);
				break;
			} else { 
				Date toDate = Utils.stringToDate(
															parts[1] + " 23:59:59", Utils.DF_YMDHMS);
				// Past the end of period i the index stays at i and the scan goes on, so any time
				// after the last period yields the last index. A missing end date is only logged
				// and leaves the index unchanged.
				if( toDate != null ) {
					if( currentDate.getTime() <= toDate.getTime() ) {
						selected = i;
						break;
					} else selected = i;
				} else Logging.printv(40000, "[UT-Core][getCustomPeriodIdx] toDate is null.");
			}
		}
		
		// Only the current period (prevOrNext 0) is clamped up to 0. Asking for the previous
		// period before the first one gives a negative index, and a shift past the end gives an
		// index of size or more. getStartDate and getEndDate reject both and return null.
		selected += prevOrNext;
		if(selected < 0 && prevOrNext == 0) {
			selected = 0;
		}
		
		return selected;
	}
	
	/**
	 * @param prevOrNext
	 *            0 means current, 1 means next and -1 means previous
	 * @return
	 */
	public Date getEndDate(int prevOrNext) {
		// Uses the same dispatch as getStartDate(int) but with end-of-day times. In SCP mode, a
		// type that is neither weekly nor monthly returns SCPDao's fixed end date.
		if(isSCPModeEnabled()) {
			SCPDao scpDao = SCPDao.getInstance();
			EPeriodType periodType = getPeriodType();
			
			int baseDay = 0;
			if (EPeriodType.WEEKLY.equals(periodType)) {
				baseDay = EWeekDays.calendarIdx(scpDao.getFirstDayOfWeek());
			} else if (EPeriodType.MONTHLY.equals(periodType)) {
				baseDay = scpDao.getFirstDayOfMonth();
			} else {
				return scpDao.getFixedEndDate();
			}
			
			return getEndDate(periodType, baseDay, prevOrNext);
		} else {
			Map<EConfigKey, String> config = getConfiguration();
			EPeriodType periodType = EPeriodType.fromValue(config
					.get(EConfigKey.PeriodType));
	
			int baseDay = 0;
			if (EPeriodType.WEEKLY.equals(periodType)) {
				baseDay = EWeekDays
						.calendarIdx(config.get(EConfigKey.BaseWeekDay));
			} else if (EPeriodType.MONTHLY.equals(periodType)) {
				baseDay = Utils.integerValueOf(config
						.get(EConfigKey.BaseMonthDay));
			} else if (EPeriodType.FIXED.equals(periodType)) {
				String toDate = config.get(EConfigKey.FixedEndDate);
				// An empty FixedEndDate falls through to getEndDate(FIXED, 0, ...), which yields
				// null.
				if (toDate.length() > 0) {
					toDate = toDate + " 23:59:59";
					return Utils.stringToDate(toDate, Utils.DF_YMDHMS);
				}
			} else if(EPeriodType.CUSTOM.equals(periodType)) {
				// Uses the same index computation as getStartDate, so a custom period's start and
				// end come from the same list entry as long as the list and the clock do not
				// change between the two calls.
				baseDay = getCustomPeriodIdx(prevOrNext);
				
				List<String[]> customPeriodList = getCustomPeriodList();
				int size = customPeriodList.size();
				if( baseDay < 0 || baseDay >= size ) {
					Logging.printv(10000, "[UT-Core][getEndDate] Custom(periodPos:%d): not in ranges(baseDay:%d of [0-%d]).",
							prevOrNext, baseDay, size);
					return null;
				}
				
				String[] parts = customPeriodList.get(baseDay);
				String toDate = parts[1];
				if( toDate.length() > 0 ) {
					toDate = toDate + " 23:59:59";
					return Utils.stringToDate(toDate, Utils.DF_YMDHMS);
				}
			}
	
			return getEndDate(periodType, baseDay, prevOrNext);
		}
	}
	
	/**
	 * Returns 0 only for CUSTOM periods whose selected current period has already ended, which
	 * happens when now lies in a gap between periods or after the last one. Every other case
	 * returns -1, including a null end from getEndDate(0).
	 */
	public int getPeriodIndexForReport() {
		EPeriodType periodType = getPeriodType();
		int periodIdx = -1;
		if(EPeriodType.CUSTOM.equals(periodType)) {
			Date end = getEndDate(0);
			Date cur = new Date();

			if(end != null && cur.getTime() > end.getTime()) periodIdx = 0;
		}
		Logging.printv(10000, "[UT-Core][getPeriodIndexForReport] %s, periodIdx : %d", periodType, periodIdx);
		return periodIdx;
	}

	/**
	 * calculate the first date of week.
	 * 
	 * @param baseDay
	 *            calendar day-of-week index of the first day of the week
	 * @param prevOrNext
	 *            0 means current, 1 means next and -1 means previous
	 * @return
	 */
	private Date firstDateOfWeek(int baseDay, int prevOrNext) {
		// Steps back from today to the most recent day whose DAY_OF_WEEK equals baseDay, then
		// shifts by whole weeks. Calendar numbers the days from Sunday (1) to Saturday (7). With
		// baseDay 2 (Monday) on a Wednesday (4), diffDays is 2 and the result is that Monday at
		// 00:00:00. With prevOrNext -1, diffDays becomes 9, which is the Monday before. On a
		// Sunday (1), diffDays is 1+7-2 = 6 days back.
		Calendar cal = Calendar.getInstance();

		int baseWeek = baseDay;
		int currWeek = cal.get(Calendar.DAY_OF_WEEK);

		int diffDays = 0;
		if (currWeek > baseWeek) {
			// ...currWeek-->end...end+1 / start...baseWeek-->currWeek
			diffDays = (currWeek - baseWeek - 7 * prevOrNext);
		} else if (currWeek < baseWeek) {
			// ...start...currWeek-->end / start-->currWeek...baseWeek...end
			diffDays = (currWeek + 7 - baseWeek - 7 * prevOrNext);
		} else {
			// first date is today.
			// ...currWeek==baseWeek....
			diffDays = (-(7 * prevOrNext));
		}
		// A positive diffDays moves back and a negative one moves forward. For next week from a
		// Wednesday, diffDays is 2-7 = -5, five days ahead to the next Monday. Calendar rolls
		// across month and year boundaries.
		cal.add(Calendar.DAY_OF_YEAR, -diffDays);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		return cal.getTime();
	}

	/**
	 * calculate the last date of week
	 * 
	 * @param baseDay
	 *            calendar day-of-week index of the first day of the week
	 * @param prevOrNext
	 *            0 means current, 1 means next and -1 means previous
	 * @return
	 */
	private Date lastDateOfWeek(int baseDay, int prevOrNext) {
		// The end comes from the configured start date for prevOrNext, plus six days, at 23:59:59,
		// so each week spans seven calendar days.
		Calendar cal = Calendar.getInstance();

		// start from the first date of the week, then move to its last day
		cal.setTime(getStartDate(prevOrNext));
		cal.add(Calendar.DAY_OF_YEAR, 6);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		return cal.getTime();
	}

	/**
	 * calculate the first date of month
	 * 
	 * @param baseDay
	 *            day of month the period starts on
	 * @param prevOrNext
	 *            0 means current, 1 means next and -1 means previous
	 * @return
	 */
	private Date firstDateOfMonth(int baseDay, int prevOrNext) {
		// A monthly period starts on baseDay. When today is earlier in the month than baseDay, the
		// current period began last month. With baseDay 25, on the 10th the start is the 25th of
		// the previous month, and on the 26th it is the 25th of this month. prevOrNext then moves
		// the start by whole months.
		int dayToSet = baseDay;

		Calendar cal = Calendar.getInstance();
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		if (currentDay < dayToSet) {
			// Calendar.add clamps the day of the month. Moving back one month from the 31st lands
			// on the last day of a shorter month, so the length check below applies to the month
			// reached after both shifts.
			cal.add(Calendar.MONTH, -1);
		}

		// add
		cal.add(Calendar.MONTH, prevOrNext);

		// month too short for the base day: use the 1st of the next month
		int actualLengthOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (actualLengthOfMonth < dayToSet) {
			cal.add(Calendar.MONTH, 1);
			dayToSet = 1;
		}

		cal.set(Calendar.DAY_OF_MONTH, dayToSet);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		return cal.getTime();
	}

	/**
	 * calculate the last date of month
	 * 
	 * @param baseDay
	 *            day of month the period starts on
	 * @param prevOrNext
	 *            0 means current, 1 means next and -1 means previous
	 * @return
	 */
	private Date lastDateOfMonth(int baseDay, int prevOrNext) {
		// The end is the day before the next period's start. With baseDay 25 on the 10th, the
		// period began on the 25th of last month, so whichMonth adds one month back and the result
		// is the 24th of this month at 23:59:59. With baseDay 1 no extra month is added and the
		// end is the last day of the month itself.
		int dayToSet = baseDay;
		Calendar cal = Calendar.getInstance();
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		if (currentDay < dayToSet) {
			cal.add(Calendar.MONTH, -1);
		}

		int whichMonth = prevOrNext;
		if (dayToSet > 1)
			whichMonth++;
		cal.add(Calendar.MONTH, whichMonth);

		// calculate
		int actualLengthOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Base day 1 ends on the month's last day. A base day beyond the month's length also ends
		// on its last day: with baseDay 31 in April the end is April 30, and firstDateOfMonth then
		// starts the next period on May 1.
		if (dayToSet == 1 || dayToSet > actualLengthOfMonth) {
			dayToSet = actualLengthOfMonth;
		} else {
			dayToSet--;
		}

		cal.set(Calendar.DAY_OF_MONTH, dayToSet);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		return cal.getTime();
	}

	/**
	 * Folds a row into mergeMap under its USER_ID. The first row for a user is stored as a copy,
	 * so later merges change the copy and not the caller's map. Rows for a user already present go
	 * through Utils.mergeResultMap into the stored map.
	 */
	private void mergeWithSameId(ETypeKey typeKey, Map<EDataKey, String> resultMap, Map<String, Map<EDataKey, String>> mergeMap) {
		String userId = resultMap.get(EDataKey.USER_ID);
		Map<EDataKey, String> existMap = mergeMap.get(userId);

		if (existMap != null) {
			Utils.mergeResultMap(typeKey, resultMap, existMap);
			mergeMap.put(userId, existMap);
		} else {
			mergeMap.put(userId, new HashMap<EDataKey, String>(resultMap));
		}
	}

	/**
	 * Gets the Usage Data for all users matching searchText, plus a total row
	 * 
	 * @param typeKey
	 * @param queryKey
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Map<EDataKey, String>> getUsageData(String deviceKey,
			ETypeKey typeKey, EQueryKey queryKey, Date startDate, Date endDate,
			String searchText) {
		// Builds one row per user who has logs in the range, followed by a "[Total]" row. A user
		// is kept when searchText is blank or when the user id contains it ignoring case. Both
		// sides are lowercased with Locale.US, so the default locale does not change the match.
		List<Map<EDataKey, String>> resultList = new ArrayList<Map<EDataKey, String>>();
		List<String> userList = getLogUserList(deviceKey, startDate, endDate);

		QueryHost host = new QueryHost();
		List<Data> dataList = new ArrayList<Data>();

		if (userList != null) {
			for (String userId : userList) {
				if (searchText == null
						|| searchText.trim().length() == 0
						|| userId.toLowerCase(Locale.US).contains( 
								searchText.toLowerCase(Locale.US)) ) {

					// Sends one QueryHost request per user. A null Data is skipped, so that user
					// gets no row.
					Data data = host.request(deviceKey, typeKey, queryKey,
							startDate, endDate, userId);
					if (data != null)
						dataList.add(data);
				}
			}
		}

		Map<EDataKey, String> totalMap = new HashMap<EDataKey, String>();
		for (Data data : dataList) {
			Map<EDataKey, String> resultMap = (Map<EDataKey, String>) data.getContent();

			if (resultMap != null) {
				// Each row is folded into totalMap via Utils.mergeResultMap as it is listed, so
				// the total covers exactly the listed rows.
				Utils.mergeResultMap(typeKey, resultMap, totalMap);
				resultList.add(resultMap);
			}
		}

		// The total row is added when at least one request returned Data, even if every content
		// was null. An empty result means no matching user had data.
		if (dataList.size() > 0) {
			totalMap.put(EDataKey.USER_ID, "[Total]");
			resultList.add(totalMap);
		}

		return resultList;
	}

	/**
	 * Gets the Usage Data for the given user
	 * 
	 * @param typeKey
	 * @param queryKey
	 * @param startDate
	 * @param endDate
	 * @param userId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<EDataKey, String> getUsageData(String deviceKey,
			ETypeKey typeKey, EQueryKey queryKey, Date startDate, Date endDate,
			String userId, String searchText) {
		// Returns null when the user fails the search filter, has no logs in the range, or the
		// query returns no content. This search test is a plain contains, so case matters here.
		Map<EDataKey, String> resultMap = null;

		// skip when searchText is not null && not Empty && not include userId
		if (searchText == null || searchText.trim().length() == 0
				|| userId.contains(searchText)) {
			boolean userExists = false;
			
			// A userId found inside the value string of ESelectType.All counts as the all-users
			// selection and skips the log-user check.
			if ( ESelectType.All.value().contains(userId) ) {
				userExists = true;
			} else {
				List<String> userList = getLogUserList(deviceKey, startDate, endDate);
				if( userList != null ) {
					for (String _user : userList )
						if (_user.equals(userId)) {
							userExists = true;
							break;
						}
				}
			}
			
			if( userExists ) {
				QueryHost host = new QueryHost();
				Data data = host.request(deviceKey, typeKey, queryKey, startDate,
						endDate, userId);

				Object content = data.getContent();
				if( content != null )
					resultMap = (Map<EDataKey, String>) content;
			}
		}

		return resultMap;
	}
	
	/**
	 * apply the setting of "SCP mode".
	 * @param booting
	 */
	public void applySCPMode(boolean booting) {
		// Acts only at boot or on a real change of mode, and ignores any SCPMode value other than
		// SCPHosted and Local. In SCPHosted mode usage comes from SCPDao, so UsageDao is stopped
		// and migration is marked SUCCESS. In Local mode UsageDao is started at once, and audit
		// logs are migrated into it later on the shared executor.
		Map<EConfigKey, String> config = getConfiguration();
		String scpMode = config.get(EConfigKey.SCPMode);
		
		if( ESCPMode.SCPHosted.value().equals(scpMode) ) {
			// start SCPDao
			boolean changed = false;
			// changed is true only when the DAO was started by this call, so a repeated call with
			// the same mode does nothing unless booting.
			if( !SCPDao.getInstance().isEnabled() ) {
				SCPDao.getInstance().start();
				changed = true;
			}
			
			// stop UsageDB in case of ( SCP mode enabled after reboot ) or ( changed from non-SCP to SCP )
			if( booting || changed ) {
				setMigrationStatus(EMigrationStatus.SUCCESS);
				Logging.printv(30000, "[UT-Core][applySCPMode] UsageDB is stopped.");				
				UsageDao.getInstance().stop();
			}
		} else if( ESCPMode.Local.value().equals(scpMode) ) {
			// stop SCPDao
			boolean changed = false;
			if( SCPDao.getInstance().isEnabled() ) {
				SCPDao.getInstance().stop();
				changed = true;
			}
			
			// 1) start UsageDB and 
			// 2) then migrate Log from XOA to UsageDB in case of ( SCP mode disabled after reboot ) (default)
			// 3) or changed from SCP to Local  
			if( booting || changed ) {
				// The delay is 10 seconds at boot and 2 seconds on a runtime switch, given in
				// milliseconds to match the schedule call below.
				int delayTime = booting?10*1000:2*1000;
				
				// Status and progress are reset before the DAO starts, so a status read during the
				// delay reports READY at 0.
				setMigrationStatus(EMigrationStatus.READY);
				setMigrationProgressValue("0");
				Logging.printv(30000, "[UT-Core][applySCPMode] Log migration will be started in %d seconds.", delayTime/1000);
				UsageDao.getInstance().start();
				ScheduledExecutorService executor = Utils.getThreadExecutor();
				executor.schedule(new Runnable() {
                    @Override
					public void run() {
                    	Logging.printv(30000, "[UT-Core][applySCPMode] Log migration has just got started.");
						logMigration.migrateSystemLogs();
		        		// Caches are cleared after migration finishes, because results cached
		        		// during the delay do not include the migrated logs.
		        		CacheManager.getInstance().cacheAllClear();
					}
				}, delayTime, TimeUnit.MILLISECONDS);
			}
		}
	}
	
	
	enum eJobType {
		invalid,
		print,
		copy,
		send,
		fax,
		report,
		faxIn,
		faxOut
	}
	
	/**
	 * Parses LargePaperRatio from local configuration with Utils.integerValueOf. There is no SCP
	 * branch.
	 */
	public int largePaperRatio() {
		Map<EConfigKey, String> config = getConfiguration();
		int largePaperRatio = Utils.integerValueOf(config.get(EConfigKey.LargePaperRatio));
		
		return largePaperRatio;
	}

	/**
	 * Shared by applySCPMode's scheduled task, the audit-event threads, initialize, stop and the
	 * migration accessors. Field initializers run when the object is built, so the field is set
	 * before any method uses it even though it is declared below its first use.
	 */
	private LogMigration logMigration = new LogMigration();
	
	/**
	 * The one remote transport used by every remote* method. initialize starts it and stop stops
	 * it.
	 */
	private RemoteHost remoteHost = new RemoteHost();

	/**
	 * remote currency unit. make a request to the remote device, and wait
	 * till we get a response from the device.
	 * @param remoteIp
	 * @return
	 * 		String of currency unit
	 */
	public String remoteCurrencyUnit(String remoteIp) {
		// Reads the reply with getContent(10). An empty string covers no Data, null content and an
		// EDeviceStatus error alike, so callers cannot tell these cases from an empty unit.
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("deviceDetails", remoteIp);
		
		Data data = remoteHost.request("currencyUnit", Utils.getAccessIP(remoteIp), param);
		
		String currencyUnit = "";
		if( data != null ) {
			Object content = data.getContent(10);
			if( content != null) {
				if( !(content instanceof EDeviceStatus) )
					currencyUnit = (String) content; 
			}
		}
		
		return currencyUnit;
	}
	
	/**
	 * remote usage data. make a request to remote devices, and then 
	 * merge data from all devices.
	 * 
	 * @param remoteIp
	 * @param typeKey
	 * @param queryKey
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Map<EDataKey, String>> remoteUsageData(String loginId, String remoteIp, 
			ETypeKey typeKey, EQueryKey queryKey, Date startDate, Date endDate, String searchText) {
		// A null start becomes the epoch and a null end becomes now, so an open range asks for all
		// logs up to now. The result keeps this order: the login user first (as a zeroed row, when
		// it passes the search), then merged users in first-seen order, with "[Total]" last.
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("type", typeKey.value());
		param.put("query", queryKey.value());
		param.put("from", startDate==null? Utils.dateToString(new Date(0), Utils.DF_YMDHMS):Utils.dateToString(startDate, Utils.DF_YMDHMS));
		param.put("to", endDate==null? Utils.dateToString(new Date(), Utils.DF_YMDHMS):Utils.dateToString(endDate, Utils.DF_YMDHMS));
		param.put("searchText", searchText == null? "":searchText );
		param.put("deviceDetails", remoteIp);
		
		// The access IP from remoteIp picks the targets. An all-device selection expands to every
		// registered device other than this one.
		List<String> requestIpList = _deviceListForRequest( Utils.getAccessIP(remoteIp) );
		
		List<Data> dataList = new ArrayList<Data>();
		for(String ip : requestIpList) {
			Data data  = remoteHost.request("usageDataAll", ip, param);
			if(data != null) dataList.add(data);
		}
		
		Map<String, Map<EDataKey, String>> mergeMap = new LinkedHashMap<String, Map<EDataKey, String>>();
		
		// when loginId matches the search text, put a loginId in List even if all its data is 0
		if( searchText == null || searchText.trim().length() == 0
				|| loginId.contains(searchText)) {
			if(!mergeMap.containsKey(loginId) ) {
				// Seeding a zeroed row lists the login user even with no usage, and real rows for
				// that user merge into the seed.
				Map<EDataKey, String> loginUserData = getInitializedUsageData(loginId);
				mergeMap.put(loginId, loginUserData);
			}
		}
		
		// The total placeholder is seeded the same way, and device rows whose USER_ID is "[Total]"
		// merge into it.
		if( !mergeMap.containsKey("[Total]") ) {
			Map<EDataKey, String> totalData = getInitializedUsageData("[Total]");
			mergeMap.put("[Total]" , totalData);
		}

		int failed = 0;
		for (Data data : dataList) {
			Object content = data.getContent();
			if( content != null) {
			
				if( !(content instanceof EDeviceStatus) ) {
					List<Map<EDataKey, String>> resultList = (List<Map<EDataKey, String>>) content;
					if( resultList != null ) {
						for(Map<EDataKey, String> resultMap : resultList ) {							
							//Map에 데이터가 0이 아닌것만 Merge
							double value = 0;
							// Only rows with a positive key value are merged. The key is
							// SEND_COUNT for SEND counts, FAXTX_COUNT for FAXTX counts,
							// OUTPUT_COUNT for other count queries, and OUTPUT_COST for every cost
							// type.
							if( typeKey.equals(ETypeKey.COUNT) ) {
								if( queryKey.equals(EQueryKey.SEND ) ) {
									value = Utils.doubleValueOf(resultMap.get(EDataKey.SEND_COUNT));
								} else if ( queryKey.equals(EQueryKey.FAXTX ) ) {
									value = Utils.doubleValueOf(resultMap.get(EDataKey.FAXTX_COUNT));
								} else {
									value = Utils.doubleValueOf(resultMap.get(EDataKey.OUTPUT_COUNT));
								}
							} else {
								// 0 => None인 사용자는 mergeMap에 add되지 않는다.
								value = Utils.doubleValueOf(resultMap.get(EDataKey.OUTPUT_COST));
							}
							
							if( value > 0) {
								mergeWithSameId(typeKey, resultMap, mergeMap);
							}
						}
					}
				} else {
					// case something happen
					failed++;
				}
			} else failed++;
		}
		
		// Removing and re-inserting "[Total]" moves it to the end of the LinkedHashMap's iteration
		// order, after users first seen in replies.
		String totalId = "[Total]";
		if( mergeMap.containsKey(totalId) ) {
			Map<EDataKey, String> total = mergeMap.get(totalId);
			mergeMap.remove(totalId);
			mergeMap.put(totalId, total);
		}
		
		// When every reply failed, or no request returned Data at all (0 equals 0), the result is
		// an empty list rather than just the seeded rows.
		if( failed ==  dataList.size()) mergeMap.clear();
		
		return new ArrayList<Map<EDataKey, String>>(mergeMap.values()) ;
	}

	/**
	 * remote usage data. make a request to remote devices, and then 
	 * merge data from all devices. 
	 * 
	 * @param remoteIp
	 * @param typeKey
	 * @param queryKey
	 * @param startDate
	 * @param endDate
	 * @param userId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<EDataKey, String> remoteUsageData(String loginId, String remoteIp, 
			ETypeKey typeKey, EQueryKey queryKey, Date startDate, Date endDate, String userId, String searchText) {
		// Asks each target device for one user's row, with the same date defaults as the list
		// form, and merges the replies by USER_ID.
		Map<EDataKey, String> resultMap = null;

		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("type", typeKey.value());
		param.put("query", queryKey.value());
		param.put("from", startDate==null? Utils.dateToString(new Date(0), Utils.DF_YMDHMS):Utils.dateToString(startDate, Utils.DF_YMDHMS));
		param.put("to", endDate==null? Utils.dateToString(new Date(), Utils.DF_YMDHMS):Utils.dateToString(endDate, Utils.DF_YMDHMS));
		param.put("userId", userId);
		param.put("searchText", searchText == null? "":searchText );
		param.put("deviceDetails", remoteIp);
		
		List<String> requestIpList = _deviceListForRequest( Utils.getAccessIP(remoteIp) );

		List<Data> dataList = new ArrayList<Data>();
		for(String ip : requestIpList) {
			Data data  = remoteHost.request("usageDataUser", ip, param);
			if(data != null) dataList.add(data);
		}
		
		Map<String, Map<EDataKey, String>> mergeMap = new LinkedHashMap<String, Map<EDataKey, String>>();
		int failed = 0;
		for (Data data : dataList) {
			Object content = data.getContent();
			
			if( content != null) {
				if( !(content instanceof EDeviceStatus) ) {
					Map<EDataKey, String> dataMap = (Map<EDataKey, String>) content;

					if( dataMap != null ) {
						mergeWithSameId(typeKey, dataMap, mergeMap);
					}
				} else failed++;
			} else failed++;
		}
		
		// a user matching the search gets zeroed data when no device returned any
		resultMap = mergeMap.get(userId) ;
		
		// This search test ignores case. A user who passes it gets a zeroed row when no device
		// reported one.
		if( searchText == null || searchText.trim().length() == 0 
				|| userId.toLowerCase(Locale.US).contains(searchText.toLowerCase(Locale.US)) ) {
			if( resultMap == null ) {
				resultMap = getInitializedUsageData(userId);
			}
		}

		// When all replies failed, including the case of no Data at all, the method returns null
		// and the zeroed row above is discarded.
		if( failed ==  dataList.size()) resultMap = null;
		
		return resultMap;
	}
	
	/**
	 * get log user list. make a request to remote devices, and then 
	 * merge data from all devices. 
	 * 
	 * @param remoteIp
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> remoteLogUserList(String loginId, String remoteIp, final Date startDate, final Date endDate) {
		// Collects user ids from every target device. The LinkedHashMap key removes duplicates and
		// keeps first-seen order, with the login id always put first.
		List<String> requestIpList = _deviceListForRequest( Utils.getAccessIP(remoteIp) );
		
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("from", startDate==null? Utils.dateToString(new Date(0), Utils.DF_YMDHMS):Utils.dateToString(startDate, Utils.DF_YMDHMS));
		param.put("to", endDate==null? Utils.dateToString(new Date(), Utils.DF_YMDHMS):Utils.dateToString(endDate, Utils.DF_YMDHMS));
		param.put("deviceDetails", remoteIp);
		
		List<Data> dataList = new ArrayList<Data>();
		for(String ip : requestIpList) {
			Data data = remoteHost.request("logUserList", ip, param);
			if(data!= null) dataList.add(data);
		}
		
		Map<String, String> checkMap = new LinkedHashMap<String, String>();
		checkMap.put(loginId, loginId);

		int failed = 0;
		for (Data data : dataList) {
			Object content = data.getContent(10);
			
			if( content != null) {
				if( !(content instanceof EDeviceStatus) ) {
					List<String> _retList = (List<String>) content;
					if(_retList != null) {
						for(String val : _retList) {
							checkMap.put(val, val);
						}
					}
				} else failed++;
			} else failed++;
		}

		// When every reply failed or none was received, the list is empty and the login id is
		// dropped too.
		if( failed ==  dataList.size()) checkMap.clear();
		
		//Map에서 값만 추출
		List<String> userList = new ArrayList<String>( checkMap.values() );
		return userList;
	}

	public boolean isNetworkConnected() {
		
		// Reads the network state from the CP_NetworkSettings bundle configuration. It returns
		// true only for the exact text NetworkCableConnected, so a missing value counts as
		// disconnected.
		Configuration configuration = ServiceManager.getInstance().getConfiguration();
		BundleConfiguration bundleConfig = configuration.getBundleConfiguration("CP_NetworkSettings");
		
		String currentState = bundleConfig.get("NetworkStatusMessage");
		Logging.printv(30000, "[UT-Core][isNetworkConnected] %s", currentState);
		
		if(!"NetworkCableConnected".equals(currentState)) return false;
		return true;
	}
	
	/**
	 * Checks are made in order: already registered, then a loopback address (127.*) or this
	 * device's own IP, then a live status probe. The device is saved only when the probe answers
	 * Connected_Ok. The initial Device_Invalid_IP is replaced by whichever branch is taken.
	 */
	public EDeviceStatus registerDevice(String deviceIp) {
		EDeviceStatus status = EDeviceStatus.Device_Invalid_IP;
		ConfigDao configDao = ConfigDao.getInstance();
		if (configDao.doesDeviceExist(deviceIp)) {
			status = EDeviceStatus.Device_AlreadyExists;
		} else {
			String localhost = Utils.getDeviceIP();
			if (deviceIp.startsWith("127.") || localhost.equals(deviceIp)) { 
				status = EDeviceStatus.Device_LocalHost;
			} else {
				status = remoteDeviceStatus(deviceIp);
				if (EDeviceStatus.Connected_Ok.equals(status)) {
					if( configDao.registerDevice(deviceIp) ) {
						// success to save
					}
				}
			}
		}

		return status;
	}

	public boolean deleteDevice(String deviceIp) {
		return ConfigDao.getInstance().deleteDevice(deviceIp);
	}

	/**
	 * remote serial number. make a request to remote devices, and then 
	 * merge data from all devices.
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> remoteSerialNumber( final Date startDate, final Date endDate, String remoteIp) {
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("from", startDate==null? Utils.dateToString(new Date(0), Utils.DF_YMDHMS):Utils.dateToString(startDate, Utils.DF_YMDHMS));
		param.put("to", endDate==null? Utils.dateToString(new Date(), Utils.DF_YMDHMS):Utils.dateToString(endDate, Utils.DF_YMDHMS));
		
		// A null remoteIp becomes an all/all/all device selection, so every registered device is
		// asked.
		if (remoteIp == null) remoteIp = Utils.makeDeviceFormat(ESelectType.All.value(), ESelectType.All.value(), ESelectType.All.value());
		param.put("deviceDetails", remoteIp);
		
		List<String> requestIpList = _deviceListForRequest( Utils.getAccessIP(remoteIp) );
		
		List<Data> dataList = new ArrayList<Data>();
		for(String ip : requestIpList) {
			Data data = remoteHost.request("deviceSerialNumber", ip, param);
			if(data!= null) dataList.add(data);
		}
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Data data : dataList) {
			Object content = data.getContent(10);
			// The Data is cast to RemoteData to learn which IP answered.
			String ip = ((RemoteData) data).getIp();
			
			// A reply labelled with the Localhost value is reported under this device's real IP.
			if( ESelectType.Localhost.value().equals(ip)) {
				ip = Utils.getDeviceIP();
			}
			
			if( content != null) {
				if( !(content instanceof EDeviceStatus) ) {
					List<String> list = (List<String>) content;
					for (int i = 0; i < list.size(); i++) {
						String device = list.get(i);
						// Each entry is split at its first colon into IP and serial, and entries
						// without a colon are dropped. The map therefore holds serial strings for
						// devices that answered and EDeviceStatus values for those that failed.
						int delim = device.indexOf(":");
						if (delim != -1) {
							String _sn = device.substring(delim + 1);
							String _ip = device.substring(0, delim);
							
							map.put(_ip, _sn);
						}
					}
				} else {
					// In this branch content is already an EDeviceStatus, and it is stored as that
					// device's value.
					Object deviceStatus = content == null ? EDeviceStatus.Connection_Timeout : content;
					map.put(ip, deviceStatus);
				}
			} else {
				Object deviceStatus = content == null ? EDeviceStatus.Connection_Timeout : content;
				map.put(ip, deviceStatus);
			}
		}

		return map;
	}

	/**
	 * remote device status. make a request to remote devices, and then 
	 * merge data from all devices.
	 * 
	 * @return
	 */
	public Map<String, EDeviceStatus> remoteDeviceStatus() {
		// Reports the status of every registered device other than this one, keyed by the
		// answering IP in request order.
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());

		List<String> requestIpList = _deviceListForRequest();

		List<Data> dataList = new ArrayList<Data>();
		for(String ip : requestIpList) {
			Data data = remoteHost.request("deviceStatus", ip, param);
			if(data != null) dataList.add(data);
		}
		
		Map<String, EDeviceStatus> map = new LinkedHashMap<String, EDeviceStatus>();
		for (Data data : dataList) {
			Object content = data.getContent(5);
			// A null content becomes Connection_Timeout. Any other content is cast directly to
			// EDeviceStatus.
			EDeviceStatus deviceStatus = content == null? EDeviceStatus.Connection_Timeout:(EDeviceStatus) content;
			map.put( ((RemoteData)data).getIp(), deviceStatus);
		}

		return map;
	}

	/**
	 * remote device status. make a request to specified remote device. 
	 * 
	 * @param remoteIp
	 * @return
	 */
	public EDeviceStatus remoteDeviceStatus(String remoteIp) {
		// registerDevice uses this as its reachability probe. A missing Data or a null content
		// both map to Connection_Timeout.
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("deviceDetails", remoteIp);

		Data data = remoteHost.request("deviceStatus", Utils.getAccessIP(remoteIp), param);
		EDeviceStatus status = EDeviceStatus.Connection_Timeout;
		  
		if( data != null ) {
			Object content = data.getContent(5);
			if( content !=  null )
				status = (EDeviceStatus) content;
		}

		return status;
	}


	/**
	 * get the list of the deviceIP registered, excluding localhost
	 * @return
	 * 		List<String> of registered device IPs
	 */
	public List<String> getXOADeviceList() {
		
		// Drops only the entries equal to this device's IP. The rest keep ConfigDao's order.
		List<String> _list = ConfigDao.getInstance().getDeviceList();
		String localhost = Utils.getDeviceIP();
		List<String> deviceList = new ArrayList<String>();

		for (String device : _list) {
			if ( device.equals(localhost) ) {
				continue;
			}
			
			deviceList.add(device);
		}
		return deviceList;
	}
	
	/**
	 * return device list for the request
	 * 
	 * @return
	 */
	private List<String> _deviceListForRequest() {
		// Passes an all-device selection, which resolves to getXOADeviceList.
		return _deviceListForRequest(ESelectType.All.value());
	}
	
	/**
	 * return device list for the request
	 * 
	 * @param remoteIp
	 * @return
	 */
	private List<String> _deviceListForRequest(String remoteIp) {
		// Null or empty input falls back to the Localhost selection. A value found inside the
		// value string of ESelectType.All means every registered remote device, and anything else
		// is used as a single address.
		List<String> requestIpList = null;
		
		// filter null or empty
		if( remoteIp == null || remoteIp.length() == 0 ) remoteIp = ESelectType.Localhost.value();
		
		if (ESelectType.All.value().contains(remoteIp)) {
			requestIpList = getXOADeviceList();
		} else {
			requestIpList = new ArrayList<String>();
			requestIpList.add(remoteIp);
		}

		return requestIpList;
	}
	
	
	public boolean importConfiguration(String data) {
		return ConfigDao.getInstance().importConfiguration(data);
	}


	public String exportConfiguration() {
		return ConfigDao.getInstance().exportConfiguration();
	}

	public Map<String, Boolean> remoteSyncDeviceList(List<String> requestIpList) {
		// Pushes this device's exported device list to each IP. The result maps each IP that
		// produced Data to true only when its reply text reads as true under Boolean.valueOf.
		// Error statuses and empty replies map to false, and IPs whose request returned no Data
		// are left out.
		List<String> deviceList = exportDeviceList();
		
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("deviceList", deviceList);
		
		Map<String, Boolean> resultMap = new LinkedHashMap<String, Boolean>();
		List<Data> dataList = new ArrayList<Data>();
		
		for(String ip : requestIpList) {
			Data data = remoteHost.request("syncDeviceList", ip, param);
			if( data != null) dataList.add(data);
		}
		
		for (Data data : dataList) {
			Object content = data.getContent(10);
			
			if( content != null ) {
				if( !(content instanceof EDeviceStatus) ) {
					boolean result = Boolean.valueOf((String) content);
					Logging.printv(30000, "[UT-Core][remoteSyncDeviceList] ip %s: %s", 
							((RemoteData) data).getIp(),  String.valueOf(result));
					
					resultMap.put(((RemoteData) data).getIp(), result );
				} else resultMap.put(((RemoteData) data).getIp(), false);
			} else resultMap.put(((RemoteData) data).getIp(), false);
		}
		
		return resultMap;
	}

	public Map<String, Boolean> remoteSyncConfiguration(List<String> requestIpList) {
		// Handles replies the same way as remoteSyncDeviceList, but sends the exported
		// configuration string.
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		param.put("configuration", exportConfiguration() );
		
		Map<String, Boolean> resultMap = new LinkedHashMap<String, Boolean>();
		List<Data> dataList = new ArrayList<Data>();
		
		for(String ip : requestIpList) {
			Data data = remoteHost.request("syncConfiguration", ip, param);
			if( data != null) dataList.add(data);
		}
	
		for (Data data : dataList) {
			Object content = data.getContent(10);

			if( content != null) { 
				if( !(content instanceof EDeviceStatus) ) {
					boolean result = Boolean.valueOf((String) content);
					Logging.printv(30000, "[UT-Core][remoteSyncConfiguration] ip %s: %s", 
							((RemoteData) data).getIp(),  String.valueOf(result));
					resultMap.put(((RemoteData) data).getIp(), result );
				} else resultMap.put(((RemoteData) data).getIp(), false);
			} else resultMap.put(((RemoteData) data).getIp(), false);
		}
		
		return resultMap;
	}

	

	public boolean importDeviceList(List<String> deviceList) {
		return ConfigDao.getInstance().importDeviceList(deviceList);
	}

	public List<String> exportDeviceList() {
		return ConfigDao.getInstance().exportDeviceList();
	}

	public String getAppVersion() {
		return ConfigDao.getInstance().getAppVersion();
	}
	
	public int sendEmailWithAttachments(String fromAddress, List<String> emailList, String subject, String message, String [] attachments) {
		// Returns 0 on success, -1 for a bad address, -2 for other mail errors and -3 for anything
		// else. AddressException extends MessagingException, so it must be caught first to keep
		// its own code.
		int errorCode = 0;
		try {
			new EmailHandler().sendEmailWithAttachments(fromAddress, emailList, subject, message, attachments);
		} catch( AddressException e ) {
			errorCode =  -1;
			Logging.printv(40000, "[UT-Core][sendEmailWithAttachments] AddressException %s", e.getMessage() );
		} catch ( MessagingException e) {
			errorCode = -2; 
			Logging.printv(40000, "[UT-Core][sendEmailWithAttachments] MessagingException %s", e.getMessage() );
		} catch ( Exception e ) {
			errorCode = -3;
			Logging.printv(40000, "[UT-Core][sendEmailWithAttachments] Exception %s", e.getMessage() );
		}
		
		return errorCode;
	}
	
	public boolean checkSMTPServer() {
		return new EmailHandler().checkSMTPServer();
	}
	
	/**
	 * Builds a zeroed row that the remote merges use as a seed, so a user can be listed with no
	 * usage. Counts are "0". Costs are formatted from 0.0 with the configured NumDecimalPlaces,
	 * and every cost key shares that one string.
	 */
	public Map<EDataKey, String> getInitializedUsageData(String loginId) {
		Map<EDataKey, String> map = new HashMap<EDataKey, String>();
		   	
		map.put(EDataKey.USER_ID, loginId);
		
		//페이지값을 0,0,.. 으로 채울수있도록 함
		map.put(EDataKey.COLOR_LARGE_COUNT, "0");
		map.put(EDataKey.COLOR_SMALL_COUNT, "0");
		map.put(EDataKey.MONO_LARGE_COUNT, "0");
		map.put(EDataKey.MONO_SMALL_COUNT, "0");
		map.put(EDataKey.COLOR_COUNT, "0");
		map.put(EDataKey.MONO_COUNT, "0");
		map.put(EDataKey.OUTPUT_COUNT, "0");
		map.put(EDataKey.SMB_COUNT, "0");
		map.put(EDataKey.FTP_COUNT,"0");
		map.put(EDataKey.USB_COUNT,"0");
		map.put(EDataKey.EMAIL_COUNT,"0");
		map.put(EDataKey.OTHER_COUNT,"0");
		map.put(EDataKey.SEND_COUNT,"0");
		map.put(EDataKey.FAXTX_COUNT,"0");
		
		String decimalPlaces = getConfiguration().get(EConfigKey.NumDecimalPlaces);
		String costInit = Utils.convertNumberToString(0.0, Utils.integerValueOf(decimalPlaces));
		
		//비용 값을 0,0,.. 으로 채울수있도록 함
		map.put(EDataKey.COLOR_LARGE_COST, costInit);
		map.put(EDataKey.COLOR_SMALL_COST, costInit);
		map.put(EDataKey.MONO_LARGE_COST, costInit);
		map.put(EDataKey.MONO_SMALL_COST, costInit);
		map.put(EDataKey.COLOR_COST, costInit);
		map.put(EDataKey.MONO_COST, costInit);
		map.put(EDataKey.OUTPUT_COST, costInit);
		
		return map;
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// XOA Web
	//////////////////////////////////////////////////////////////////////////////////////

	private String APP_ID_XOA_WEB_ENABLER = "10000_67";
	/**
	 * Holds the current web mode. setXOAWebModeOn writes it, called from event handling and
	 * initialization.
	 */
	private boolean isXOAWebModeOn = false;
	
	
	/**
	 * Reads whether the app with id APP_ID_XOA_WEB_ENABLER is activated.
	 */
	private void initXOAWebMode() {
		setXOAWebModeOn(Utils.isAppActivated(APP_ID_XOA_WEB_ENABLER));
	}
	
	
	public void setXOAWebModeOn(boolean on) {
		// The value logged is the one held before the assignment. Caches are cleared on every
		// call, even when the value does not change.
		Logging.printv(10000, "[UT-Core][setXOAWebModeOn] %s", String.valueOf(isXOAWebModeOn));
		
		isXOAWebModeOn = on;
		
		CacheManager.getInstance().cacheAllClear();
	}
	
	@Override
	public boolean isXOAWebModeOn() {
		return isXOAWebModeOn;
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// License
	//////////////////////////////////////////////////////////////////////////////////////
	
	public void initLicenseState() {
		// A missing license for id 10000_72 counts as activated, and an Activated license sets the
		// flag. Any other state leaves the flag as it was, which is false unless set earlier.
		// Exceptions are only logged.
		try {
			XOALicenseContainer xoaLsnContainer = ServiceManager.getInstance().getXOALicenseContainer();
			License license = xoaLsnContainer.getLicense("10000_72");
			if( license == null) {
				// no license found
				this.setLicenseState(true);
			} else {
				 if( ELicenseState.Activated.equals(license.getState()) ) 
					this.setLicenseState(true);				 
			}
		} catch (Exception e) {
			Logging.printv(40000, "[UT-Core][initLicenseState][Exception] %s", e.getMessage());
		}
	}
	
	/**
	 * Set by initLicenseState and by license events in handleEvent.
	 */
	private boolean isLicenseActivated = false;
	
	public boolean isLicenseActivated() {
		return isLicenseActivated;
	}
	
	private void setLicenseState(boolean activated) {
		isLicenseActivated = activated;
		Logging.printv(10000, "[UT-Core][setLicenseState] %s", String.valueOf(isLicenseActivated));
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	// Event Handler
	//////////////////////////////////////////////////////////////////////////////////////		
	
	private boolean isInitialized = false;
	
	@Override
	public void handleEvent(Event event) {
		// Dispatches on the topic prefix. All branches run inside one try, so a failing handler is
		// logged and not thrown back to the caller.
		if(event == null) {
			Logging.printv(10000, "[UT-Core][handleEvent] event is null.");
			return;
		}
		
		try {
			String topic = event.getTopic();
			Logging.printv(10000, "[UT-Core][handleEvent] eventTopic: %s", topic);
			if (topic.startsWith("system/systemaudit/AuditEvent/")) {
				JobLog jobLog = (JobLog)event.getProperty("AuditEventLog");
				// Only finished jobs, those with an END_TIME, are pushed. The work runs on a new
				// thread so event delivery does not wait for it.
				if(jobLog.get(JobAuditProperty.END_TIME) != null ) {
					final Integer auditId = jobLog.get(AuditProperty.ID);
					new Thread(new Runnable() {
						@Override
				        public void run() {
							// initialize lastAuditId of SCPDao in case of SCP Enabled.
							if(SCPDao.getInstance().isEnabled()) {
								SCPDao dao = SCPDao.getInstance();

								// initialize the audit id only once
								if( !dao.isInitializedAuditIdAuditId() ) {
									dao.initializeAuditId(auditId);
									Logging.printv(30000, "[UT-Core][handleEvent][SCP] initializeAuditId: %d", auditId);
								}
							}
							
							// flush audit to usage db
							logMigration.pushLogEvent();
				        }
					}).start();
				}
			} else if( "system/AAAQ/AA_PROVIDER_CHANGED".equals(topic) ) {
				// get current/old provider name
				String currentAaProviderName = (String)event.getProperty("CurrentAaProviderName");
				Logging.printv(30000, "[UT-Core][handleEvent] current provider name: %s", currentAaProviderName);
				String oldAaProviderName = (String)event.getProperty("OldAaProviderName");
				Logging.printv(30000, "[UT-Core][handleEvent]     old provider name: %s", oldAaProviderName);
				
				Map<EConfigKey, String> config = getConfiguration();
				
				// The provider name decides the mode: the cloud provider name means SCPHosted, and
				// any other provider means Local.
				String scpProviderName = "SamsungCloudAaProvider";
				if( scpProviderName.equals(currentAaProviderName) ) {
					// set Device Authentication as default when SCP is enabled
					AaManager aaManager = ServiceManager.getInstance().getAaManager();
					if(aaManager.getAuthenticationMode().equals(AaManager.AaMode.NONE)) {
						aaManager.setAuthenticationMode(AaManager.AaMode.DEVICE);
					}
					
					config.put(EConfigKey.SCPMode, ESCPMode.SCPHosted.value());
				} else {
					config.put(EConfigKey.SCPMode, ESCPMode.Local.value());
				}
				// The save must come first, because applySCPMode reads SCPMode back from the
				// configuration.
				saveConfiguration(config); 
				
				applySCPMode(false);
			} else if (topic.startsWith("system/ipc/AppEvent/"))
			{
				// get app id from event
				String appId = (String)event.getProperty("appId");
				Logging.printv(30000, "[UT-Core][handleEvent] appId: %s", appId);
				
				// An AppEvent without an appId rechecks activation. One for the web enabler sets
				// the mode from its topic: install, update and deploy reread activation, while
				// uninstall and undeploy force the mode off. Events for other apps leave the mode
				// unchanged.
				if(appId == null) { 
					
					// recheck xoa web when the event carries no appId
					setXOAWebModeOn(Utils.isAppActivated(APP_ID_XOA_WEB_ENABLER));					
					
				} else if(APP_ID_XOA_WEB_ENABLER.equals(appId)) {
					
					if (topic.contains("appInstallEv") || topic.contains("appUpdateEv")) {
						setXOAWebModeOn(Utils.isAppActivated(appId));
					} else if (topic.contains("appUninstallEv")) {
						// uninstalled, set isXOAWebModeOn as false
						setXOAWebModeOn(false);
					} else if (topic.contains("APP_DEPLOY_COMPLETED")) {
						setXOAWebModeOn(Utils.isAppActivated(appId));
					} else if (topic.contains("APP_UNDEPLOY_COMPLETED")) {
						// undeployed, set isXOAWebModeOn as false
						setXOAWebModeOn(false);
					}
				}
				
				Logging.printv(30000, "[UT-Core][handleEvent] isInitialized: %s", String.valueOf(isInitialized));
				
				//-- initialize XOA Usage Tracker once, on the first AppEvent received
				if(!isInitialized) {
					// The flag is set before the thread starts, so later AppEvents on this handler
					// do not start initialize again.
					isInitialized = true;
					new Thread(new Runnable() {
						@Override
				        public void run() {
							initialize();
				        }
					}).start();
				}
			} else if (topic.startsWith("system/ipc/LicenseEvent/")) {
				// A license event for the web enabler or for id 10000_72 sets the matching flag
				// from the license state. An event with no license object rechecks web-mode
				// activation.
				License license = (License) event.getProperty("license");	
				if (license != null) {
					String appId = license.getAppId();
					Logging.printv(30000, "[UT-Core][handleEvent] appId: %s", appId);
					if (APP_ID_XOA_WEB_ENABLER.equals(appId)) {
						if (ELicenseState.Activated.equals(license.getState())) {
							setXOAWebModeOn(true);
						} else {
							setXOAWebModeOn(false);
						}
					} else if("10000_72".equals(appId)) {
						if (ELicenseState.Activated.equals(license.getState())) {
							setLicenseState(true);
						} else {
							setLicenseState(false);
						}
					}
				} else {
					setXOAWebModeOn(Utils.isAppActivated(APP_ID_XOA_WEB_ENABLER));	
				}
			}
		} catch (Exception e) {
			Logging.printv(40000, "[UT-Core][handleEvent][Exception] %s", e.getMessage());
		}
	}
	
	private void initialize() {
		Logging.printv(30000, "[UT-Core][initialize] begin to initialize the application.");

		// ConfigDao is initialized first because every later step reads configuration through it.
		ConfigDao.getInstance().init();
		logMigration.start();
		initXOAWebMode();
		initLicenseState();
		remoteHost.start();
		
		AaManager aaManager = ServiceManager.getInstance().getAaManager();

		// initialize SCP mode
		AaProvider aaProvider = aaManager.getCurrentAaProvider();
		// Without a current provider, SCP mode is not applied, so neither DAO is started here.
		if( aaProvider != null ) {
			String providername = aaProvider.getName();
			Logging.printv(30000, "[UT-Core][initialize] providername: %s", providername);
			
			Map<EConfigKey, String> config = getConfiguration();
			// Only the cloud provider forces SCPHosted. Otherwise the stored SCPMode is kept, and
			// applySCPMode(true) then acts on it as a boot.
			if( "SamsungCloudAaProvider".equals(providername) ) {
				config.put(EConfigKey.SCPMode, ESCPMode.SCPHosted.value());
				Logging.printv(30000, "[UT-Core][initialize] SamsungCloud is ON.");
			} 
			saveConfiguration(config);
			applySCPMode(true);
		} else {
			Logging.printv(40000, "[UT-Core][initialize] aaProvider is null.");
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// Usage DB
	//////////////////////////////////////////////////////////////////////////////////////
	
	public int putUsageLog(UsageLog log) throws DBAccessException,
			OutOfRangeException, LogLimitExceededException {
		// Passes true for updateAuditidx, so the stored audit index is updated along with the log.
		return putUsageLog(log, true);
	}

	public int putUsageLog(UsageLog log, boolean updateAuditidx)
			throws DBAccessException, OutOfRangeException,
			LogLimitExceededException {
		int ret = UsageDao.getInstance().putLog(log, updateAuditidx);
		// The cache is cleared after each write so cached reports include the new log.
		CacheManager.getInstance().cacheAllClear();
		return ret;
	}

	public EPeriodType getPeriodType() {
		// Uses the same SCP or local switch as the date methods, so both read the period from the
		// same store.
		if(isSCPModeEnabled()) {
			SCPDao scpDao = SCPDao.getInstance();
			return EPeriodType.fromValue(scpDao.getPeriod());
		} else {
			Map<EConfigKey, String> config = getConfiguration();
			return EPeriodType.fromValue(config.get(EConfigKey.PeriodType));
		}
	}
	
	public List<String> getEmailList() {
		return ConfigDao.getInstance().getEmailList();
	}
	
	public String getFromAddress() { 
		return ConfigDao.getInstance().getFromAddress();
	}
	
	public boolean addEmail(String email) {
		return ConfigDao.getInstance().addEmail(email);
	}

	public boolean delelteEmail(String email) {
		return ConfigDao.getInstance().deleteEmail(email);
	}

	public Integer getLastAuditIdx() {
		return getLastAuditIdx(UsageLog.Value_LocalDevice);
	}
	
	public Integer getLastAuditIdx(String deviceKey) {
		Integer lastAuditIdx = 0;
		// Checks whether the SCP DAO is running rather than the configured SCPMode; the two can
		// differ until applySCPMode has run. deviceKey is used only in the local branch.
		if (SCPDao.getInstance().isEnabled()) {
			lastAuditIdx = SCPDao.getInstance().getLastAuditID();
			Logging.printv(30000, "[UT-Core][getLastAuditIdx][SCP] lastAuditId: %d", lastAuditIdx);
		} else {
			UsageDao dao = UsageDao.getInstance();
			lastAuditIdx = dao.selectLastAuditIdx(deviceKey);
			Logging.printv(30000, "[UT-Core][getLastAuditIdx][BCPS] lastAuditId: %d", lastAuditIdx);
		}
		
		return lastAuditIdx;
	}
	
	public Long getLastAuditTime() {
		return getLastAuditTime(UsageLog.Value_LocalDevice);
	}
	
	public Long getLastAuditTime(String deviceKey) {
		UsageDao dao = UsageDao.getInstance();
		return dao.selectLastAuditTime(deviceKey);
	}

	public JSONObject getUserData() {
		return getUserData(UsageLog.Value_LocalDevice);
	}

	public JSONObject getUserData(String deviceKey) {
		UsageDao dao = UsageDao.getInstance();
		String userData = dao.selectUserData(deviceKey);
		// Parses the stored user data string as a JSON object.
		return new JSONObject(userData);
	}

	public void start (BundleContext context) {
	    super.start (context);
	}
	
    public void stop () {
        // Stops the base handler first, then the migration worker, then the remote transport.
        super.stop ();
        logMigration.stop();
        remoteHost.stop();
    }
    
	public String getMigrationProgressValue() {
		return logMigration.getMigrationProgressValue();
	}
	
	public void setMigrationProgressValue(String percent) {
    	logMigration.setMigrationProgressValue(percent);
    }
	
   public EMigrationStatus getMigrationStatus() {
		return logMigration.getMigrationStatus();
    }

	public void setMigrationStatus(EMigrationStatus status) {
		logMigration.setMigrationStatus(status);
	}

	@SuppressWarnings("unchecked")
	public List<Map<EDeviceInfo, String>> remoteLogDeviceList(Date startDate,
			Date endDate) {

		List<Map<EDeviceInfo, String>> list = new ArrayList<Map<EDeviceInfo, String>>();
		// Reads web mode once so every row of this list uses the same value.
		boolean isXOAWebMode = isXOAWebModeOn();
		List<String> requestIpList = _deviceListForRequest();
		
		JSONObject param = new JSONObject();
		param.put("appVersion", getAppVersion());
		// Formats the dates as given, without the null defaults the other remote calls apply.
		param.put("from", Utils.dateToString(startDate, Utils.DF_YMDHMS));
		param.put("to", Utils.dateToString(endDate, Utils.DF_YMDHMS));
		
		if ( isXOAWebMode ) param.put("xoaWebMode", "true"); 
		
		List<Data> dataList = new ArrayList<Data>();
		for(String ip : requestIpList) {
			Data data = remoteHost.request("deviceList", ip, param);
			if ( data != null ) dataList.add(data);
		}
		
		// Return Special - All devices
		Map<EDeviceInfo, String> _common_device = new HashMap<EDeviceInfo, String>();
		// All device < Return < Special
		_common_device.put(EDeviceInfo.ACCESS_IP, ESelectType.All.value());
		_common_device.put(EDeviceInfo.DISPLAY_NAME, ESelectType.All.value());
		
		// The leading All row uses device key XOA when web mode is off and All when it is on. Web
		// mode adds separate XOA and XOA_Web rows after it.
		if ( ! isXOAWebMode ) {
			_common_device.put(EDeviceInfo.DEVICE_KEY, ESelectType.XOA.value());
		} else {
			_common_device.put(EDeviceInfo.DEVICE_KEY, ESelectType.All.value());
		}
		
		_common_device.put(EDeviceInfo.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
		_common_device.put(EDeviceInfo.SERIAL_NUMBER, "N/A");
		list.add(_common_device);

		if (isXOAWebMode) { 
			// All device < Return < XOA
			_common_device = new HashMap<EDeviceInfo, String>();
			_common_device.put(EDeviceInfo.ACCESS_IP, ESelectType.All.value());
			_common_device.put(EDeviceInfo.DISPLAY_NAME, ESelectType.XOA.value());
			_common_device.put(EDeviceInfo.DEVICE_KEY, ESelectType.XOA.value());
			_common_device.put(EDeviceInfo.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
			_common_device.put(EDeviceInfo.SERIAL_NUMBER, "N/A");
			list.add(_common_device);

			// All device < Return < XOA WEB
			_common_device = new HashMap<EDeviceInfo, String>();
			_common_device.put(EDeviceInfo.ACCESS_IP, ESelectType.All.value());
			_common_device.put(EDeviceInfo.DISPLAY_NAME, ESelectType.XOA_Web.value());
			_common_device.put(EDeviceInfo.DEVICE_KEY, ESelectType.XOA_Web.value());
			_common_device.put(EDeviceInfo.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
			_common_device.put(EDeviceInfo.SERIAL_NUMBER, "N/A");
			list.add(_common_device);
		} 

		// Return dataList
		for (Data data : dataList) {
			Object content = data.getContent();
			String accessIP = ((RemoteData)data).getIp();
			
			// All device < Individual Return
			Map<EDeviceInfo, String> _xoa_device = new HashMap<EDeviceInfo, String>();
			_xoa_device.put(EDeviceInfo.ACCESS_IP, accessIP);
			_xoa_device.put(EDeviceInfo.DISPLAY_NAME, accessIP);
			// Each answering device gets a row with device key Localhost. Its status and serial
			// come from the first entry of its reply, or from the failure status.
			_xoa_device.put(EDeviceInfo.DEVICE_KEY, ESelectType.Localhost.value());
			list.add(_xoa_device);
			
			// Parse Content (Config::getDeviceList)
			if( content != null ) {
				if( !(content instanceof EDeviceStatus) ) {
					List<String> deviceList = (List<String>) content;
					
					for (int i = 0; i < deviceList.size(); i++) {
						
						String device = deviceList.get(i);
						// Entries are split at the first colon into a name and a key, and a name
						// of "null" is replaced by the key for display. Entries without a colon
						// are skipped, and an empty reply list leaves the device row without a
						// status or serial.
						int delim = device.indexOf(":");
						
						if (delim != -1) {
							
							/*
							 [Data Sample for XOA WEB]
							 -------------------------------------------
							 05f6-4730-1480  / Samsung Multifunction
							 -------------------------------------------
							 All device			/	ALL Access IP : N/A
							 10.207.81.81	/	MFP #1				:	05f6-4730-1480
							 
							 [Data Sample for XOA WEB Link Mode]
							 -------------------------------------------
							 05f6-4730-1480  / Samsung Multifunction
							 05f6-4730-1481  / Samsung Multifunction
							 -------------------------------------------
							 All device			/	ALL Access IP : N/A
							 10.207.81.81	/	MFP #1				:	05f6-4730-1480
							 10.207.81.81	/	MFP #2				:	05f6-4730-1481
							 
							 */

							String _key = device.substring(delim + 1);
							String _ip = device.substring(0, delim);
							
							if(_ip == null || _ip.equals("null")) {
								_ip = _key;
							}

							// The first entry describes the answering device itself. Each later
							// entry becomes its own row under the same access IP.
							if (i == 0) {
								
								// Sub Device < Individual Return < MFP #1
								_xoa_device.put(EDeviceInfo.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
								_xoa_device.put(EDeviceInfo.SERIAL_NUMBER, _key);
								
							} else {
								
								// Sub Device < Individual Return < MFP #2 and later
								Map<EDeviceInfo, String> _xoaweb_device = new HashMap<EDeviceInfo, String>();
								_xoaweb_device.put(EDeviceInfo.ACCESS_IP, accessIP);
								_xoaweb_device.put(EDeviceInfo.DISPLAY_NAME, _ip);
								_xoaweb_device.put(EDeviceInfo.DEVICE_KEY, _key);
								_xoaweb_device.put(EDeviceInfo.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
								_xoaweb_device.put(EDeviceInfo.SERIAL_NUMBER, _key);
								list.add(_xoaweb_device);
							}
						}
					}
				} else {
					
					// Return < No Value
					_xoa_device.put(EDeviceInfo.SERIAL_NUMBER, "");
					
					// Connection status
					Object deviceStatus = content == null ? EDeviceStatus.Connection_Timeout : content;
					// content is an EDeviceStatus in this branch, and its value string is stored
					// as the status.
					_xoa_device.put(EDeviceInfo.DEVICE_STATUS, ((EDeviceStatus) deviceStatus).value());
				}
			} else {
				
				// Return < No Value
				_xoa_device.put(EDeviceInfo.SERIAL_NUMBER, "");

				// Connection status
				Object deviceStatus = content == null ? EDeviceStatus.Connection_Timeout : content;
				_xoa_device.put(EDeviceInfo.DEVICE_STATUS, ((EDeviceStatus) deviceStatus).value());
			}
		}
		
		return list;
	}
	
	@Override
	public List<String> getXOAWebDeviceList(Date startDate, Date endDate) {
		List<String> resultList = null;
		// A missing bound gives an empty list rather than the null that getLogUserList returns.
		if( startDate != null && endDate != null ) {
			resultList = UsageDao.getInstance().getXOAWebDeviceList(startDate.getTime(), endDate.getTime());
		} else {
			resultList = new ArrayList<String>();
		}
		
		return resultList;
	}
	
	///////////////////////////////////////////////////////////
	// SCP Aa Provider API
	///////////////////////////////////////////////////////////
	public boolean isSCPModeEnabled() {
		// Reads ConfigDao directly on each call. It returns true only when SCPMode equals the
		// SCPHosted value, so a missing key means local mode.
		Map<EConfigKey, String> config = ConfigDao.getInstance().getConfiguration();
		if( ESCPMode.SCPHosted.value().equals(config.get(EConfigKey.SCPMode)) )
			return true;
		
		return false;
	}
	public boolean loadSCPSettings() {
		boolean result = false;
		// Outside SCP mode nothing is loaded and false is returned.
		if(isSCPModeEnabled()) {
			result = SCPDao.getInstance().loadSettings();
		}
		
		return result;
	}
	
	public Map<EDataKey, String> getSCPCountUsage(AaUserDetails userDetails, Date startDate, Date endDate) {
		// Returns null outside SCP mode instead of a zeroed map. getSCPCostUsage below follows the
		// same rule.
		if(isSCPModeEnabled()) {
			SCPDao dao = SCPDao.getInstance();
			return dao.getCountUsage(userDetails, startDate, endDate);
		}
		return null;
	}
	
	public Map<EDataKey, String> getSCPCostUsage(AaUserDetails userDetails, Date startDate, Date endDate) {
		if(isSCPModeEnabled()) {
			SCPDao dao = SCPDao.getInstance();
			return dao.getCostUsage(userDetails, startDate, endDate); 
		}
		return null;
	}
	
	public void SCPAllLogout() {
		if(isSCPModeEnabled()) {
			// Logs out only when SCP mode is configured and does nothing otherwise.
			SCPDao.getInstance().logoutQuietly();
		}
	}
	
	public boolean sendFTPWithAttachments(String[] attachments) {
		return ConfigDao.getInstance().ftpSend(attachments);
	}
	
	public boolean sendFolderWithAttachments(String[] attachments) {
		return ConfigDao.getInstance().folderSend(attachments);
	}
	
	public String connectionTest(String order, HttpServletRequest request) {
		return ConfigDao.getInstance().connectionTest(order, request);
	}

	/**
	 * Entries are [from, to] string pairs, and the period methods above append a time to each
	 * before parsing.
	 */
	public List<String[]> getCustomPeriodList() {
		return ConfigDao.getInstance().getCustomPeriodList();
	}

	public boolean addCustomPeriod(String from, String to) {
		return ConfigDao.getInstance().addCustomPeriod(from, to);
	}

	public boolean modifyCustomPeriod(String oldfrom, String oldto, String newfrom, String newto) {
		return ConfigDao.getInstance().modifyCustomPeriod(oldfrom, oldto, newfrom, newto);
	}
	
	public boolean delelteCustomPeriod(String from, String to) {
		return ConfigDao.getInstance().deleteCustomPeriod(from, to);
	}
	
	public String getSystemJobLogStatus() {
		return ConfigDao.getInstance().getSystemJoblogState();
	}
	
	public String getAppInstalledDate() {
		return ConfigDao.getInstance().getAppInstalledDate();
	}
	
	public String[] findOverlappedPeriod(String exceptFrom, String exceptTo, String compareFrom, String compareTo){
		return ConfigDao.getInstance().findOverlappedPeriod(exceptFrom, exceptTo, compareFrom, compareTo);
	}
}
