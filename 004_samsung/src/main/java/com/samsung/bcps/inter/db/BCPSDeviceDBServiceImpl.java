/*
 * Keeps the device table in an H2 database file named bcps_device under the given folder and
 * creates the table on construction. It offers insert, update, delete and lookups by NUMBER, IP
 * address or host name through Spring's SimpleJdbcTemplate. COLUMNS fixes the column order shared
 * by the table definition, the insert and update statements and values(), while ROW_MAPPER reads
 * rows back by name. Each DataAccessException is logged and turned into a BCPSDeviceDBException
 * with QUERY_PROBLEM, except a missing single row, which gives EMPTY_RESULT, and a failed table
 * creation, which gives CONNECTION_FAIL.
 */
package com.samsung.bcps.inter.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import net.obsalio.ce.logging.Logging;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * The BCPS device list (TB_BCPS_DEVICE) in an H2 file of the folder it is given: the devices this
 * server serves, each with its address, serial number, MAC address and installed apps. Failures are
 * BCPSDeviceDBExceptions with BCPSDeviceDBService's status codes.
 */
public class BCPSDeviceDBServiceImpl implements BCPSDeviceDBService {

    /**
     * The order must match values(): 18 names for the 18 insert placeholders and for the first 18
     * update placeholders.
     */
    private static final String COLUMNS = "HOST_NAME, IP_ADDRESS, EAM_CONNECTION, EAM_CONN_REASON, INSTALLED_APP_1, "
            + "INSTALLED_APP_2, INSTALLED_APP_3, INSTALLED_APP_4, INSTALLED_APP_5, AUTH_LOGIN_ID, AUTH_PASSWORD, "
            + "AUTH_USE_DEFAULT, SSL, WHAT_IS_REGISTERED, SERIAL_NUMBER, MAC_ADDRESS, SUPPORT_SCANTOEMAIL, LAST_ACCESS_TIME";

    /**
     * Each ", " becomes " VARCHAR(256), ", so every column but the last is VARCHAR(256).
     * LAST_ACCESS_TIME has no comma after it and is then typed TIMESTAMP. NUMBER is put in front
     * as the auto-increment key, which is why values() never supplies it.
     */
    private static final String CREATE_TABLE = "create table if not exists TB_BCPS_DEVICE (NUMBER INT AUTO_INCREMENT PRIMARY KEY, "
            + COLUMNS.replace(", ", " VARCHAR(256), ").replace("LAST_ACCESS_TIME", "LAST_ACCESS_TIME TIMESTAMP") + ")";

    private final SimpleJdbcTemplate simpleJdbcTemplate;

    public BCPSDeviceDBServiceImpl(String dbPath) throws BCPSDeviceDBException {
        JdbcDataSource jdbcDataSource = new JdbcDataSource();
        // WRITE_DELAY=0 makes H2 write each change to the file without delay; the pool hands out
        // connections to this one database.
        jdbcDataSource.setURL("jdbc:h2:" + dbPath + "/bcps_device;WRITE_DELAY=0");
        DataSource dataSource = JdbcConnectionPool.create(jdbcDataSource);
        simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
        try {
            // "if not exists" lets the constructor run again on a file that already has the table.
            simpleJdbcTemplate.getJdbcOperations().execute(CREATE_TABLE);
        } catch (DataAccessException e) {
            Logging.printv(40000, "[BCPSDeviceDB] " + e);
            throw new BCPSDeviceDBException(CONNECTION_FAIL);
        }
    }

    public int insert(BCPSDeviceRow row) throws BCPSDeviceDBException {
        check(row);
        try {
            // A full table gives MAX_COUNT_CODE before the duplicate check runs.
            if (simpleJdbcTemplate.queryForInt("select count(*) from TB_BCPS_DEVICE") >= MAX_COUNT) {
                throw new BCPSDeviceDBException(MAX_COUNT_CODE);
            }
            // A row matching either the IP address or the host name counts as a duplicate. For
            // example, a new host name on an address already stored is refused with
            // DEVICE_ALREADY_EXISTS.
            if (simpleJdbcTemplate.queryForInt("select count(*) from TB_BCPS_DEVICE where IP_ADDRESS = ? or HOST_NAME = ?",
                    row.getIp_address(), row.getHost_name()) > 0) {
                throw new BCPSDeviceDBException(DEVICE_ALREADY_EXISTS);
            }
            // Returns the count of inserted rows, 1 on success, not the NUMBER the database
            // assigned.
            return simpleJdbcTemplate.update("insert into TB_BCPS_DEVICE (" + COLUMNS
                    + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values(row));
        } catch (DataAccessException e) {
            throw problem(e);
        }
    }

    public int delete(int id) throws BCPSDeviceDBException {
        try {
            // Returns 0, without an error, when no row has that NUMBER.
            return simpleJdbcTemplate.update("delete from TB_BCPS_DEVICE where NUMBER = ?", id);
        } catch (DataAccessException e) {
            throw problem(e);
        }
    }

    public int deleteAll() throws BCPSDeviceDBException {
        try {
            return simpleJdbcTemplate.update("delete from TB_BCPS_DEVICE");
        } catch (DataAccessException e) {
            throw problem(e);
        }
    }

    public int update(BCPSDeviceRow row) throws BCPSDeviceDBException {
        check(row);
        Object[] values = values(row);
        // The values in COLUMNS order followed by the row's NUMBER, matching the placeholders of
        // the statement below.
        Object[] arguments = new Object[values.length + 1];
        System.arraycopy(values, 0, arguments, 0, values.length);
        arguments[values.length] = row.getNumber();
        try {
            // replace(",", " = ?,") turns "HOST_NAME, IP_ADDRESS, ..., LAST_ACCESS_TIME" into
            // "HOST_NAME = ?, IP_ADDRESS = ?, ..., LAST_ACCESS_TIME", and the appended " = ?"
            // completes the last column. Every column is overwritten, so null fields of row become
            // null in the table; 0 is returned if no row has that NUMBER.
            return simpleJdbcTemplate.update("update TB_BCPS_DEVICE set " + COLUMNS.replace(",", " = ?,")
                    + " = ? where NUMBER = ?", arguments);
        } catch (DataAccessException e) {
            throw problem(e);
        }
    }

    public BCPSDeviceRow select(int id) throws BCPSDeviceDBException {
        return selectOne("NUMBER", id);
    }

    public BCPSDeviceRow selectIpAddress(String ip_address) throws BCPSDeviceDBException {
        return selectOne("IP_ADDRESS", ip_address);
    }

    public BCPSDeviceRow selectHostName(String host_name) throws BCPSDeviceDBException {
        return selectOne("HOST_NAME", host_name);
    }

    public List<BCPSDeviceRow> selectAll() throws BCPSDeviceDBException {
        try {
            // Ordered by NUMBER, which is the insertion order of the auto-increment key; an empty
            // table gives an empty list.
            return simpleJdbcTemplate.query("select * from TB_BCPS_DEVICE order by NUMBER", ROW_MAPPER);
        } catch (DataAccessException e) {
            throw problem(e);
        }
    }

    private BCPSDeviceRow selectOne(String column, Object value) throws BCPSDeviceDBException {
        try {
            // column comes only from the fixed names the three callers pass, while value is bound
            // as a parameter.
            return simpleJdbcTemplate.queryForObject("select * from TB_BCPS_DEVICE where " + column + " = ?", ROW_MAPPER, value);
        } catch (EmptyResultDataAccessException e) {
            throw new BCPSDeviceDBException(EMPTY_RESULT);
        } catch (DataAccessException e) {
            throw problem(e);
        }
    }

    private static void check(BCPSDeviceRow row) throws BCPSDeviceDBException {
        // Only the two lookup keys are required; every other field may be null.
        if (row == null || row.getIp_address() == null || row.getHost_name() == null) {
            throw new BCPSDeviceDBException(THERE_IS_NULL_DATA);
        }
    }

    /**
     * Returns rather than throws, so callers write throw problem(e) and the compiler sees the path
     * end.
     */
    private static BCPSDeviceDBException problem(DataAccessException e) {
        Logging.printv(40000, "[BCPSDeviceDB] " + e);
        return new BCPSDeviceDBException(QUERY_PROBLEM);
    }

    /**
     * The last access time defaults to the current time when unset, so both insert and update
     * stamp such a row with the present time.
     */
    private static Object[] values(BCPSDeviceRow row) {
        return new Object[] { row.getHost_name(), row.getIp_address(), row.getEam_connection(), row.getEam_conn_reason(),
                row.getInstalled_app_1_SecuThruLite2(), row.getInstalled_app_2_SecureLoginManager(),
                row.getInstalled_app_3_STWFLite(), row.getInstalled_app_4_UsageTracker(), row.getInstalled_app_5_Test(),
                row.getAuth_login_id(), row.getAuth_password(), row.getAuth_use_default(), row.getSsl(),
                row.getWhat_is_registered(), row.getSerial_number(), row.getMac_address(), row.getSupport_scantoemail(),
                row.getLast_access_time() == null ? new Date() : row.getLast_access_time() };
    }

    /**
     * Reads NUMBER as well, which values() leaves out; LAST_ACCESS_TIME comes back as a
     * java.sql.Timestamp.
     */
    private static final ParameterizedRowMapper<BCPSDeviceRow> ROW_MAPPER = new ParameterizedRowMapper<BCPSDeviceRow>() {
        public BCPSDeviceRow mapRow(ResultSet rs, int rownum) throws SQLException {
            BCPSDeviceRow row = new BCPSDeviceRow();
            row.setNumber(rs.getInt("NUMBER"));
            row.setHost_name(rs.getString("HOST_NAME"));
            row.setIp_address(rs.getString("IP_ADDRESS"));
            row.setEam_connection(rs.getString("EAM_CONNECTION"));
            row.setEam_conn_reason(rs.getString("EAM_CONN_REASON"));
            row.setInstalled_app_1_SecuThruLite2(rs.getString("INSTALLED_APP_1"));
            row.setInstalled_app_2_SecureLoginManager(rs.getString("INSTALLED_APP_2"));
            row.setInstalled_app_3_STWFLite(rs.getString("INSTALLED_APP_3"));
            row.setInstalled_app_4_UsageTracker(rs.getString("INSTALLED_APP_4"));
            row.setInstalled_app_5_Test(rs.getString("INSTALLED_APP_5"));
            row.setAuth_login_id(rs.getString("AUTH_LOGIN_ID"));
            row.setAuth_password(rs.getString("AUTH_PASSWORD"));
            row.setAuth_use_default(rs.getString("AUTH_USE_DEFAULT"));
            row.setSsl(rs.getString("SSL"));
            row.setWhat_is_registered(rs.getString("WHAT_IS_REGISTERED"));
            row.setSerial_number(rs.getString("SERIAL_NUMBER"));
            row.setMac_address(rs.getString("MAC_ADDRESS"));
            row.setSupport_scantoemail(rs.getString("SUPPORT_SCANTOEMAIL"));
            row.setLast_access_time(rs.getTimestamp("LAST_ACCESS_TIME"));
            return row;
        }
    };
}
