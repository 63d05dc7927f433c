/*
 * Keeps peer device records in an embedded H2 table, TB_INFO_PEER_DEVICE, and reaches it through a
 * pooled DataSource and a Spring SimpleJdbcTemplate. The constructor opens the pool and creates
 * the table if it is missing, and the CRUD methods then run their SQL through the shared template.
 * If checkTable cannot get a connection, getConnectionWhenFail moves the database files into a
 * timestamped backup directory and calls connectDB again, which replaces the pool and template on
 * this same instance. The reconnecting flag stops that recovery from starting again while it is
 * already running.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager.dao;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.obsalio.audit.DBAccessException;
import net.obsalio.ce.logging.Logging;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * SecuThruSPP DAO 클래스
 *
 * DataSource, SimpleJdbcTemplate을 사용하여 Connection Pool을 수행하도록 한다.
 *
 */
public class SecuThruSPPDAO {

    /**
     * Directory of the H2 database; both the JDBC URL and every backup directory in
     * getConnectionWhenFail are built under it.
     */
    String SecuThruDBPath = "/everest/secure/data/SecuThruSPP";
    private static final String SecuThruDBId = "serverless";
    private static final String SecuThruDBPass = "DB_PASSWORD_PLACEHOLDER";
    /**
     * File name stem in the JDBC URL; getConnectionWhenFail also moves every plain file whose name
     * contains it.
     */
    private static final String DBfileName = "spp";

    private static final String DROP_TABLE__TBL_INFO_PEER_DEVICE = "drop table TB_INFO_PEER_DEVICE";

    private DataSource dataSource;
    private SimpleJdbcTemplate simpleJdbcTemplate;
    /**
     * True only while getConnectionWhenFail runs connectDB; checkTable reads it so that a failed
     * connection during that reconnect yields null instead of a second backup.
     */
    private boolean reconnecting = false;

    /**
     * The unique key spans host name, IP and serial number together, while insert separately
     * refuses any row whose IP address alone is already stored.
     */
    private static final String create_table_TB_INFO_PEER_DEVICE = "create table TB_INFO_PEER_DEVICE"
            + "("
            + "NUMBER INT AUTO_INCREMENT PRIMARY KEY"
            + ","
            + "HOST_NAME VARCHAR(64) NOT NULL"
            + ","
            + "IP_ADDRESS VARCHAR(64) NOT NULL"
            + ","
            + "SERIAL_NUMBER VARCHAR(64) NOT NULL"
            + ","
            + "SSL VARCHAR(10) NOT NULL"
            + ","
            + "COLOR_MODE VARCHAR(20) NOT NULL"
            + ","
            + "MODEL_NAME VARCHAR(64) NOT NULL"
            + ","
            + "LOCATION VARCHAR(256)"
            + ","
            + "DEVICE_STATUS VARCHAR(64) NOT NULL"
            + ","
            + "LAST_ACCESS_TIME TIMESTAMP NOT NULL"
            + ","
            + "ERROR_REASON VARCHAR(256)"
            + ","
            + "UNIQUE(HOST_NAME, IP_ADDRESS, SERIAL_NUMBER)" + ")";

    /**
     * Opening the pool and creating the table happen here, so a database that cannot be reached
     * even after recovery makes construction fail with checkTable's DBAccessException.
     */
    public SecuThruSPPDAO() throws Exception {
        connectDB();
    }

    /**
     * Reports whether TB_INFO_PEER_DEVICE exists by reading JDBC metadata; it is also the only
     * place that starts database recovery.
     */
    public boolean checkTable() throws SQLException, DBAccessException {
        boolean isExists = false;
        Connection connection = null;
        ResultSet set = null;

        try {
            connection = dataSource.getConnection();
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logging.printv(20000, "[SecuThruSPPDAO] checkTable- JDBC Connection failed. Current database will be backed up. And new database will be created.");
            // Outside a reconnect, a failed connection triggers backup and reconnect; during one,
            // the connection stays null and the exception below is thrown.
            connection = reconnecting ? null : getConnectionWhenFail();
        }

        if (connection == null) {
            String message = "[SecuThruSPPDAO] checkTable- Cannot obtain JDBC connection. Check your storage.";
            Logging.printv(20000, "[SecuThruSPPDAO] checkTable- Cannot obtain JDBC connection. Check your storage.");
            throw new DBAccessException("[SecuThruSPPDAO] checkTable- Cannot obtain JDBC connection. Check your storage.");
        }

        try {
            DatabaseMetaData meta = connection.getMetaData();
            String[] types = {"TABLE"};
            // The table name is a metadata pattern in which "_" matches any single character, so
            // the loop below confirms an exact, case-insensitive name match.
            set = meta.getTables(null, null, "TB_INFO_PEER_DEVICE", types);

            if (set != null && set.first()) {
                do {
                    String tableName = set.getString("TABLE_NAME");
                    if ("TB_INFO_PEER_DEVICE".equals(tableName.toUpperCase())) {
                        isExists = true;
                        break;
                    }
                } while (set.next());
            }
        } catch (SQLException ex) {
            // A metadata error is only printed and false is returned, so create would then try to
            // create the table.
            ex.printStackTrace();
        } finally {
            if (set != null) {
                set.close();
            }
            if (connection != null) {
                connection.close();
            }
        }

        return isExists;
    }

    /**
     * Returns the update count of CREATE TABLE when the table was missing, or 1 when it already
     * exists.
     */
    public int create() throws Exception {
        int returnData = 0;

        if (!checkTable()) {
            Logging.printv(20000, "[SecuThruSPPDAO] create- CREATE TABLE");
            returnData = simpleJdbcTemplate.update(create_table_TB_INFO_PEER_DEVICE, (Map) null);
        } else {
            // 테이블이 이미 존재함
            Logging.printv(20000, "[SecuThruSPPDAO] create- TB_INFO_PEER_DEVICE of table is already existed!");
            returnData = 1;
        }

        return returnData;
    }

    public boolean dropTable() throws Exception {
        boolean bResult = false;
        int nResult = -1;

        // The drop counts as successful only when the update count is 0, which JDBC returns for
        // statements that return nothing, such as DDL.
        nResult = simpleJdbcTemplate.update(DROP_TABLE__TBL_INFO_PEER_DEVICE, (Map) null);
        Logging.printv(40000, "[SecuThruSPPDAO] dropTable- TB_INFO_PEER_DEVICE result= %d", nResult);


        if (nResult == 0) {
            bResult = true;
        }

        return bResult;
    }

    /**
     * Steps run in a fixed order: duplicate IP check, capacity check, default timestamp, then
     * insert; the result is the insert's row count, or 9 when the table is full.
     */
    public int insert(SecuThruSPPRow row) throws Exception {
        int returnData = 0;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select count(*) from TB_INFO_PEER_DEVICE ");
            sql.append("where IP_ADDRESS = ? ");

            int count = simpleJdbcTemplate.queryForInt(sql.toString(), row.getIp_address());

            // A stored IP address stops the insert (3, DEVICE_ALREADY_EXISTS); a failing count
            // query is only printed.
            if (count > 0) {
                throw new SecuThruSPPDBException(3);
            }
        } catch (SecuThruSPPDBException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception : " + e.toString());
        }

        // Example: with 9 rows stored, max_count is 9, nothing is inserted and 9 is returned, so
        // callers must tell this apart from the normal count of 1.
        int max_count = simpleJdbcTemplate.queryForInt("select count(*) from TB_INFO_PEER_DEVICE");
        Logging.printv(20000, "[SecuThruSPPDAO] insert- MAX COUNT : " + max_count + " , SecuThruSPPDB.MAX_COUNT : " + 9);
        if (max_count >= 9) {
            return 9;
        }

        // LAST_ACCESS_TIME is NOT NULL, so a missing value is set to the current time on the
        // passed row itself.
        if (row.getLast_access_time() == null) {
            row.setLast_access_time(new Date(System.currentTimeMillis()));
        }

        returnData = 0;
        StringBuffer sb = new StringBuffer();
        sb.append("insert into TB_INFO_PEER_DEVICE ");
        sb.append("(HOST_NAME, IP_ADDRESS, SERIAL_NUMBER, SSL, COLOR_MODE, MODEL_NAME, LOCATION, DEVICE_STATUS, LAST_ACCESS_TIME, ERROR_REASON) ");
        sb.append("values");
        sb.append("( :host_name, :ip_address, :serial_number, :ssl, :color_mode, :model_name, :location, :device_status, :last_access_time, :error_reason)");

        // Each :name placeholder is filled from the row's bean property of the same name, for
        // example :ip_address from getIp_address.
        SqlParameterSource parameterSource = new BeanPropertySqlParameterSource(row);

        returnData = simpleJdbcTemplate.update(sb.toString(), parameterSource);

        return returnData;
    }

    /**
     * Deletes by primary key and returns the number of rows removed, 0 when no row has that
     * NUMBER.
     */
    public int delete(int key) {
        int returnData = 0;

        returnData = simpleJdbcTemplate.update("delete from TB_INFO_PEER_DEVICE where NUMBER = ?", key);

        return returnData;
    }

    /**
     * Empties the table but keeps its definition, unlike dropTable; returns the number of rows
     * removed.
     */
    public int deleteAll() {
        int returnData = 0;

        returnData = simpleJdbcTemplate.update("delete from TB_INFO_PEER_DEVICE");

        return returnData;
    }

    /**
     * queryForObject requires exactly one row; Spring throws
     * IncorrectResultSizeDataAccessException when none is found.
     */
    public SecuThruSPPRow select(int key) {
        return simpleJdbcTemplate.queryForObject("select * from TB_INFO_PEER_DEVICE where NUMBER = " + key, new SecuThruSPPRowMapper());
    }

    /**
     * Assumes at most one row per IP address, which holds for rows added through insert because of
     * its duplicate check.
     */
    public SecuThruSPPRow selectIpAddress(String ipAddress) {
        return simpleJdbcTemplate.queryForObject("select * from TB_INFO_PEER_DEVICE where IP_ADDRESS = ?", new SecuThruSPPRowMapper(), ipAddress);
    }

    public List<SecuThruSPPRow> selectAll() {
        return simpleJdbcTemplate.query("select * from TB_INFO_PEER_DEVICE", new SecuThruSPPRowMapper());
    }

    /**
     * Changes only status, access time, error reason and SSL of the row chosen by NUMBER; a null
     * access time is replaced by the current time without changing the row object.
     */
    public int update(SecuThruSPPRow row) {
        Logging.printv(20000, "#NUBMER= " + row.getNumber());
        int returnData = 0;

        returnData = simpleJdbcTemplate.update("update TB_INFO_PEER_DEVICE set DEVICE_STATUS = ?, LAST_ACCESS_TIME = ?, ERROR_REASON = ? , SSL = ? where NUMBER = " + row.getNumber()
                , row.getDevice_status()
                , (row.getLast_access_time() == null) ? new Date(System.currentTimeMillis()) : row.getLast_access_time()
                , row.getError_reason()
                , row.getSsl());

        return returnData;
    }

    /**
     * Builds the H2 URL from the path and stem; WRITE_DELAY=0 makes H2 write each change to disk
     * without delay.
     */
    private void connectDB() throws Exception {
        JdbcDataSource jdbcDataSource = new JdbcDataSource();
        jdbcDataSource.setURL("jdbc:h2:" + SecuThruDBPath + "/" + DBfileName + ";WRITE_DELAY=0");
        jdbcDataSource.setUser(SecuThruDBId);
        jdbcDataSource.setPassword(SecuThruDBPass);
        // Disposes the previous pool before replacing it; this only applies during a reconnect,
        // because dataSource is null on first construction.
        if (dataSource instanceof JdbcConnectionPool) {
            ((JdbcConnectionPool) dataSource).dispose();
        }
        dataSource = JdbcConnectionPool.create(jdbcDataSource);

        simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);

        // Creates the table only if it is missing; create repeats this check itself.
        if (!checkTable()) {
            create();
        }
    }

    /**
     * <pre>
     * error가 일어난 경우 해당 database 파일들을 이동시킨다.
     * 이 때, error가 일어난 database 파일들을 백업하기 위한 directory를 만들고, 그곳에 파일들을 이동시킨다.
     * 백업을 위한 directory의 이름은 현재 날짜 및 시간 정보를 이용한다.
     *
     * 이 후, 새로 연결하고 db Connection를 반환한다.
     * </pre>
     *
     * @return db connection
     */
    private Connection getConnectionWhenFail() {
        Connection connection = null;
        File dbPath = new File(SecuThruDBPath);

        // The backup directory is a child of the database directory, named from the current time
        // in the yyyy-MM-dd_HH_mm_ss_SSS pattern.
        String backupDBPath = SecuThruDBPath + "/" + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS").format(new Date(System.currentTimeMillis()));
        File backupDBDir = null;
        // The timestamp name can repeat within one millisecond, so "_x" is appended until mkdir
        // succeeds; if mkdir fails for any other reason, null is returned.
        boolean isBackupDBMade = false;
        do {
            backupDBDir = new File(backupDBPath);

            if (backupDBDir.exists()) {
                // Each existing name gets another suffix, so the second try ends in "_x" and the
                // third in "_x_x".
                backupDBPath = backupDBPath + "_x";
            } else {
                isBackupDBMade = backupDBDir.mkdir();
                if (!isBackupDBMade && !backupDBDir.exists()) {
                    return connection;
                }
            }
        } while (!isBackupDBMade);
        Logging.printv(30000, "[SecuThruSPPDAO] getConnectionWhenFail- %s is made for backup.", backupDBPath);

        // If the database path is not a directory, nothing is moved or reconnected and null is
        // returned, although the empty backup directory remains.
        if (dbPath.isDirectory()) {
            File[] dbFiles = dbPath.listFiles();

            boolean moveResult = true;

            for (File dbFile : dbFiles) {
                // Skipping directories keeps earlier backup directories in place, since their
                // timestamp names could also contain the stem.
                if (!dbFile.isDirectory() && dbFile.getName().contains(DBfileName)) {
                    // moveResult ANDs every rename, so one failure skips the reconnect and returns
                    // null, while files already moved stay in the backup directory.
                    moveResult &= dbFile.renameTo(new File(backupDBDir, dbFile.getName()));
                    Logging.printv(30000, "[SecuThruSPPDAO] getConnectionWhenFail- %s is moved to %s. (%s)", dbFile.getName(), backupDBPath, moveResult);
                }
            }

            // db 파일들을 성공적으로 백업했다면 새로 연결함
            if (moveResult) {
                reconnecting = true;
                try {
                    // This rebuilds the pool and template in this instance and creates the table
                    // in the fresh database, so callers later use the new database. connectDB runs
                    // checkTable again; if the new connection also fails, no further backup is
                    // made and null is returned.
                    connectDB();
                    if (dataSource != null) {
                        connection = dataSource.getConnection();
                    }
                    Logging.printv(30000, "[SecuThruSPPDAO] getConnectionWhenFail- Current database files are backed up to %s", backupDBPath);
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reconnecting = false;
                }
            }
        }

        // Null here means no usable connection, and checkTable then throws its DBAccessException.
        return connection;
    }
}
