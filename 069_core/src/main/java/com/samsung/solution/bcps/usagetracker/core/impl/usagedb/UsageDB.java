/*
 * Stores device usage and audit records in an embedded H2 database reached through a Spring JDBC
 * template over a connection pool, and keeps its own file-based recovery set next to it. Each
 * successful change is written to the database and also serialized as one SQLBackup object in a
 * numbered file in the backup directory. A copy of the database files replaces those files once a
 * day from the next 03:00, or when 10000 of them pile up, and the previous copy with its files
 * moves to a reserved directory. When the database cannot be opened or queried, recoverDatabase
 * puts the copy back, replays the numbered files, and falls back once to the reserved set. start
 * must run first to create directories, connect and create tables; stop disconnects and cancels
 * the timer, after which most queries return empty results.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.usagedb;

import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.springsource.json.writer.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.sql.DataSource;

import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;
import net.obsalio.ce.logging.Logging;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

@SuppressWarnings("deprecation")
public class UsageDB {
    // DB정보
    public static String DB_FILENAME = "usage1025";
    public static String dBID = "sa";
    public static String dBPass = "<DB_PASSWORD>";

    // 개별 SQL 명령은 명령마다 BACKUP PATH 아래 별도 파일(iScript<번호>)로 저장한다.
    private static final String BACKUP_SQL_FILE_NAME = "iScript";

    // 일정 수의 백업 SQL이 쌓이면 DB를 백업을 실행한다.
    private static final int INDIVIDUAL_SQL_LIMIT = 10000;

    /**
     * The directories these getters name are created by makeBaseDirectories during start; the
     * methods below assume they exist and recreate only some of them when they are missing.
     */
    private String getRootPath() {
    	return Utils.getDBRootPath();
    }
    
    private String getDBPath() {
    	return Utils.getDBPath();
    }
    
    private String getDBHistoryPath() {
    	return Utils.getDBHistoryPath();
    }
    
    private String getBackupSqlPath() {
    	return Utils.getBackupSqlPath();
    }
    
    private String getBackupSqlReservedPath() {
    	return Utils.getBackupSqlReservedPath();
    }

    private String getBackupCrackedDBPath() {
    	return Utils.getBackupCrackedDBPath();
    }

    // 개별 SQL명령 실행 카운트는 스레드 safe하도록 구현함
    private long backupSQLcount = 0;

    private void setBackupSQLcount(long count) {
        synchronized (this) {
            backupSQLcount = count;
        }
    }

    private long getBackupSQLcount() {
        synchronized (this) {
            return backupSQLcount;
        }
    }

    /**
     * Returns the current value and then increments it, so the first file after a reset is
     * iScript0. With a counter of 5, the call returns 5 and leaves 6 behind.
     */
    private long nextBackupSQLcount() {
        synchronized (this) {
            long ret = backupSQLcount;
            backupSQLcount++;
            return ret;
        }
    }

    // 24시간 주기 back up (기본)
    private static final long BACKUP_PERIOD = 60 * 60 * 24;

    /**
     * Gates both the per-command backup files in storeSQL and the periodic backup set up in
     * createTable. Nothing in this class assigns it, so it stays true.
     */
    private static boolean backupDBEnable = true;

    /**
     * The task that runs fullBackupDBFiles; it is kept so that stop can cancel it.
     */
    private TimerTask periodicBackup = null;

    /**
     * Each call to startPeriodicBackup cancels the previous Timer and creates a new one, so only
     * one backup schedule is active at a time.
     */
    private Timer jobScheduler = null;

    protected static final String TABLE_USAGE = "TABLE_USAGE";
    protected static final String TABLE_AUDIT = "TABLE_AUDIT";

    /**
     * The identity column Idx supplies the keys returned by insertUsageNewIdx. The index statement
     * has no IF NOT EXISTS; it runs only because createTable issues this DDL when checkTable
     * reports the table as missing.
     */
    private static final String DDL_CREATE_TABLE_USAGE = "" + "CREATE TABLE IF NOT EXISTS " + TABLE_USAGE
            + "( "
            + "DeviceKey VARCHAR(64),"
            + "Idx INT IDENTITY " + "PRIMARY KEY," + "LogTime BIGINT," + "LoginId VARCHAR(256)," + "JobType VARCHAR(32),"
            + "SimplexColorLarge INT," + "SimplexColorSmall INT," + "SimplexMonoLarge INT," + "SimplexMonoSmall INT,"
            + "DuplexColorLarge INT," + "DuplexColorSmall INT," + "DuplexMonoLarge INT," + "DuplexMonoSmall INT,"
            + "CopySimplexColorLarge INT," + "CopySimplexColorSmall INT," + "CopySimplexMonoLarge INT," + "CopySimplexMonoSmall INT,"
            + "CopyDuplexColorLarge INT," + "CopyDuplexColorSmall INT," + "CopyDuplexMonoLarge INT," + "CopyDuplexMonoSmall INT,"
            + "ScanToSMB INT," + "ScanToFTP INT," + "ScanToUSB INT," + "ScanToEmail INT," + "ScanToWebDav INT," + "ScanToPC INT,"
            + "ScanToBox INT," + "ScanToOther INT," + "ScannedSimplexColor INT," + "ScannedSimplexMono INT," + "ScannedDuplexColor INT,"
            + "ScannedDuplexMono INT," + "FaxTx INT," + "FaxRx INT); " + "CREATE INDEX indexUsage ON TABLE_USAGE (LogTime)";

    /**
     * insertAuditIdx keeps this table keyed by DeviceKey: it updates the rows that share a key and
     * inserts only when none matched, which is why the index is on DeviceKey.
     */
    private static final String DDL_CREATE_TABLE_AUDIT = "" + "CREATE TABLE IF NOT EXISTS " + TABLE_AUDIT + "( " + "Idx INT IDENTITY "
            + "PRIMARY KEY," + "DeviceKey VARCHAR(64)," + "DeviceIP VARCHAR(32)," + "DeviceHost VARCHAR(32)," + "UserData VARCHAR(1024)," + "AuditIdx INT,"
            + "LogTime BIGINT" + "); " + "CREATE INDEX indexAudit ON TABLE_AUDIT (DeviceKey)";

    /**
     * Besides counting rows, it serves as a template: selectLogUserDistinctCount and
     * selectTotalLogUserCount rewrite its "*" into a column expression.
     */
    private static final String QUERY_SELECT_ALL_USAGE = "SELECT COUNT(*) FROM TABLE_USAGE";

    private static final String QUERY_CHECK_USAGE = "SELECT COUNT(*) FROM TABLE_USAGE";

    private static final String QUERY_SELECT_ALL_AUDIT = "SELECT COUNT(*) FROM TABLE_AUDIT";

    private static final String QUERY_CHECK_AUDIT = "SELECT COUNT(*) FROM TABLE_AUDIT";

    private static final String CHECKPOINT_SYNC = "CHECKPOINT SYNC"; 

    /**
     * Always holds the JdbcConnectionPool built by getJdbcConnectionPool, which is why
     * disconnectDB and recoverDatabase can cast it back to dispose it. A null value means
     * disconnected.
     */
    private DataSource dataSource;
    /**
     * These are rebuilt by connectToDB and set to null by disconnectDB. Query methods test
     * simpleJdbcTemplate for null to detect the disconnected state.
     */
    protected SimpleJdbcTemplate simpleJdbcTemplate;
    protected SimpleJdbcInsert insertUsage;
    protected SimpleJdbcInsert insertUsageNewIdx;
    protected SimpleJdbcInsert insertAudit;
    protected SimpleJdbcInsert insertAuditNewIdx;

    /**
     * Only reports whether a pool exists. It does not check whether that pool can still reach the
     * database.
     */
    public synchronized boolean isDataSourceSet() {
    	return dataSource != null;
    };

    //local database에 접속
    private synchronized void setDataSource()
        throws Exception {
        // getRestoration always returns false in this class, so the normal path is connectToDB.
        // Table creation and a trial query then decide whether the opened files are usable.
        try {
            if (getRestoration()) {
                Logging.printv(40000, "[UT-Core][setDataSource]Last restoration is not done. Start restoration again");
                recoverDatabase(false);
            }else {
                connectToDB();
            }

            // Any SQL error here is treated as a corrupt database: recoverDatabase(false) replaces
            // the files from the backup copy. That method runs createTable again itself.
            try {
                createTable();
                validateDBtables();
            } catch (Exception ex) { // sql error가 발생하면 손상된 db로 판단하고 복원시도함.
                recoverDatabase(false);
            }
        } catch (Exception e) {
            // Reached when connecting or a recovery attempt throws. The error is reported through
            // notifyDbError and then passed on to start.
            e.printStackTrace();
            notifyDbError();
            throw e;
        }
    }

    /**
     * Builds the pool and all Spring helpers on it. The plain inserters write a caller-supplied
     * Idx and are used for replay; the NewIdx variants let H2 assign Idx and return it.
     */
    private synchronized void connectToDB() {
    	dataSource = getJdbcConnectionPool(getDBPath(), dBID, dBPass);
        if (dataSource != null) {
            simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);

            // Used only by restoreSQL for class 2 records, so a replayed row gets back the Idx it
            // had when it was first inserted.
            insertUsage = new SimpleJdbcInsert(dataSource).withTableName(TABLE_USAGE);
            // usingGeneratedKeyColumns("Idx") makes executeAndReturnKey return the identity value
            // that H2 assigned to the new row.
            insertUsageNewIdx = new SimpleJdbcInsert(dataSource).withTableName(TABLE_USAGE).usingGeneratedKeyColumns("Idx");

            insertAudit = new SimpleJdbcInsert(dataSource).withTableName(TABLE_AUDIT);
            insertAuditNewIdx = new SimpleJdbcInsert(dataSource).withTableName(TABLE_AUDIT).usingGeneratedKeyColumns("Idx");
        }
    }

    /**
     * File.mkdir creates only the last path element. If a listed path lies under another listed
     * one, the order of this list decides whether creating it can succeed.
     */
    private void makeBaseDirectories() {
        List<String> dirList = new ArrayList<String>();
        dirList.add(getRootPath());
        dirList.add(getDBPath());
        dirList.add(getDBHistoryPath());
        dirList.add(getBackupSqlPath());
        dirList.add(getBackupSqlReservedPath());
        dirList.add(getBackupCrackedDBPath());

        for (String dir: dirList) {
            File fileDir = new File(dir);   
            if (!fileDir.exists()) { 
                // A failure is only logged. Later code that writes into the directory then fails
                // with its own error.
                if (!fileDir.mkdir()) 
                    Logging.printv(40000, "[UT-Core][makeBaseDirectories] Cannot create directory: %s", dir);
            }
        }
    }

    /**
     * Only logs. It is protected so a subclass can override it to react to database failures,
     * which every catch of DataAccessException below calls.
     */
    protected void notifyDbError() {
    	Logging.printv(40000, "[UT-Core][notifyDbError] db crashed.");
    }

    /**
     * Creates any missing table on a fresh connection. When backups are enabled, it then resumes
     * the backup numbering from the files on disk and schedules the periodic backup. It is called
     * from setDataSource and recoverDatabase, so the periodic schedule is reset after every
     * connect or recovery.
     */
    private void createTable()
        throws Exception {
        Connection connection = null;
        try {
            // getConnection rethrows SQL errors, so the null test only covers a pool that returns
            // no connection.
            connection = getConnection();
            if (connection == null) {
                String message = "Cannot obtain JDBC connection. Check your storage.";
                Logging.printv(40000, "[UT-Core][createTable] %s", "Cannot obtain JDBC connection. Check your storage.");
                throw new DBAccessException("Cannot obtain JDBC connection. Check your storage.");
                
            }
            // Retrieve database metadata.
            DatabaseMetaData meta = connection.getMetaData();

            // The DDL strings also create the index, so each table is created together with its
            // index or not at all.
            if (!checkTable(meta, TABLE_USAGE)) {
                simpleJdbcTemplate.update(DDL_CREATE_TABLE_USAGE, (Map<String, Object>) null);
            }
            if (!checkTable(meta, TABLE_AUDIT)) {
                simpleJdbcTemplate.update(DDL_CREATE_TABLE_AUDIT, (Map<String, Object>) null);
            }

            // Both callers, setDataSource and recoverDatabase, are synchronized, so the thread
            // owns this object's monitor. wait(1000) releases that monitor for up to one second,
            // and calling it without the monitor would throw IllegalMonitorStateException.
            if (backupDBEnable) {
                try {
                    wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 개별 SQL명령의 실행카운트를 계산하기 위해 마지막 파일 번호를 불러옴
                setBackupSQLcount(getLatestBackupSQLcount());

                // 개별 SQL명령의 전체 백업을 period만큼의 간시간 간격으로 수행한다 (기본 24hr)
                startPeriodicBackup(BACKUP_PERIOD);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // The connection is closed in finally, so it goes back to the pool even when the DDL
            // fails.
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ex) {}
            }
        }
    }

    // 매일 새벽 3시부터 주기적으로 전체 DB 백업을 실행하도록 예약한다
    private void startPeriodicBackup(long backupPeriodTime) {
        // 새벽 3:00
        GregorianCalendar calendar = new GregorianCalendar();
        // The calendar is set to 03:00:00.000 of the current day, and the delay to the first run
        // is measured from there.
        Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 3);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // backupPeriodTime is in seconds; with BACKUP_PERIOD the result is 86,400,000 ms.
        long period = 1000 * backupPeriodTime; // 하루
        // Negative while 03:00 today is still ahead. At 01:00 diff is -2 h, giving a delay of 2 h.
        // At 05:00 diff is +2 h, giving 24 h - 2 h = 22 h, which is the next day's 03:00.
        long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
        long delay = 0L;

        if (diff < 0)
            delay = -1 * diff; // 오늘 새벽 3시 전이면 남은 시간
        else
            delay = period - diff; // 지나치면 새벽 3시까지 남은 시간

        // This drops any earlier schedule, so repeated calls from createTable do not stack up
        // backup tasks.
        if (jobScheduler != null) {
            jobScheduler.cancel();
        }
        jobScheduler = new Timer();
        periodicBackup = new TimerTask() {
            @Override
            public void run() {
                fullBackupDBFiles();  // db duplication and backup sql file changing 
                Logging.printv(30000, "[UT-Core][startPeriodicBackup] Periodic DB backup is executed");
            }
        };

        // Timer.schedule with a period runs with a fixed delay: each run starts one period after
        // the previous run began, so runs can drift later than 03:00 over time.
        jobScheduler.schedule(periodicBackup, delay, period);

        Logging.printv(30000, "[UT-Core][startPeriodicBackup] Periodic backup is registered " + "(delay:%d, period:%d)", delay, period);
    }

    /**
     * Can be called again to restart. Every exception is caught and printed here, so a failed
     * start leaves the object disconnected without telling the caller.
     */
    public void start() {
        try {
            // Releases any pool from an earlier start before the database files are renamed or
            // opened again.
            disconnectDB();
            Logging.printv(30000, "[UT-Core][start] db setup.");
            makeBaseDirectories();

            // Runs before setDataSource while no connection is open. On success it also creates
            // the marker file that processAlterTable looks for.
            if(renameOldToNewDBName("usage1021")) {
                Logging.printv(30000, "[UT-Core][start] renaming db success.");
            }
            // 데이터소스 설정 메소드 호출
            setDataSource();

            // Must follow setDataSource because it uses simpleJdbcTemplate. It does nothing unless
            // renameOldToNewDBName created the marker file.
            if(processAlterTable()){
                Logging.printv(30000, "[UT-Core][start] altering table success.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name of the marker file in the database directory. Its presence means the renamed old
     * database still needs the ALTER statements below.
     */
    static String alter_table_processing_tmp_file = "alter_table_processing.tmp";

    /**
     * createTable skips the DDL for a table that already exists, so a database renamed from the
     * older name keeps its old column set. These ALTER statements add the newer columns to it.
     */
    private boolean processAlterTable() {
        boolean result = false;

        File fileAlterTableProgressing = new File(getDBPath()+"/"+alter_table_processing_tmp_file);
        if(fileAlterTableProgressing.exists()){
            Logging.printv(30000, "[UT-Core][processAlterTable] AlterTable started.");
            int ret = 0;
            // The statements run in order. The first one that fails, for example because its
            // column already exists, skips the rest, but the finally block still removes the
            // marker.
            try{
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_AUDIT ADD COLUMN DeviceIP VARCHAR(32)", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_AUDIT ADD COLUMN DeviceHost VARCHAR(32)", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_AUDIT ADD COLUMN UserData VARCHAR(1024)", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopyDuplexColorLarge INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopyDuplexColorSmall INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopyDuplexMonoLarge INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopyDuplexMonoSmall INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopySimplexColorLarge INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopySimplexColorSmall INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopySimplexMonoLarge INT", (Map<String, Object>) null);
                ret += simpleJdbcTemplate.update("ALTER TABLE TABLE_USAGE ADD COLUMN CopySimplexMonoSmall INT", (Map<String, Object>) null);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // ret adds up the update counts of the statements that completed before any
                // failure.
                Logging.printv(30000, "[UT-Core][processAlterTable] AlterTable done: %d", ret);
                if (fileAlterTableProgressing.delete()) {
                    Logging.printv(30000, "[UT-Core][processAlterTable] tmp file deleted!!!");
                    result = true;
                }
                // Takes a fresh full backup after the schema change, so later recoveries start
                // from the altered tables.
                fullBackupDBFiles();
            }
        }

        Logging.printv(30000, "[UT-Core][processAlterTable] result: %s", String.valueOf(result));
        return result;
    }
    /**
     * Moves the database file with the older base name to DB_FILENAME before H2 opens it. It
     * returns true only when the rename worked and the marker file was newly created; a missing
     * old file only logs and returns false.
     */
    private boolean renameOldToNewDBName(String oldDBName) throws IOException {
        boolean result = false;
        File prevDBFile = new File(getDBPath() + "/" + oldDBName + ".h2.db");
        if (prevDBFile.exists()) {
            // The database is copied to the history directory through UsageDao before the rename,
            // so the old file survives even if the migration goes wrong.
            UsageDao.getInstance().copyDBToHistoryDir("Migration");
            // Only the .h2.db data file is renamed.
            boolean rename_result = prevDBFile.renameTo(new File(getDBPath(), DB_FILENAME + ".h2.db"));
            if (rename_result) {
                Logging.printv(30000, "[UT-Core][renameOldToNewDBName] rename table: %s -> %s", oldDBName, DB_FILENAME);
                // createNewFile returns false when the marker already exists, and then this method
                // reports false even though the rename succeeded.
                boolean createTmpFile = new File(getDBPath(), alter_table_processing_tmp_file).createNewFile();
                if (createTmpFile) {
                    Logging.printv(10000, "[UT-Core][renameOldToNewDBName] %s is created.", alter_table_processing_tmp_file);
                    result = true;
                }
            } else {
                Logging.printv(40000, "[UT-Core][renameOldToNewDBName] failed to rename: %s -> %s", oldDBName, DB_FILENAME);
            }
        } else {
            Logging.printv(40000, "[UT-Core][renameOldToNewDBName] %s.h2.db does not exist.", oldDBName);
        }
        return result;
    }

    // 개별 SQL명령의 최종 SQL카운트를 가져올 메소드 (카운트 증가를 위해 기존에 백업된 명령은 차기 백업파일 번호로 정함)
    private long getLatestBackupSQLcount() {
        // 기본 쿼리 카운트
        long result = 0; 
        // Finds the number the next backup file should get, so a restart does not overwrite files
        // written before it.
        File backupDirectory = new File(getBackupSqlPath());
        if(backupDirectory.exists()) {
        	// Starting at -1, the pre-increment probes iScript0 first. With iScript0, iScript1 and
        	// iScript2 present, the probes find 0, 1 and 2 and stop at the missing 3, which is
        	// returned. An empty directory gives 0.
        	result = -1;
            // 이전에 쌓인 백업 파일들이 있으면 파일 카운트 확인
            boolean fileExist = false;

            // 존재하지 않는 첫 파일 번호를 찾는다
            do {
                File file = new File(getBackupSqlPath() + "/" + BACKUP_SQL_FILE_NAME + (++result));
                fileExist = file.exists();
            } while (fileExist);
        } 
        else {
            // When the directory is missing, it is created and numbering starts at 0.
            if(!new File(getBackupSqlPath()).mkdir())
            	Logging.printv(40000, "[UT-Core][getLatestBackupSQLcount] failed to create directory %s", getBackupSqlPath());
        }
        
        Logging.printv(30000,  "[UT-Core][getLatestBackupSQLcount] latest sql count: %d", result);
        
        return result;
    }

    // 해당 테이블이 존재하는지 확인
    private boolean checkTable(DatabaseMetaData meta, String logTableName)
        throws Exception {
        // Reports whether a base table with this name exists, comparing names without regard to
        // case.
        boolean isExists = false;
        ResultSet set = null;
        try {
            // 해당 테이블이 존재하는지 확인한다.
            String[] types = {
                "TABLE"
            };
            // The name is upper-cased because H2 stores unquoted identifiers in upper case.
            set = meta.getTables(null, null, logTableName.toUpperCase(), types);
            if (set != null) {
                // set.first() needs a scrollable result; the loop then checks every row returned.
                if (set.first()) {
                    do {
                        String tableName = set.getString("TABLE_NAME");
                        if (logTableName.toUpperCase().equals(tableName.toUpperCase())) {
                            isExists = true;
                            break;
                        }
                    } while (set.next());
                }
            }
            return isExists;
        } catch (SQLException ex) {
            // A metadata error yields false, so createTable issues its CREATE TABLE IF NOT EXISTS
            // statement, which does not replace an existing table.
            ex.printStackTrace();
            return isExists;
        } finally {
            if (set != null) {
                set.close();
            }
        }
    }

    // DataSource에서 Connection을 얻는다
    synchronized private Connection getConnection()
        throws Exception {
        // Hands out a pooled connection. The caller must close it to return it, as createTable
        // does in its finally block.
        Connection connection = null;
        try {
            try {
                connection = dataSource.getConnection();
            } catch (SQLException ex) {
                ex.printStackTrace();
                throw ex;
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                throw err;
            }

        } finally {}

        return connection;
    }

    /**
     * Deletes a leftover H2 lock file before opening, so a lock left behind by an earlier process
     * does not block the connection, and wraps the H2 data source in a JdbcConnectionPool.
     */
    synchronized private DataSource getJdbcConnectionPool(String dBPath, String dBID, String dBPass) {

        JdbcDataSource dataSource;
        JdbcConnectionPool jdbcConnectionPool;

        // Only the lock file of DB_FILENAME is considered. File.delete reports failure by
        // returning false, which is ignored here.
        File lockFile = new File(dBPath + "/" + DB_FILENAME + ".lock.db");

        if (lockFile.exists()) {
            try {
                lockFile.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                Logging.printv(40000, "[UT-Core][getJdbcConnectionPool] Cannot delete audit database lock file");
            }
        }

        dataSource = new JdbcDataSource();
        // An embedded file URL, so H2 opens the files under dBPath in this process.
        dataSource.setURL("jdbc:h2:" + dBPath + "/" + DB_FILENAME);
        dataSource.setUser(dBID);
        dataSource.setPassword(dBPass);
        // JdbcConnectionPool.create does not connect. The first real connection is opened when
        // createTable asks for one, so bad files show up there.
        jdbcConnectionPool = JdbcConnectionPool.create(dataSource);

        return jdbcConnectionPool;
    }

    // 테이블 조회에 실패하면 복원 수행
    public void validateDBtables()
        throws Exception {
        // A COUNT(*) on each table detects tables that exist in the metadata but cannot be read.
        // Any failure, including running out of memory, starts a restore from the backup copy.
        try {
            runQuery(QUERY_SELECT_ALL_USAGE);
            runQuery(QUERY_SELECT_ALL_AUDIT);
        } catch (Exception ex) {
            ex.printStackTrace();
            recoverDatabase(false);
        } catch (OutOfMemoryError err) {
            // OutOfMemoryError is caught separately because it is not an Exception; reading
            // damaged files is treated the same as a query failure.
            err.printStackTrace();
            recoverDatabase(false);
        }
    }

    /**
     * Executes a statement and discards any result; it is used for the trial counts and for
     * CHECKPOINT SYNC.
     */
    private synchronized void runQuery(Connection conn, String query)
        throws SQLException {
        Statement stmt = null;
        try {
            // These result-set options only shape a result nobody reads.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE, ResultSet.CLOSE_CURSORS_AT_COMMIT);

            stmt.execute(query);

        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {}
            }
        }
    }

    /**
     * Borrows a pooled connection for one statement and returns it in finally.
     */
    private synchronized void runQuery(String query)
        throws SQLException {
        Connection conn = null;
        try {
            // With no pool this is a silent no-op, so validateDBtables and disconnectDB succeed
            // while disconnected.
            if (dataSource != null) {
                conn = dataSource.getConnection();
                runQuery(conn, query);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {}
            }
        }
    }

    /**
     * Writes one change as a serialized SQLBackup in its own numbered file. classNumber selects
     * how restoreSQL replays it: 1 runs query with object as parameters, 2 re-inserts a usage row,
     * 3 re-inserts an audit row. It returns true only after a successful write.
     */
    private synchronized boolean storeSQL(int classNumber, String query, Object object) throws IOException {
    	boolean result = false;

        if (backupDBEnable) {
            File backupSQLDir = new File(getBackupSqlPath());
            if (!backupSQLDir.exists()) {
                if (!backupSQLDir.mkdir())
                    Logging.printv(40000, "[UT-Core][storeSQL] cannot create directory %s", getBackupSqlPath());
            }

            FileOutputStream output = null;
            ObjectOutputStream objectOutputStream = null;

            try {
                // The number is taken before the file is opened, so a failed write still uses up
                // its number and leaves a gap. runIndividualSQLs stops replay at such a gap.
                output = new FileOutputStream(getBackupSqlPath() + "/" + BACKUP_SQL_FILE_NAME + nextBackupSQLcount());

                objectOutputStream = new ObjectOutputStream(output);
                // The object is serialized along with the query, so its class must be
                // Serializable.
                objectOutputStream.writeObject(new SQLBackup(classNumber, query, object));
                result = true;
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            } finally {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (output != null) {
                    output.close();
                }
                // This check runs in finally, so reaching the limit triggers a full backup even
                // after a failed write. The backup resets the counter to 0 and starts a new set of
                // files.
                if(getBackupSQLcount() >= INDIVIDUAL_SQL_LIMIT) {
                    fullBackupDBFiles();
                }
            }
        }
        return result;
    }

    //백업 SQL 을 re-run한다. 반환값은 처리된 명령의 개수
    private synchronized int restoreSQL(String sqlFilePath)
        throws IOException {
        // Returns how many objects were read, counting those that failed to deserialize; the
        // callers shown here ignore it.
        int result = 0;
        FileInputStream input = null;
        ObjectInputStream objectInputStream = null;
        try {
            input = new FileInputStream(sqlFilePath);
            objectInputStream = new ObjectInputStream(new BufferedInputStream(input));
            // storeSQL writes one object per file, but the loop keeps reading until EOFException,
            // so a file holding several objects replays all of them.
            for (;;) {
                SQLBackup sqlBackup = null;
                try {
                    sqlBackup = (SQLBackup) objectInputStream.readObject();
                } catch (EOFException ex) { // at the end of file
                    // EOFException marks the normal end of the file, not an error.
                    sqlBackup = null;
                    break;
                } catch (ClassNotFoundException e) {
                    // A record whose class cannot be found is counted and logged as a
                    // deserialization error, and the loop moves on to the next object.
                    e.printStackTrace();
                    sqlBackup = null;
                }
                // Counts the record before it is run, so failed replays are included.
                result++;
                if (sqlBackup != null) {
                    Logging.printv(30000, "[UT-Core][restoreSQL] " + "current restoring:%s, classNumber:%d", sqlFilePath, sqlBackup.classNumber);
                    // For class 1 the stored object type chooses the binding. Named parameters are
                    // used for UsageLog and HashMap, positional ones for Date, Integer and
                    // Object[], and none for null.
                    if (sqlBackup.classNumber == 1) {
                        // 저장된 객체의 종류에 따라 파라미터를 구성해 쿼리를 다시 실행한다
                        if (sqlBackup.object instanceof UsageLog) {
                            // UsageLog is tested before HashMap, so a UsageLog object is always
                            // bound through createLogParameterSource, as insertAuditIdx's live
                            // update was.
                            simpleJdbcTemplate.update(sqlBackup.query, createLogParameterSource((UsageLog) sqlBackup.object));
                        } else if (sqlBackup.object instanceof Date) {
                            // A lone Date or Integer fills the single '?' placeholder of the
                            // stored query.
                            simpleJdbcTemplate.update(sqlBackup.query, new Object[] {
                                (Date) sqlBackup.object
                            });
                        } else if (sqlBackup.object instanceof HashMap<?, ?>) {
                            // insertLog stores a HashMap of its bound values, so the update
                            // replays with the same merged values and time bounds.
                            simpleJdbcTemplate.update(sqlBackup.query, (HashMap<String, Object>) sqlBackup.object);
                        } else if (sqlBackup.object instanceof Integer) {
                            simpleJdbcTemplate.update(sqlBackup.query, new Object[] {
                                (Integer) sqlBackup.object
                            });
                        } else if (sqlBackup.object instanceof java.lang.Object[]) {
                            simpleJdbcTemplate.update(sqlBackup.query, (Object[]) sqlBackup.object);
                        } else if (sqlBackup.object == null) {
                            // A delete without a condition is stored with null args and replays
                            // with no parameters.
                            simpleJdbcTemplate.update(sqlBackup.query, (Map<String, Object>) null);
                        } else {
                            Logging.printv(40000, "[UT-Core][restoreSQL] " + "Unsupported object is inserted when restoring : %s",
                                    sqlBackup.object);
                        }
                    } else {
                        // An exception other than DataAccessException, such as a
                        // ClassCastException from a wrong object type, leaves this method and ends
                        // replay of the file.
                        try {
                            if (sqlBackup.classNumber == 2) {
                                // The stored log already carries the Idx that was assigned at
                                // insert time, so insertUsage writes the row back with its
                                // original key.
                                insertUsage.execute(createLogParameterSource((UsageLog) sqlBackup.object));
                            } else if (sqlBackup.classNumber == 3) {
                                insertAudit.execute(createLogParameterSource((UsageLog) sqlBackup.object));
                            }
                        } catch (DataAccessException ex) {
                            // A failed re-insert is logged and skipped, so one bad record does not
                            // stop the rest of the file.
                            Logging.printv(40000, "[UT-Core][restoreSQL] " + "Error occurred during restore process. This will be ignored.");
                        }
                    }
                } else {
                    Logging.printv(40000, "[UT-Core][restoreSQL] " + "Error occurred during deserialization.");
                }
            }
        } catch (IOException ex) {
            throw ex;
        } finally {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
            if (input != null) {
                input.close();
            }
        }

        return result;
    }

    /**
     * Defaults a missing numeric value to 0, used for AuditIdx so inserts and updates never bind
     * null there.
     */
    private Object _valueNum(Object src) {
    	return src == null ? 0 : src;
    }
    
    /**
     * Defaults a missing value to an empty string. It also lets insertAuditIdx cast the result to
     * String safely when UserData is absent.
     */
    private Object _valueStr(Object src) {
    	return src == null ? "" : src;
    }
    
    /**
     * Builds one parameter set covering the columns of both tables. SimpleJdbcInsert takes only
     * the values whose names match columns of its table, and UPDATE statements use only the names
     * they mention, so extra entries are unused.
     */
    private MapSqlParameterSource createLogParameterSource(UsageLog log) {
        MapSqlParameterSource param = new MapSqlParameterSource();
        // Idx is bound only when the log has one. For the NewIdx inserters this lets H2 generate
        // the key; for replay the stored key is reused.
        Integer idx = (Integer) log.get("Idx");
        if (idx != null) {
            param.addValue("Idx", idx);
        }
        // The DeviceKey and audit fields get defaults, so audit updates never bind null. AuditIdx
        // gets 0.
        param.addValue("DeviceKey", _valueStr(log.get("DeviceKey")));
        param.addValue("DeviceIP", _valueStr(log.get("DeviceIP")));
        param.addValue("DeviceHost", _valueStr(log.get("DeviceHost")));
        param.addValue("UserData", _valueStr(log.get("UserData")));
        param.addValue("AuditIdx", _valueNum(log.get("AuditIdx")));
        // The usage fields are bound as found, so a missing count is stored as SQL NULL. The row
        // mappers read NULL back as 0 through getInt.
        param.addValue("LoginId", log.get("LoginId"));
        param.addValue("LogTime", log.get("LogTime"));
        param.addValue("JobType", log.get("JobType"));
        param.addValue("SimplexColorLarge", log.get("SimplexColorLarge"));
        param.addValue("SimplexColorSmall", log.get("SimplexColorSmall"));
        param.addValue("SimplexMonoLarge", log.get("SimplexMonoLarge"));
        param.addValue("SimplexMonoSmall", log.get("SimplexMonoSmall"));
        param.addValue("DuplexColorLarge", log.get("DuplexColorLarge"));
        param.addValue("DuplexMonoLarge", log.get("DuplexMonoLarge"));
        param.addValue("DuplexColorSmall", log.get("DuplexColorSmall"));
        param.addValue("DuplexMonoSmall", log.get("DuplexMonoSmall"));
        param.addValue("CopySimplexColorLarge", log.get("CopySimplexColorLarge"));
        param.addValue("CopySimplexColorSmall", log.get("CopySimplexColorSmall"));
        param.addValue("CopySimplexMonoLarge", log.get("CopySimplexMonoLarge"));
        param.addValue("CopySimplexMonoSmall", log.get("CopySimplexMonoSmall"));
        param.addValue("CopyDuplexColorLarge", log.get("CopyDuplexColorLarge"));
        param.addValue("CopyDuplexMonoLarge", log.get("CopyDuplexMonoLarge"));
        param.addValue("CopyDuplexColorSmall", log.get("CopyDuplexColorSmall"));
        param.addValue("CopyDuplexMonoSmall", log.get("CopyDuplexMonoSmall"));
        param.addValue("ScanToSMB", log.get("ScanToSMB"));
        param.addValue("ScanToFTP", log.get("ScanToFTP"));
        param.addValue("ScanToUSB", log.get("ScanToUSB"));
        param.addValue("ScanToEmail", log.get("ScanToEmail"));
        param.addValue("ScanToWebDav", log.get("ScanToWebDav"));
        param.addValue("ScanToPC", log.get("ScanToPC"));
        param.addValue("ScanToBox", log.get("ScanToBox"));
        param.addValue("ScanToOther", log.get("ScanToOther"));
        param.addValue("ScannedSimplexColor", log.get("ScannedSimplexColor"));
        param.addValue("ScannedSimplexMono", log.get("ScannedSimplexMono"));
        param.addValue("ScannedDuplexColor", log.get("ScannedDuplexColor"));
        param.addValue("ScannedDuplexMono", log.get("ScannedDuplexMono"));
        param.addValue("FaxTx", log.get("FaxTx"));
        param.addValue("FaxRx", log.get("FaxRx"));
        return param;
    }

    // 장치 관련 정보 중 db에 관련된 file이나 directories 를 back up한다.
    public synchronized long fullBackupDBFiles() {
    	// Takes the monitor for the whole sequence, so no insert or delete can run between the
    	// disconnect and the reconnect. It returns the elapsed milliseconds.
    	long beginTick = (new Date()).getTime();
    	Logging.printv(30000, "[UT-Core][fullBackupDBFiles] backup start.");
    	// 기존 백업을 예비 백업 디렉토리로 이동
    	Logging.printv(30000, "[UT-Core][fullBackupDBFiles] move backup to reserved folder.");
        // The current backup set (copy plus numbered files) becomes the reserved set, replacing
        // the older reserved one. The backup directory is then recreated empty for the new set.
        moveBackupDBFiles(getBackupSqlPath(), getBackupSqlReservedPath());

        // db 셧다운
        Logging.printv(30000, "[UT-Core][fullBackupDBFiles] disconnect db.");
        // The checkpoint inside disconnectDB writes out pending changes, and the disposed pool
        // leaves the files closed for a consistent copy.
        disconnectDB();

        // 현재 데이터베이스 복제 백업
        Logging.printv(30000, "[UT-Core][fullBackupDBFiles] copy current db files to backup");
        // Only .h2.db files, excluding lock files, are copied. The numbered files since this point
        // will all apply to this copy.
        copyDBFiles(getDBPath(), getBackupSqlPath());

        // 연결
        Logging.printv(30000, "[UT-Core][fullBackupDBFiles] reconnected db.");
        // This reconnects without createTable, so the periodic schedule and counter left by the
        // last createTable stay as they are.
        connectToDB();

        // 백업파일 카운트 초기화
        setBackupSQLcount(0);
        // The counter is reset to 0 so the next stored command becomes iScript0 in the now-empty
        // backup directory.
        long endTick = (new Date()).getTime();
        Logging.printv(30000, "[UT-Core][fullBackupDBFiles] backup is completed: %d", endTick - beginTick);
        return (endTick - beginTick);
    }

    /**
     * The body is empty, so the calls in recoverDatabase record nothing.
     */
    private void setRestoration(boolean b) {

    };

    /**
     * Always false, which makes setDataSource connect normally rather than resume a restoration.
     */
    private boolean getRestoration() {
        return false;
    }

    // recursiveCall이 true이면 재시도로, 손상된 db 파일을 옮기지 않고 삭제한 뒤 복원한다
    private synchronized void recoverDatabase(boolean recursiveCall)
        throws Exception {
        // Restores the database from the backup copy plus the numbered command files.
        // recursiveCall is true only for the single retry from the reserved set.
        setRestoration(true);

        try {
            // The pool is disposed first so H2 no longer has the files open while they are moved.
            if (dataSource != null) {
            	((JdbcConnectionPool)dataSource).dispose();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        File dbPath = new File(getDBPath());
        final String backupCrackedDBPath = getBackupCrackedDBPath();
        File backupCrashedDBDir = null;

        // On a first attempt the crashed directory is emptied but kept. On the retry it is left
        // alone so it still holds the files moved by the first attempt.
        backupCrashedDBDir = new File(backupCrackedDBPath);
        if (!backupCrashedDBDir.exists()) {
            if (!backupCrashedDBDir.mkdir())
                Logging.printv(40000, "[UT-Core][recoverDatabase] cannot create directory %s", backupCrackedDBPath);
        } else {
            if (!recursiveCall) {
                recursiveFileDelete(backupCrashedDBDir);
            }
        }

        // Nothing is restored when the database path is not a directory, and then the method
        // returns without connecting.
        if (dbPath.isDirectory()) {
            File[] dbFiles = dbPath.listFiles();
            boolean moveResult = true;
            if (dbFiles != null) {
                for (File dbFile : dbFiles) {
                    // A substring test, so data, lock and any other file or directory whose name
                    // contains the base name is handled.
                    if (dbFile.getName().contains(DB_FILENAME)) {
                        String type = (dbFile.isDirectory() ? "Directory" : "File");

                        // On the retry the files in the database directory are the ones the failed
                        // first attempt copied from the backup, so they are deleted rather than
                        // moved over the originals in the crashed directory.
                        if (recursiveCall) {
                            moveResult &= dbFile.delete();
                            Logging.printv(30000, "[UT-Core][recoverDatabase] " + "%s(%s) is deleted. (result:%s)", dbFile.getName(), type,
                                    String.valueOf(moveResult));
                        } else {
                            moveResult &= dbFile.renameTo(new File(backupCrashedDBDir, dbFile.getName()));
                            Logging.printv(30000, "[UT-Core][recoverDatabase] " + "%s(%s) is moved to %s (result:%s)", dbFile.getName(), type,
                                    backupCrackedDBPath, String.valueOf(moveResult));
                        }
                    }
                }
            }

            // If any move or delete failed, the restore steps are skipped and the method returns
            // with no pool; later queries see the disconnected state.
            if (moveResult) {
                try {
                    // 백업 파일로 db복원
                    copyDBFiles(getBackupSqlPath(), getDBPath());

                    // 디비 연결 설정과 테이블 만들고
                    connectToDB();
                    // Must follow connectToDB because it needs the pool. It also resets the backup
                    // counter from the numbered files that are about to be replayed.
                    createTable();

                    // 개별 SQL명령 실행
                    runIndividualSQLs();

                    // runIndividualSQLs catches its own replay errors, so success here means the
                    // copy opened and the tables could be created.
                    setRestoration(false); // 연결설정 success
                    Logging.printv(30000, "[UT-Core][recoverDatabase] Restoration is done successfully.");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The pool is released before the retry so that its files can be deleted on
                    // the next pass.
                    if (dataSource != null) {
                        try {
                        	((JdbcConnectionPool)dataSource).dispose();
                        } catch (Exception sqlEx) {
                            sqlEx.printStackTrace();
                        }
                    }
                    // After the retry also fails, the error is reported and thrown to the caller.
                    // Recursion is therefore at most one level deep.
                    if (recursiveCall) {
                        Logging.printv(40000, "[UT-Core][recoverDatabase] "
                                + "Cannot create database files. Check the storage.");
                        notifyDbError();
                        throw ex;
                    } else {
                        Logging.printv(40000, "[UT-Core][recoverDatabase] " + "first restoration failed. retry from %s",
                                getBackupSqlReservedPath());
                        // The reserved set from the previous full backup takes the place of the
                        // current backup set. The retry then rebuilds from that older copy and
                        // replays its own numbered files.
                        moveBackupDBFiles(getBackupSqlReservedPath(), getBackupSqlPath());
                        recoverDatabase(true);
                    }
                }
            }
        }
    }

    // 개별 SQL을 다시 실행시킨다
    // BACKUP dir에 쌓여있는 개별 SQL을 (삭제하지 않고 두고) rerun한다.
    private synchronized void runIndividualSQLs() {
        // The files are left in place after replay, so a later recovery from the same copy can run
        // them again.
        File backupDirectory = new File(getBackupSqlPath());
        if (backupDirectory.exists()) {
            // Only files whose names contain iScript are counted, which leaves out the .h2.db
            // copies in the same directory.
            File[] backupFiles = backupDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(BACKUP_SQL_FILE_NAME);
                }
            });
            // -1 when the listing fails, which skips replay just like an empty directory.
            int backupFilesCount = backupFiles != null ? backupFiles.length : -1;
            Logging.printv(30000, "[UT-Core][runIndividualSQLs] sql backp files: %d", backupFilesCount);

            if (backupFilesCount > 0) {
                long i = 0;
                File file = null;
                boolean fileExist = false;
                do {
                    // Replays in number order from iScript0 until a number is missing or the
                    // counted number of files is reached. With iScript0, iScript1 and iScript3
                    // present, the count is 3; 0 and 1 run, and the loop stops at the missing 2,
                    // so iScript3 never runs.
                    file = new File(getBackupSqlPath() + "/" + BACKUP_SQL_FILE_NAME + (i++));
                    fileExist = file.exists();
                    if (fileExist) {
                        try {
                            restoreSQL(file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } while (fileExist && i < backupFilesCount);
            }
        }
    }

    // 현재 directory내용을 예비 directory로 이동
    private synchronized boolean moveBackupDBFiles(String src, String dest) {
        // Replaces dest with src and leaves an empty src behind. It returns false if any delete,
        // create or rename step fails.
        boolean result = true;
        File source = new File(src);
        // A missing source is only created and the result stays true, so there is nothing to move.
        if (!source.exists()) {
            if (!source.mkdir())
                Logging.printv(40000, "[UT-Core][moveBackupDBFiles] cannot create directory %s", source.getAbsolutePath());
        } else {
            if (source.isDirectory()) {
                File destination = new File(dest);
                // Only plain files in dest are deleted. If dest has a subdirectory, deleting dest
                // fails and the result is false.
                if (destination.exists()) {
                    File[] files = destination.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            result &= file.delete();
                        }
                        // Dest is removed so that the rename below can take its name.
                        result &= destination.delete();
                    }
                } else {
                    result &= destination.mkdir();
                    Logging.printv(30000, "[UT-Core][moveBackupDBFiles] dir created: %s", destination);
                }

                // The whole source directory moves as a unit; its files are not copied one by one.
                result &= source.renameTo(destination);
                // The source path is recreated empty, so the backup directory always exists for
                // storeSQL and later copies.
                result &= new File(src).mkdir();
            } else {
                // A plain file at the source path is replaced by an empty directory. The result is
                // false because there was nothing to move.
                if (!source.delete())
                    Logging.printv(40000, "[UT-Core][moveBackupDBFiles] cannot delete directory %s", source.getAbsolutePath());
                if (!source.mkdir())
                    Logging.printv(40000, "[UT-Core][moveBackupDBFiles] cannot create directory %s", source.getAbsolutePath());
                result = false;
            }
        }

        return result;
    }

    // srcDir의 db 파일들을 destDir로 복사
    private synchronized boolean copyDBFiles(String srcDir, String destDir) {
        // Copies the H2 data files from srcDir into destDir and returns true only when every
        // delete, create and copy worked. A missing srcDir is created and nothing is copied, but
        // the result stays true.
        boolean result = true;

        File source = new File(srcDir);
        if (!source.exists()) {
            if (!source.mkdir())
                Logging.printv(40000, "[UT-Core][copyDBFiles] cannot create directory %s", source.getAbsolutePath());
        } else {
            if (source.isDirectory()) {
                File destination = new File(destDir);
                // Old data files in the destination are removed first, so no file from an earlier
                // copy stays next to the new ones.
                if (destination.exists()) {
                    File[] files = destination.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String fileName = file.getName();
                            if (fileName.contains("h2.db")) {
                                result &= file.delete();
                                Logging.printv(30000, "[UT-Core][copyDBFiles] file delete result: %s (%s)", String.valueOf(result),
                                        file.getAbsolutePath());
                            }
                        }
                    }
                } else {
                    result &= destination.mkdir();
                    Logging.printv(30000, "[UT-Core][copyDBFiles] make dir result: %s (%s)", String.valueOf(result),
                            destination.getAbsolutePath());
                }

                // Numbered command files and other names are not touched, so in the backup
                // directory they stay next to the copied data files.
                File[] files = source.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String fileName = file.getName();
                        // Lock files are excluded so that a copy never carries an H2 lock into the
                        // target directory.
                        if (file.isFile() && fileName.contains("h2.db") && !fileName.contains("lock.db")) {
                            File toFile = new File(destDir + "/" + file.getName());
                            if (toFile.exists()) {
                                result &= toFile.delete();
                                Logging.printv(30000, "[UT-Core][copyDBFiles] delete target result: %s (%s)", String.valueOf(result),
                                        toFile.getAbsolutePath());
                            }

                            result &= copyFile(file, toFile);
                            Logging.printv(30000, "[UT-Core][copyDBFiles] copy result: %s ([%s] to [%s])", String.valueOf(result),
                                    file.getAbsolutePath(), toFile.getAbsolutePath());
                        }
                    }
                }
            }
        }

        return result;
    }

    // src 파일을 dest 파일로 복사한다.
    synchronized private boolean copyFile(File src, File dest) {
        // Copies byte for byte through 4096-byte buffers and returns false on any IOException. A
        // partial target file may remain after a failure.
        boolean result = true;
        FileInputStream from = null;
        BufferedInputStream bis = null;
        FileOutputStream to = null;
        BufferedOutputStream bos = null;
        try {
            from = new FileInputStream(src);
            bis = new BufferedInputStream(from);
            to = new FileOutputStream(dest);
            bos = new BufferedOutputStream(to);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead); // write
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            result = false;
        } finally {
            // The buffered stream is closed before its underlying stream, so its remaining bytes
            // are flushed into the file before that stream closes.
            close(bos);
            close(to);
            close(bis);
            close(from);
        }

        return result;
    }
    
    // Usage/Audit로그 갯수 확인
    public synchronized int getTableLogCount(String query, String condition, Map<Object, Object> args) throws DataAccessException {
    	// Runs a count query with an optional WHERE clause and named parameters. It returns 0
    	// without querying while disconnected.
    	int count = 0;
    	try {
	        // The condition is raw SQL text appended after WHERE, and args supplies values for its
	        // named placeholders.
	        if (condition != null && condition.length() > 0) {
	        	query = query + " WHERE " + condition;
	        }
	        if (simpleJdbcTemplate != null) {
	        	count += simpleJdbcTemplate.queryForInt(query, (Map) args);
	        }
    	}
        catch(DataAccessException ex)
        {
            notifyDbError();
            throw ex;
        }
        return count;
    }
    
    // Usage logs number
    public int getLogCount(String condition, Map<Object, Object> args) throws DataAccessException {
    	// Counts rows of TABLE_USAGE only; audit counts have to go through getTableLogCount with
    	// QUERY_SELECT_ALL_AUDIT.
    	return getTableLogCount(QUERY_SELECT_ALL_USAGE, condition, args);
    }

    //재귀적으로 파일(directories 포함)을 삭제한다.
    private synchronized boolean recursiveFileDelete(File toBeDeletedFile) {
        // Empties a directory tree but keeps the directory passed in, so recoverDatabase can reuse
        // the crashed directory. For a plain file, only that file is deleted.
        boolean result = true;
        if (toBeDeletedFile != null) {
            // Subdirectories are emptied before their own delete, because File.delete fails on a
            // non-empty directory.
            if (toBeDeletedFile.isDirectory()) {
                File[] files = toBeDeletedFile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            result &= recursiveFileDelete(file);
                        }
                        result &= file.delete();
                    }
                }
            } else {
                result &= toBeDeletedFile.delete();
            }

        }

        return result;
    }

    //안전한 IO close
    private void close(Closeable closable) {
        // Used by copyFile so that a failure while closing one stream does not stop the others
        // from closing.
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Service Stop
    public void stop() {
        // The checkpoint and pool shutdown happen before the timer is cancelled.
        disconnectDB();

        // The scheduled task and its timer are cancelled after the database is disconnected.
        if (periodicBackup != null) {
            periodicBackup.cancel();
            periodicBackup = null;
            Logging.printv(30000, "[UT-Core][stop] backup timer canceled");
        }
        if (jobScheduler != null) {
            jobScheduler.cancel();
            jobScheduler = null;
        }
    }

    // sql서버 close 전에 체크포인트를 쓰도록 한다
    private synchronized void disconnectDB() {
        // Calling this while already disconnected only resets the fields. Exceptions are printed,
        // not thrown.
        try {
            if (dataSource != null) {
                try{
                	// CHECKPOINT SYNC has H2 write its changes to disk before the pool goes away.
                	// A failure here is printed and the pool is still disposed.
                	runQuery("CHECKPOINT SYNC");
                    Logging.printv(30000, "[UT-Core][disconnectDB] %s executed.", "CHECKPOINT SYNC");
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            	((JdbcConnectionPool)dataSource).dispose();
            	Logging.printv(30000, "[UT-Core][disconnectDB] connection disposed");
            }

            // Nulling these puts the object in the disconnected state that the query methods check
            // for.
            simpleJdbcTemplate = null;
            insertUsage = null;
            insertUsageNewIdx = null;
            insertAudit = null;
            insertAuditNewIdx = null;

            dataSource = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {}
    }

    /**
     * A null log is invalid. log.validate may throw OutOfRangeException, which passes through to
     * insertLog's caller.
     */
    private boolean validateLog(UsageLog log) throws OutOfRangeException {
        if (log != null) {
            return log.validate();
        } else {
            return false;
        }
    }

    /**
     * TABLE_USAGE.LoginID의 고유 LoginID 갯수를 가져온다.
     * @param condition QueryInfo에서 가져온 조건문
     * @param args QueryInfo에서 가져온 조건값들
     * @return 총 사용자 수
     */
    public synchronized int selectLogUserDistinctCount(String condition, Map<Object, Object> args) {
    	// Counts the different non-null LoginId values among the rows that match the condition.
    	int count = 0;
    	try {
            String sql = QUERY_SELECT_ALL_USAGE;
            // The template becomes SELECT COUNT(DISTINCT LoginId) FROM TABLE_USAGE, and COUNT over
            // a column skips NULL values.
            sql = sql.replace("*", "DISTINCT LoginId");
            if (condition != null && condition.length() > 0) {
                sql += " WHERE " + condition;
            }
            if (simpleJdbcTemplate != null) {
            	count += simpleJdbcTemplate.queryForInt(sql, (Map) args);
            }
    	}
        catch (DataAccessException ex) {
            notifyDbError();
            throw ex;
        }
        return count;
    }

    /**
     * TABLE_USAGE.LoginID의 총 로그 갯수를 가져온다. 
     * @param condition QueryInfo에서 가져온 조건문
     * @param args QueryInfo에서 가져온 조건값들
     * @return 총 사용자 수
     */
    public synchronized int selectTotalLogUserCount(String condition, Map<Object, Object> args) {
    	int count = 0;
    	try {
    		String sql = QUERY_SELECT_ALL_USAGE;
    		// This gives SELECT COUNT(LoginId) FROM TABLE_USAGE, which counts matching rows whose
    		// LoginId is not NULL, repeats included.
    		sql = sql.replace("*", "LoginId");   
    		// Return number of total activity
    		if (condition != null && condition.length() > 0) {
                sql += " WHERE " + condition;
            }
    		if(simpleJdbcTemplate != null) {
    			count += simpleJdbcTemplate.queryForInt(sql, (Map) args);
    		}
    	} catch (EmptyResultDataAccessException ex) {
            // A count query always returns one row, so this branch is not expected to fire; it
            // leaves the count at 0.
            Logging.printv(40000, "[UT-Core][selectTotalLogUserCount] no data");        
        } catch (DataAccessException ex) {
            notifyDbError();
            throw ex;
        }
    	return count;
    }

    /**
     * TABLE_USAGE.LoginId의 모든 값을 가져온다. (중복 없이, 조건이 있으면 오름차순)
     * @param condition QueryInfo에서 가져온 조건문
     * @param args QueryInfo에서 가져온 조건값들
     */
    public synchronized List<String> selectLogUserList(String condition, Map<Object, Object> args) {
    	List<String> list = new ArrayList<String>();
    	try {
            // Returns each LoginId once. With no condition the result has no ORDER BY, so its
            // order is not defined.
            String sql = "SELECT DISTINCT LoginId FROM TABLE_USAGE";
            if (condition != null && condition.length() > 0) {
                // Sorting is added only together with a condition, so callers needing sorted
                // output must pass a non-empty condition.
                sql += " WHERE " + condition + " ORDER BY " + "LoginId" + " ASC";
            }
            if(simpleJdbcTemplate != null) {
	        	list = simpleJdbcTemplate.query(sql, new JdbcStringRowMapper(), (Map) args);
            }	            
        } catch (EmptyResultDataAccessException ex) {
            Logging.printv(40000, "[UT-Core][selectLogUserList] no data");        
        } catch (DataAccessException ex) {
            notifyDbError();
            throw ex;
        }
    	return list;
    }
    
    /**
     * Usage 로그를 DB에 추가한다.
     * 
     * @param log 인자로 전달되는 Usage 로그
     * @param queryInfo 질의어 객체
     * @return 추가된 로그 번호
     * @throws LogLimitExceededException
     * @throws OutOfRangeException
     * @throws DBAccessException
     */
    public synchronized int insertLog(UsageLog log, QueryInfo queryInfo)
        throws LogLimitExceededException, OutOfRangeException, DBAccessException {
        // Merges into an existing row when queryInfo's condition matches one, otherwise inserts a
        // new row. Either way the change is also written as a backup file, and the row's Idx is
        // returned, or -1 for a log that fails validation or an insert that produced no key.
        try {
            // 로그 유효성을 체크한다.
            if (!validateLog(log)) {
                // validateLog returned false, so nothing is written or stored.
                Logging.printv(40000, "[UT-Core][insertLog] no count usage to merge");
                return -1;
            }
            int idx = -1;
            
            // 인자로 전달된 로그를 가져온다. (중복 검사를 위해)
            List<UsageLog> list = selectLogs(queryInfo.getCondition(), queryInfo.getArgs());
            // 중복된 데이터가 있다면, Update를 한다.
            if (list != null && list.size() > 0) {
                // Only the first matching row is merged. Further matches are not changed by the
                // merge, but the UPDATE below sets every row its condition matches.
                UsageLog prevLog = list.get(0);
                UsageLog nextLog = prevLog.merge(log); // 두 로그를 합친다.
                // The merged log's Idx is the caller's result on this path, so the existing row
                // keeps its key.
                idx = (Integer) nextLog.get("Idx"); // 머지 로그를 기반으로 삽입된 index 값을 가져온다.
                
                String tableName = TABLE_USAGE;
                // % and @ are placeholders for the SET clause and the condition supplied by
                // queryInfo.
                String query = "UPDATE " + tableName + " SET % WHERE @ "; // username, logtime 뿐만아니라, usage 변동 필드도 업데이트 해준다.
                // replaceFirst treats '$' and '\' in its replacement as special, and the second
                // call replaces the first '@' in the string. So the update statement must contain
                // none of these characters, or it would be altered or take the condition's place.
                query = query.replaceFirst("%", queryInfo.getUpdateStatement()); // update할 column
                query = query.replaceFirst("@", queryInfo.getCondition()); // 업데이트 조건
                MapSqlParameterSource param = createLogParameterSource(nextLog); // Parameter 생성
                // The condition refers to these time bounds, and the merged log has no such
                // fields, so they come from queryInfo's arguments.
                param.addValue("StartTime", queryInfo.getArgs().get("StartTime")); // Start time 추가
                param.addValue("EndTime", queryInfo.getArgs().get("EndTime")); // End time 추가
                // The named values come from the merged log, so SET assignments can refer to any
                // column name.
                int updated = simpleJdbcTemplate.update(query, param); // 업데이트 실행 (log merge 수행)
                
                Logging.printv(10000, "[UT-Core][insertLog] (%d) log updated: %d", idx, updated);
                // The change is backed up only when a row actually changed; the bound
                // parameters, including StartTime and EndTime, are stored.
                if (updated > 0) {
                    try {
                        storeSQL(1, query, new HashMap<String, Object>(param.getValues())); // 백업
                    } catch (IOException e) {
                        Logging.printv(40000, "[UT-Core][insertLog] sql backup failed (query: %s)", query);
                    }
                }                    
                
            }
            // 중복된 데이터가 없다면, insert를 한다.
            else {
                // No matching row, so a new row is inserted and H2 assigns its Idx.
                Number newIdx = null;
                if (insertUsageNewIdx != null) {
                    // When disconnected the inserter is null, no row is written and -1 is
                    // returned.
                    newIdx = insertUsageNewIdx.executeAndReturnKey(createLogParameterSource(log));
                    
                }
                if (newIdx != null) {
                    Logging.printv(10000, "[UT-Core][insertLog] log stored: %d", newIdx.intValue());
                    idx = newIdx.intValue();
                    // The assigned key is written back into the caller's log, so the backup record
                    // and the caller both see it.
                    log.put("Idx", idx);
                    try {
                        // Class 2 replays through insertUsage with this Idx, so a restore
                        // recreates the row under the same key.
                        storeSQL(2, null, log);
                    } catch (IOException e) {
                        Logging.printv(40000, "[UT-Core][insertLog] sql backup failed.");
                    }
                    
                }
            }

            // If storing the backup file failed, the row is still in the database; only the replay
            // record is missing.
            return idx;
        } catch (DataAccessException dae) {
            notifyDbError();
            throw dae;
        }
    }

    public synchronized boolean insertAuditIdx(UsageLog log) {
        // Keeps one audit record per DeviceKey: it updates every row with the log's key, or
        // inserts a row when none matched. It returns false when the backup file cannot be
        // written, when no key comes back, or when disconnected.
        boolean ret = true;

        Integer auditID = (Integer) log.get("AuditIdx");
        Long auditTime = (Long) log.get("LogTime");

        // _valueStr never returns null, so UserData is always part of the SET clause. Blank fields
        // are stored as empty strings, not left untouched.
        String userData = (String) _valueStr(log.get("UserData"));
        // auditidx 등록을 위해 Audit테이블을 업데이트 시킴
        String tableName = TABLE_AUDIT;
        String query = "UPDATE " + tableName + " SET % WHERE @ ";

        // 값은 createLogParameterSource()의 이름 있는 파라미터로 바인딩한다
        String statement = "";
        // AuditIdx and LogTime are set only when the log has them, so an update without them keeps
        // the stored values.
        if(auditID != null)
        {
            statement += "AuditIdx = :AuditIdx, ";
        }
        if(auditTime != null)
        {
            statement += "LogTime = :LogTime, ";
        }
        if(userData != null)
        {
            statement += "UserData = :UserData, ";
        }
        // DeviceIP and DeviceHost are always assigned, so a log without them clears them to empty
        // strings.
        statement +="DeviceIP = :DeviceIP, ";
        statement +="DeviceHost = :DeviceHost";

        // Every row with this DeviceKey is updated; a missing DeviceKey binds the empty string.
        String condition = "DeviceKey = :DeviceKey";
        query = query.replaceFirst("%", statement);
        query = query.replaceFirst("@", condition);

        // Returns before building parameters, so nothing is written or backed up while
        // disconnected.
        if (simpleJdbcTemplate == null) {
            return false;
        }
        // The named placeholders above match the names built by createLogParameterSource.
        int updated = simpleJdbcTemplate.update(query, createLogParameterSource(log));

        // 해당 디바이스에 대해 기존 auditIdx 정보가 있는 경우
        if (updated > 0) {
            Logging.printv(10000, "[UT-Core][insertAuditIdx] auditIdx updated: %d", auditID);
            try {
                // The log is stored as a UsageLog, so restoreSQL rebuilds the same named
                // parameters through createLogParameterSource when it replays this update.
                storeSQL(1, query, log);
            } catch (IOException e) {
                Logging.printv(40000, "[UT-Core][insertAuditIdx] sql backup failed (query:%s)", query);
                ret = false;
            }

        } else // 기존에 auditIdx 정보가 없는 경우 새로 insert
        {
            Number newIdx = null;
            if (insertAuditNewIdx != null) {
                // The insert runs only when the update found no row; insertAuditNewIdx then
                // supplies a new Idx.
                newIdx = insertAuditNewIdx.executeAndReturnKey(createLogParameterSource(log));
            }

            Logging.printv(10000, "[UT-Core][insertAuditIdx] auditIdx stored: %d", auditID);

            if (newIdx != null) {
                log.put("Idx", newIdx.intValue());
                try {
                    // Class 3 replays through insertAudit with the Idx stored in the log.
                    storeSQL(3, null, log);
                } catch (IOException e) {
                    Logging.printv(40000, "[UT-Core][insertAuditIdx] sql backup failed");
                    ret = false;
                }
            } else {
                // No key came back, which happens when disconnected or when the insert returned
                // nothing.
                ret = false;
            }
        }

    return ret;
    }

    /**
     * 로컬 장치의 최종 Audit 데이터를 가져온다.
     * @return 로컬 장치의 최종 Audit 데이터
     */
    public UsageLog selectLastAuditData() {
    	// Looks up the record whose DeviceKey is UsageLog.Value_LocalDevice.
    	return selectLastAuditData(UsageLog.Value_LocalDevice);
    }
    
    public synchronized UsageLog selectLastAuditData(String deviceKey) {
        // Returns the single audit row for deviceKey, or null when there is none. A null key is
        // searched as the empty string.
        UsageLog data = null;
        String tableName = TABLE_AUDIT;
        String query = "SELECT * FROM " + tableName + " WHERE @ ";
        String condition = "DeviceKey = :DeviceKey";
        query = query.replaceFirst("@", condition);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceKey", _valueStr(deviceKey));
    	try {
	        if(simpleJdbcTemplate != null) {
	        	// queryForObject needs exactly one row. With none it throws
	        	// EmptyResultDataAccessException, which is handled as no data. With two or more it
	        	// throws IncorrectResultSizeDataAccessException, a DataAccessException, which
	        	// reports a database error and is rethrown.
	        	data = simpleJdbcTemplate.queryForObject(query, new JdbcAuditRowMapper(), params);
	        }
    	} catch (EmptyResultDataAccessException ex) {
            Logging.printv(40000, "[UT-Core][selectLastAuditData] no data");        
        } catch (DataAccessException dae) {
            notifyDbError();
            throw dae;
        } catch (NullPointerException ex) {
            // Printed and ignored, leaving data null.
            ex.printStackTrace();
        }
    	
    	return data;
    }
    
    // 해당 디바이스의 IP를 찾는 메소드
    public String selectDeviceIP(String deviceKey) {
        // Returns "" when the device has no audit row. When the row exists but its DeviceIP column
        // is NULL, the result is null.
        String deviceIp="";
        UsageLog data= selectLastAuditData(deviceKey);
        if (data != null) {
            deviceIp = (String)data.get("DeviceIP");
        }
        return deviceIp;
    }

    /**
     * 모든 장치의 최종 Audit Time 가져온다.
     * @return 모든 디바이스의 최종 Audit Time
     */
    public synchronized Map<String, UsageLog> selectAllAuditData() {
    	// Maps each DeviceKey to its audit row. It returns an empty map when disconnected or when
    	// the table is empty.
    	Map<String, UsageLog> map = new HashMap<String, UsageLog>();
        String tableName = TABLE_AUDIT;
        String query = "SELECT * FROM " + tableName;
    	try {
	        if(simpleJdbcTemplate != null) {
	        	List<UsageLog> list = simpleJdbcTemplate.query(query, new JdbcAuditRowMapper(), (Map<String, Object>) null);	        	
	        	for(UsageLog log : list) {
	        		// If several rows share a DeviceKey, the one returned last by the query
	        		// replaces the earlier ones.
	        		map.put((String)log.get("DeviceKey"), log);
	        	}
	        }
    	} catch (EmptyResultDataAccessException ex) {
            Logging.printv(40000, "[UT-Core][selectAllAuditData] no data");        
        } catch (DataAccessException dae) {
            notifyDbError();
            throw dae;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    	
    	return map;
    }    
    
    /**
     * Turns one result row into an array with one Integer per selected column, in select order.
     */
    private static class JdbcCountRowMapper implements ParameterizedRowMapper<Integer[]>{

        @Override
        public Integer[] mapRow(ResultSet rs, int rownum)
            throws SQLException {
            int columnCount = rs.getMetaData().getColumnCount();

            Integer[] count = new Integer[columnCount];

            for (int i = 0; i < columnCount; i++) {
                // JDBC getInt returns 0 for SQL NULL, so a SUM over no matching rows shows up as
                // 0, not null.
                count[i] = rs.getInt(i + 1);
            }

            return count;
        }
    }

    public synchronized Integer[] selectSumColumns(String statement, String condition, Map<Object, Object> args)
        throws DBAccessException, DataAccessException {
    	// Runs a caller-supplied column list, usually aggregates, over TABLE_USAGE and returns the
    	// first result row as integers, or null when disconnected or no row came back.
    	long beginTick = (new Date()).getTime();
        String tableName = TABLE_USAGE;
        // WHERE is always appended, so condition must not be empty. With statement "SUM(FaxTx),
        // SUM(FaxRx)" and condition "LogTime > :StartTime", the query becomes SELECT SUM(FaxTx),
        // SUM(FaxRx) FROM TABLE_USAGE WHERE LogTime > :StartTime.
        String query = "SELECT % FROM " + tableName + " WHERE @ ";
        query = query.replaceFirst("%", statement);
        query = query.replaceFirst("@", condition);
        Logging.printv(10000, "[UT-Core][selectSumColumns] query : %s", query);

        Integer[] countArray = null;

        try{
	        if(simpleJdbcTemplate != null) {
	            // get(0) needs at least one row. A statement made only of aggregates always yields
	            // one, even when no rows match.
	            countArray = simpleJdbcTemplate.query(query, new JdbcCountRowMapper(), (Map<String, Object>) (Map) args).get(0);
	        }
        } catch (EmptyResultDataAccessException ex) {
            Logging.printv(40000, "[UT-Core][selectSumColumns] no data");        
        } catch (DataAccessException dae) {
            notifyDbError();
            throw dae;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } finally {
        	if (countArray != null)
        		Logging.printv(10000, "[UT-Core][selectSumColumns] countArray : %d", countArray.length);
        }
        
        long endTick = (new Date()).getTime();
        Logging.printv(10000, "[UT-Core][selectSumColumns] elapsed: %d", endTick - beginTick);
        
        return countArray;
    }

    /**
     * H2 DB의 INFORMATION_SCHEMA.SETTINGS 정보를 가져온다.
     * @return 설정 이름과 값으로 구성된 JSON
     */
    public synchronized JSONObject selectH2DBSchemaSettingInfo() {
        // Returns every H2 setting as a NAME-to-VALUE JSON entry. There is no catch here, so
        // database errors reach the caller without notifyDbError.
        JSONObject json = new JSONObject();
        String sql = "SELECT * FROM INFORMATION_SCHEMA.SETTINGS";
        
        if(simpleJdbcTemplate != null) {
        	List<Map<String, Object>> rows = simpleJdbcTemplate.queryForList(sql);
        	
        	for(Map<String, Object> row : rows){
        		// The setting name is the key; a repeated name keeps the last value.
        		json.put((String) row.get("NAME"), row.get("VALUE"));
        	}
        }
        
        return json;
    }
    
    /**
     * Reads an audit row into a UsageLog with the keys that createLogParameterSource and
     * selectDeviceIP use.
     */
    private static class JdbcAuditRowMapper implements ParameterizedRowMapper<UsageLog>
    {

        @Override
        public UsageLog mapRow(ResultSet rs, int rownum)
            throws SQLException {
            UsageLog log = new UsageLog();

            // getInt and getLong turn SQL NULL into 0, while getString keeps null, so numeric
            // fields are never null in the result.
            log.put("Idx", rs.getInt("Idx"));
            log.put("DeviceKey", rs.getString("DeviceKey"));

            log.put("DeviceIP", rs.getString("DeviceIP"));
            log.put("DeviceHost", rs.getString("DeviceHost"));

            log.put("UserData", rs.getString("UserData"));

            log.put("AuditIdx", rs.getInt("AuditIdx"));

            log.put("LogTime", rs.getLong("LogTime"));

            return log;
        }
    }
    
    /**
     * Usage 로그를 가져온다.
     * @param condition QueryInfo에서 가져온 조건문
     * @param args QueryInfo에서 가져온 조건값들
     * @return Usage 로그 리스트
     */
    public synchronized List<UsageLog> selectLogs(String condition, Map<Object, Object> args)
        throws DBAccessException, DataAccessException {
        // Never returns null: it returns an empty list when disconnected, when nothing matches, or
        // after a caught NullPointerException. A DataAccessException is reported and rethrown.
        List<UsageLog> list = null;
        String tableName = TABLE_USAGE;
        String query = "SELECT * FROM " + tableName;
        if (condition != null && condition.length() > 0) {
            query += " WHERE " + condition;
        }
    	try {
	        if(simpleJdbcTemplate != null) {
	        	list = simpleJdbcTemplate.query(query, new JdbcUsageRowMapper(), (Map) args);
	        	Logging.printv(10000, "[UT-Core][selectLogs] result: %d", list.size());
	        }
    	} catch (EmptyResultDataAccessException ex) {
            Logging.printv(40000, "[UT-Core][selectLogs] no data");        
        } catch (DataAccessException dae) {
            notifyDbError();
            throw dae;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    	
    	// Callers such as insertLog can test size() without a null check.
    	if(list == null)
    		list = new ArrayList<UsageLog>();

        return list;
    }
   
	/**
	 * Reads every usage column into a UsageLog under its column name. Its keys match those of
	 * createLogParameterSource, so a loaded row can be merged and written back.
	 */
	private static class JdbcUsageRowMapper implements ParameterizedRowMapper<UsageLog> {
        @Override
        public UsageLog mapRow(ResultSet rs, int rownum) throws SQLException {
            UsageLog log = new UsageLog();

            // As in the audit mapper, numeric NULLs become 0 and string NULLs stay null.
            log.put("Idx", rs.getInt("Idx"));
            log.put("DeviceKey", rs.getString("DeviceKey"));

            log.put("LoginId", rs.getString("LoginId"));
            log.put("LogTime", rs.getLong("LogTime"));
            log.put("JobType", rs.getString("JobType"));

            log.put("SimplexColorLarge", rs.getInt("SimplexColorLarge"));
            log.put("SimplexColorSmall", rs.getInt("SimplexColorSmall"));
            log.put("SimplexMonoLarge", rs.getInt("SimplexMonoLarge"));
            log.put("SimplexMonoSmall", rs.getInt("SimplexMonoSmall"));

            log.put("DuplexColorLarge", rs.getInt("DuplexColorLarge"));
            log.put("DuplexColorSmall", rs.getInt("DuplexColorSmall"));
            log.put("DuplexMonoLarge", rs.getInt("DuplexMonoLarge"));
            log.put("DuplexMonoSmall", rs.getInt("DuplexMonoSmall"));

            log.put("CopySimplexColorLarge", rs.getInt("CopySimplexColorLarge"));
            log.put("CopySimplexColorSmall", rs.getInt("CopySimplexColorSmall"));
            log.put("CopySimplexMonoLarge", rs.getInt("CopySimplexMonoLarge"));
            log.put("CopySimplexMonoSmall", rs.getInt("CopySimplexMonoSmall"));

            log.put("CopyDuplexColorLarge", rs.getInt("CopyDuplexColorLarge"));
            log.put("CopyDuplexColorSmall", rs.getInt("CopyDuplexColorSmall"));
            log.put("CopyDuplexMonoLarge", rs.getInt("CopyDuplexMonoLarge"));
            log.put("CopyDuplexMonoSmall", rs.getInt("CopyDuplexMonoSmall"));

            log.put("ScanToSMB", rs.getInt("ScanToSMB"));
            log.put("ScanToFTP", rs.getInt("ScanToFTP"));
            log.put("ScanToUSB", rs.getInt("ScanToUSB"));
            log.put("ScanToEmail", rs.getInt("ScanToEmail"));
            log.put("ScanToWebDav", rs.getInt("ScanToWebDav"));
            log.put("ScanToPC", rs.getInt("ScanToPC"));
            log.put("ScanToBox", rs.getInt("ScanToBox"));
            log.put("ScanToOther", rs.getInt("ScanToOther"));

            log.put("ScannedSimplexColor", rs.getInt("ScannedSimplexColor"));
            log.put("ScannedSimplexMono", rs.getInt("ScannedSimplexMono"));
            log.put("ScannedDuplexColor", rs.getInt("ScannedDuplexColor"));
            log.put("ScannedDuplexMono", rs.getInt("ScannedDuplexMono"));

            log.put("FaxTx", rs.getInt("FaxTx"));
            log.put("FaxRx", rs.getInt("FaxRx"));

            return log;
        }
    }
    
	/**
     * TABLE_USAGE의 usage log를 삭제한다.
     * 
     * @param condition 삭제할 로그 조건
     * @return 삭제된 로그의 개수
     * @throws DataAccessException, DBAccessException
     */
    public synchronized int deleteUsageTable(String condition, Map<Object, Object> args) throws DataAccessException, DBAccessException {
    	// Without a condition every usage row is deleted. The same statement is stored for replay
    	// either way.
    	String query = "DELETE FROM TABLE_USAGE"; 
        if (condition != null && condition.length() > 0) {
            query += " WHERE " + condition;
        }
        int deleted = 0;
        try {
	        if(simpleJdbcTemplate != null) {        	
	        	// When disconnected, nothing is deleted and 0 is returned, but the statement is
	        	// still stored for replay below.
	        	deleted = simpleJdbcTemplate.update(query, (Map) args);
	        }
        }
        catch(Exception e) {
        	// Any error starts a restore, which moves the current DB files aside, then the delete
        	// is tried once more.
        	Logging.printv(40000, "[UT-Core][deleteUsageTable] exception. restoring...");
        	try {
        		// recoverDatabase restores from the backup copy and replays the stored commands
        		// before the delete is tried again.
        		recoverDatabase(false);
        	} catch(Exception e1) {
        		e1.printStackTrace();
        		Logging.printv(40000, "[UT-Core][deleteUsageTable] restoration failed");
        		throw new DBAccessException("Database restoration failed.");
        	}

        	try {
        		// The retry uses the rebuilt template. A failure here is reported and thrown, with
        		// no second restore.
        		deleted = simpleJdbcTemplate.update(query, (Map) args);
        	}catch(DataAccessException dae) {
                notifyDbError();
        		throw dae;
        	}
        }
        try {
            // The delete is backed up even when no row matched. args is replayed with named
            // parameters if it is a HashMap, and a null args (no condition) is replayed as is.
            storeSQL(1, query, args);
        } catch (IOException e) {
            Logging.printv(40000, "[UT-Core][deletUsageTable] sql backup failed (query:%s)", query);
        }
        
        Logging.printv(30000, "[UT-Core][deletUsageTable] delete: %d", deleted);
        return deleted;
    }
    
    /**
     * TABLE_AUDIT의 usage log를 삭제한다.
     * 
     * @param condition 삭제할 로그 조건
     * @return 삭제된 로그의 개수
     * @throws DataAccessException, DBAccessException
     */
    public synchronized int deleteAuditTable(String condition, Map<Object, Object> args) throws DataAccessException, DBAccessException {
    	// Same flow as deleteUsageTable for TABLE_AUDIT: delete, restore and retry once on any
    	// error, then store the statement for replay.
    	String query = "DELETE FROM TABLE_AUDIT";
        if (condition != null && condition.length() > 0) {
            query += " WHERE " + condition;
        }
        int deleted = 0;
        try {
	        if(simpleJdbcTemplate != null) {        	
	        	deleted = simpleJdbcTemplate.update(query, (Map) args);
	        }
        }
        catch(Exception e) {
        	Logging.printv(40000, "[UT-Core][deleteAuditTable] exception. restoring...");
        	try {
        		recoverDatabase(false);
        	} catch(Exception e1) {
        		e1.printStackTrace();
        		Logging.printv(40000, "[UT-Core][deleteAuditTable] restoration failed");
        		throw new DBAccessException("Database restoration failed.");
        	}

        	try {
        		deleted = simpleJdbcTemplate.update(query, (Map) args);
        	}catch(DataAccessException dae) {
                notifyDbError();
        		throw dae;
        	}
        }
        
        try {
            // Stored even when no row matched. args replays by name only when it is a HashMap, and
            // null args replays with no parameters.
            storeSQL(1, query, args);
        } catch (IOException e) {
            Logging.printv(40000, "[UT-Core][deleteAuditTable] sql backup failed (query:%s)", query);
        }
        
        Logging.printv(30000, "[UT-Core][deleteAuditTable] delete: %d", deleted);
        return deleted;
    }
    
    /**
     * 해당 로그를 List<String> 형태로 결과를 반환받기 위해 사용되는 MapRow
     */
    private static class JdbcStringRowMapper implements ParameterizedRowMapper<String> {
        /**
         * Maps a row to the string in its first column. It serves the single-column DISTINCT
         * queries.
         */
        @Override
        public String mapRow(ResultSet rs, int rownum) throws SQLException {
        	// Column indexes in JDBC start at 1.
        	return rs.getString(1);
        }
    } 
    
    /**
     * TABLE_USAGE.DeviceKey를 기준으로 모든 값을 가져온다.
     * @param condition QueryInfo에서 가져온 조건문
     * @param args QueryInfo에서 가져온 조건값들
     * @return DeviceKey 리스트
     */
    public synchronized List<String> selectDeviceKeyList(String condition, Map<Object, Object> args) {
    	// Returns each DeviceKey once. As in selectLogUserList, the list is sorted only when a
    	// condition is given.
    	List<String> list = new ArrayList<String>();
    	try {
            String sql = "SELECT DISTINCT DeviceKey FROM TABLE_USAGE";
            if (condition != null && condition.length() > 0) {
                // ORDER BY is attached only with a condition; an unconditioned list comes back in
                // whatever order H2 returns.
                sql += " WHERE " + condition + " ORDER BY " + "DeviceKey" + " ASC";
            }
            if(simpleJdbcTemplate != null) {
	        	list = simpleJdbcTemplate.query(sql, new JdbcStringRowMapper(), (Map) args);
            }	            
        } catch (EmptyResultDataAccessException ex) {
            Logging.printv(40000, "[UT-Core][selectDeviceKeyList] no data"); 
        }
    	catch (DataAccessException ex) {
            notifyDbError();
            throw ex;
        }
    	return list;
    }
}
