/*
 * Turns finished job entries from the system audit log into usage records, driven by a debounced
 * background thread. start() creates a bounded queue and a worker thread; each pushLogEvent()
 * offers a wait time, and the worker sleeps that long and runs migrateSystemLogs() only if no
 * newer event arrived meanwhile, then clears a cache. migrateSystemLogs() reads the last migrated
 * audit id from SCPDao or UsageDao, fetches newer job logs and passes each to parsingSystemLog(),
 * which either hands it to JobLogParser or builds a UsageLog from print, copy, scan or fax counts
 * and stores it through UsageDao. The running flag is checked repeatedly so that stop() can cut a
 * migration short, and progress and status fields are updated along the way.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EMigrationStatus;
import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.scp.JobLogParser;
import com.samsung.solution.bcps.usagetracker.core.impl.scp.SCPDao;
import com.samsung.solution.bcps.usagetracker.core.impl.usagedb.UsageDao;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import net.obsalio.audit.AuditProperty;
import net.obsalio.audit.AuditQueryCondition;
import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;
import net.obsalio.audit.PerformerInfo;
import net.obsalio.audit.StringMap;
import net.obsalio.audit.SystemAudit;
import net.obsalio.audit.SystemLog;
import net.obsalio.audit.job.JobAuditProperty;
import net.obsalio.audit.job.JobLog;
import net.obsalio.audit.job.JobLogSubType;
import net.obsalio.audit.job.JobLogType;
import net.obsalio.audit.job.JobStatus;
import net.obsalio.ce.logging.Logging;

/**
 * Class for system log migration
 * 
 */
public class LogMigration {

	/**
	 * Job categories derived from the log type; none means the log yields no counts and nothing is
	 * stored for it.
	 */
	private enum eMainJobType {
		none,
		print,
		copy,
		send,
		faxOut;
	}

	
	/**
	 * Shared between the caller of start()/stop() and the worker thread running
	 * migrateSystemLogs(), so every read and write goes through runningLock.
	 */
	private boolean running = false;
	private final Object runningLock = new Object();
	private boolean isRunning() {
		synchronized (runningLock) {
			return running;
		}
	}
	private void setRunning(boolean on) {
		synchronized (runningLock) {
			this.running = on;
		}
	}
	
	/**
	 * Whole-number percentage string rewritten after each parsed log; these fields are read and
	 * written without any lock.
	 */
	private String migrationProgressPecent = "0";
	private EMigrationStatus eMigrationStatus = EMigrationStatus.READY;
	public String getMigrationProgressValue() {
		return this.migrationProgressPecent;
	}
	public void setMigrationProgressValue(String percent) {
		this.migrationProgressPecent = percent;
	}
	public EMigrationStatus getMigrationStatus() {
		return this.eMigrationStatus;
	}
	public void setMigrationStatus(EMigrationStatus status) {
		this.eMigrationStatus = status;
	}
	

	/**
	 * The queue is created before the thread because EventProcessThread copies eventQueue into its
	 * own field when it is constructed. running is set first so the worker's first migration is
	 * not stopped at its isRunning() checks.
	 */
	public void start() {
		setRunning(true);
		Logging.printv(30000, "[UT-Core][start] Log migration has just been turned on.");

		eventQueue = new ArrayBlockingQueue<Long>(100);
		
		eventProcessThread = new EventProcessThread();
		eventProcessThread.start();
	}
	
	/**
	 * running is cleared first so a migration in progress exits at its next isRunning() check; the
	 * interrupt then ends the worker's take() or sleep(). Nulling eventQueue turns later
	 * pushLogEvent() calls into no-ops.
	 */
	public void stop() {
		setRunning(false);
		Logging.printv(30000, "[UT-Core][stop] Log migration is turning off.");

		if(eventProcessThread != null) {
			eventProcessThread.interrupt();
			eventProcessThread = null;
		}

		if(eventQueue != null) {
			eventQueue.clear();
			eventQueue = null;
		}
	}

	/**
	 * Time of the previous push; starting at 0 makes the first push's gap larger than
	 * MAX_WAIT_TIME.
	 */
	private long lastTimeTick = 0;
	public static long MAX_WAIT_TIME = 30 * 1000;
	/**
	 * The wait is the time since the previous push, capped at MAX_WAIT_TIME (30000 ms). For
	 * example, pushes at time t and t+2000 queue waits of 30000 and 2000, so rapid pushes shorten
	 * the delay before the final migration.
	 */
	public void pushLogEvent() {
		if(eventQueue != null) {
			long waitTime = 0;
			long currTime = System.currentTimeMillis();
			if(currTime - lastTimeTick > MAX_WAIT_TIME) {
				waitTime = MAX_WAIT_TIME;
			} else {
				waitTime = currTime - lastTimeTick;
			}
			lastTimeTick = currTime;
			
			// offer() does not block; when 100 waits are already queued the event is dropped and
			// the false result is ignored.
			eventQueue.offer(waitTime);
			Logging.printv(30000, "[UT-Core][pushLogEvent] offer: waitTime (%d), queue size(%d), capacity(%d)", waitTime, eventQueue.size(), eventQueue.remainingCapacity());
		}
	}


	private BlockingQueue<Long> eventQueue = null;
	private EventProcessThread eventProcessThread = null;

	public class EventProcessThread extends Thread {
		/**
		 * Captured once at construction, so stop() nulling the outer field does not affect this
		 * reference.
		 */
		private final BlockingQueue<Long> queue = eventQueue;
		@Override
		public void run() {

			try {
				while(true) {
					Long waitTime = queue.take();
					Logging.printv(30000, "[UT-Core][EventProcessThread] take: waitTime (%d), queue size(%d), capacity(%d)", waitTime, queue.size(), queue.remainingCapacity());

					// Example: event A (30000) is taken, and event B (2000) arrives during A's
					// sleep; after A's sleep the queue still holds B, so no migration runs. B is
					// then taken, and after its 2000 ms sleep the queue is empty, so one migration
					// covers both events.
					Thread.sleep(waitTime);
					
					// migrate only when no newer event arrived during the wait
					if(queue.isEmpty()) {
						Logging.printv(30000, "[UT-Core][EventProcessThread] audit query executed.");

						migrateSystemLogs();
						// Runs only when migrateSystemLogs() returns normally; an exception
						// escaping it would end this thread's loop.
						CacheManager.getInstance().cacheAllClear();
					}
				}
			} catch (InterruptedException e) {
				// An interrupt from stop() is the only exit from the loop; the thread then
				// finishes.
				Logging.printv(40000, "[UT-Core][EventProcessThread][InterruptedException] %s", e.getMessage());
				Logging.printv(30000, "[UT-Core][EventProcessThread] EventHandler thread is shutting down.");
			}
		}
	}

	
	/**
	 * A null map or missing key gives 0; a non-numeric value is logged and also counted as 0.
	 */
	private int getCountFromUserData(StringMap userData, String countType) {
		
		int count = 0;
		
		if (userData != null && userData.containsKey(countType)) {
			try {
				count += Integer.parseInt(userData.get(countType));
			} catch (NumberFormatException e) {
				Logging.printv(40000, "[UT-Core][getCountFromUserData][NumberFormatException] %s", e.getMessage());
			}
		}
		
		return count;
	}


	/**
	 * Scan jobs map to send; an absent or unmatched type gives none.
	 */
	private eMainJobType getJobLogMainType(SystemLog log) {

		eMainJobType mainJobType = eMainJobType.none;

		// log type
		JobLogType logType = (JobLogType) log.get(JobAuditProperty.LOG_TYPE);
		if (logType != null) {
			if (logType.equals(JobLogType.LOG_TYPE_JOB_PRINT)) {
				mainJobType = eMainJobType.print;
			} else if (logType.equals(JobLogType.LOG_TYPE_JOB_COPY)) {
				mainJobType = eMainJobType.copy;
			} else if (logType.equals(JobLogType.LOG_TYPE_JOB_SCAN)) {
				mainJobType = eMainJobType.send;
			} else if (logType.equals(JobLogType.LOG_TYPE_JOB_FAX)) {
				mainJobType = eMainJobType.faxOut;
			}
		}
		return mainJobType;
	}
	
	/**
	 * An absent property counts as 0.
	 */
	private int getCount(SystemLog log, JobAuditProperty<Integer, Integer> property) {
		
		int result = 0;
		Integer count = log.get(property);
		if (count != null) {
			result = count.intValue();
		}
		return result;
	}
	
	/**
	 * Report subtypes return false without touching the map. Otherwise the four impression counts
	 * are stored and true is returned only if their sum is positive, e.g. colorLarge 2 with the
	 * rest 0 gives true.
	 */
	private boolean putPrintCountInfo(SystemLog log, UsageLog usageMap) {
		boolean updateUsage = false;

		String strSubType = log.get(JobAuditProperty.LOG_SUB_TYPE);
		JobLogSubType subTypeObj = JobLogSubType.getLogSubType(strSubType);
		if (JobLogSubType.LOG_SUBTYPE_JOB_PRINT_REPORT.equals(subTypeObj)) {
			
			Logging.printv(10000, "[UT-Core][putPrintCountInfo] report type is ignored");

		} else {
			
			usageMap.put("JobType", "Print");
			
			int colorLarge = getCount(log, JobAuditProperty.COLOR_LARGE_IMPRESSION);
			int colorSmall = getCount(log, JobAuditProperty.COLOR_SMALL_IMPRESSION);
			int monoLarge = getCount(log, JobAuditProperty.MONO_LARGE_IMPRESSION);
			int monoSmall = getCount(log, JobAuditProperty.MONO_SMALL_IMPRESSION);
			
			usageMap.put("SimplexColorLarge", colorLarge);
			usageMap.put("SimplexColorSmall", colorSmall);
			usageMap.put("SimplexMonoLarge", monoLarge);
			usageMap.put("SimplexMonoSmall", monoSmall);
			
			updateUsage = (colorLarge + colorSmall + monoLarge + monoSmall > 0);
		}
		
		return updateUsage;
	}
	
	/**
	 * Same rule as putPrintCountInfo, including the check against the print-report subtype, but
	 * the counts go under Copy-prefixed keys.
	 */
	private boolean putCopyCountInfo(SystemLog log, UsageLog usageMap) {
		boolean updateUsage = false;
		
		String strSubType = log.get(JobAuditProperty.LOG_SUB_TYPE);
		JobLogSubType subTypeObj = JobLogSubType.getLogSubType(strSubType);
		if (JobLogSubType.LOG_SUBTYPE_JOB_PRINT_REPORT.equals(subTypeObj)) {

			Logging.printv(10000, "[UT-Core][putCopyCountInfo] report type is ignored");

		} else {
		
			// job type
			usageMap.put("JobType", "Copy");
			
			int colorLarge = getCount(log, JobAuditProperty.COLOR_LARGE_IMPRESSION);
			int colorSmall = getCount(log, JobAuditProperty.COLOR_SMALL_IMPRESSION);
			int monoLarge = getCount(log, JobAuditProperty.MONO_LARGE_IMPRESSION);
			int monoSmall = getCount(log, JobAuditProperty.MONO_SMALL_IMPRESSION);
			
			usageMap.put("CopySimplexColorLarge", colorLarge);
			usageMap.put("CopySimplexColorSmall", colorSmall);
			usageMap.put("CopySimplexMonoLarge", monoLarge);
			usageMap.put("CopySimplexMonoSmall", monoSmall);
			
			updateUsage = (colorLarge + colorSmall + monoLarge + monoSmall > 0);
		}
		
		return updateUsage;
	}
		
	/**
	 * Returns false for canceled, pending, processing, ready or unknown status. A null status
	 * matches none of these and is processed; the result then comes from putUserDataCounts().
	 */
	private boolean putSendCountInfo(SystemLog log, UsageLog usageMap) {
		boolean result = true;

		JobStatus jobStatus = log.get(JobAuditProperty.JOB_STATUS);

		if (JobStatus.Canceled.equals(jobStatus)
				|| JobStatus.Pending.equals(jobStatus)
				|| JobStatus.Processing.equals(jobStatus)
				|| JobStatus.Ready.equals(jobStatus)
				|| JobStatus.Unknown.equals(jobStatus)) {
			Logging.printv(40000, "[UT-Core][putSendCountInfo] not processed (status: %s)", jobStatus);
			result = false;
		} else {

			// job type
			usageMap.put("JobType", "Scan");

			result = putUserDataCounts(log, usageMap);
		}

		return result;
	}
	
	/**
	 * Only the transmitted count decides the result: faxtx 0 with mailtoCount 3 returns false, so
	 * nothing is stored even though the scan counts were put.
	 */
	private boolean putFaxOutCountInfo(SystemLog log, UsageLog usageMap) {
		
		int faxtx = getCount(log, JobAuditProperty.FAX_TRANSMITTED_COUNT);

		// job type
		usageMap.put("JobType", "Fax");
		
		usageMap.put("FaxTx", faxtx);

		putUserDataCounts(log, usageMap);

		return (faxtx>0);
	}
	
	
	/**
	 * With no user data, nothing is put and false is returned. Otherwise the five totals are
	 * stored, and true means at least one is positive.
	 */
	private boolean putUserDataCounts(SystemLog log, UsageLog usageMap) {
		boolean result = false;
		
		// send count info
		int smb = 0, ftp = 0, usb = 0, email = 0, others = 0;
		StringMap userData = log.get(JobAuditProperty.USER_DATA);
		if (userData != null) {
			// email
			email += getCountFromUserData(userData, "mailtoCount");
			// smb
			smb += getCountFromUserData(userData, "smbCount");
			// ftp
			ftp += getCountFromUserData(userData, "ftpCount");
			// usb
			usb += getCountFromUserData(userData, "usbfileCount");
			// others
			others += getCountFromUserData(userData, "webdavCount");
			others += getCountFromUserData(userData, "scantopcCount");
			// The value under this key is itself the name of another key, whose number is added to
			// others; e.g. if it names "xCount" and xCount is "4", others grows by 4.
			String bcpsSolutionCount = "BCPSolutionCount";
			if (userData.containsKey(bcpsSolutionCount)) {
				String bcpsSendKey = userData.get(bcpsSolutionCount);
				others += getCountFromUserData(userData, bcpsSendKey);
				// The logged number is the whole others total, including webdav and scantopc
				// counts, not only the solution count.
				Logging.printv(30000, "[UT-Core][putUserDataCounts] BCPSolutionCount (%s: %d)", bcpsSendKey, others);
			}
			
			usageMap.put("ScanToSMB", smb);
			usageMap.put("ScanToFTP", ftp);
			usageMap.put("ScanToUSB", usb);
			usageMap.put("ScanToEmail", email);
			usageMap.put("ScanToOther", others);
			
			result = (smb + ftp + usb + email + others > 0);
		}

		return result;
	}
	
	
	/**
	 * A null date is stored as 0.
	 */
	private Long _getTime(Date date) {
		return date==null ? 0:date.getTime();
	}
	
	/**
	 * All three device fields get the same local-device value. AuditIdx keeps the audit log id,
	 * and LogTime is the start time in epoch milliseconds.
	 */
	private void putGeneralInfo(SystemLog log, UsageLog usageMap) {

		// device key
		usageMap.put("DeviceKey", UsageLog.Value_LocalDevice);

		// device ip and host
		usageMap.put("DeviceIP", UsageLog.Value_LocalDevice);
		usageMap.put("DeviceHost", UsageLog.Value_LocalDevice);
					
		// auditIdx
		usageMap.put("AuditIdx", log.get(AuditProperty.ID));

		// login id
		usageMap.put("LoginId", log.get(JobAuditProperty.LOGIN_ID));

		// start time
		usageMap.put("LogTime", _getTime(log.get(JobAuditProperty.START_TIME)));

	}

	
	/**
	 * Returns false only for Ready, Pending or Processing, which makes migrateSystemLogs() stop at
	 * that log. Every other case returns true, including logs that yield no counts and database
	 * errors, which are only logged.
	 */
	public boolean parsingSystemLog(SystemLog log, boolean scpEnabled) {
		JobStatus jobStatus = log.get(JobAuditProperty.JOB_STATUS);
		if(JobStatus.Ready.equals(jobStatus)
				|| JobStatus.Pending.equals(jobStatus)
				|| JobStatus.Processing.equals(jobStatus)) {
			Logging.printv(30000, "[UT-Core][parsingSystemLog] stop parsing (due to %s)", jobStatus);
			return false;
		} else {

			// On this path JobLogParser handles the whole log and no UsageLog is built here.
			if(scpEnabled) {
				new JobLogParser().parsingSystemLog(log);
			} else {
				UsageLog usageMap = new UsageLog();
				
				putGeneralInfo(log, usageMap);
					
				// log type
				eMainJobType mainJobType = getJobLogMainType(log);
				
				boolean countExists = false;
				if (eMainJobType.print.equals(mainJobType)) {
					countExists = putPrintCountInfo(log, usageMap);
				} else if (eMainJobType.copy.equals(mainJobType)) {
					countExists = putCopyCountInfo(log, usageMap);
				} else if (eMainJobType.send.equals(mainJobType)) {
					countExists = putSendCountInfo(log, usageMap);
				} else if (eMainJobType.faxOut.equals(mainJobType)) {
					countExists = putFaxOutCountInfo(log, usageMap);
				}
				
				// A record is written only when the job produced a positive count.
				if (countExists) {
					try {
						UsageDao.getInstance().putLog(usageMap);
					} catch (DBAccessException e) {
						Logging.printv(40000, "[UT-Core][parsingSystemLog][DBAccessException] %s", e.getMessage());
					} catch (OutOfRangeException e) {
						Logging.printv(40000, "[UT-Core][parsingSystemLog][OutOfRangeException] %s", e.getMessage());
					} catch (LogLimitExceededException e) {
						Logging.printv(40000, "[UT-Core][parsingSystemLog][LogLimitExceededException] %s", e.getMessage());
					}
				}
			}
		}
		
		return true;
	}
	
	
	/**
	 * synchronized serializes concurrent migrations and is also required for this.wait(5000). The
	 * query asks for JobLog entries with an id greater than the last stored one. An attempt counts
	 * as success once getLogs() returns a non-null list, even if parsing stopped early. A null
	 * list or an exception waits 5 s and retries, up to MAX_TRY (5) attempts, and the final status
	 * is SUCCESS or FAILED.
	 */
	public synchronized void migrateSystemLogs() throws RuntimeException {

		// get last audit idx
		Integer auditIdx = -1;
		if(SCPDao.getInstance().isEnabled()) {
			auditIdx = SCPDao.getInstance().getLastAuditID();
			Logging.printv(30000, "[UT-Core][migrateSystemLogs][SCP] lastAuditId: %d", auditIdx);
		} else {
			UsageDao dao = UsageDao.getInstance();
			auditIdx = dao.selectLastAuditIdx();
			Logging.printv(30000, "[UT-Core][migrateSystemLogs][BCPS] lastAuditId: %d", auditIdx);
		}


		PerformerInfo performerInfo = new PerformerInfo("UsageTracker@", "127.0.0.1");

		AuditQueryCondition jobLogQueryCondition = new AuditQueryCondition();
		jobLogQueryCondition
				.addCondition(AuditQueryCondition.LogicalOperator.AND, AuditProperty.ID,
						AuditQueryCondition.RelationalOperator.GREATER_THAN, auditIdx)
				.addCondition(AuditQueryCondition.LogicalOperator.AND, AuditQueryCondition.StringOperator.LIKE,
						JobLog.class);
		
		// break condition
		boolean result = false;
		int tryCount = 0;
		int MAX_TRY = 5;
		// Read once, so every attempt in this call uses the same parsing path; the audit id above
		// comes from a separate isEnabled() call.
		boolean scpEnabled = SCPDao.getInstance().isEnabled();

		do {
			Logging.printv(30000, "[UT-Core][migrateSystemLogs] isRunning: %s (scpStatus: %s)", isRunning(), scpEnabled);
			
			try {
				
				if(!isRunning()) {
					//already stop
					Logging.printv(40000, "[UT-Core][migrateSystemLogs] #1 application is shutting down. migration is stopped.");
					break;
				}
				
				long beginTick = System.currentTimeMillis();

				SystemAudit systemAudit = ServiceManager.getInstance().getSystemAudit();
				List<SystemLog> systemLogList = systemAudit.getLogs(performerInfo, jobLogQueryCondition, null, true, 0);
				
				if(!isRunning()) {
					//already stop
					Logging.printv(40000, "[UT-Core][migrateSystemLogs] #2 application is shutting down. migration is stopped.");
					break;
				}
				
				if(systemLogList != null) {
					Logging.printv(30000, "[UT-Core][migrateSystemLogs] systemAudit.getLogs: %d (elapsed: %d)",
							systemLogList.size(),
							(System.currentTimeMillis()-beginTick));
					setMigrationStatus(EMigrationStatus.RUNNING);

					long lastTick = 0;
					int size = systemLogList.size();
					int count = 0;
					for (SystemLog systemLog : systemLogList) {
						// parsingSystemLog
						if (!parsingSystemLog(systemLog, scpEnabled)) {
							Logging.printv(40000, "[UT-Core][migrateSystemLogs] Ready, Pending or Processing jobs exist. Parsing is stopped.");
							break;
						}
						count++;

						// Example: count 3 of size 8 gives 37.5, stored with zero decimals. A
						// progress line is logged at exact multiples of 10% or after 1 s since the
						// last one; lastTick starting at 0 makes the first log always print.
						Double percent = (double) count / size * 100;
						setMigrationProgressValue(Utils.convertNumberToString(percent, 0));
						if (percent % 10 == 0
								|| System.currentTimeMillis() - lastTick >= 1000) {
							Logging.printv(30000, "[UT-Core][migrateSystemLogs] progressing: %s%%(%d/%d)", getMigrationProgressValue(), count, size);
							lastTick = System.currentTimeMillis();
						}
						if(!isRunning()) {
							//already stop
							Logging.printv(40000, "[UT-Core][migrateSystemLogs] #3 application is shutting down. migration is stopped.");
							break;
						}

					}
				
					long endTick = System.currentTimeMillis();
					Logging.printv(30000, "[UT-Core][migrateSystemLogs] total logs: %d (elapsed: %d) (scpStatus: %s)",
							systemLogList.size(),
							(endTick-beginTick),
							scpEnabled);
					// Set even when the loop broke on an unfinished job or a shutdown, so no retry
					// follows.
					result = true;
				}

			} catch (DBAccessException e) {
				Logging.printv(40000, "[UT-Core][migrateSystemLogs][DBAccessException] %s", e.getMessage());
			} catch (Exception e) {
				Logging.printv(40000, "[UT-Core][migrateSystemLogs][Exception] %s", e.getMessage());
			} finally {
				// Checked after every attempt, successful or not, so a stop during the attempt
				// ends the loop without waiting.
				if(!isRunning()) {
					//already stop
					Logging.printv(40000, "[UT-Core][migrateSystemLogs] #4 application is shutting down. migration is stopped.");
					break;
				}
				if(!result) {
					Logging.printv(30000, "[UT-Core][migrateSystemLogs] migration try again in 5 seconds.(try: %d)", tryCount);
					try {
						// wait() releases this object's monitor for up to 5 s; an interrupt during
						// it is logged and the loop moves on to the next try.
						this.wait(5000);
					} catch (InterruptedException e) {
						Logging.printv(40000, "[UT-Core][migrateSystemLogs][InterruptedException] %s", e.getMessage());
					}
				} else {
					break;
				}
			}
		} while(++tryCount < MAX_TRY) ;

		Logging.printv(30000, "[UT-Core][migrateSystemLogs] migration result: %s (scpStatus: %s)", String.valueOf(result), scpEnabled);
		// FAILED follows five failed attempts or a stop before any attempt succeeded.
		setMigrationStatus(result ? EMigrationStatus.SUCCESS : EMigrationStatus.FAILED);


		//send data after migration end
		if(scpEnabled) {
			// Runs after either outcome whenever scpEnabled is true.
			SCPDao.getInstance().sendData();
		}

	}

}
