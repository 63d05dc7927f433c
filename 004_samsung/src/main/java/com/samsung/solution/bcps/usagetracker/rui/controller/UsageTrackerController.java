/*
 * Serves the web pages and JSON or text endpoints for viewing, printing and exporting usage counts
 * and costs. It also covers editing the configuration, managing e-mail recipients, remote devices
 * and custom periods, and switching SCP mode, with nearly every read and write going through the
 * injected IUsageTracker. View handlers run the same gate chain (license and login, then SCP mode,
 * then migration) before filling a ModelAndView, and the count and cost pages share
 * _addCommonObject for their period and device selectors. Exports flow from _extractUsageData into
 * index-suffixed row maps, then into CSV or PDF writers that also set a shared export file name,
 * which later steps use to read the file back from private storage. A daily timer started by init
 * drives performAutoExport, which builds four reports and hands their paths to e-mail, FTP and
 * folder delivery; usageTracker must be injected before setMenuList, and menuList before any
 * handler that shows or hides menus.
 */
package com.samsung.solution.bcps.usagetracker.rui.controller;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EConfigKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceInfo;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EFileFormat;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EMigrationStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EPeriodType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESCPMode;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.rui.message.MyMessage;
import com.samsung.solution.bcps.usagetracker.rui.pdf.PDFContentsBuilder;
import com.samsung.solution.bcps.usagetracker.rui.pdf.PDFGenerator;
import com.samsung.solution.bcps.usagetracker.rui.pdf._Column;
import com.springsource.json.writer.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class UsageTrackerController {

	/**
	 * Name of the most recently generated export file, relative to the private storage directory.
	 * _putCSVGeneralInfo and _putPDFGeneralInfo set it, and makeExportData, exportData and
	 * performAutoExport read it right after, so the write and the read belong inside one
	 * synchronized export call.
	 */
	private String exportFileName = "";
	private String getExportFileName() {
		return exportFileName;
	}
	/**
	 * Callers that set the name and then read it back run inside synchronized methods of this same
	 * instance (exportData and performAutoExport), which keeps a name and its file together.
	 */
	private synchronized void setExportFileName(String filename) {
		exportFileName = filename;
	}
	
	/**
	 * Authorization manager. isAdminAuthority copes with it being null, but getLoginId and
	 * saveSCPSettings call it directly, so it has to be injected before requests arrive.
	 */
	private AaManager aaManager;
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}
	
	/**
	 * Core tracker service behind every handler. setMenuList also queries it, so it has to be
	 * injected before menuList.
	 */
	private IUsageTracker usageTracker;
	public void setUsageTracker(IUsageTracker usageTracker) {
		this.usageTracker = usageTracker;
	}
	
	private static final long BACKUP_PERIOD = 86400L;
	
	/**
	 * Timer and task created by init and released by destroy; both stay null until init has run.
	 */
	private Timer reportTimer = null;
	private TimerTask reportTimerTask = null;
	/**
	 * Schedules the daily report check. Worked delay: at 14:00 the calendar holds today at 00:05,
	 * diff is 13h55m, and the delay is 24h minus that, 10h05m, landing on tomorrow at 00:05. At
	 * 00:03 diff is minus two minutes, so the delay is two minutes.
	 */
	public void init() {
    	Logging.printv(30000, "[UT-RUI][init] called");
    	
    	/*
    	 * 매일 00:05 (00시 05분)에 동작
    	 */
    	GregorianCalendar calendar = new GregorianCalendar();
		Date date = new Date();
		calendar.setTime(date);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
		calendar.set(GregorianCalendar.MINUTE, 5);
		calendar.set(GregorianCalendar.SECOND, 0);
		calendar.set(GregorianCalendar.MILLISECOND, 0);
		
		/*
		 * reportTimerTask의 기본 동작 주기(하루 1회 동작)
		 */
		final long period = 60*60*1000*24;
		// diff is positive when 00:05 today has already passed and negative when it is still
		// ahead. At exactly 00:05:00.000 diff is 0, the delay becomes a full period, and the first
		// run happens the next day.
		long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
		long delay = diff < 0 ? -diff : (period - diff);

		/*
		 * reportTimerTask가 동작할 시각의 허용범위
		 */
		final long intervalRange = 60*1000*10; // 단위: ms => 10분
		
    	// new Timer() runs its tasks on one non-daemon background thread that lives until cancel
    	// is called, which destroy does. Each init call starts a new timer and overwrites both
    	// fields, so destroy can only cancel the latest one.
    	Timer timer = new Timer();
    	reportTimer = timer;
    	// Each daily run exports only when the current time falls within the first ten minutes
    	// after the end of the period chosen for reporting; otherwise it returns without work. The
    	// export call is wrapped in a catch because an exception escaping TimerTask.run stops the
    	// Timer thread and cancels all later runs.
    	reportTimerTask = new TimerTask(){
			@Override
			public void run() {
				/*
				 * SCP 모드에서는 아무런 동작을 하지 않음.
				 */
				if (usageTracker.isSCPModeEnabled()) {
					return;
				}
				
				// 결과 보고서를 만들기 위한 대상 period
				int periodIdxForReport = usageTracker.getPeriodIndexForReport();
				
				// 현재 시간
				long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
				
				// 대상 period의 EndDate
				Date reportEndDate = usageTracker.getEndDate(periodIdxForReport);
				String strReportEndDate = Utils.dateToString(reportEndDate, Utils.DF_YMDHMS);
				long reportEndTimeInMillis = reportEndDate.getTime();
				
				// Milliseconds since the report period's end. For example, if that end were
				// 00:00:00 and this run happens at 00:05:00, the value is 300000, inside the
				// 600000 window, so the export goes ahead. The next day's run at 00:05 gives
				// 86700000 and is skipped.
				long timeDifferenceInMillis = currentTimeInMillis - reportEndTimeInMillis;

				EPeriodType periodType = usageTracker.getPeriodType();
				Logging.printv(30000, "[UT-RUI][ReportTimerTask] %s(%s), timedff:%s(interval:%s)", 
						periodType, strReportEndDate, timeDifferenceInMillis, intervalRange);
				
				/*
				 * 현재 시간이 대상 period의 EndDate 시간을 넘고 
				 * 허용된 범위를 넘지 않으면 결과 보고서를 생성함.
				 */
				if ((timeDifferenceInMillis < 0) || (timeDifferenceInMillis >= intervalRange)) {
					// A negative difference means the period has not ended yet, and 600000 or more
					// means the window has passed. Because the timer fires once a day, a run
					// reports a period only if the period ended within the ten minutes before that
					// run.
					return;
				}
				
				// -------------------------------------------------
				// 결과 보고서 생성
				// -------------------------------------------------
				try {
					performAutoExport(periodIdxForReport);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
    	};
    	// schedule uses fixed-delay repetition, so each run is timed from the actual start of the
    	// previous one and can drift later when a run starts late.
    	timer.schedule(reportTimerTask, delay, period);
    	Logging.printv(30000, "[UT-RUI][init] reportTimerTask is registered (delay:%d, period:%d)", delay, period);
    }
	
	/**
	 * Cancels the task and then the timer, which ends the timer thread. It does nothing for fields
	 * that are still null, as when init never ran.
	 */
	public void destroy() {
		Logging.printv(30000, "[UT-RUI][destroy] called");
		if (reportTimerTask != null) {
			reportTimerTask.cancel();
			reportTimerTask = null;
			
			Logging.printv(30000, "[UT-RUI][destroy] reportTimerTask canceled.");
		}
		if (reportTimer != null) {
			reportTimer.cancel();
			reportTimer = null;
		}
	}
	
	/**
	 * Platform storage service used only to locate the private HDD_SYS directory where export
	 * files are written and read back.
	 */
	private FileStorage fileStorage;
	public void setFileStorage(FileStorage fileStorage) {
		this.fileStorage = fileStorage;
	}
	
	/**
	 * Resolves the HDD_SYS private storage URI to a directory, and returns null when no
	 * FileStorage was injected.
	 */
	private File getBundleDir() {
		File dir = null;
		if (fileStorage != null) {
			URI bundleURI = fileStorage.getPrivateStorage(EPartitionType.HDD_SYS);
			dir = new File(bundleURI);
		}
		return dir;
	}
	/**
	 * Joins the storage directory and the name with "/". It returns an empty string when there is
	 * no storage directory.
	 */
	private String getFileFullPath(String filename) {
		String filepath = "";
		File bundleDir = getBundleDir();
		if (bundleDir != null) {
			filepath = bundleDir.getAbsolutePath() + "/" + filename;
		}
		return filepath;
	}
	
	/**
	 * Writes the whole byte array to the given path, replacing any existing file. Open and write
	 * failures are printed and rethrown as unchecked exceptions, while a failure on close is only
	 * printed.
	 */
	public void writeFile (byte[] data, String fileName) {
	    OutputStream out = null;
	    try {
	    	out = new FileOutputStream(fileName);
	    	out.write(data);
	    } catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	    finally {
		    if( out != null ) {
		    	try {
		    		out.close();
		    	} catch (IOException e) {
		    		e.printStackTrace();
				}
		    }
	    }
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// AutoExport
	//////////////////////////////////////////////////////////////////////////////
    @RequestMapping(value="/autoExportNow.json.sws")
	public void autoExportNow(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Runs performAutoExport at once for period index 0 and answers {"result":"true"}. When
		// auto-export is off in the configuration, performAutoExport returns early and the answer
		// is the same; an IOException from the export propagates instead.
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		
		performAutoExport(0);
		JSONObject result = new JSONObject();
		result.put("result", "true");
		
		writer.print(result.toString());
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Common
	//////////////////////////////////////////////////////////////////////////////
	private boolean isAdminAuthority() {
		// Returns false when there is no AaManager. Otherwise it asks the manager's checker for
		// the AUTHORITY_ADMIN_SETTING authority and logs the answer.
		boolean isAdmin = false;
		if (aaManager != null) {
			isAdmin = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING");
			Logging.printv(10000, "[UT-RUI][isAdminAuthority] isAdmin: %s", String.valueOf(isAdmin));
		}
		
		return isAdmin;
	}
	
	/**
	 * Reads the login id from the AaManager's checker, so aaManager has to be set.
	 */
	private String getLoginId() {
		AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
		return authorityChecker.getLoginId();
	}
	/**
	 * Counts a session as logged in only when its login id contains a backslash, the same form as
	 * the fixed id LOCAL\admin that performAutoExport uses.
	 */
	private boolean isLoggedIn() {
		String loginId = getLoginId();
		return loginId.contains("\\");
	}
	
	/**
	 * Shows the hidden settings page only after both the license/login gate and the SCP-mode check
	 * pass, adding the admin flag as text.
	 */
	@RequestMapping(value="/hiddenSettingView.sws")
	public ModelAndView hiddenSettingView(HttpServletRequest request, HttpServletResponse response)  {
		ModelAndView mnv = new ModelAndView();
		
		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}
		// check SCP Mode
		if (_checkSCPMode(mnv)) {
			return mnv;
		}
		
		mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
		mnv.setViewName("hiddenSettingView");
		
		return mnv;
	}
	
	/**
	 * Builds the currency drop-down in the tracker's order. Each key is the text shown and each
	 * value is the stored unit; the entry equal to "custom" in any letter case is shown with the
	 * localized d_custom text instead.
	 */
	private Map<String, String> getCurrencyUnitMapData(HttpServletRequest request) {
		Map<String, String> currencyUnitMap = new LinkedHashMap<String, String>();
		List<String> currencyUnitList = usageTracker.getCurrencyUnitList();
		for (String currencyUnit : currencyUnitList) {
			String currencyUnitName = currencyUnit;
			if (currencyUnitName.toLowerCase().equals("custom")) {
				currencyUnitName = MyMessage.getMessage(request, "d_custom");
			}
			currencyUnitMap.put(currencyUnitName, currencyUnit);
		}
		return currencyUnitMap;
	}
	
	/**
	 * Formats with zero decimal places; used for the free-count fields.
	 */
	private String _convertNumToString(String strNumber) {
		return _convertNumToString(strNumber, 0);
	}
	/**
	 * Null or empty input is treated as "0" before parsing. The resulting double is then passed to
	 * Utils.convertNumberToString with the requested number of decimal places.
	 */
	private String _convertNumToString(String strNumber, int decimalPlaces) {
		if ((strNumber == null) || (strNumber.length() == 0)) {
			strNumber = "0";
		}
		Double dNumber = 1.0d;
		try {
			dNumber = Double.valueOf(strNumber);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return Utils.convertNumberToString(dNumber, decimalPlaces);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Configuration View
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/configurationView.sws")
	public ModelAndView configurationView(HttpServletRequest request, HttpServletResponse response)  {
		// Unlike the count and cost pages, this page also blocks on migration before showing
		// anything, and non-admins get the access-denied view. The gates run in this order:
		// license and login, SCP mode, migration, admin.
		ModelAndView mnv = new ModelAndView();
		
		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}
		// check SCP Mode
		if (_checkSCPMode(mnv)) {
			return mnv;
		}
		// Check Migration
		if (_checkMigration(mnv)) {
			return mnv;
		}
		
		if (isAdminAuthority()) {
			mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
			mnv.addObject("appInsatlledDate", usageTracker.getAppInstalledDate());
			mnv.addObject("appVersion", usageTracker.getAppVersion());
			mnv.addObject("systemJobLogState", usageTracker.getSystemJobLogStatus());
			// configData is the full configuration map. isSaved "none" tells the view that no save
			// has happened yet, as opposed to the "true" sent by saveCongiguration.
			mnv.addObject("configData", usageTracker.getConfiguration());
			mnv.addObject("currencyUnitMap", getCurrencyUnitMapData(request));
			mnv.addObject("isSaved", "none");
			mnv.addObject("isXOAWebMode", usageTracker.isXOAWebModeOn());
			
			mnv.setViewName("configurationView");
		} else {
			mnv.setViewName("accessDenineView");
		}
		
		return mnv;
	}
	
	/**
	 * Requires both login and admin authority, then writes the posted form into the configuration
	 * and re-renders the configuration view with isSaved "true".
	 */
	@RequestMapping(value="/configuration.save.sws")
	public ModelAndView saveCongiguration(HttpServletRequest request, HttpServletResponse response) {
		if (!isLoggedIn() || !isAdminAuthority()) {
			return new ModelAndView("accessDenineView");
		}
		/*
		 * 1. 수행 전 설정상태 Dump
		 */
		int element_count=0;
		// Logs every posted parameter and counts them; the count only decides whether step 2 runs.
		Enumeration enums = request.getParameterNames();		
		while(enums.hasMoreElements()){
			String key = (String) enums.nextElement();
			Logging.printv(20000, "[UT-RUI][saveCongiguration] %s:%s", key, request.getParameter(key));
			element_count ++;
		}
		
		/*
		 * 2. Update configuration
		 */
		if(element_count > 0){
			Map<EConfigKey, String> configMap = usageTracker.getConfiguration();
			/*
			 * 이후의 비용 값 변환에 소숫점 설정을 사용하므로 소숫점 설정을 가장 먼저 처리함.
			 */
			configMap.put(EConfigKey.NumDecimalPlaces, request.getParameter("numDecimalPlaces"));
			// Integer.valueOf throws NumberFormatException when numDecimalPlaces is missing or not
			// an integer, which ends the save before anything is stored.
			int decimalPlaces = Integer.valueOf(configMap.get(EConfigKey.NumDecimalPlaces));
			
			// Cost fields use the decimal place count just parsed, while the free-count fields
			// further down always use zero places.
			configMap.put(EConfigKey.UnitCostMonoSmall, _convertNumToString(request.getParameter("unitCostMonoSmall"), decimalPlaces));
			configMap.put(EConfigKey.UnitCostMonoLarge, _convertNumToString(request.getParameter("unitCostMonoLarge"), decimalPlaces));
			configMap.put(EConfigKey.UnitCostColorSmall, _convertNumToString(request.getParameter("unitCostColorSmall"), decimalPlaces));
			configMap.put(EConfigKey.UnitCostColorLarge, _convertNumToString(request.getParameter("unitCostColorLarge"), decimalPlaces));
			configMap.put(EConfigKey.CurrencyUnit, request.getParameter("currencyUnit"));
			configMap.put(EConfigKey.CurrencyUnitCustom, request.getParameter("currencyUnitCustom"));
			
			// Persist autoExport enabled state
			String enableAutoExport = request.getParameter("enableAutoExport");
			// A missing parameter is stored as "false", so the stored flag is always a boolean
			// text.
			configMap.put(EConfigKey.EnableAutoExport, (enableAutoExport==null) ? "false" : enableAutoExport);
			
			// File format, delivery switches and sender address are updated only while auto-export
			// is enabled in this post. When it is disabled, they keep their previously saved
			// values.
			if ("true".equals(enableAutoExport)) {
				configMap.put(EConfigKey.EnableAutoExport, (enableAutoExport==null) ? "false" : enableAutoExport);
				configMap.put(EConfigKey.FileFormat, request.getParameter("fileFormat"));
				String enableEmail = request.getParameter("enableEmail");
				configMap.put(EConfigKey.EnableEmail, (enableEmail==null) ? "false" : enableEmail);
				String enableFTP = request.getParameter("enableFTP");
				configMap.put(EConfigKey.EnableFTP, (enableFTP==null) ? "false" : enableFTP);
				String enableFolder = request.getParameter("enableFolder");
				configMap.put(EConfigKey.EnableFolder, (enableFolder==null) ? "false" : enableFolder);
				
				// fromAddress is optional; without it, the stored sender stays unchanged.
				if (request.getParameter("fromAddress") != null) {
					configMap.put(EConfigKey.FromAddress, request.getParameter("fromAddress"));
				}
			}
			configMap.put(EConfigKey.FreeCountMonoSmall, _convertNumToString(request.getParameter("freeCountMonoSmall")));
			configMap.put(EConfigKey.FreeCountMonoLarge, _convertNumToString(request.getParameter("freeCountMonoLarge")));
			configMap.put(EConfigKey.FreeCountColorSmall, _convertNumToString(request.getParameter("freeCountColorSmall")));
			configMap.put(EConfigKey.FreeCountColorLarge, _convertNumToString(request.getParameter("freeCountColorLarge")));
			configMap.put(EConfigKey.PeriodType, request.getParameter("periodType"));
			
			// Fixed start and end dates are taken from the form only for the FIXED period type;
			// other types leave the stored dates as they were.
			if (EPeriodType.FIXED.value().equals(configMap.get(EConfigKey.PeriodType))) {
				String fromDate = request.getParameter("fromDate");
				String toDate = request.getParameter("toDate");
				Logging.printv(10000, "[UT-RUI][saveCongiguration] from:%s, to:%s", fromDate, toDate);
				configMap.put(EConfigKey.FixedStartDate, fromDate);
				configMap.put(EConfigKey.FixedEndDate, toDate);
			}
			/*
			 * Set baseWeekDay
			 */
			if (request.getParameter("baseWeekDay") != null) {
				// The posted weekday is kept only for WEEKLY and replaced by "Mon" for every other
				// type. The key is not touched at all when the form omits it.
				String value = request.getParameter("baseWeekDay");
				if (!EPeriodType.WEEKLY.value().equals(configMap.get(EConfigKey.PeriodType))) {
					value = "Mon";
				}
				configMap.put(EConfigKey.BaseWeekDay, value);
			}
			/*
			 * Set baseMonthDay
			 */
			if (request.getParameter("baseMonthDay") != null) {
				// Same rule for the month day: it is kept only for MONTHLY and replaced by "1"
				// otherwise.
				String value = request.getParameter("baseMonthDay");
				if (!EPeriodType.MONTHLY.value().equals(configMap.get(EConfigKey.PeriodType))) {
					value = "1";
				}
				configMap.put(EConfigKey.BaseMonthDay, value);
			}
			// The ratio, send cost and fax cost fields are optional and keep their stored value
			// when absent. The W-suffixed cost and count fields after them are always written,
			// with a missing value turned into a formatted 0.
			if (request.getParameter("largePaperRatio") != null) {
				configMap.put(EConfigKey.LargePaperRatio, request.getParameter("largePaperRatio"));
			}
			if (request.getParameter("unitCostSend") != null) {
				configMap.put(EConfigKey.UnitCostSend, _convertNumToString(request.getParameter("unitCostSend"), decimalPlaces));
			}
			if (request.getParameter("unitCostFaxTx") != null) {
				configMap.put(EConfigKey.UnitCostFaxTx, _convertNumToString(request.getParameter("unitCostFaxTx"), decimalPlaces));
			}
			configMap.put(EConfigKey.UnitCostMonoSmallW, _convertNumToString(request.getParameter("unitCostMonoSmallW"), decimalPlaces));
			configMap.put(EConfigKey.UnitCostMonoLargeW, _convertNumToString(request.getParameter("unitCostMonoLargeW"), decimalPlaces));
			configMap.put(EConfigKey.UnitCostColorSmallW, _convertNumToString(request.getParameter("unitCostColorSmallW"), decimalPlaces));
			configMap.put(EConfigKey.UnitCostColorLargeW, _convertNumToString(request.getParameter("unitCostColorLargeW"), decimalPlaces));
			configMap.put(EConfigKey.FreeCountMonoSmallW, _convertNumToString(request.getParameter("freeCountMonoSmallW")));
			configMap.put(EConfigKey.FreeCountMonoLargeW, _convertNumToString(request.getParameter("freeCountMonoLargeW")));
			configMap.put(EConfigKey.FreeCountColorSmallW, _convertNumToString(request.getParameter("freeCountColorSmallW")));
			configMap.put(EConfigKey.FreeCountColorLargeW, _convertNumToString(request.getParameter("freeCountColorLargeW")));
			
			// Saves the updated map through the tracker. The view below reloads the configuration
			// from the tracker instead of reusing this map.
			usageTracker.saveConfiguration(configMap);
		}
			
		/*
		 * 3. 화면 출력
		 */
		ModelAndView mnv = new ModelAndView();
		mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
		mnv.addObject("appInsatlledDate", usageTracker.getAppInstalledDate());
		mnv.addObject("appVersion", usageTracker.getAppVersion());
		mnv.addObject("systemJobLogState", usageTracker.getSystemJobLogStatus());
		mnv.addObject("configData", usageTracker.getConfiguration());
		mnv.addObject("currencyUnitMap", getCurrencyUnitMapData(request));
		mnv.addObject("isSaved", "true");
		mnv.addObject("isXOAWebMode", usageTracker.isXOAWebModeOn());
		
		mnv.setViewName("configurationView");
		
		return mnv;
	}
	
	/**
	 * Returns true only when the license is active and the user is logged in. Otherwise it sets
	 * licenseExpiredView or accessDenineView on the given model and returns false, and the license
	 * view wins when both checks fail.
	 */
	private boolean _checkAuthority(ModelAndView mnv) {
		
		if (!usageTracker.isLicenseActivated()) {
			mnv.setViewName("licenseExpiredView");
		} else if (!isLoggedIn()) {
			mnv.setViewName("accessDenineView");
		} else
			return true;
		return false;
	}
	/**
	 * Besides answering, this check syncs menu visibility with the mode on every call. In SCP mode
	 * it fills the SCP settings view and hides the three menus; otherwise it shows them again.
	 */
	private boolean _checkSCPMode(ModelAndView mnv) {
		if (usageTracker.isSCPModeEnabled()) {
			mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
			mnv.addObject("configData", usageTracker.getConfiguration());
			mnv.addObject("isSaved", "none");
			mnv.setViewName("SCPSettingsView");
			
			// SCP Hosted 모드에서는 메뉴를 숨김
			scpHideMenuList();
			
			return true;
		} else {
			scpShowMenuList();
		}
		return false;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Output count
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/outputCountView.sws")
	public ModelAndView outputCountView(HttpServletRequest request, HttpServletResponse response) {
		// Count page for print/copy output. The view name is set before _addCommonObject, so a
		// running migration can still replace it with the alert view.
		ModelAndView mnv = new ModelAndView();

		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}
		// check SCP Mode
		if (_checkSCPMode(mnv)) {
			return mnv;
		}
		
		// type and query are given to the view with the same values _extractUsageData accepts
		// later: "count" and "output" here.
		mnv.addObject("url", "outputCountView.sws");
		mnv.addObject("title", MyMessage.getMessage(request, "d_printCopy"));
		mnv.addObject("type", "count");
		mnv.addObject("query", "output");
		
		mnv.setViewName("outputCountView");
		this._addCommonObject(mnv, request);
		
		return mnv;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Send count
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/sendCountView.sws")
	public ModelAndView sendCountView(HttpServletRequest request, HttpServletResponse response) {

		// Same flow as outputCountView, with query "send" and the send title.
		ModelAndView mnv = new ModelAndView();
		
		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}
		// check SCP Mode
		if (_checkSCPMode(mnv)) {
			return mnv;
		}
		
		mnv.addObject("url", "sendCountView.sws");
		mnv.addObject("title", MyMessage.getMessage(request, "d_send"));
		mnv.addObject("type", "count");
		mnv.addObject("query", "send");
		
		mnv.setViewName("sendCountView");
		this._addCommonObject(mnv, request);
		
		return mnv;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// FaxTx count
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/faxtxCountView.sws")
	public ModelAndView faxtxCountView(HttpServletRequest request, HttpServletResponse response) {

		// Same flow as outputCountView, with query "faxtx" and the fax title.
		ModelAndView mnv = new ModelAndView();

		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}
		// check SCP Mode
		if (_checkSCPMode(mnv)) {
			return mnv;
		}
		
		mnv.addObject("url", "faxtxCountView.sws");
		mnv.addObject("title", MyMessage.getMessage(request, "d_faxTx"));
		mnv.addObject("type", "count");
		mnv.addObject("query", "faxtx");
		
		mnv.setViewName("faxtxCountView");
		this._addCommonObject(mnv, request);
		
		return mnv;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Output cost
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/outputCostView.sws")
	public ModelAndView outputCostView(HttpServletRequest request, HttpServletResponse response) {
		// Cost page. It adds the currency unit, and its type "cost" makes _extractUsageData read
		// cost values instead of counts.
		ModelAndView mnv = new ModelAndView();

		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}
		// check SCP Mode
		if (_checkSCPMode(mnv)) {
			return mnv;
		}
		
		mnv.addObject("url", "outputCostView.sws");
		mnv.addObject("title", MyMessage.getMessage(request, "d_cost"));
		mnv.addObject("type", "cost");
		mnv.addObject("query", "output");
		mnv.addObject("currencyUnit", usageTracker.getCurrencyUnit());
		
		mnv.setViewName("outputCostView");
		this._addCommonObject(mnv, request);
		
		return mnv;
	}
	
	/**
	 * Treats READY and RUNNING as an ongoing migration. In that case it puts the progress value
	 * and migrationAlertView on the model, overriding any view name set earlier, and returns true.
	 */
	private boolean _checkMigration(ModelAndView mnv) {
		boolean isMigrationRunning = false;
		EMigrationStatus eStatus = usageTracker.getMigrationStatus();
		
		if (EMigrationStatus.READY.equals(eStatus) || EMigrationStatus.RUNNING.equals(eStatus)) {
			isMigrationRunning = true;
		}
		if (isMigrationRunning) {
			mnv.addObject("migrationProgress", usageTracker.getMigrationProgressValue());
			mnv.setViewName("migrationAlertView");
			return true;
		} else 
			return false;
		
	}
	/**
	 * Fills the period and device selectors shared by the count and cost pages. It adds nothing
	 * when a migration is ongoing, which leaves the alert view in place.
	 */
	private void _addCommonObject(ModelAndView mnv, HttpServletRequest request) {

		// check migration status
		if (_checkMigration(mnv)) return;
		
		// A missing period means index 0; any non-numeric value makes Integer.valueOf throw below.
		String f_period = request.getParameter("f_period");
		if (f_period == null) {
			f_period = "0";
		}
		String f_device = request.getParameter("f_device");
		String f_reload = request.getParameter("f_reload");
		if (f_reload == null) {
			f_reload = "false";
		}
		String f_action = request.getParameter("f_action");
		String f_searchText = request.getParameter("f_searchText");
		String f_field = request.getParameter("f_field");
		
		// Maps each shown device label to its formatted device string, in the order the tracker
		// returns devices. Two devices with the same label share one entry: it keeps the first
		// position but holds the later device's string.
		Map<String, String> deviceMap = new LinkedHashMap<String, String>();
		List<Map<EDeviceInfo, String>> deviceList = 
				usageTracker.remoteLogDeviceList(usageTracker.getStartDate(Integer.valueOf(f_period)), 
												 usageTracker.getEndDate(Integer.valueOf(f_period)));
		
		for (Map<EDeviceInfo, String> device : deviceList) {
			String displayName = device.get(EDeviceInfo.DISPLAY_NAME);
			String display = "";
			String details = "";
			// The test is whether the All selector's value contains the display name as a
			// substring. The All entry gets a bracketed localized label and, when no device was
			// requested, becomes the default selection.
			if (ESelectType.All.value().contains(displayName)) {
				display = "[" + MyMessage.getMessage(request, "d_all") + "]";
				
				if (f_device == null) {
					f_device = Utils.makeDeviceFormat(device.get(EDeviceInfo.ACCESS_IP), 
							device.get(EDeviceInfo.DISPLAY_NAME), 
							device.get(EDeviceInfo.DEVICE_KEY));
				}
			} else if (ESelectType.Localhost.value().contains(displayName)) {
				display = "[" + MyMessage.getMessage(request, "d_localhost") + "]";
			} else {
				display = device.get(EDeviceInfo.DISPLAY_NAME);
			}
			// Each label maps to the string Utils.makeDeviceFormat builds from address, display
			// name and device key. For the All entry, this is also the string used as the default
			// f_device above.
			details = Utils.makeDeviceFormat(device.get(EDeviceInfo.ACCESS_IP), 
					device.get(EDeviceInfo.DISPLAY_NAME), 
					device.get(EDeviceInfo.DEVICE_KEY));
			deviceMap.put(display, details);
		}
		
		// from and to are the period bounds as text in the system date format; _from and _to
		// produce them.
		mnv.addObject("period", f_period);
		mnv.addObject("device", f_device);
		mnv.addObject("reload", f_reload);
		mnv.addObject("from", _from(f_period));
		mnv.addObject("to", _to(f_period));
		mnv.addObject("deviceMap", deviceMap);
		mnv.addObject("action", f_action);
		mnv.addObject("searchText", f_searchText);
		mnv.addObject("field", f_field);
		mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
		Map<EConfigKey, String> config = usageTracker.getConfiguration();
		{
			// period 종류별 prev 이동 한계
			int prevlimit = 0;
			// Weekly allows 265 steps back, monthly 12*5 = 60, fixed 0, and custom whatever
			// getCustomPeriodIdx(0) returns. An unknown or missing type keeps the initial 0.
			EPeriodType periodType = EPeriodType.fromValue(config.get(EConfigKey.PeriodType));
			if (EPeriodType.WEEKLY.equals(periodType)) {
				prevlimit = 265;
			} else if (EPeriodType.MONTHLY.equals(periodType)) {
				prevlimit = 12 * 5;
			} else if (EPeriodType.FIXED.equals(periodType)) {
				prevlimit = 0;
			} else if (EPeriodType.CUSTOM.equals(periodType)) {
				prevlimit = usageTracker.getCustomPeriodIdx(0);
			}
			mnv.addObject("prevlimit", String.valueOf(prevlimit));
		}
		mnv.addObject("configData", config);
		
	}

	/**
	 * Copies one result row into the flat map under keys suffixed with the row index; for example,
	 * row 2 of a send query fills index2, userid2, smb2 and so on through total2. The pseudo user
	 * "[Total]" is relabelled with the localized total text, and a null row adds nothing.
	 */
	private void fillUsageData(HttpServletRequest request, HashMap<Object, Object> map, String type, EQueryKey eQueryKey, int index, Map<EDataKey, String> resultMap) {
		if (resultMap == null) {
			return;
		}
		
		String userId = resultMap.get(EDataKey.USER_ID);
		if ("[Total]".equals(userId)) {
			userId = "[" + MyMessage.getMessage(request, "d_total") + "]";
		}
		
		if ("count".equals(type)) {
			if (eQueryKey.equals(EQueryKey.OUTPUT) || eQueryKey.equals(EQueryKey.PRINT) || eQueryKey.equals(EQueryKey.COPY)) {
				map.put("index" + index, index);
				map.put("userid" + index, userId);
				map.put("color_large" + index, resultMap.get(EDataKey.COLOR_LARGE_COUNT));
				map.put("color_small" + index, resultMap.get(EDataKey.COLOR_SMALL_COUNT));
				map.put("mono_large" + index, resultMap.get(EDataKey.MONO_LARGE_COUNT));
				map.put("mono_small" + index, resultMap.get(EDataKey.MONO_SMALL_COUNT));
				map.put("total" + index, resultMap.get(EDataKey.OUTPUT_COUNT));
			} else if (eQueryKey.equals(EQueryKey.SEND)) {
				map.put("index" + index, index);
				map.put("userid" + index, userId);
				map.put("smb" + index, resultMap.get(EDataKey.SMB_COUNT));
				map.put("ftp" + index, resultMap.get(EDataKey.FTP_COUNT));
				map.put("usb" + index, resultMap.get(EDataKey.USB_COUNT));
				map.put("email" + index, resultMap.get(EDataKey.EMAIL_COUNT));
				map.put("others" + index, resultMap.get(EDataKey.OTHER_COUNT));
				map.put("total" + index, resultMap.get(EDataKey.SEND_COUNT));
			} else if (eQueryKey.equals(EQueryKey.FAXTX)) {
				map.put("index" + index, index);
				map.put("userid" + index, userId);
				map.put("faxtx" + index, resultMap.get(EDataKey.FAXTX_COUNT));
			}
		} else { // cost
			// Cost rows always use the print/copy cost columns; the query key is not consulted in
			// this branch.
			map.put("index" + index, index);
			map.put("userid" + index, userId);
			map.put("color_large" + index, resultMap.get(EDataKey.COLOR_LARGE_COST));
			map.put("color_small" + index, resultMap.get(EDataKey.COLOR_SMALL_COST));
			map.put("mono_large" + index, resultMap.get(EDataKey.MONO_LARGE_COST));
			map.put("mono_small" + index, resultMap.get(EDataKey.MONO_SMALL_COST));
			map.put("total" + index, resultMap.get(EDataKey.OUTPUT_COST));
		}
	}
	/**
	 * Runs the tracker query for one page of usage and flattens the result. type "cost" selects
	 * costs and anything else selects counts; queries print and copy fold into OUTPUT, and an
	 * unknown query also stays OUTPUT. The period index string picks the start and end dates.
	 */
	private HashMap<Object, Object> _extractUsageData(HttpServletRequest request, 
			String loginId, String type, String query, String period, String device, boolean isAdmin, String searchText) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		
		ETypeKey eTypeKey = ETypeKey.COUNT;
		if ("cost".equals(type)) {
			eTypeKey = ETypeKey.COST;
		}
		
		EQueryKey eQueryKey = EQueryKey.OUTPUT;
		if ("output".equals(query) || "print".equals(query) || "copy".equals(query)) {
			eQueryKey = EQueryKey.OUTPUT;
		} else if ("send".equals(query)) {
			eQueryKey = EQueryKey.SEND;
		} else if ("faxtx".equals(query)) {
			eQueryKey = EQueryKey.FAXTX;
		}
		
		Date startDate = usageTracker.getStartDate(Integer.valueOf(period));
		Date endDate = usageTracker.getEndDate(Integer.valueOf(period));

		String remoteIp = device;
		int index = 0;
		// Admins get the list variant of remoteUsageData with no per-user argument. Other users
		// get the single-map variant, where their login id is also passed as the extra argument
		// before the decoded search text.
		if (isAdmin) {
			List<Map<EDataKey, String>> resultList = usageTracker.remoteUsageData(
					loginId, remoteIp, eTypeKey, eQueryKey, startDate, endDate, Utils.decodeURI(searchText));
			if (resultList != null) {
				for (Map<EDataKey, String> resultMap : resultList) {
					fillUsageData(request, map, type, eQueryKey, index++, resultMap);
				}
			}
			
		} else {
			Map<EDataKey, String> resultMap = null;
			resultMap = usageTracker.remoteUsageData(
					loginId, remoteIp, eTypeKey, eQueryKey, startDate, endDate, loginId, Utils.decodeURI(searchText));
			if (resultMap != null) {
				fillUsageData(request, map, type, eQueryKey, index++, resultMap);
			}
		}
		// size is the number of rows handed to fillUsageData. The CSV, PDF and print views loop
		// from 0 to size-1 over the suffixed keys.
		map.put("size", index);
		
		return map;
	}
	
	/**
	 * Returns the flattened usage for the page's current filters to the responseUsageData view.
	 * The size appears both inside the map and at the top level of the dto.
	 */
	@RequestMapping(value="/requestUsageData.sws")
	public ModelAndView requestUsageData(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String type = request.getParameter("type");
		String query = request.getParameter("query");
		String period = request.getParameter("period");
		String device = request.getParameter("device");
		String searchText = request.getParameter("searchText");
		
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		
		HashMap<Object, Object> map = _extractUsageData(request, 
				this.getLoginId(), type, query, period, device, isAdminAuthority(), searchText);
		
		dto.put("map", map);
		dto.put("size", (Integer)map.get("size"));
		
		return new ModelAndView(
				  "responseUsageData", 		// JSP
				  "dto",					// Map Object
				  dto);
	}
	
	/**
	 * Chooses PDF when the requested format equals the PDF value, and CSV for anything else,
	 * including null. Each branch first writes the general info, which also sets the export file
	 * name, so the output path is computed only after that call.
	 */
	private void makeExportData(HttpServletRequest request, 
			String type, String query, String period, String device, 
			Map<Object, Object> map, String export_fileFormat) throws IOException {
		if (EFileFormat.PDF.value().equals(export_fileFormat)) {
			Logging.printv(30000, "[UT-RUI][makeExportData] create pdf report start.");
			
			PDFContentsBuilder builder = new PDFContentsBuilder();
			
			_putPDFGeneralInfo(builder, request, type, query, period, device);
			_putPDFContents(builder, request, query, device, map);
			
			PDFGenerator.getInstance().generate(builder.build(), getFileFullPath(getExportFileName()));
		} else {
			Logging.printv(30000, "[UT-RUI][makeExportData] create csv report start.");
			
			StringBuffer builder = new StringBuffer();
			
			_putCSVGeneralInfo(builder, request, type, query, period, device);
			_putCSVContents(builder, request, query, device, map);
			
			// "UnicodeLittle" is the Java charset for UTF-16 little-endian that writes a
			// byte-order mark first, matching the UTF-16 content type used by exportData. Cells
			// are separated by tabs and lines by CRLF.
			writeFile(builder.toString().getBytes("UnicodeLittle"), getFileFullPath(getExportFileName()));
		}
	}
	
	/**
	 * Variant used by the scheduled export. Without XOA web mode only map_xoa is written, under
	 * the All label. With it, three sections follow one header block (All, XOA, XOA_Web, in that
	 * order), and the maps that are not used may be null.
	 */
	private void makeAutoExportData(HttpServletRequest request, 
			String type, String query, String period, String device, 
			boolean isXoaWebMode, Map<Object, Object> map_all, Map<Object, Object> map_xoa, Map<Object, Object> map_xoaweb, String export_fileFormat) throws IOException {
		if (EFileFormat.PDF.value().equals(export_fileFormat)) {
			PDFContentsBuilder builder = new PDFContentsBuilder();
			
			_putPDFGeneralInfo(builder, request, type, query, period, device);
			
			if (!isXoaWebMode) {
				_putPDFContents(builder, request, query, ESelectType.All.value(), map_xoa); // XOA only
			} else {
				
				_putPDFContents(builder, request, query, ESelectType.All.value(), map_all); // All
				_putPDFContents(builder, request, query, ESelectType.XOA.value(), map_xoa); // XOA
				_putPDFContents(builder, request, query, ESelectType.XOA_Web.value(), map_xoaweb); // XOA Web
			}
			
			PDFGenerator.getInstance().generate(builder.build(), getFileFullPath(getExportFileName()));
		} else {
			StringBuffer builder = new StringBuffer();
			
			_putCSVGeneralInfo(builder, request, type, query, period, device);
			if (!isXoaWebMode) {
				_putCSVContents(builder, request, query, ESelectType.All.value(), map_xoa); // XOA only
			} else {
				
				_putCSVContents(builder, request, query, ESelectType.All.value(), map_all); // All
				_putCSVContents(builder, request, query, ESelectType.XOA.value(), map_xoa); // XOA
				_putCSVContents(builder, request, query, ESelectType.XOA_Web.value(), map_xoaweb); // XOA Web
			}
			
			writeFile(builder.toString().getBytes("UnicodeLittle"), getFileFullPath(getExportFileName()));
		}
	}
	
	/**
	 * Builds the localized report title from two message keys. Any count query other than output,
	 * print, copy or send is titled as fax, and every cost report is titled as print/copy cost.
	 */
	private String getExportTitle(HttpServletRequest request, String type, String query) {
		
		String titleType = "";
		if ("count".equals(type)) {
			if ("output".equals(query)) {
				titleType = MyMessage.getMessage(request, "d_printCopy") + " " 
						+ MyMessage.getMessage(request, "d_count");
			} else if ("print".equals(query)) {
				titleType = MyMessage.getMessage(request, "d_print") + " " 
						+ MyMessage.getMessage(request, "d_count");
			} else if ("copy".equals(query)) {
				titleType = MyMessage.getMessage(request, "d_Copy") + " " 
						+ MyMessage.getMessage(request, "d_count");
			} else if ("send".equals(query)) {
				titleType = MyMessage.getMessage(request, "d_send") + " " 
						+ MyMessage.getMessage(request, "d_count");
			} else { // faxtx
				titleType = MyMessage.getMessage(request, "d_faxTx") + " " 
						+ MyMessage.getMessage(request, "d_count");
			}
		} else { // cost
			titleType = MyMessage.getMessage(request, "d_printCopy") + " " 
					+ MyMessage.getMessage(request, "d_cost");
		}
		
		return titleType;
	}
	/**
	 * Sets the shared file name from the period and report kind. For example, from F, to T, count
	 * and send with format value X gives F_T_Send_Count.X; unknown count queries fall to FaxTx,
	 * and every cost report is PrintCopy_Cost.
	 */
	private void setExportFileName (String type, String query, String from, String to, String fileFormat) {
		if ("count".equals(type)) {
			if ("output".equals(query)) {
				setExportFileName (from + "_" + to + "_PrintCopy_Count." + fileFormat);
			} else if ("print".equals(query)) {
				setExportFileName (from + "_" + to + "_Print_Count." + fileFormat);
			} else if ("copy".equals(query)) {
				setExportFileName (from + "_" + to + "_Copy_Count." + fileFormat);
			} else if ("send".equals(query)) {
				setExportFileName (from + "_" + to + "_Send_Count." + fileFormat);
			} else {
				setExportFileName (from + "_" + to + "_FaxTx_Count." + fileFormat);
			}
		} else {
			setExportFileName (from + "_" + to + "_PrintCopy_Cost." + fileFormat);
		}
	}
	
	/**
	 * Opens the export dialog, echoing the current filters (type, query, period, device, action,
	 * search text, field) into the popup view unchanged.
	 */
	@RequestMapping(value="/popupExportUsageView.sws")
	public ModelAndView popupExportUsageView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String type = request.getParameter("type");
		String query = request.getParameter("query");
		String period = request.getParameter("period");
		String device = request.getParameter("device");
		String action = request.getParameter("action");
		String searchText = request.getParameter("searchText");
		String field = request.getParameter("field");
		
		ModelAndView mav = new ModelAndView();
		mav.addObject("type", type);
		mav.addObject("query", query);
		mav.addObject("period", period);
		mav.addObject("device", device);
		mav.addObject("action", action);
		mav.addObject("searchText", searchText);
		mav.addObject("field", field);
		
		mav.setViewName("popupExportUsageView");
		return mav;
	}
	
	/**
	 * Builds the report for the posted filters, writes it under the shared file name, then streams
	 * that file back as an attachment. It is synchronized so that another export or the scheduled
	 * export cannot change the file name between writing and reading.
	 */
	@RequestMapping(value="/applyExportUsage.sws")
	public synchronized void exportData(HttpServletRequest request, HttpServletResponse response) throws IOException {
		
		String type = request.getParameter("type");
		String query = request.getParameter("query");
		String period = request.getParameter("period");
		String device = request.getParameter("device");
		String action = request.getParameter("action");
		String searchText = request.getParameter("searchText");
		String field = request.getParameter("field");
		String fileFormat = request.getParameter("fileFormat");
		
		// Extract Data
		HashMap<Object, Object> map = _extractUsageData(request, 
				this.getLoginId(), type, query, period, device, isAdminAuthority(), searchText);
		
		makeExportData(request, type, query, period, device, map, fileFormat);
		Logging.printv(30000, "[UT-RUI][exportData] export data created: %s", getExportFileName());
		
		String csv_filename = getExportFileName();
		response.setContentType("application/csv; charset=UTF-16");
		// The download name is the generated file name, quoted in Content-Disposition.
		response.setHeader("Content-Disposition", "attachment; filename=\"" + csv_filename + "\"");
		
		// When the output stream cannot be obtained, the error is printed and no body is sent.
		ServletOutputStream output = null; 
		try {
			output = response.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStream inputStream = null;
		try {
			if (output != null) {
				inputStream = new FileInputStream(getFileFullPath(getExportFileName()));
				// Both branches send the whole file; the PDF branch first copies it into memory
				// one byte at a time.
				if (EFileFormat.PDF.value().equals(fileFormat)) {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					int data;
					while((data = inputStream.read()) >= 0){
						outputStream.write(data);
					}
					output.write(outputStream.toByteArray());
				} else {
					output.write(IOUtils.toByteArray(inputStream));
				}
				Logging.printv(30000, "[UT-RUI][exportData] export success (%s)", fileFormat);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Common
	//////////////////////////////////////////////////////////////////////////////
	private String _from(String period) {
		// Formats the start date of the period at the given index with the system date format
		// (SF_HALF variant); _to does the same for the end date. A non-numeric index throws.
		Date _startDate = usageTracker.getStartDate(Integer.valueOf(period));
		return Utils.dateToString(_startDate, Utils.getSystemDateTimeFormat(Utils.SF_HALF));
	}
	private String _to(String period) {
		Date _endDate = usageTracker.getEndDate(Integer.valueOf(period));
		return Utils.dateToString(_endDate, Utils.getSystemDateTimeFormat(Utils.SF_HALF));
	}

	/**
	 * Public pass-through to the tracker's report period index; the timer task reads the same
	 * value from the tracker directly.
	 */
	public int getPeriodIndexForReport() {
		return usageTracker.getPeriodIndexForReport();
	}
	
	/**
	 * Builds and delivers the four scheduled reports for one period index, but only when
	 * EnableAutoExport parses as true (case-insensitively). It is synchronized with exportData
	 * because both depend on the shared export file name.
	 */
	public synchronized void performAutoExport(int periodIdx) throws IOException {
		
		// Get Configuration
		Map<EConfigKey, String> config = usageTracker.getConfiguration();
		
		// Check enable Auto-Export
		boolean autoExportOn = Boolean.valueOf(config.get(EConfigKey.EnableAutoExport));
		if (!autoExportOn) {
			Logging.printv(30000, "[UT-RUI][performAutoExport] autoExport option off");
			return;
		} 
		
		// Export Data generate - CSV or PDF
		String fileFormat = config.get(EConfigKey.FileFormat);
		
		// Period Index
		String period = String.valueOf(periodIdx);

		// From
		String from = _from(period);
		
		// To
		String to = _to(period);
		
		Logging.printv(30000, "[UT-RUI][performAutoExport] autoExport begins");
		
		// Email, FTP, Folder로 전송해야 하는 path를 담음
		String paths[] = new String[4];
		
		// paths has four slots, one per report built in the loop. All three delivery methods below
		// receive the same array.
		String type = "";
		String query = "";
		// The loop fixes the report order: count/output, count/send, count/faxtx, then
		// cost/output. Each file name carries the period and the report kind, so the four paths
		// differ.
		for (int i=0; i<4; i++) {
			if (i == 0) {
				type = "count";
				query = "output";
			}
			if (i == 1) {
				type = "count";
				query = "send";
			}
			if (i == 2) {
				type = "count";
				query = "faxtx";
			}
			if (i == 3) {
				type = "cost";
				query = "output";
			}
			
			// Queries run as the fixed admin id with admin rights and no search text, so the
			// extracted rows are not limited to one user. The request passed on is null, so the
			// message lookups receive no request.
			String defaultAdminId = "LOCAL\\admin";
			String device = "";
			// SetExport Data
			boolean isXoaWebMode = usageTracker.isXOAWebModeOn();
			// Extract Data
			if (!isXoaWebMode) {
				// Without XOA web mode, only the XOA device filter is extracted, and the report
				// labels that data All.
				device = Utils.makeDeviceFormat(ESelectType.All.value(), 
						ESelectType.All.value(), ESelectType.XOA.value());						
				
				Map<Object, Object> map = _extractUsageData(null, 
						defaultAdminId, type, query, period, device, true, null);
				
				makeAutoExportData(null, type, query, period, device, 
						isXoaWebMode, null, map, null, fileFormat);
			} else {
				// With XOA web mode, three extractions run with the XOA_Web, XOA and All filters.
				// device ends up as the All filter, which the general info then uses for its peer
				// serial-number list.
				device = Utils.makeDeviceFormat(ESelectType.All.value(), 
						ESelectType.XOA_Web.value(), ESelectType.XOA_Web.value());						
				// XOA Web
				Map<Object, Object> map_xoaweb = _extractUsageData(null, 
						defaultAdminId, type, query, period, device, true, null);
				
				device = Utils.makeDeviceFormat(ESelectType.All.value(), 
						ESelectType.XOA.value(), ESelectType.XOA.value());						
				// XOA
				Map<Object, Object> map_xoa = _extractUsageData(null, 
						defaultAdminId, type, query, period, device, true, null);
				
				device = Utils.makeDeviceFormat(ESelectType.All.value(), 
						ESelectType.All.value(), ESelectType.All.value());						
				// All
				Map<Object, Object> map_all = _extractUsageData(null, 
						defaultAdminId, type, query, period, device, true, null);
				
				makeAutoExportData(null, type, query, period, device, 
						isXoaWebMode, map_all, map_xoa, map_xoaweb, fileFormat);
			}
			
			// Read right after makeAutoExportData, while the file name still belongs to this
			// iteration's report.
			paths[i] = getFileFullPath(getExportFileName());
			
			Logging.printv(30000, "[UT-RUI][performAutoExport] file path: %s", paths[i]);
		}
		
		// Each delivery switch is tested on its own with Boolean.valueOf, so any combination of
		// e-mail, FTP and folder can run for the same four files.
		Logging.printv(30000, "[UT-RUI][performAutoExport] prepare to send...(Email:%s, Ftp:%s, Folder:%s)", config.get(EConfigKey.EnableEmail), config.get(EConfigKey.EnableFTP), config.get(EConfigKey.EnableFolder));
		
		// Email
		if (Boolean.valueOf(config.get(EConfigKey.EnableEmail))) {
			
			Logging.printv(30000, "[UT-RUI][performAutoExport] email export start");
			
			// E-mail goes out only after checkSMTPServer succeeds. Sender and recipients come from
			// the tracker, and the subject and body carry the period plus this device's model, IP
			// and serial number. The four files are attached, and the returned error code is only
			// logged.
			if (usageTracker.checkSMTPServer()) {
				// From Address
				String fromAddress = usageTracker.getFromAddress();
				
				// To List
				List<String> emailList = usageTracker.getEmailList();
						
				// Subject
				String subject = "[" + from + " to " + to + "] UsageTracker Exported Data";
				
				// Message
				String message = "<<< UsageTracker Exported Data >>>\n" +
								"-----------------------------------------------------\n" +
								"Period        : " + from + " ~ " + to + "\n" +
								"-----------------------------------------------------\n" +
								"Model Name    : " + Utils.getDeviceModelName() + "\n" +
								"IP Address    : " + Utils.getDeviceIP() + "\n" +
								"Serial Number : " + Utils.getDeviceSerialNumber() + "\n" + 
								"-----------------------------------------------------\n";
				
				// Email 전송
				int errorCode = usageTracker.sendEmailWithAttachments(fromAddress, emailList, 
						subject, message, paths);
				
				Logging.printv(30000, "[UT-RUI][performAutoExport] errorCode: %d", errorCode);
			} else {
				Logging.printv(40000, "[UT-RUI][performAutoExport] smtp check failed");
			}
			
			Logging.printv(30000, "[UT-RUI][performAutoExport] email export end");
		}
		
		// FTP
		if (Boolean.valueOf(config.get(EConfigKey.EnableFTP))) {
			
			// FTP failures are caught and logged with result false, so the folder step still runs.
			Logging.printv(30000, "[UT-RUI][performAutoExport] ftp export start");
			
			boolean result = false;
			try
			{
				// FTP 전송
				result = usageTracker.sendFTPWithAttachments(paths);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				Logging.printv(30000, "[UT-RUI][performAutoExport] ftp export end : %s", result);
			}
		}
		
		// Folder
		if (Boolean.valueOf(config.get(EConfigKey.EnableFolder))) {
			
			// Folder delivery mirrors the FTP step: an exception is caught, and the result is
			// logged either way.
			Logging.printv(30000, "[UT-RUI][performAutoExport] folder export start");
			
			boolean result = false;
			try
			{
				// Folder 전송
				result = usageTracker.sendFolderWithAttachments(paths);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				Logging.printv(30000, "[UT-RUI][performAutoExport] folder export end : %s", result);
			}
		}
	}
	
	/*
	 Email Address Edit
	 */
	@RequestMapping(value="/popupEditEmailView.sws")
	public ModelAndView popupEditEmailAddressView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Shows the e-mail edit popup with the current configuration.
		ModelAndView mav = new ModelAndView();
		mav.addObject("configData", usageTracker.getConfiguration());
		mav.setViewName("popupEditEmailView");
		return mav;
	}
	
	/**
	 * Saves the sender address only when the parameter is present. It answers result "true" with
	 * an empty errCode whether or not a value was given.
	 */
	@RequestMapping(value="/fromAddress.save.sws")
	public void saveFromAddress(HttpServletRequest request, HttpServletResponse response) {
		Map<EConfigKey, String> configMap = usageTracker.getConfiguration();
		
		String fromAddress = request.getParameter("fromAddress");
		Logging.printv(30000, "[UT-RUI][saveFromAddress] new fromAddress : %s", fromAddress);
		if (fromAddress != null) {
			configMap.put(EConfigKey.FromAddress, fromAddress);
			usageTracker.saveConfiguration(configMap);
		}
		
		PrintWriter writer;
		try {
			writer = response.getWriter();
			response.setContentType("application/json");
			JSONObject json = new JSONObject();
			json.put("result", String.valueOf(true));
			json.put("errCode", "");
			
			writer.print(json.toString());
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists recipients in the tracker's order as email0/index0, email1/index1 and so on, with
	 * totalSize equal to the number of addresses.
	 */
	@RequestMapping(value="/requestEmailList.sws")
	public ModelAndView requestEmailList(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Map<Object, Object> map = new HashMap<Object, Object>();
		
		List<String> emailList = usageTracker.getEmailList();
		
		int index = 0;
		for (String email : emailList) {
			map.put("email" + index, email);
			map.put("index" + index, index);
			
			index++;
		}
		
		ModelAndView mav = new ModelAndView();
		mav.addObject("dataMap", map);
		mav.addObject("totalSize", index);
		mav.setViewName("responseEmailList");
		return mav;
	}
	
	@RequestMapping(value="/popupEmailAddView.sws")
	public ModelAndView popupEmailAddView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupEmailAddView");
		return mav;
	}
	
	/**
	 * "add" stores one address and reports d_emailExists when the tracker refuses it. "delete"
	 * takes addresses joined by ":", tries each one, and reports false if any single delete
	 * failed. Any other action answers result false with no error text.
	 */
	@RequestMapping(value="/applyEmailAction.json.sws")
	public void applyEmailAction(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String action = request.getParameter("action");
		boolean result = false;
		String errCode ="";
		
		if ("add".equals(action)) {
			String email = request.getParameter("email");
			if (usageTracker.addEmail(email)) {
				result = true;
			} else {
				errCode = MyMessage.getMessage(request, "d_emailExists");
			}
		} else if ("delete".equals(action)) {
			String f_email = request.getParameter("email");
			String[] emailList = f_email.split(":");
			result = true;
			for (String email : emailList) {
				if (!usageTracker.delelteEmail(email)) {
					result = false;
				}
			}
		}
		
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		JSONObject json = new JSONObject();
		json.put("action", String.valueOf(action));
		json.put("result", String.valueOf(result));
		json.put("errCode", errCode);
		
		writer.print(json.toString());
	}
	
	@RequestMapping(value="/popupEmailDeleteView.sws")
	public ModelAndView popupEmailDeleteView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		
		String email = request.getParameter("email");
		mav.addObject("email", email);
		mav.setViewName("popupEmailDeleteView");
		return mav;
	}
	
	/*
	 Remote Device Edit
	 */
	private Map<String, EDeviceStatus> s_deviceStatusBuffer = null;
	/**
	 * The cache maps device address to status for the remote device popup and is shared by all
	 * users of this controller. null means not loaded, and the put and remove helpers ignore calls
	 * while it is null.
	 */
	private synchronized Map<String, EDeviceStatus> getDeviceStatusBuffer() {
		return s_deviceStatusBuffer;
	}
	private synchronized void setDeviceStatusBuffer(Map<String, EDeviceStatus> data) {
		s_deviceStatusBuffer = data;
	}
	private synchronized void putDeviceStatusBuffer(String deviceIp, EDeviceStatus status) {
		if (s_deviceStatusBuffer != null) {
			s_deviceStatusBuffer.put(deviceIp, status);
		}
	}
	private synchronized void removeDeviceStatusBuffer(String deviceIp) {
		if (s_deviceStatusBuffer != null) {
			s_deviceStatusBuffer.remove(deviceIp);
		}
	}
	
	/**
	 * Opening the popup empties the device status cache, so the next requestDeviceData queries
	 * every remote device again.
	 */
	@RequestMapping(value="/popupEditRemoteDeviceView.sws")
	public ModelAndView popupEditRemoteDeviceView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupEditRemoteDeviceView");
		
		// 이전 데이터가 남아 있을 수 있으므로 반드시 초기화해줌.
		setDeviceStatusBuffer(null);
		
		return mav;
	}
	
	/**
	 * The first request after the popup opens queries all remote devices and caches the result.
	 * Later requests reuse the cache, which single-row checks, adds and deletes keep up to date.
	 */
	@RequestMapping(value="/requestDeviceData.sws")
	public ModelAndView requestDeviceData(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Map<String, EDeviceStatus> deviceData = null;
		if (getDeviceStatusBuffer() == null) {
			deviceData = usageTracker.remoteDeviceStatus();
			setDeviceStatusBuffer(deviceData);
		} else {
			deviceData = getDeviceStatusBuffer();
		}
		
		ModelAndView mav = new ModelAndView();
		Map<Object, Object> map = new HashMap<Object, Object>();
		
		int index = 0;
		Set<Map.Entry<String, EDeviceStatus>> entrySet = deviceData.entrySet();
		for (Map.Entry<String, EDeviceStatus> entry : entrySet){
		    // Addresses that are a substring of the Localhost selector value are skipped. index
		    // counts only the listed devices, so the suffixed keys stay contiguous from 0.
		    String ip = entry.getKey();
		    
		    /*
		     * 로컬 디바이스는 remote device가 아니므로 보여주지 않음
		     */
		    if (ESelectType.Localhost.value().contains(ip)) {
		    	continue;
		    }
		    
		    EDeviceStatus status = entry.getValue();
		    String strStatus = _displayDeviceStatus(request, status);
		    
		    map.put("index" + index, index);
		    map.put("device" + index, ip);
		    map.put("status" + index, strStatus);
		    index++;
		}
		
		mav.addObject("deviceData", map);
		mav.addObject("totalSize", index);
		mav.setViewName("responseDeviceData");
		return mav;
	}
	/**
	 * Re-queries one device, stores its status in the cache, and answers with the localized status
	 * text as a plain HTML body.
	 */
	@RequestMapping(value="/requestDeviceDataRow.json.sws")
	public void getRemoteDeviceStatusForOneRow(@RequestParam(value="deviceIp") String deviceIp, 
			HttpServletRequest request, HttpServletResponse response) throws IOException {
	    EDeviceStatus status = usageTracker.remoteDeviceStatus(deviceIp);
	    putDeviceStatusBuffer(deviceIp, status);
	    Logging.printv(10000, "[UT-RUI][getRemoteDeviceStatusForOneRow] deviceIp: %s, status:%s", deviceIp, status);
	    
		response.setContentType("text/html"); 
		PrintWriter writer = response.getWriter();
		writer.print(_displayDeviceStatus(request, status));
		writer.flush();
		writer.close();
	}
	/**
	 * Maps a status to localized text. None, null and any status not listed here fall back to
	 * d_statusNone.
	 */
	private String _displayDeviceStatus(HttpServletRequest request, EDeviceStatus status) {
		String strStatus = MyMessage.getMessage(request, "d_statusNone");
	    if (EDeviceStatus.Connected_Ok.equals(status)) {
	    	strStatus = MyMessage.getMessage(request, "d_statusOk");
	    } else if (EDeviceStatus.Connected_Version_Mismatched.equals(status)) {
	    	strStatus = MyMessage.getMessage(request, "d_statusInvalidVersion");
	    } else if (EDeviceStatus.Connected_License_Expired.equals(status)) {
	    	strStatus = MyMessage.getMessage(request, "d_statusLicenseExpired");
	    } else if (EDeviceStatus.Connection_Timeout.equals(status)) {
	    	strStatus = MyMessage.getMessage(request, "d_statusTimeout");
	    } else if (EDeviceStatus.Connection_Failed.equals(status)) {
	    	strStatus = MyMessage.getMessage(request, "d_failed");
	    }
	    return strStatus;
	}
	
	@RequestMapping(value="/popupDeviceAddView.sws")
	public ModelAndView popupDeviceAddView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupDeviceAddView");
		return mav;
	}
	
	/**
	 * "add" registers one address and counts Connected_Ok and Device_Added as success, caching
	 * that status. Each known failure status becomes its localized message, and an unlisted one
	 * sends its raw value. "delete" takes addresses joined by ":" and removes each successfully
	 * deleted one from the cache.
	 */
	@RequestMapping(value="/applyDeviceAction.json.sws")
	public void applyDeviceAction(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String action = request.getParameter("action");
		boolean result = false;
		String errCode ="";
		EDeviceStatus status = EDeviceStatus.None;
		if ("add".equals(action)) {
			String deviceIp = request.getParameter("deviceIp");
			status = usageTracker.registerDevice(deviceIp);
			Logging.printv(10000, "[UT-RUI][applyDeviceAction] add>> deviceIp: %s, status: %s", deviceIp, status);
			if (EDeviceStatus.Connected_Ok.equals(status) || EDeviceStatus.Device_Added.equals(status)) {
				result = true;
				putDeviceStatusBuffer(deviceIp, status);
			} else {
				if (EDeviceStatus.Connected_Version_Mismatched.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceInvalidVersion");
				} else if (EDeviceStatus.Connected_License_Expired.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceLicenseExpired");
				} else if (EDeviceStatus.Connection_Failed.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceFailed");
				} else if (EDeviceStatus.Connection_Timeout.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceTimeout");
				} else if (EDeviceStatus.Device_LocalHost.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceOwnIP");
				} else if (EDeviceStatus.Device_AlreadyExists.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceExists");
				} else if (EDeviceStatus.Device_DoesNotExist.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_deviceNotExist");
				} else if (EDeviceStatus.Device_Invalid_IP.equals(status)) {
					errCode = MyMessage.getMessage(request, "d_invalidIPAddress");
				} else {
					errCode = status.value();
				}
			}
			
		} else if ("delete".equals(action)) {
			String f_device = request.getParameter("deviceIp");
			Logging.printv(10000, "[UT-RUI][applyDeviceAction] delete>> deviceIp: %s", f_device);
			String[] deviceList = f_device.split(":");
			for (String device : deviceList) {
				result = usageTracker.deleteDevice(device);
				if (result)
					removeDeviceStatusBuffer(device);
			}
			
			
		}
		
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		JSONObject json = new JSONObject();
		json.put("action", String.valueOf(action));
		json.put("result", String.valueOf(result));
		json.put("errCode", errCode);
		
		writer.print(json.toString());
	}
	
	
	/**
	 * Echoes the chosen addresses and sync type into the sync result popup.
	 */
	@RequestMapping(value="/popupDeviceSyncResultView.sws")
	public ModelAndView popupDeviceSyncResultView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		String deviceIp = request.getParameter("deviceIp");
		String syncType = request.getParameter("syncType");
		mav.addObject("deviceIp", deviceIp);
		mav.addObject("syncType", syncType);
		mav.setViewName("popupDeviceSyncResultView");
		return mav;
	}
	/**
	 * Splits the ":"-joined addresses and runs configuration sync when syncType is "true" in any
	 * case, device-list sync otherwise. Each result entry becomes a row holding the address and a
	 * localized success or failure text.
	 */
	@RequestMapping(value="/requestDeviceSyncResultData.sws")
	public void requestDeviceSyncResultData(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String f_device = request.getParameter("deviceIp");
		String f_syncType = request.getParameter("syncType");
		Logging.printv(10000, "[UT-RUI][requestDeviceSyncResultData] deviceIp: %s, syncType: %s", f_device, f_syncType);
		
		List<String> requestIpList = new ArrayList<String>();
		String[] deviceList = f_device.split(":");
		for (String device : deviceList) {
			requestIpList.add(device);
		}
		
		int index = 0;
		HashMap<String, String> dataMap = new LinkedHashMap <String, String>();
		Map<String, Boolean> resultMap = null;
		if (Boolean.valueOf(f_syncType)) { // Config
			resultMap = usageTracker.remoteSyncConfiguration(requestIpList);
		} else { // Device
			resultMap = usageTracker.remoteSyncDeviceList(requestIpList);
		}
		
		Set<Map.Entry<String, Boolean>> entries = resultMap.entrySet();
		for (Map.Entry<String, Boolean> entry : entries) {
			String resultText = entry.getValue() ? 
					MyMessage.getMessage(request, "d_success") : MyMessage.getMessage(request, "d_failed");
			
			dataMap.put("device" + index, entry.getKey());
			dataMap.put("result" + index, resultText);
			index++;
		}
		
		// map 에 담겨진 총 sync 장비 리스트 개수(requestIpList)
		int totalSize = index;
		// totalSize is the number of entries in the tracker's result map, not the number of
		// addresses in the request list.
		Map<String, String> map = dataMap;
		try {
			/*
			 * 결과를 page/total/records/rows 형태의 json으로 만들어 보냄.
			 */
			ArrayList<Map<String,Object>> alist = new ArrayList<Map<String,Object>>();
			JSONObject jsonObject1 = new JSONObject();  
			jsonObject1.put("page",1);  
			jsonObject1.put("total",1);  
			jsonObject1.put("records",10);
			
			try {
				// Total(map size) 범위 내에서 json 리스트를 순서대로 처리한다.
				for(int i=0; i<totalSize; i++){  
					// Rows are rebuilt in index order from the device and result keys, so they
					// follow the iteration order of the tracker's result map. page, total and
					// records are fixed values rather than counts.
					Map<String,Object> rowdata = new HashMap<String,Object>();  
					rowdata.put("id","id_"+i);  
					ArrayList<String> cell = new ArrayList<String>();  
					cell.add(String.valueOf(map.get("device"+i)));
					cell.add(String.valueOf(map.get("result"+i))); 
					rowdata.put("cell",cell);  
					alist.add(rowdata);  
				}  
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			jsonObject1.put("rows",alist);  

			response.setContentType("text/xml;charset=UTF-8");  
			response.setHeader("Cache-Control", "no-cache");  
			
			response.getWriter().println(jsonObject1.toString());
			response.getWriter().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@RequestMapping(value="/popupDeviceDeleteView.sws")
	public ModelAndView popupDeviceDeleteView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		String deviceIp = request.getParameter("deviceIp");
		mav.addObject("deviceIp", deviceIp);
		mav.setViewName("popupDeviceDeleteView");
		return mav;
	}
	
	@RequestMapping(value="/popupDeviceSyncView.sws")
	public ModelAndView popupDeviceSyncView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		String deviceIp = request.getParameter("deviceIp");
		mav.addObject("deviceIp", deviceIp);
		mav.setViewName("popupDeviceSyncView");
		return mav;
	}
	
	@RequestMapping(value="/popupImportConfigView.sws")
	public ModelAndView popupImportConfigView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupImportConfigView");
		return mav;
	}
	
	@RequestMapping(value="/popupExportConfigView.sws")
	public ModelAndView popupExportConfigView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupExportConfigView");
		return mav;
	}
	
	@RequestMapping(value="/popupUsageDBInitView.sws")
	public ModelAndView popupUsageDBInitView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupUsageDBInitView");
		return mav;
	}

	/**
	 * Reads the whole stream as UTF-8 and returns null when reading fails, which applyImportConfig
	 * reports as an incorrect file.
	 */
	private String inputStreamToString(InputStream is){
		String result = null;
		try {
			result = IOUtils.toString(is, "UTF-8");
		} catch(IOException e){
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Accepts the multipart upload named "file"; a request that is not multipart fails at the
	 * cast. The size test is strict: 1024*1024 = 1048576 bytes or more is refused before anything
	 * is read.
	 */
	@RequestMapping(value="/applyImportConfig.sws")
	public ModelAndView applyImportConfig(HttpServletRequest request, HttpServletResponse response) throws Exception {
		/*
		 * 1. 업로드된 설정 파일 수신
		 */
		MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest)request;
		MultipartFile file = multipartRequest.getFile("file");
		
		ModelAndView mav = new ModelAndView();
		/*
		 * 2. File size must be less than 1MB
		 */
		if (file.getSize() < (1024*1024)) {
			/*
			 * 3. Parsing configuration data
			 */
			InputStream is = file.getInputStream();
			String data;
			try {
				data = inputStreamToString(is);
			} finally {
				is.close();
			}
			
			/*
			 * 4. Import
			 */
			boolean result = false;
			if (data != null) {
				// The tracker decides whether the text is a valid configuration, and its boolean
				// picks the success or incorrect-file message.
				result = usageTracker.importConfiguration(data);
			}
			
			/*
			 * 5. Show Result
			 */
			if (result) {
				mav.addObject("errCode", MyMessage.getMessage(request, "d_importSuccess"));
			} else {
				mav.addObject("errCode", MyMessage.getMessage(request, "d_importIncorrectFile"));
			}
				
		} else {
			mav.addObject("errCode", MyMessage.getMessage(request, "d_importFileTooBig"));
		}
		
		mav.setViewName("applyImportConfig");
		return mav;
	}
	
	
	/**
	 * Sends the tracker's exported configuration as a UTF-8 attachment under a fixed name. When
	 * the export is null, the response carries headers but no body.
	 */
	@RequestMapping(value="/applyExportConfig.sws")
	public void applyExportConfig(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// filename: UsageTrackerSettings.dat
		String filename = "UsageTrackerSettings.dat";
		response.setContentType("application/dat; charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
		
		ServletOutputStream output = null; 
		try {
			output = response.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String _exportConfig = usageTracker.exportConfiguration();
		try 
		{
			if (output != null) 
			{
				if (_exportConfig != null) {
					output.write(_exportConfig.getBytes("UTF-8"));
					Logging.printv(30000, "[UT-RUI][applyExportConfig] export success!");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Print
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/popupPrintPageView.sws")
	public ModelAndView popupPrintPageView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupPrintPageView");
		return mav;
	}
	
	/**
	 * Print view of the same data _extractUsageData gives the page. It adds the period, period
	 * type, device label, this device's IP, model and serial number, and one serial number per
	 * listed peer.
	 */
	@RequestMapping(value="/printingView.sws")
	public ModelAndView printingView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String type = request.getParameter("type");
		String query = request.getParameter("query");
		String period = request.getParameter("period");
		String device = request.getParameter("device");
		String action = request.getParameter("action");
		String searchText = request.getParameter("searchText");
		String field = request.getParameter("field");
		
		// Extract Data
		HashMap<Object, Object> map = _extractUsageData(request, 
				this.getLoginId(), type, query, period, device, isAdminAuthority(), searchText);
		
		ModelAndView mnv = new ModelAndView();
		mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
		mnv.addObject("type", type);
		mnv.addObject("query", query);
		mnv.addObject("startDate", this._from(period));
		mnv.addObject("endDate", this._to(period));
		mnv.addObject("periodTypeText", _periodTypeText(request));
		String deviceText = _deviceText(request, Utils.getDisplayName(device));
		mnv.addObject("ipAddress", Utils.getDeviceIP());
		mnv.addObject("deviceText", deviceText);
		mnv.addObject("serialNumber", Utils.getDeviceSerialNumber());
		
		Date startDate = usageTracker.getStartDate(Integer.valueOf(period));
		Date endDate = usageTracker.getEndDate(Integer.valueOf(period));
		
		// Values may be strings or EDeviceStatus. Statuses are turned into their localized text,
		// so the map handed to the view holds only strings.
		Map<String, Object> _snList = usageTracker.remoteSerialNumber(startDate, endDate, device);
		Map<String, String> mapSerialNumber = new LinkedHashMap<String, String>();
		Set<Map.Entry<String, Object>> set = _snList.entrySet();
		for (Map.Entry<String, Object> entry : set){
		    String ip = entry.getKey();
		    Object sn = entry.getValue();
		    if (sn instanceof EDeviceStatus) {
		    	sn = _displayDeviceStatus(request, (EDeviceStatus) sn);
		    }
		    mapSerialNumber.put(ip, (String) sn);
		}
		
		mnv.addObject("mapSerialNumber", mapSerialNumber);
		mnv.addObject("modelName", Utils.getDeviceModelName());
		mnv.addObject("currencyUnit", usageTracker.getCurrencyUnit());
		mnv.addObject("largePaperRatio", String.valueOf(usageTracker.largePaperRatio()));
		
		mnv.addObject("usageMap", map);
		mnv.addObject("totalSize", (Integer)map.get("size"));
		
		Logging.printv(30000, "[UT-RUI][printingView] print data transmitted.");
		
		mnv.setViewName("printingView");
		return mnv;
	}
	
	/**
	 * Replaces the All and Localhost selector names with bracketed localized labels, using the
	 * same substring test on the selector value; any other name is returned unchanged.
	 */
	private String _deviceText(HttpServletRequest request, String device) {
		String deviceText = device;
		if (ESelectType.All.value().contains(device)) {
			deviceText = "[" + MyMessage.getMessage(request, "d_all") + "]";
		} else if (ESelectType.Localhost.value().contains(device)) {
			deviceText = "[" + MyMessage.getMessage(request, "d_localhost") + "]";
		}
		return deviceText;
	}
	/**
	 * Maps the stored period type to its localized name; an unrecognized value yields an empty
	 * string.
	 */
	private String _periodTypeText(HttpServletRequest request) {
		Map<EConfigKey, String> configMap = usageTracker.getConfiguration();
		String periodType = configMap.get(EConfigKey.PeriodType);
		String periodTypeText = "";
		if (periodType.equals(EPeriodType.WEEKLY.value())) {
			periodTypeText = MyMessage.getMessage(request, "d_weekly");
		} else if (periodType.equals(EPeriodType.MONTHLY.value())) {
			periodTypeText = MyMessage.getMessage(request, "d_monthly");
		} else if (periodType.equals(EPeriodType.FIXED.value())) {
			periodTypeText = MyMessage.getMessage(request, "d_fixed");
		} else if (periodType.equals(EPeriodType.CUSTOM.value())) {
			periodTypeText = MyMessage.getMessage(request, "d_custom");
		}
		return periodTypeText;
	}
	
	// SCP 모드에 따라 숨기거나 보여줄 메뉴
	private RemoteUIPortal menuList;

	/**
	 * Applies menu visibility for the current SCP mode as soon as the portal is injected, which
	 * means usageTracker must already be set.
	 */
	public void setMenuList(RemoteUIPortal menuList) {
		this.menuList = menuList;
		if (usageTracker.isSCPModeEnabled()) {
			scpHideMenuList();
		} else { 
			scpShowMenuList();
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// SCP Settings
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/SCPSettingsView.sws")
	public ModelAndView SCPSettingsView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Unlike the other pages, this one stays reachable in SCP mode because it does not call
		// _checkSCPMode. It still syncs the menus, blocks on migration, and shows the form only to
		// admins.
		ModelAndView mnv = new ModelAndView();
		
		// Check Authority
		if (!_checkAuthority(mnv)) {
			return mnv;
		}

		// SCP 모드에 따라 메뉴 숨김/표시
		if (usageTracker.isSCPModeEnabled()) {
			scpHideMenuList();
		} else {
			scpShowMenuList();
		}
		
		// Check Migration
		if (_checkMigration(mnv)) {
			return mnv;
		}
		
		if (isAdminAuthority()) {
			mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
			mnv.addObject("configData", usageTracker.getConfiguration());
			mnv.addObject("isSaved", "none");
			
			mnv.setViewName("SCPSettingsView");
		} else {
			mnv.setViewName("accessDenineView");
		}

		return mnv;
	}
	
	/**
	 * Requires login and admin. A known scpMode switches the AA provider by name, updates the
	 * menus, stores the mode and calls applySCPMode(false); any other value saves nothing, and the
	 * page shows isSaved "false".
	 */
	@RequestMapping(value="/SCPSettingsView.save.sws")
	public ModelAndView saveSCPSettings(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		if (!isLoggedIn() || !isAdminAuthority()) {
			return new ModelAndView("accessDenineView");
		}
		
		boolean isSaved = false;
		if (request.getParameter("scpMode") != null) {
			String scpMode = request.getParameter("scpMode");
			Logging.printv(30000, "[UT-RUI][saveSCPSettings][SCP] scpMode: %s", scpMode);
			if (ESCPMode.SCPHosted.value().equals(scpMode)) {
				// The provider switch and menu change happen before the mode is written to the
				// configuration; applySCPMode then runs from the saved value.
				aaManager.setCurrentAaProvider("SamsungCloudAaProvider");
				scpHideMenuList();
				
				isSaved = true;
				
			} else if (ESCPMode.Local.value().equals(scpMode)) {
				aaManager.setCurrentAaProvider("Pre-Installed");
				scpShowMenuList();
				
				isSaved = true;
				
			}
			
			// SCP Mode 세팅 성공 시 적용
			if (isSaved) {
				Map<EConfigKey, String> config = usageTracker.getConfiguration();
				config.put(EConfigKey.SCPMode, scpMode);
				usageTracker.saveConfiguration(config);
				
				/*
				 * 저장된 모드에 따라서 scp mode 설정을 적용함.
				 */
				usageTracker.applySCPMode(false);
			}
		}
		// The view is filled only when _checkAuthority passes; otherwise the model carries the
		// view name that the check set.
		ModelAndView mnv = new ModelAndView();
		// Check Authority
		if (_checkAuthority(mnv)) {
			mnv.addObject("isAdmin", String.valueOf(isAdminAuthority()));
			mnv.addObject("configData", usageTracker.getConfiguration());
			mnv.addObject("isSaved", String.valueOf(isSaved));
			
			mnv.setViewName("SCPSettingsView");
		}
		
		return mnv;
	}
	/**
	 * Both menu helpers act on the same three menu ids and require menuList to be injected.
	 */
	public void scpShowMenuList() {
		menuList.showMenu("MENU.XOA.USAGE_TRACKER.COUNT");
		menuList.showMenu("MENU.XOA.USAGE_TRACKER.COST");
		menuList.showMenu("MENU.XOA.USAGE_TRACKER.CONFIGURATION");
		Logging.printv(30000, "[UT-RUI][scpShowMenuList][SCP] show menu list");
	}
	public void scpHideMenuList() {
		menuList.hideMenu("MENU.XOA.USAGE_TRACKER.COUNT");
		menuList.hideMenu("MENU.XOA.USAGE_TRACKER.COST");
		menuList.hideMenu("MENU.XOA.USAGE_TRACKER.CONFIGURATION");
		Logging.printv(30000, "[UT-RUI][scpHideMenuList][SCP] hide menu list");
	}
	
	/*
	 FTP Setting
	 */
	@RequestMapping(value="/popupFTPTransmit.sws")
	public ModelAndView popupEditFTPTransmit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		ModelAndView mav = new ModelAndView();
		mav.addObject("configData", usageTracker.getConfiguration());
		mav.setViewName("popupFTPTransmit");
		
		return mav;
	}
	/*
	 Folder Setting
	 */
	@RequestMapping(value="/popupFolderTransmitSetting.sws")
	public ModelAndView popupFolderTransmitSetting(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupFolderTransmitSetting");
		mav.addObject("configData", usageTracker.getConfiguration());
		
		return mav;
	}

	/*
	 Connection Test
	 */
	@RequestMapping(value="/testConnection.sws")
	public void testConnection(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Hands the command and the whole request to the tracker's connection test, then writes
		// the returned text.
		String result = "";
		PrintWriter out = null;
		
		String order = request.getParameter("command");
		if (!"ftp".equals(order)) {
			Logging.printv(10000, "[UT-RUI][testConnection] %s", "bs usagetracker 3"+request.getParameter("FolderCredRequired"));
		}
		
		result = usageTracker.connectionTest(order, request);
		
		try {
			// The encoding and content type are set before getWriter is called, which is needed
			// for the UTF-8 charset to apply to the writer.
			response.setCharacterEncoding("UTF-8");
			response.setContentType("text/html; charset=UTF-8");
			out = response.getWriter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (out != null) {
			out.print(result);
		}
	}
	
	/*
	 FTP 전송 시 정보 저장
	 */
	@RequestMapping(value="/requestSaveFTPSetting.sws")
	public void requestSaveFTPSetting(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		// Requests from users who are not logged in or not admins are refused with HTTP 403. The
		// posted FTP fields are stored exactly as received, missing ones as null, and the answer
		// is always result "true".
		if (!isLoggedIn() || !isAdminAuthority()) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		
		Map<Object, Object> map = new HashMap<Object, Object>();
		Map<EConfigKey, String> configMap = usageTracker.getConfiguration();
		boolean result = false;
		String errCode ="";
		configMap.put(EConfigKey.FTPProtocol, request.getParameter("FTPProtocol"));
		configMap.put(EConfigKey.FTPAddress, request.getParameter("FTPAddress"));
		configMap.put(EConfigKey.FTPDirRecord, request.getParameter("DirRecord"));
		configMap.put(EConfigKey.FTPPort, request.getParameter("FTPPort"));
		configMap.put(EConfigKey.FTPUseAnonymous, request.getParameter("FtpUseAnonymous"));
		configMap.put(EConfigKey.FTPUserName, request.getParameter("UserName"));
		configMap.put(EConfigKey.FTPPassword, request.getParameter("Password"));
		
		
		result = true;
		
		// 설정 저장
		usageTracker.saveConfiguration(configMap);
		
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		JSONObject json = new JSONObject();
		json.put("result", String.valueOf(result));
		json.put("errCode", errCode);
		
		writer.print(json.toString());
	}
	
	/*
	 Folder 전송 시 정보 저장
	 */
	@RequestMapping(value="/requestSaveFolderSetting.sws")
	public void requestSaveFolderSetting(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		
		// Stores the posted folder delivery fields as received, missing ones as null, and always
		// answers result "true".
		Map<Object, Object> map = new HashMap<Object, Object>();
		Map<EConfigKey, String> configMap = usageTracker.getConfiguration();
		boolean result = false;
		String errCode ="";
		
		configMap.put(EConfigKey.FolderConnectionTimeout, request.getParameter("ConnectionTimeout"));
		
		configMap.put(EConfigKey.FolderOutputPath, request.getParameter("OutputPath"));
		configMap.put(EConfigKey.FolderCredRequired, request.getParameter("FolderCredRequired"));
		configMap.put(EConfigKey.FolderUserName, request.getParameter("UserName"));
		configMap.put(EConfigKey.FolderPassword, request.getParameter("Password"));
		configMap.put(EConfigKey.FolderDomain, request.getParameter("Domain"));
		
		result = true;
		
		// 설정 저장
		usageTracker.saveConfiguration(configMap);
		
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		JSONObject json = new JSONObject();
		json.put("result", String.valueOf(result));
		json.put("errCode", errCode);
		
		writer.print(json.toString());
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////////
	// CustomPeriod
	//////////////////////////////////////////////////////////////////////////////
	@RequestMapping(value="/popupEditCustomPeriodView.sws")
	public ModelAndView popupEditCustomPeriodView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("popupEditCustomPeriodView");
		return mav;
	}
	
	/**
	 * Lists custom periods as key, from, to and index entries per row, where from is the first
	 * element of each pair and to the second. A null or empty list gives totalSize 0.
	 */
	@RequestMapping(value="/requestCustomPeriodData.sws")
	public ModelAndView requestCustomPeriodData(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Map<Object, Object> map = new HashMap<Object, Object>();
		
		int index = 0;
		List<String[]> customPeriodList = usageTracker.getCustomPeriodList();
		if (customPeriodList != null && customPeriodList.size() > 0) {
			for (String[] parts : customPeriodList) {
				map.put("key" + index, String.valueOf(index));
				map.put("from" + index, parts[0]);
				map.put("to" + index, parts[1]);
				map.put("index" + index, index);	
			    index++;
			}
		}
		
		ModelAndView mav = new ModelAndView();
		mav.addObject("dataMap", map);
		mav.addObject("totalSize", index);
		mav.setViewName("responseCustomPeriodList");
		return mav;
	}
	
	/**
	 * For "add", the key is "-1" and a range is proposed from the saved list. For "modify", key is
	 * the list index of the period to edit, and a malformed entry falls back to today for both
	 * ends.
	 */
	@RequestMapping(value="/popupCustomPeriodAddAndModifyView.sws")
	public ModelAndView popupCustomPeriodAddView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String action = request.getParameter("action");
		Logging.printv(10000, "[UT-RUI][popupCustomPeriodAddAndModifyView] action: %s", action);
		String key;
		String from;
		String to;
		
		ModelAndView mav = new ModelAndView();
		if ("add".equals(action)) {
			key = "-1";
			
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// Starting from yesterday means that adding one day below gives today when no period
			// exists yet.
			cal.add(Calendar.DAY_OF_YEAR, -1);
			Date endDate = cal.getTime();
			List<String[]> customPeriodList = usageTracker.getCustomPeriodList();
			if (customPeriodList.size() != 0) {
				String[] parts = customPeriodList.get(customPeriodList.size() - 1);
				String endStr = parts[1];
				endDate = Utils.stringToDate(endStr, Utils.DF_YMD);
			}
			cal.setTime(endDate);
			cal.add(Calendar.DAY_OF_YEAR, 1);
			from = Utils.dateToString(cal.getTime(), Utils.DF_YMD);
			// Seven more days after from: when the last saved period ends on day D, the proposal
			// runs from D+1 to D+8.
			cal.add(Calendar.DAY_OF_YEAR, 7);
			to = Utils.dateToString(cal.getTime(), Utils.DF_YMD);
			
			mav.addObject("action", action);
			mav.addObject("key", "-1");
			mav.addObject("from", from);
			mav.addObject("to", to);
			
		} else if ("modify".equals(action)) {
			key = request.getParameter("key");
			Logging.printv(10000, "[UT-RUI][popupCustomPeriodModifyView] key: %s", key);
			
			List<String[]> customPeriodList = usageTracker.getCustomPeriodList();
			String[] parts = customPeriodList.get(Integer.valueOf(key));
			if (parts != null && parts.length == 2) {
				from = parts[0];
				to = parts[1];
			} else {
				// Exception
				from = Utils.dateToString(new Date(), Utils.DF_YMD);
				to = Utils.dateToString(new Date(), Utils.DF_YMD);
				Logging.printv(40000, "[UT-RUI][popupCustomPeriodAddView] no data to modify (%s)", key);
			}
			mav.addObject("action", action);
			mav.addObject("key", key);
			mav.addObject("from", from);
			mav.addObject("to", to);
			
		}
		
		mav.setViewName("popupCustomPeriodAddAndModifyView");
		return mav;
	}
	
	/**
	 * "add" checks the new range against saved periods first, and "modify" does the same but also
	 * passes the old range, then replaces it. "delete" takes ":"-joined indexes. result is true
	 * only after a successful add or modify, and always true for delete.
	 */
	@RequestMapping(value="/applyCustomPeriodAction.json.sws")
	public void applyCustomPeriodAction(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String action = request.getParameter("action");
		Logging.printv(10000, "[UT-RUI][applyCustomPeriodAction] action: %s", action);
		
		String key;
		String from;
		String to;
		String oldfrom;
		String oldto;
		String newfrom;
		String newto;
		
		boolean result = false;
		String errCode ="";
		
		if ("add".equals(action)) {
			key = request.getParameter("key");
			from = request.getParameter("from");
			to = request.getParameter("to");
			Logging.printv(10000, "[UT-RUI][applyCustomPeriodAction] key: %s, from: %s, to: %s", key, from, to);
			
			String[] dates = usageTracker.findOverlappedPeriod(null, null, from, to);
			if (dates != null && dates.length == 2) {
				// A two-element answer is the clashing range, formatted into the localized message
				// as start ~ end; the modify branch joins the two with "-" instead.
				errCode = String.format(MyMessage.getMessage(request, "d_overlappingDateExist"), dates[0] + " ~ " + dates[1]);
			} else {
				// Save Config
				if (!usageTracker.addCustomPeriod(from, to)) {
					Logging.printv(40000, "[UT-RUI][applyCustomPeriodAction] (add) failed to addCustomPeriod!!!");
				} else {
					result = true;
				}
			}
			
		} else if ("modify".equals(action)) {
			key = request.getParameter("key");
			newfrom = request.getParameter("from");
			newto = request.getParameter("to");
			Logging.printv(10000, "[UT-RUI][applyCustomPeriodAction] key: %s, from: %s, to: %s", key, newfrom, newto);
			
			List<String[]> customPeriodList = usageTracker.getCustomPeriodList();
			String[] parts = customPeriodList.get(Integer.valueOf(key));
			if (parts != null && parts.length == 2) {
				oldfrom = parts[0];
				oldto = parts[1];
				
				String[] dates = usageTracker.findOverlappedPeriod(oldfrom, oldto, newfrom, newto);
				if (dates != null && dates.length == 2) {
					errCode = String.format(MyMessage.getMessage(request, "d_overlappingDateExist"), dates[0] + "-" + dates[1]);
				} else {
					// Save Config
					if (!usageTracker.modifyCustomPeriod(oldfrom, oldto, newfrom, newto)) {
						Logging.printv(40000, "[UT-RUI][applyCustomPeriodAction] (modify) failed to addCustomPeriod!!!");
					} else {
						result = true;
					}
				}
			}
			
		} else if ("delete".equals(action)) {
			String keys = request.getParameter("key");
			String[] list = keys.split(":");
			Logging.printv(10000, "[UT-RUI][applyCustomPeriodAction] (%d) key list: %s", list.length, keys);
			
			List<String[]> customPeriodList = usageTracker.getCustomPeriodList();
			List<String[]> removeList = new ArrayList<String[]>();
			// Every range is looked up by index before any delete, so the indexes sent by the page
			// keep pointing at the rows that were listed, even if deleting shortens the list.
			for (String keyStr : list) {
				Logging.printv(10000, "[UT-RUI][applyCustomPeriodAction] key: %s", keyStr);
				String[] parts = customPeriodList.get(Integer.valueOf(keyStr));
				if (parts != null && parts.length == 2) {
					removeList.add(parts);
				}
			}
			// Deletes by the from/to pair rather than by index.
			for (String[] parts : removeList) {
				usageTracker.delelteCustomPeriod(parts[0], parts[1]);
			}
			result = true;
		}
		
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		JSONObject json = new JSONObject();
		json.put("action", String.valueOf(action));
		json.put("result", String.valueOf(result));
		json.put("errCode", errCode);
		
		writer.print(json.toString());
	}
	
	@RequestMapping(value="/popupCustomPeriodDeleteView.sws")
	public ModelAndView popupCustomPeriodDeleteView(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String key = request.getParameter("key");
		Logging.printv(10000, "[UT-RUI][popupCustomPeriodDeleteView] key: %s", key);
		
		ModelAndView mav = new ModelAndView();
		mav.addObject("key", key);
		mav.setViewName("popupCustomPeriodDeleteView");
		return mav;
	}
	
	@RequestMapping(value="/customPeriodListSize.json.sws")
	public void customPeriodListSize(HttpServletRequest request, HttpServletResponse response) throws IOException {
		PrintWriter writer = response.getWriter();
		response.setContentType("application/json");
		JSONObject result = new JSONObject();
		// Answers with the number of saved custom periods as JSON.
		result.put("size", usageTracker.getCustomPeriodList().size());
		
		writer.print(result.toString());
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// CSV
	//////////////////////////////////////////////////////////////////////////////
	private StringBuffer _putCSVGeneralInfo(StringBuffer builder, HttpServletRequest request, String type, String query, String period, String device) {
		// From
		String from = _from(period);
		
		// To
		String to = _to(period);
		
		// Writing the header has a side effect: it sets the shared export file name from this
		// period and report kind, which is why it runs before the file path is read. Each line
		// starts with "# " and ends with CRLF; the currency line appears only for cost reports,
		// and the paper ratio line only for print/copy counts.
		setExportFileName(type, query, from, to, EFileFormat.CSV.value());
		
		String titleType = getExportTitle(request, type, query);
		String localIpAddr = Utils.getDeviceIP();
		
		builder.append("# " + MyMessage.getMessage(request, "d_usageType") + " : " + titleType + "\r\n");
		if ("cost".equals(type)) {
			builder.append("# " + MyMessage.getMessage(request, "d_currencyUnit") + " : " + usageTracker.getCurrencyUnit() + "\r\n");
		} else if ("count".equals(type) && ("output".equals(query) || "print".equals(query) || "copy".equals(query))) {
			// Colons in the localized label become spaces, and a literal ".0" is appended after
			// the ratio.
			builder.append("# " + MyMessage.getMessage(request, "d_paperRatio").replace(":", " ") + " : " + usageTracker.largePaperRatio() + ".0 " + "\r\n");
			
		}
		builder.append("# " + MyMessage.getMessage(request, "d_period") + " : " 
				+ from + " ~ " + to + " (" 
				+ _periodTypeText(request) + ")" + "\r\n"); //EX) 2014-04-21 ~ 2014-04-27 (Weekly)
		builder.append("# " + MyMessage.getMessage(request, "d_modelName") + " : " + Utils.getDeviceModelName() + "\r\n");
		builder.append("# " + MyMessage.getMessage(request, "d_ipAddress") + " : " + localIpAddr + "\r\n");
		builder.append("# " + MyMessage.getMessage(request, "d_serialNumber") + " : " + Utils.getDeviceSerialNumber() + "\r\n");
		
		// Serial Number List
		Date startDate = usageTracker.getStartDate(Integer.valueOf(period));
		Date endDate = usageTracker.getEndDate(Integer.valueOf(period));
		Map<String, Object> serialNumberList = usageTracker.remoteSerialNumber(startDate, endDate, device);
		// Peer lines appear only when the tracker returns more than one entry. The local address
		// is skipped, and the rest are numbered from 1 as "(1) address : serial", with statuses
		// shown as localized text.
		if (serialNumberList != null && serialNumberList.size() > 1) {
			Set<Map.Entry<String, Object>> set = serialNumberList.entrySet();
			int count = 0;
			builder.append("# " + MyMessage.getMessage(request, "d_peerDevices") + "\r\n");
			for (Map.Entry<String, Object> entry : set){
			    String ip = entry.getKey();
			    if (ip.equals(localIpAddr)) { // skip local
			    	continue;
			    }
			    Object sn = entry.getValue();			
			    if (sn instanceof EDeviceStatus) {
			    	sn = _displayDeviceStatus(request, (EDeviceStatus) sn);
			    }
			    String tmp = String.format("(%d) %s : %s", ++count, ip, sn);
			    builder.append(tmp);
				builder.append("\r\n");
			}
		}
		
		return builder;
	}
	/**
	 * Writes one device section: a blank line, the device label, a tab-separated header and one
	 * row per extracted entry. Only the exact queries output, send and faxtx produce header cells
	 * and row cells; any other query gets the label and empty lines.
	 */
	private void _putCSVContents(StringBuffer builder, HttpServletRequest request, String query, String device, Map<Object, Object> map) {
		// Blank line
		builder.append("\r\n");
				
		// Device
		builder.append(_deviceText(request, Utils.getDisplayName(device)) + "\r\n");
				
		// Header
		if ("output".equals(query)) {
			builder.append(MyMessage.getMessage(request, "d_UserID") + "\t");
			builder.append(MyMessage.getMessage(request, "d_colorLarge") + "\t");
			builder.append(MyMessage.getMessage(request, "d_colorSmall") + "\t");
			builder.append(MyMessage.getMessage(request, "d_monoLarge") + "\t");
			builder.append(MyMessage.getMessage(request, "d_monoSmall") + "\t");
			builder.append(MyMessage.getMessage(request, "d_total") + "\t");
		} else if ("send".equals(query)) {
			builder.append(MyMessage.getMessage(request, "d_UserID") + "\t");
			builder.append(MyMessage.getMessage(request, "d_SMB") + "\t");
			builder.append(MyMessage.getMessage(request, "d_FTP") + "\t");
			builder.append(MyMessage.getMessage(request, "d_USB") + "\t");
			builder.append(MyMessage.getMessage(request, "d_email") + "\t");
			builder.append(MyMessage.getMessage(request, "d_others") + "\t");
			builder.append(MyMessage.getMessage(request, "d_total") + "\t");
		} else if ("faxtx".equals(query)) {
			builder.append(MyMessage.getMessage(request, "d_UserID") + "\t");
			builder.append(MyMessage.getMessage(request, "d_faxTx") + "\t");
		}
		builder.append("\r\n");
		
		// Contents
		int size = (Integer) map.get("size");
		// size comes from _extractUsageData and bounds the suffixed keys read below; a missing
		// value prints as "null" through String.valueOf.
		for (int i=0; i<size; i++) {
			if ("output".equals(query)) {
				builder.append(String.valueOf(map.get("userid" + i)) + "\t");
				builder.append(String.valueOf(map.get("color_large" + i)) + "\t");
				builder.append(String.valueOf(map.get("color_small" + i)) + "\t");
				builder.append(String.valueOf(map.get("mono_large" + i)) + "\t");
				builder.append(String.valueOf(map.get("mono_small" + i)) + "\t");
				builder.append(String.valueOf(map.get("total" + i)) + "\t");
			} else if ("send".equals(query)) {
				builder.append(String.valueOf(map.get("userid" + i)) + "\t");
				builder.append(String.valueOf(map.get("smb" + i)) + "\t");
				builder.append(String.valueOf(map.get("ftp" + i)) + "\t");
				builder.append(String.valueOf(map.get("usb" + i)) + "\t");
				builder.append(String.valueOf(map.get("email" + i)) + "\t");
				builder.append(String.valueOf(map.get("others" + i)) + "\t");
				builder.append(String.valueOf(map.get("total" + i)) + "\t");
			} else if ("faxtx".equals(query)) {
				builder.append(String.valueOf(map.get("userid" + i)) + "\t");
				builder.append(String.valueOf(map.get("faxtx" + i)) + "\t");
			}
			builder.append("\r\n");
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// PDF
	//////////////////////////////////////////////////////////////////////////////
	private void _putPDFGeneralInfo(PDFContentsBuilder builder, HttpServletRequest request, String type, String query, String period, String device) {

		/*
		 * en, ko 이외의 locale인 경우 request 없이 기본 메시지를 사용함.
		 */
		String locale = MyMessage.getLocaleLanguage(request);
		if (!"en".equals(locale) && !"ko".equals(locale)) {
			request = null;
		}
		
		// From
		String from = _from(period);
		
		// To
		String to = _to(period);
		
		// This PDF counterpart of _putCSVGeneralInfo writes the same content and also sets the
		// file name, but each line is a separate builder entry without CRLF. The ratio label drops
		// colons entirely instead of turning them into spaces.
		setExportFileName(type, query, from, to, EFileFormat.PDF.value());
		
		// From here on, the title, labels and period type text all use the request as possibly
		// cleared above, so every lookup in this method makes the same locale choice.
		String titleType = getExportTitle(request, type, query);
		String localIpAddr = Utils.getDeviceIP();
		
		builder.append("# " + MyMessage.getMessage(request, "d_usageType") + " : " + titleType);
		if ("cost".equals(type)) {
			builder.append("# " + MyMessage.getMessage(request, "d_currencyUnit") + " : " + usageTracker.getCurrencyUnit());
		} else if ("count".equals(type) && ("output".equals(query) || "print".equals(query) || "copy".equals(query))) {
			builder.append("# " + MyMessage.getMessage(request, "d_paperRatio").replace(":", "") + " : " + usageTracker.largePaperRatio() +".0" );
		}
		builder.append("# " + MyMessage.getMessage(request, "d_period") + " : " 
				+ from + " ~ " + to + " (" 
				+ _periodTypeText(request) + ")"); //EX) 2014-04-21 ~ 2014-04-27 (Weekly)
		builder.append("# " + MyMessage.getMessage(request, "d_modelName") + " : " + Utils.getDeviceModelName());
		builder.append("# " + MyMessage.getMessage(request, "d_ipAddress") + " : " + localIpAddr);
		builder.append("# " + MyMessage.getMessage(request, "d_serialNumber") + " : " + Utils.getDeviceSerialNumber());
		
		// Serial Number List
		Date startDate = usageTracker.getStartDate(Integer.valueOf(period));
		Date endDate = usageTracker.getEndDate(Integer.valueOf(period));
		Map<String, Object> serialNumberList = usageTracker.remoteSerialNumber(startDate, endDate, device);
		// Same peer rule as the CSV header: more than one entry is needed, the local address is
		// skipped, and numbering starts at 1.
		if (serialNumberList != null && serialNumberList.size() > 1) {
			Set<Map.Entry<String, Object>> set = serialNumberList.entrySet();
			int count = 0;
			builder.append("# " + MyMessage.getMessage(request, "d_peerDevices"));
			for (Map.Entry<String, Object> entry : set){
			    String ip = entry.getKey();
			    if (ip.equals(localIpAddr)) { // skip local
			    	continue;
			    }
			    Object sn = entry.getValue();			
			    if (sn instanceof EDeviceStatus) {
			    	sn = _displayDeviceStatus(request, (EDeviceStatus) sn);
			    }
			    String tmp = String.format("(%d) %s : %s", ++count, ip, sn);
				builder.append(tmp);
			}
		}
	}
	/**
	 * Writes one device section: an empty entry, the device label, a header row and one row per
	 * entry. Column widths add up to 100 in each layout: 25 + 5×15 for output, 25 + 5×12 + 15 for
	 * send, and 60 + 40 for fax.
	 */
	private void _putPDFContents(PDFContentsBuilder builder, HttpServletRequest request, String query, String device, Map<Object, Object> map) {

		/*
		 * en, ko 이외의 locale인 경우 request 없이 기본 메시지를 사용함.
		 */
		String locale = MyMessage.getLocaleLanguage(request);
		if (!"en".equals(locale) && !"ko".equals(locale)) {
			request = null;
		}
		
		builder.append("");
		
		// Device
		builder.append(_deviceText(request, Utils.getDisplayName(device)));
				
		List<_Column> columns = new ArrayList<_Column>();
		// Header
		query = query.toLowerCase();
		// Unlike the CSV writer, this one lowercases the query and lays out print and copy exactly
		// like output.
		if ("output".equals(query) || "print".equals(query) || "copy".equals(query)) {
			columns.add(new _Column(MyMessage.getMessage(request, "d_UserID"), 25f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_colorLarge"), 15f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_colorSmall"), 15f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_monoLarge"), 15f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_monoSmall"), 15f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_total"), 15f));
		} else if ("send".equals(query)) {
			columns.add(new _Column(MyMessage.getMessage(request, "d_UserID"), 25f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_SMB"), 12f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_FTP"), 12f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_USB"), 12f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_email"), 12f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_others"), 12f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_total"), 15f));
		} else if ("faxtx".equals(query)) {
			columns.add(new _Column(MyMessage.getMessage(request, "d_UserID"), 60f));
			columns.add(new _Column(MyMessage.getMessage(request, "d_faxTx"), 40f));
		}
		// The header goes in as one list, like each data row below, and every position keeps the
		// same width in both, so the cells line up.
		builder.append(columns);
		
		// Contents
		int size = (Integer) map.get("size");
		// Lowercasing again gives the same value as before; the row loop uses the same three query
		// groups as the header.
		query = query.toLowerCase();
		if ("output".equals(query) || "print".equals(query) || "copy".equals(query)) {
			for (int i=0; i<size; i++) {
				List<_Column> outputColumns = new ArrayList<_Column>();
				outputColumns.add(new _Column(String.valueOf(map.get("userid" + i)), 25f));
				outputColumns.add(new _Column(String.valueOf(map.get("color_large" + i)), 15f));
				outputColumns.add(new _Column(String.valueOf(map.get("color_small" + i)), 15f));
				outputColumns.add(new _Column(String.valueOf(map.get("mono_large" + i)), 15f));
				outputColumns.add(new _Column(String.valueOf(map.get("mono_small" + i)), 15f));
				outputColumns.add(new _Column(String.valueOf(map.get("total" + i)), 15f));
				
				builder.append(outputColumns);
			}
		} else if ("send".equals(query)) {
			for (int i=0; i<size; i++) {
				List<_Column> sendColumns = new ArrayList<_Column>();
				sendColumns.add(new _Column(String.valueOf(map.get("userid" + i)), 25f));
				sendColumns.add(new _Column(String.valueOf(map.get("smb" + i)), 12f));
				sendColumns.add(new _Column(String.valueOf(map.get("ftp" + i)), 12f));
				sendColumns.add(new _Column(String.valueOf(map.get("usb" + i)), 12f));
				sendColumns.add(new _Column(String.valueOf(map.get("email" + i)), 12f));
				sendColumns.add(new _Column(String.valueOf(map.get("others" + i)), 12f));
				sendColumns.add(new _Column(String.valueOf(map.get("total" + i)), 15f));
				
				builder.append(sendColumns);
			}
		} else if ("faxtx".equals(query)) {
			for (int i=0; i<size; i++) {
				List<_Column> faxtxColumns = new ArrayList<_Column>();
				faxtxColumns.add(new _Column(String.valueOf(map.get("userid" + i)), 60f));
				faxtxColumns.add(new _Column(String.valueOf(map.get("faxtx" + i)), 40f));

				builder.append(faxtxColumns);
			}
		}
	}
}
