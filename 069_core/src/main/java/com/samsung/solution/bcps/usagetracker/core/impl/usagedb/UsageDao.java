/*
 * Keeps a store of job usage logs and answers questions about it: counts, distinct users, per-user
 * count and cost sums, device lists and the last audit row per device. Each query method first
 * packs its filters (time range, usage type, job type, login id, device key) into a QueryInfo,
 * whose condition and args are handed to UsageDB. Writes, deletes, backups and audit-row reads
 * synchronize on the usageDB object, which is the same lock held while the store starts and stops;
 * the count, select and sum queries take no lock. start brings the store up on a background thread
 * and registers a daily purge of rows older than five years, and stop cancels that purge before
 * stopping the store. A protect-mode flag blocks moving, copying or replacing the database
 * directory through the history folder.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.usagedb;

import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.config.ConfigDao;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.JobLogLimitExceededException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;
import net.obsalio.ce.logging.Logging;

import org.springframework.dao.DataAccessException;

public class UsageDao {
    /**
     * Lazily created shared instance. The constructor is also public, so other instances can
     * exist, each with its own UsageDB.
     */
    private static UsageDao instance = null;

    /**
     * Synchronized so that two first callers racing here cannot each create a separate instance.
     */
    public synchronized static UsageDao getInstance() {
        if (instance == null) {
            instance = new UsageDao();
        }
        return instance;
    }

    /**
     * Underlying store. It also serves as the monitor that serializes writes, deletes and
     * lifecycle changes in this class.
     */
    private UsageDB usageDB = null;

    public UsageDao() {
        usageDB = new UsageDB();
    }

    public boolean isDBRunning() {
        return usageDB.isDataSourceSet();
    }

    /**
     * Returns at once. Startup and timer registration run on a new thread while holding the
     * usageDB lock, so any method here that also locks usageDB waits until both steps are done.
     */
    public void start() {
        final UsageDao _this = this;
        Logging.printv(30000, "[UT-Core][start] Usage DB started.");
        Thread usageDBThread = new Thread("UsageDB starting...") {
            @Override
            public void run() {
                synchronized (_this.usageDB) {
                    _this.usageDB.start();
                    _this.startPeriodicDeleteLog();
                }
            }
        };
        usageDBThread.start();
    }

    /**
     * Cancels the purge timer before stopping the store, so no new scheduled deletion starts
     * against a stopped store. Holding the lock also makes stop wait for an in-progress start,
     * write or delete.
     */
    public void stop() {
        Logging.printv(30000, "[UT-Core][stop] Usage DB stopped.");
        synchronized (usageDB) {
            stopPeriodicDeleteLog();
            usageDB.stop();
        }
    }

    private int currentLogCount = 0;

    public boolean isLogCountExceeded() { return false; }

    /**
     * A null QueryInfo makes getLogCount pass null condition and args to UsageDB, so no filter is
     * applied.
     */
    public int getTotalLogCount() {
        return getTotalLogCount(null);
    }

    /**
     * The five-argument QueryInfo constructor is used here, with only the time bounds set.
     */
    public int getTotalLogCount(Long startTime, Long endTime) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null);
        return getTotalLogCount(queryInfo);
    }

    protected int getTotalLogCount(QueryInfo queryInfo) {
        return getLogCount(queryInfo);
    }

    public Map<Object, Integer> getJobLogCountInfo(Long startTime, Long endTime, String loginId, String deviceKey) {
        return getJobLogCountInfo(startTime, endTime, null, loginId, deviceKey);
    }

    public Map<Object, Integer> getJobLogCountInfo() {
        return getJobLogCountInfo(null);
    }

    public Map<Object, Integer> getJobLogCountInfo(Long startTime, Long endTime, EQueryKey jobType, String loginId, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, jobType, loginId, deviceKey);
        return getJobLogCountInfo(queryInfo);
    }

    /**
     * The map only ever holds one entry, under the String key "Total", whatever job type was asked
     * for.
     */
    protected Map<Object, Integer> getJobLogCountInfo(QueryInfo queryInfo) {
        Map<Object, Integer> map = new HashMap<Object, Integer>();
        int cnt = getLogCount(queryInfo);
        map.put("Total", Integer.valueOf(cnt));
        return map;
    }

    /**
     * Tolerates a null queryInfo by passing null for both the condition and the args, instead of
     * dereferencing it.
     */
    protected int getLogCount(QueryInfo queryInfo) {
        return usageDB.getLogCount(queryInfo!=null?queryInfo.getCondition():null, queryInfo!=null?queryInfo.getArgs():null);
    }

    public int logUserDistinctCount(Long startTime, Long endTime, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null, deviceKey);
        return logUserDistinctCount(queryInfo);
    }

    /**
     * Replaces startTime with Utils.getNormalizedKey of itself before the condition is built. This
     * changes the caller's QueryInfo in place. The plain log count path does not do this
     * normalization.
     */
    protected int logUserDistinctCount(QueryInfo queryInfo) {
        if (queryInfo != null  &&  queryInfo.startTime != null) {
            queryInfo.startTime = Utils.getNormalizedKey(queryInfo.startTime);
        }
        return usageDB.selectLogUserDistinctCount(queryInfo!=null?queryInfo.getCondition():null, queryInfo!=null?queryInfo.getArgs():null);
    }

    public int logUserTotalCount(Long startTime, Long endTime, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null, deviceKey);
        return logUserTotalCount(queryInfo);
    }

    /**
     * Normalizes startTime in the same way as logUserDistinctCount, then asks UsageDB for a total
     * user count under the same condition.
     */
    protected int logUserTotalCount(QueryInfo queryInfo) {
        if (queryInfo != null && queryInfo.startTime != null) {
            queryInfo.startTime = Utils.getNormalizedKey(queryInfo.startTime);
        }
        return usageDB.selectTotalLogUserCount(queryInfo!=null?queryInfo.getCondition():null, queryInfo!=null?queryInfo.getArgs():null);
    }

    public List<String> selectLogUser(Long startTime, Long endTime) {
        return selectLogUser(startTime, endTime, null);
    }

    /**
     * No null guard is needed because the QueryInfo is always built right here. A null deviceKey
     * is simply passed on to QueryInfo.
     */
    public List<String> selectLogUser(Long startTime, Long endTime, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null, deviceKey);
        return usageDB.selectLogUserList(queryInfo.getCondition(), queryInfo.getArgs());
    }

    public Integer selectLastAuditIdx() {
        return selectLastAuditIdx(UsageLog.Value_LocalDevice);
    }

    /**
     * Reads the device's last audit row under the lock. Returns -1 when no row exists. The cast
     * requires AuditIdx to be stored as an Integer.
     */
    public Integer selectLastAuditIdx(String deviceKey) {
        synchronized (usageDB) {
            UsageLog usageLog = usageDB.selectLastAuditData(deviceKey);
            if (usageLog != null) {
                return (Integer)usageLog.get("AuditIdx");
            }
        }
        return -1;
    }

    /**
     * Same lookup as selectLastAuditIdx, but returns the row's LogTime as a Long, or -1L when the
     * device has no audit row.
     */
    public Long selectLastAuditTime(String deviceKey) {
        synchronized (usageDB) {
            UsageLog usageLog = usageDB.selectLastAuditData(deviceKey);
            if (usageLog != null) {
                return (Long)usageLog.get("LogTime");
            }
        }
        return -1L;
    }

    /**
     * Returns the stored UserData text of the device's last audit row, or the empty JSON object
     * text "{}" when there is none, so callers can always parse the result.
     */
    public String selectUserData(String deviceKey) {
        synchronized (usageDB) {
            UsageLog usageLog = usageDB.selectLastAuditData(deviceKey);
            if (usageLog != null) {
                return (String) usageLog.get("UserData");
            }
        }
        return "{}";
    }

    public int putLog(UsageLog log) throws DBAccessException, OutOfRangeException, LogLimitExceededException {
        return putLog(log, true);
    }

    /**
     * A null log does nothing and returns -1. Otherwise the insert and the optional audit-index
     * update run under one lock, so no other write or delete can slip in between them. A
     * DataAccessException is printed and then rethrown as DBAccessException carrying only the
     * message.
     */
    public int putLog(UsageLog log, boolean updateAuditIdx) throws DBAccessException, OutOfRangeException, LogLimitExceededException {
        synchronized (usageDB) {
            int rtn = -1;
            if (log != null) {
                if (isLogCountExceeded()) {
                    throw new JobLogLimitExceededException(
                            "Cannot submit the job log. Job log count is exceeded. "
                                    +"Current count : "+currentLogCount);
                }
                try {
                    // The window passed with the insert starts at the normalized LogTime and ends
                    // 86,400,000 ms (24 hours) later. It also carries the log's job type, login id
                    // and device key. The int product fits easily and is widened to long when
                    // added to the Long.
                    Long baseTime = Utils.getNormalizedKey((Long)log.get("LogTime"));
                    QueryInfo queryInfo = new QueryInfo(
                            baseTime,
                            baseTime+1000*60*60*24,
                            null,
                            EQueryKey.fromValue((String)log.get("JobType")),
                            (String)log.get("LoginId"),
                            (String)log.get("DeviceKey"));

                    rtn = usageDB.insertLog(log, queryInfo);
                    // The audit index is written only when the insert reports at least one row and
                    // the caller asked for it. A failed or zero-row insert leaves the audit table
                    // untouched.
                    if (rtn > 0  &&  updateAuditIdx) {
                        usageDB.insertAuditIdx(log);
                    }
                } catch (DataAccessException ex) {
                    ex.printStackTrace();
                    throw new DBAccessException(ex.getMessage());
                }
            }
            return rtn;
        }
    }

    /**
     * Returns whatever fullBackupDBFiles reports. Holding the lock keeps writes and deletes out
     * while the files are copied.
     */
    public long fullBackup() {
        long rtn = -1;
        synchronized (usageDB) {
            rtn = usageDB.fullBackupDBFiles();
        }
        return rtn;
    }

    /**
     * Public switch. While it is true, the move and copy methods only log and return false, and
     * replaceDBFromHistoryDir returns false without doing anything.
     */
    public boolean dbProtectMode = false;

    /**
     * The destination folder is the history path, then "/", then the timestamp, a space and desc.
     * Returns true whenever protect mode is off, since Utils.moveDir gives no result to check
     * here.
     */
    public boolean moveDBToHistoryDir(String desc) {
        if (!dbProtectMode) {
            String timestamp = Utils.dateToString(new Date(), Utils.DF_YMDHMS);
            // Colons are not allowed in Windows file names, so they are swapped for underscores
            // before the timestamp becomes part of a directory name.
            timestamp = timestamp.replace(":", "_");
            Logging.printv(30000, "[UT-Core][moveDBToHistoryDir] move >> UsageDB_History/%s %s", timestamp, desc);
            Utils.moveDir(Utils.getDBPath(), Utils.getDBHistoryPath()+"/"+timestamp+" "+desc);
            return true;
        } else {
            Logging.printv(30000, "[UT-Core][moveDBToHistoryDir] usagedb is on protect mode.");
            return false;
        }
    }

    /**
     * Same naming as moveDBToHistoryDir, but copies the files and leaves the live database
     * directory in place.
     */
    public boolean copyDBToHistoryDir(String desc) {
        if (!dbProtectMode) {
            String timestamp = Utils.dateToString(new Date(), Utils.DF_YMDHMS);
            timestamp = timestamp.replace(":", "_");
            Logging.printv(30000, "[UT-Core][copyDBToHistoryDir] copy >> UsageDB_History/%s %s", timestamp, desc);
            Utils.copyFiles(Utils.getDBPath(), Utils.getDBHistoryPath()+"/"+timestamp+" "+desc);
            return true;
        } else {
            Logging.printv(30000, "[UT-Core][copyDBToHistoryDir] usagedb is on protect mode.");
            return false;
        }
    }

    /**
     * Copies the files found at path over the live database path without taking the usageDB lock.
     * Returns true whenever protect mode is off.
     */
    public boolean replaceDBFromHistoryDir(String path) {
        if (!dbProtectMode) {
            Logging.printv(30000, "[UT-Core][replaceDBFromHistoryDir] replace DB from %s", path);
            Utils.copyFiles(path, Utils.getDBPath());
            return true;
        }
        return false;
    }

    /**
     * One entry per user who logged anything in the range, with no device filter. An entry may be
     * null, because the per-user sum returns null when there is no data or a query fails.
     */
    public List<Map<EDataKey, String>> getSumUsage(Long startTime, Long endTime, ETypeKey usageType, EQueryKey jobType) {
        List<Map<EDataKey, String>> resultList = new ArrayList<Map<EDataKey, String>>();
        List<String> userList = selectLogUser(startTime, endTime);
        for (String userId : userList) {
            Map<EDataKey, String> map = getSumUsage(startTime, endTime, usageType, jobType, userId);
            resultList.add(map);
        }
        return resultList;
    }

    public Map<EDataKey, String> getSumUsage(Long startTime, Long endTime, ETypeKey usageType, EQueryKey jobType, String loginId) {
        return getSumUsage(startTime, endTime, usageType, jobType, loginId, null);
    }

    public Map<EDataKey, String> getSumUsage(Long startTime, Long endTime, ETypeKey usageType, EQueryKey jobType, String loginId, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, usageType, jobType, loginId, deviceKey);
        return getSumUsage(queryInfo);
    }

    /**
     * A COUNT usage type gives page counts. Any other type gives costs, using unit costs, free
     * counts and decimal places read from ConfigDao. For the All device selector, the XOA and
     * XOA_Web groups are costed separately and then merged, because getSumCost picks different
     * cost and free-count slots for each group.
     */
    protected Map<EDataKey, String> getSumUsage(QueryInfo queryInfo) {
        Map<EDataKey, String> data = null;
        if (ETypeKey.COUNT.equals(queryInfo.usageType)) {
            data = getSumCount(queryInfo);
        } else {
            ConfigDao configDao = ConfigDao.getInstance();
            if (ESelectType.All.value().equals(queryInfo.deviceKey)) {
                int decimalPlaces = configDao.numDecimalPlaces();
                double[] unitCosts = configDao.arrayUnitCosts();
                int[] freeCounts = configDao.arrayFreeCounts();
                // Overwrites deviceKey on the shared QueryInfo. After this branch it is left set
                // to XOA_Web, not All.
                queryInfo.deviceKey = ESelectType.XOA.value();
                Map<EDataKey, String> xoaData = getSumCost(queryInfo, unitCosts, freeCounts, decimalPlaces);
                queryInfo.deviceKey = ESelectType.XOA_Web.value();
                Map<EDataKey, String> xoaWebdata = getSumCost(queryInfo, unitCosts, freeCounts, decimalPlaces);
                data = Utils.mergeResultMap(ETypeKey.COST, xoaData, xoaWebdata);
            } else {
                data = getSumCost(queryInfo, configDao.arrayUnitCosts(), configDao.arrayFreeCounts(), configDao.numDecimalPlaces());
            }
        }
        return data;
    }

    /**
     * Returns null when the query yields no rows or throws. The result array is matched to
     * arrayColumns by index, so getSumStatement must select the columns in that same order. Every
     * column named below must be present for the job type in use, and each sum must be non-null,
     * or unboxing throws NullPointerException.
     */
    public Map<EDataKey, String> getSumCount(QueryInfo queryInfo) {
        Map<EDataKey, String> resultMap = null;
        try {
            Integer[] result = usageDB.selectSumColumns(queryInfo.getSumStatement(), queryInfo.getCondition(), queryInfo.getArgs());
            if (result != null  &&  result.length > 0) {
                Map<String, Integer> selectMap = new HashMap<String, Integer>();
                int size = queryInfo.arrayColumns.size();
                for (int i=0; i<size; i++) {
                    selectMap.put(queryInfo.arrayColumns.get(i), result[i]);
                }
                resultMap = new HashMap<EDataKey, String>();
                if (queryInfo.loginId != null) {
                    resultMap.put(EDataKey.USER_ID, queryInfo.loginId);
                }

                // Job types 2, 3 and 4 produce paper counts, 5 produces scan destinations and 6
                // produces fax sends. Any other number leaves only USER_ID, and only if a login id
                // was given.
                int jobTypeNumber = queryInfo.getJobTypeNumber();
                if (jobTypeNumber == 2  ||  jobTypeNumber == 3  ||  jobTypeNumber == 4) {
                    int colorLarge = 0, colorSmall = 0, monoLarge= 0, monoSmall = 0;
                    // Type 2 adds the non-Copy and Copy-prefixed columns together, type 3 uses
                    // only the non-Copy columns, and type 4 uses only the Copy-prefixed ones.
                    if (jobTypeNumber == 2) {
                        colorLarge = selectMap.get("DuplexColorLarge") +
                                selectMap.get("SimplexColorLarge") +
                                selectMap.get("CopyDuplexColorLarge") +
                                selectMap.get("CopySimplexColorLarge");

                        colorSmall = selectMap.get("DuplexColorSmall") +
                                selectMap.get("SimplexColorSmall") +
                                selectMap.get("CopyDuplexColorSmall") +
                                selectMap.get("CopySimplexColorSmall");

                        monoLarge = selectMap.get("DuplexMonoLarge") +
                                selectMap.get("SimplexMonoLarge") +
                                selectMap.get("CopyDuplexMonoLarge") +
                                selectMap.get("CopySimplexMonoLarge");

                        monoSmall = selectMap.get("DuplexMonoSmall") +
                                selectMap.get("SimplexMonoSmall") +
                                selectMap.get("CopyDuplexMonoSmall") +
                                selectMap.get("CopySimplexMonoSmall");
                    } else if (jobTypeNumber == 3) {
                        colorLarge = selectMap.get("DuplexColorLarge") +
                                selectMap.get("SimplexColorLarge");

                        colorSmall = selectMap.get("DuplexColorSmall") +
                                selectMap.get("SimplexColorSmall");

                        monoLarge = selectMap.get("DuplexMonoLarge") +
                                selectMap.get("SimplexMonoLarge");

                        monoSmall = selectMap.get("DuplexMonoSmall") +
                                selectMap.get("SimplexMonoSmall");
                    } else if (jobTypeNumber == 4) {
                        colorLarge = selectMap.get("CopyDuplexColorLarge") +
                                selectMap.get("CopySimplexColorLarge");

                        colorSmall = selectMap.get("CopyDuplexColorSmall") +
                                selectMap.get("CopySimplexColorSmall");

                        monoLarge = selectMap.get("CopyDuplexMonoLarge") +
                                selectMap.get("CopySimplexMonoLarge");

                        monoSmall = selectMap.get("CopyDuplexMonoSmall") +
                                selectMap.get("CopySimplexMonoSmall");
                    }
                    // Large sheets are weighted by the configured ratio only in the color, mono
                    // and output totals. The four per-size entries keep the raw counts. Example:
                    // with ratio 2, colorLarge 3, colorSmall 5, monoLarge 1 and monoSmall 4, the
                    // results are color 11, mono 6 and total 17.
                    int largePaperRatio = ConfigDao.getInstance().largePaperRatio();
                    int color = colorLarge * largePaperRatio + colorSmall;
                    int mono = monoLarge * largePaperRatio + monoSmall;
                    int total = color + mono;

                    resultMap.put(EDataKey.COLOR_LARGE_COUNT, String.valueOf(colorLarge));
                    resultMap.put(EDataKey.COLOR_SMALL_COUNT, String.valueOf(colorSmall));
                    resultMap.put(EDataKey.MONO_LARGE_COUNT, String.valueOf(monoLarge));
                    resultMap.put(EDataKey.MONO_SMALL_COUNT, String.valueOf(monoSmall));
                    resultMap.put(EDataKey.COLOR_COUNT, String.valueOf(color));
                    resultMap.put(EDataKey.MONO_COUNT, String.valueOf(mono));
                    resultMap.put(EDataKey.OUTPUT_COUNT, String.valueOf(total));
                } else if (jobTypeNumber == 5) {
                    int smb = selectMap.get("ScanToSMB");
                    int ftp = selectMap.get("ScanToFTP");
                    int usb = selectMap.get("ScanToUSB");
                    int email = selectMap.get("ScanToEmail");
                    // WebDav, PC and Other destinations are folded into one "others" figure, which
                    // is also included in the send total.
                    int others = selectMap.get("ScanToWebDav") + selectMap.get("ScanToPC") + selectMap.get("ScanToOther");
                    int total = smb + ftp + usb + email + others;

                    resultMap.put(EDataKey.SMB_COUNT, String.valueOf(smb));
                    resultMap.put(EDataKey.FTP_COUNT, String.valueOf(ftp));
                    resultMap.put(EDataKey.USB_COUNT, String.valueOf(usb));
                    resultMap.put(EDataKey.EMAIL_COUNT, String.valueOf(email));
                    resultMap.put(EDataKey.OTHER_COUNT, String.valueOf(others));
                    resultMap.put(EDataKey.SEND_COUNT, String.valueOf(total));
                } else if (jobTypeNumber == 6) {
                    int faxtx = selectMap.get("FaxTx");
                    resultMap.put(EDataKey.FAXTX_COUNT, String.valueOf(faxtx));
                }
            } else {
                Logging.printv(40000, "[UT-Core][getSumCount] no data!!");
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
        } catch (DBAccessException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Uses the same column-to-index matching and the same preconditions as getSumCount. The counts
     * array holds the totals in the fixed order color large, color small, mono large, mono small.
     * That order lines up with the slots of unitCosts and freeCounts. No large-paper weighting is
     * applied to costs.
     */
    public Map<EDataKey, String> getSumCost(QueryInfo queryInfo, double[] unitCosts, int[] freeCounts, int decimalPlaces) {
        Map<EDataKey, String> resultMap = null;
        try {
            Integer[] result = usageDB.selectSumColumns(queryInfo.getSumStatement(), queryInfo.getCondition(), queryInfo.getArgs());
            if (result != null  &&  result.length > 0) {
                Map<String, Integer> selectMap = new HashMap<String, Integer>();
                int size = queryInfo.arrayColumns.size();
                for (int i=0; i<size; i++) {
                    selectMap.put(queryInfo.arrayColumns.get(i), result[i]);
                }
                resultMap = new HashMap<EDataKey, String>();
                if (queryInfo.loginId != null) {
                    resultMap.put(EDataKey.USER_ID, queryInfo.loginId);
                }

                int jobTypeNumber = queryInfo.getJobTypeNumber();
                if (jobTypeNumber == 2  ||  jobTypeNumber == 3  ||  jobTypeNumber == 4) {
                    int[] counts = new int[4];
                    if (jobTypeNumber == 2) {
                        counts[0] = selectMap.get("DuplexColorLarge") +
                                selectMap.get("SimplexColorLarge") +
                                selectMap.get("CopyDuplexColorLarge") +
                                selectMap.get("CopySimplexColorLarge");

                        counts[1] = selectMap.get("DuplexColorSmall") +
                                selectMap.get("SimplexColorSmall") +
                                selectMap.get("CopyDuplexColorSmall") +
                                selectMap.get("CopySimplexColorSmall");

                        counts[2] = selectMap.get("DuplexMonoLarge") +
                                selectMap.get("SimplexMonoLarge") +
                                selectMap.get("CopyDuplexMonoLarge") +
                                selectMap.get("CopySimplexMonoLarge");

                        counts[3] = selectMap.get("DuplexMonoSmall") +
                                selectMap.get("SimplexMonoSmall") +
                                selectMap.get("CopyDuplexMonoSmall") +
                                selectMap.get("CopySimplexMonoSmall");
                    } else if (jobTypeNumber == 3) {
                        counts[0] = selectMap.get("DuplexColorLarge") +
                                selectMap.get("SimplexColorLarge");

                        counts[1] = selectMap.get("DuplexColorSmall") +
                                selectMap.get("SimplexColorSmall");

                        counts[2] = selectMap.get("DuplexMonoLarge") +
                                selectMap.get("SimplexMonoLarge");

                        counts[3] = selectMap.get("DuplexMonoSmall") +
                                selectMap.get("SimplexMonoSmall");
                    } else if (jobTypeNumber == 4) {
                        counts[0] = selectMap.get("CopyDuplexColorLarge") +
                                selectMap.get("CopySimplexColorLarge");

                        counts[1] = selectMap.get("CopyDuplexColorSmall") +
                                selectMap.get("CopySimplexColorSmall");

                        counts[2] = selectMap.get("CopyDuplexMonoLarge") +
                                selectMap.get("CopySimplexMonoLarge");

                        counts[3] = selectMap.get("CopyDuplexMonoSmall") +
                                selectMap.get("CopySimplexMonoSmall");
                    }

                    // If either config array is null, or the job type is not 2 to 4, the map holds
                    // at most USER_ID. The XOA and Localhost selectors read slots 0 to 3, and
                    // every other device key reads slots 4 to 7, so both arrays need at least
                    // eight entries in that case.
                    if (unitCosts != null  &&  freeCounts != null) {
                        int offset = 4;
                        if (ESelectType.XOA.value().equals(queryInfo.deviceKey)
                                || ESelectType.Localhost.value().equals(queryInfo.deviceKey)) {
                            offset = 0;
                        }
                        double[] costs = new double[4];
                        for (int i=0; i<costs.length; i++) {
                            // Each size and color is billed only beyond its free allowance, and
                            // the result is clamped at zero. Example: 120 pages with 100 free at a
                            // unit cost of 0.5 gives 20 × 0.5 = 10.0.
                            int total = counts[i]-freeCounts[i+offset];
                            if (total < 0) total = 0;

                            costs[i] = total*unitCosts[i+offset];
                        }

                        Double colorLarge = costs[0];
                        Double colorSmall = costs[1];
                        Double monoLarge = costs[2];
                        Double monoSmall = costs[3];
                        Double color = costs[0] + costs[1];
                        Double mono = costs[2] + costs[3];
                        Double total = costs[0]+costs[1]+costs[2]+costs[3];

                        // Each cost is formatted to the configured number of decimal places before
                        // it is stored as a String.
                        resultMap.put(EDataKey.COLOR_LARGE_COST, Utils.convertNumberToString(colorLarge, decimalPlaces));
                        resultMap.put(EDataKey.COLOR_SMALL_COST, Utils.convertNumberToString(colorSmall, decimalPlaces));
                        resultMap.put(EDataKey.MONO_LARGE_COST, Utils.convertNumberToString(monoLarge, decimalPlaces));
                        resultMap.put(EDataKey.MONO_SMALL_COST, Utils.convertNumberToString(monoSmall, decimalPlaces));
                        resultMap.put(EDataKey.COLOR_COST, Utils.convertNumberToString(color, decimalPlaces));
                        resultMap.put(EDataKey.MONO_COST, Utils.convertNumberToString(mono, decimalPlaces));
                        resultMap.put(EDataKey.OUTPUT_COST, Utils.convertNumberToString(total, decimalPlaces));
                    }
                }
            } else {
                Logging.printv(40000, "[UT-Core][getSumCost] no data!!");
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
        } catch (DBAccessException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Returns null if the schema query throws a DataAccessException.
     */
    public JSONObject getSchemaSettingInfo() {
        JSONObject result = null;
        try{
            result = usageDB.selectH2DBSchemaSettingInfo();
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<UsageLog> selectLogs(Long startTime, Long endTime, EQueryKey jobType, String loginId, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, jobType, loginId, deviceKey);
        return selectLogs(queryInfo);
    }

    /**
     * Returns null, not an empty list, when either kind of access exception is caught. Callers
     * must check for null.
     */
    protected List<UsageLog> selectLogs(QueryInfo queryInfo) {
        List<UsageLog> result = null;
        try {
            result = usageDB.selectLogs(queryInfo.getCondition(), queryInfo.getArgs());
        } catch (DataAccessException e) {
            e.printStackTrace();
        } catch (DBAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteUsageTable(Long startTime, Long endTime, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null, deviceKey);
        return deleteUsageTable(queryInfo);
    }

    /**
     * Runs under the lock so the delete cannot overlap an insert. Returns 0 when the delete
     * throws, after printing the stack trace.
     */
    protected int deleteUsageTable(QueryInfo queryInfo) {
        int deleted = 0;
        synchronized (usageDB) {
            try {
                deleted += usageDB.deleteUsageTable(queryInfo!=null?queryInfo.getCondition():null, queryInfo!=null?queryInfo.getArgs():null);
            } catch (DataAccessException e) {
                e.printStackTrace();
            } catch (DBAccessException e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    public int deleteAuditTable(Long startTime, Long endTime, String deviceKey) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null, deviceKey);
        return deleteAuditTable(queryInfo);
    }

    /**
     * Same locking and failure behaviour as deleteUsageTable, but runs against the audit table.
     */
    protected int deleteAuditTable(QueryInfo queryInfo) {
        int deleted = 0;
        synchronized (usageDB) {
            try {
                deleted += usageDB.deleteAuditTable(queryInfo!=null?queryInfo.getCondition():null, queryInfo!=null?queryInfo.getArgs():null);
            } catch (DataAccessException e) {
                e.printStackTrace();
            } catch (DBAccessException e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    private TimerTask periodicDeleteLog = null;
    private Timer scheduler = null;

    /**
     * The first run is set for the next 01:00 local time, and then every 24 hours after that.
     * Example: started at 23:00, diff is 22 h, so the delay is 24 − 22 = 2 h. Started at 00:30,
     * diff is −30 min, so the delay is 30 min. At exactly 01:00 the delay becomes a full day.
     */
    private void startPeriodicDeleteLog() {
        GregorianCalendar calendar = new GregorianCalendar();
        Date now = new Date();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY,1);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        long period = 1000L*60*60*24; // 1 day
        long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
        long delay = diff<0?-diff:0;
        if (delay == 0) {
            delay = period - diff;
        }

        // Each run deletes usage rows from time 0 up to five years before the moment it runs, for
        // all devices. It works on the instance returned by getInstance rather than on the object
        // that scheduled it.
        periodicDeleteLog = new TimerTask() {
            public void run() {
                UsageDao usageDao = UsageDao.getInstance();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -5);
                Long time = Long.valueOf(calendar.getTimeInMillis());
                int deleted = 0;
                if (time != null) {
                    deleted = usageDao.deleteUsageTable(Long.valueOf(0), time, null);
                }
                Logging.printv(30000, "[UT-Core][startPeriodicDeleteLog] total deleted: %d", deleted);
            }
        };
        // Cancels any earlier Timer before creating a new one, so repeated starts do not leave two
        // purge threads running.
        if (scheduler != null) {
            scheduler.cancel();
        }
        scheduler = new Timer();
        scheduler.schedule(periodicDeleteLog, delay, period);

        Logging.printv(30000, "[UT-Core][startPeriodicDeleteLog] timer registered (delay:%d, period:%d)", delay, period);
    }

    /**
     * Clears both references after cancelling, so a later startPeriodicDeleteLog starts fresh.
     * Cancelling does not interrupt a purge that is already running.
     */
    private void stopPeriodicDeleteLog() {
        if (periodicDeleteLog != null) {
            periodicDeleteLog.cancel();
            periodicDeleteLog = null;
        }
        if (scheduler != null) {
            scheduler.cancel();
            scheduler = null;
            Logging.printv(30000, "[UT-Core][stopPeriodicDeleteLog] timer canceled");
        }
    }

    /**
     * Takes the device keys that have XOA_Web logs in the range and joins each one with its audit
     * row as "<DeviceIP>:<deviceKey>". Keys with no audit row are skipped.
     */
    public List<String> getXOAWebDeviceList(Long startTime, Long endTime) {
        QueryInfo queryInfo = new QueryInfo(startTime, endTime, null, null, null, ESelectType.XOA_Web.value());

        List<String> deviceKeyList = usageDB.selectDeviceKeyList(queryInfo.getCondition(), queryInfo.getArgs());
        List<String> deviceInfoList = new ArrayList<String>();
        Map<String, UsageLog> map = usageDB.selectAllAuditData();
        for (String deviceKey : deviceKeyList) {
            UsageLog log = map.get(deviceKey);
            if (log != null) {
                String deviceInfo = (String)log.get("DeviceIP") + ":" + deviceKey;
                deviceInfoList.add(deviceInfo);
            }
        }
        return deviceInfoList;
    }

    /**
     * Returns the audit rows keyed by device key, passed straight through from UsageDB without
     * taking the lock.
     */
    public Map<String, UsageLog> selectAllAuditData() {
        return usageDB.selectAllAuditData();
    }
}
