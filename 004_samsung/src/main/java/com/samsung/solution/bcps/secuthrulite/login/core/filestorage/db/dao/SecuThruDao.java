/*
 * Keeps login credentials in an embedded H2 database and offers create, read, update and delete
 * operations over them. Non-fingerprint rows live in TB_DID, keyed by (TYPE, KEY). Fingerprint
 * rows live in TB_FINGERPRINT, keyed by an auto-increment INDEX that callers pass as a decimal
 * string key. setDataSource must run first: it builds a pooled data source and a template, then
 * createTable creates missing tables, migrates the legacy tables, widens old columns and
 * re-encrypts plain rows. Writes encrypt passwords and passcodes through doEncrypt, and most row
 * readers decrypt them in place before returning. FINGER routes to the fingerprint table; other
 * login types route to TB_DID filtered by the type's key.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.obsalio.audit.DBAccessException;
import net.obsalio.ce.logging.Logging;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class SecuThruDao {

    /**
     * Shared by insert and both insertList methods. Each assigns it a fresh pooled connection and
     * closes it before returning, so its value between calls is a closed connection.
     */
    Connection connection;
    
    /**
     * Null until setDataSource runs. Every database method goes through it or through the template
     * built on it.
     */
    private DataSource dataSource;
    private SimpleJdbcTemplate simpleJdbcTemplate;
    
  private static final String CARD_ID_TABLE_NAME = "TB_CARD_USER";
  private static final String ID_TABLE_NAME = "TB_ID";
  private static final String TYPE_COLUMN = "TYPE";
  private static final String KEY_COLUMN = "KEY";
  private static final String DID_TABLE_NAME = "TB_DID";
  private static final String FP_TABLE_NAME = "TB_FINGERPRINT";  
  private static final String PASSCODE_COLUMN = "PASSCODE";
  private static final String USER_ID_COLUMN = "USER_ID";
  private static final String USER_PWD_COLUMN = "USER_PWD";
  private static final String DOMAIN_COLUMN = "DOMAIN";
  private static final String PERMISSION_COLUMN = "PERMISSION";
  private static final String START_DATE_COLUMN = "START_DATE";
  private static final String END_DATE_COLUMN = "END_DATE";
  private static final String INDEX_COLUMN = "INDEX";
  private static final String TEMPLATE1_COLUMN = "TEMPLATE1";
  private static final String TEMPLATE2_COLUMN = "TEMPLATE2";
  /**
   * The composite primary key lets one KEY value exist once per login type. A second insert of the
   * same (TYPE, KEY) pair raises the unique violation that insertList(list, policy) looks for.
   */
  private static final String DID_TABLE_CREATE_DDL = "CREATE TABLE "+DID_TABLE_NAME+"( "
          + TYPE_COLUMN + " INT,"
          + KEY_COLUMN + " VARCHAR(400),"
          + USER_ID_COLUMN + " VARCHAR(400),"
          + DOMAIN_COLUMN + " VARCHAR(400),"
          + USER_PWD_COLUMN + " VARCHAR(400),"
          + PASSCODE_COLUMN + " VARCHAR(400),"
          + PERMISSION_COLUMN + " VARCHAR(400),"
          + START_DATE_COLUMN + " TIMESTAMP,"
          + END_DATE_COLUMN + " TIMESTAMP, "
          + "PRIMARY KEY ("+TYPE_COLUMN+","+KEY_COLUMN+") )";
  /**
   * INDEX is assigned by the database on insert. The two fingerprint templates are stored as fixed
   * BINARY(400) values next to the same credential columns TB_DID has.
   */
  private static final String FP_TABLE_CREATE_DDL = "CREATE TABLE "+ FP_TABLE_NAME+"( "
          + INDEX_COLUMN + " INT AUTO_INCREMENT PRIMARY KEY,"
          + USER_ID_COLUMN + " VARCHAR(400),"
          + USER_PWD_COLUMN + " VARCHAR(400),"
          + PASSCODE_COLUMN + " VARCHAR(400),"
          + DOMAIN_COLUMN + " VARCHAR(400),"
          + PERMISSION_COLUMN + " VARCHAR(400),"
          + TEMPLATE1_COLUMN + " BINARY(400),"
          + TEMPLATE2_COLUMN + " BINARY(400),"
          + START_DATE_COLUMN + " TIMESTAMP,"
          + END_DATE_COLUMN + " TIMESTAMP, "
          + "PRIMARY KEY ("+INDEX_COLUMN+") )";
  /**
   * Unions both tables into the 11-column shape every row query here returns. TB_DID rows get NULL
   * templates. Fingerprint rows get TYPE 5 and their INDEX cast to text as KEY, so index 12
   * appears as KEY "12".
   */
  private static final String QUERY_SELECT_ALL = "SELECT * "
          + "FROM (SELECT TYPE,KEY,USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,NULL AS TEMPLATE1,NULL AS TEMPLATE2,START_DATE,END_DATE FROM " + DID_TABLE_NAME + "   "
          + "UNION ALL   "
          + "SELECT 5 AS TYPE,CAST(INDEX AS VARCHAR) AS KEY , "
          + USER_ID_COLUMN + "," + USER_PWD_COLUMN + "," + PASSCODE_COLUMN + ","
          + DOMAIN_COLUMN + "," + PERMISSION_COLUMN + "," + TEMPLATE1_COLUMN + "," + TEMPLATE2_COLUMN + ","
          + START_DATE_COLUMN + "," + END_DATE_COLUMN + "   FROM " + FP_TABLE_NAME + " ) ";
  /**
   * Reshapes a legacy card table row into the common column set, always with TYPE 1 and the card
   * id as KEY.
   */
  private static final String QUERY_SELECT_OLD1 = "SELECT 1 AS TYPE, CARD_ID AS KEY, LOGIN_ID AS USER_ID , LOGIN_PWD AS USER_PWD, CARD_PASSCODE AS PASSCODE, LOGIN_DOMAIN AS DOMAIN, LOGIN_PERMISSION AS PERMISSION , NULL AS TEMPLATE1, NULL AS TEMPLATE2, START_DATE, END_DATE FROM " + CARD_ID_TABLE_NAME + " ";
  /**
   * A legacy row whose PIN is '#' becomes TYPE 1 keyed by CARD_NO; any other PIN becomes TYPE 4
   * keyed by the PIN itself. For example, PIN '1234' with CARD_NO 'A1' yields TYPE 4 and KEY
   * '1234'.
   */
  private static final String QUERY_SELECT_OLD2 = "SELECT (CASE WHEN PIN = '#' THEN 1 ELSE 4 END) AS TYPE , (CASE WHEN PIN = '#' THEN CARD_NO ELSE PIN END) AS KEY , USER_ID, USER_PWD, PASSCODE, DOMAIN, PERMISSION, NULL AS TEMPLATE1, NULL AS TEMPLATE2, START_DATE, END_DATE   FROM " + ID_TABLE_NAME + " ";
  /**
   * Fingerprint rows are reported with TYPE 5 and a text KEY, so callers can treat them like
   * TB_DID rows. Those callers include getCheck_Update_EncryptedData, which passes such rows back
   * into update.
   */
  private static final String QUERY_SELECT_FP = "SELECT 5 AS TYPE, CAST(INDEX AS VARCHAR) AS KEY , USER_ID, USER_PWD, PASSCODE, DOMAIN, PERMISSION, TEMPLATE1, TEMPLATE2, START_DATE, END_DATE   FROM " + FP_TABLE_NAME + " ";
  private static final String QUERY_SELECT_DID = "SELECT TYPE,KEY,USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,NULL AS TEMPLATE1,NULL AS TEMPLATE2,START_DATE,END_DATE   FROM " + DID_TABLE_NAME + " ";
  private static final String QUERY_SELECT_TYPE_DID = "SELECT TYPE,KEY,USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,NULL AS TEMPLATE1,NULL AS TEMPLATE2,START_DATE,END_DATE   FROM " + DID_TABLE_NAME + "  WHERE TYPE = ? ";
  private static final String QUERY_SELECT_TYPE_ONE_DID = "SELECT TYPE,KEY,USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,NULL AS TEMPLATE1,NULL AS TEMPLATE2,START_DATE,END_DATE   FROM " + DID_TABLE_NAME + "  WHERE TYPE = ?  AND KEY = ? ";
  private static final String QUERY_SELECT_USER_ID_DID = "SELECT TYPE,KEY,USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,NULL AS TEMPLATE1,NULL AS TEMPLATE2,START_DATE,END_DATE   FROM " + DID_TABLE_NAME + "  WHERE USER_ID = ? ";
  private static final String QUERY_DELETE_ALL_DID = " DELETE FROM " + DID_TABLE_NAME + " ";
  private static final String QUERY_DELETE_TYPE_DID = " DELETE FROM " + DID_TABLE_NAME + " WHERE TYPE = ? ";
  private static final String QUERY_DELETE_ONE_DID = " DELETE FROM " + DID_TABLE_NAME + " WHERE TYPE = ? AND KEY = ? ";
  private static final String QUERY_UPDATE_END_DATE_ONE_DID = " UPDATE " + DID_TABLE_NAME + " SET END_DATE = ? WHERE TYPE = ? AND KEY = ? ";
  /**
   * Parameters bind in the order USER_ID, DOMAIN, USER_PWD, PASSCODE, PERMISSION, END_DATE, TYPE,
   * KEY; update() supplies them in exactly this order.
   */
  private static final String QUERY_UPDATE_ONE_DID = " UPDATE " + DID_TABLE_NAME + " SET USER_ID = ? , DOMAIN = ? , USER_PWD = ? , PASSCODE = ? , PERMISSION = ? , END_DATE = ?   WHERE TYPE = ? AND KEY = ? ";
  private static final String QUERY_UPDATE_PASSCODE_ONE_DID = " UPDATE " + DID_TABLE_NAME + " SET PASSCODE = ? WHERE TYPE = ? AND KEY = ? ";
  private static final String QUERY_UPDATE_PASSCODE_TYPE_DID = " UPDATE " + DID_TABLE_NAME + " SET PASSCODE = ? WHERE TYPE = ? ";
  private static final String QUERY_UPDATE_PASSCODE_ALL_DID = " UPDATE " + DID_TABLE_NAME + " SET PASSCODE = ? ";
  private static final String QUERY_UPDATE_USER_PWD_ONE_DID = " UPDATE " + DID_TABLE_NAME + " SET USER_PWD = ? WHERE TYPE = ? AND KEY = ? ";
  private static final String QUERY_UPDATE_USER_PWD_TYPE_DID = " UPDATE " + DID_TABLE_NAME + " SET USER_PWD = ? WHERE TYPE = ? ";
  private static final String QUERY_UPDATE_USER_PWD_ALL_DID = " UPDATE " + DID_TABLE_NAME + " SET USER_PWD = ? ";
  /**
   * Used only on a duplicate-key insert under the "update" policy. It leaves PERMISSION,
   * START_DATE and END_DATE untouched.
   */
  private static final String QUERY_UPDATE_ALL_VALUE_ONE_DID = "UPDATE "+ DID_TABLE_NAME +" SET PASSCODE = ? ,"
          + "USER_ID = ? ,"
          + "USER_PWD = ? ,"
          + "DOMAIN = ? "
          + " WHERE TYPE = ? "
          + " AND   KEY = ?  ";
  /**
   * Both insert paths bind the nine placeholders in the column order listed here, with the
   * encrypted password in position 4 and the encrypted passcode in position 5.
   */
  private static final String QUERY_INSERT_DID = "INSERT INTO " + DID_TABLE_NAME + " ("
          + "TYPE,KEY,USER_ID,USER_PWD,"
          + "PASSCODE,DOMAIN,PERMISSION,START_DATE,END_DATE"
          + ")VALUES(?,?,?,?,?,?,?,?,?) ";
  private static final String QUERY_SELECT_ONE_FP = "SELECT 5 AS TYPE, CAST(INDEX AS VARCHAR) AS KEY , USER_ID, USER_PWD, PASSCODE, DOMAIN, PERMISSION, TEMPLATE1, TEMPLATE2, START_DATE, END_DATE   FROM " + FP_TABLE_NAME + "  WHERE INDEX = ? ";
  private static final String QUERY_SELECT_USER_ID_FP = "SELECT 5 AS TYPE, CAST(INDEX AS VARCHAR) AS KEY , USER_ID, USER_PWD, PASSCODE, DOMAIN, PERMISSION, TEMPLATE1, TEMPLATE2, START_DATE, END_DATE   FROM " + FP_TABLE_NAME + "  WHERE USER_ID = ? ";

  private static final String QUERY_DELETE_ALL_FP = " DELETE FROM " + FP_TABLE_NAME + " ";
  private static final String QUERY_DELETE_ONE_FP = " DELETE FROM " + FP_TABLE_NAME + " WHERE INDEX = ? ";
  private static final String QUERY_UPDATE_END_DATE_ONE_FP = " UPDATE " + FP_TABLE_NAME + " SET END_DATE = ? WHERE INDEX = ? ";
  private static final String QUERY_UPDATE_PASSCODE_ONE_FP = " UPDATE " + FP_TABLE_NAME + " SET PASSCODE = ? WHERE INDEX = ? ";
  private static final String QUERY_UPDATE_PASSCODE_ALL_FP = " UPDATE " + FP_TABLE_NAME + " SET PASSCODE = ? ";
  private static final String QUERY_UPDATE_USER_PWD_ONE_FP = " UPDATE " + FP_TABLE_NAME + " SET USER_PWD = ? WHERE INDEX = ? ";
  private static final String QUERY_UPDATE_USER_PWD_ALL_FP = " UPDATE " + FP_TABLE_NAME + " SET USER_PWD = ? ";
  private static final String QUERY_UPDATE_ONE_FP = " UPDATE " + FP_TABLE_NAME + " SET USER_ID    = ? , DOMAIN     = ? , USER_PWD   = ? , PASSCODE   = ? , PERMISSION = ? , END_DATE   = ?   WHERE INDEX       = ? ";
  /**
   * The restart value is a bind parameter, so resetAutoIncrement passes the caller's string
   * unchanged.
   */
  private static final String QUERY_RESET_INDEX = " ALTER TABLE " + FP_TABLE_NAME + " ALTER COLUMN " + INDEX_COLUMN + " RESTART WITH ? ";
  /**
   * insert runs this after adding a fingerprint row and returns the result as the row's index.
   */
  private static final String QUERY_SELECT_MAX_INDEX = " SELECT MAX(INDEX) AS INDEX FROM "+  FP_TABLE_NAME  + " ";

  /**
   * INDEX is left out, so the database assigns it from the auto-increment sequence.
   */
  private static final String QUERY_INSERT_FP = "INSERT INTO " + FP_TABLE_NAME + " ("
          + "USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,TEMPLATE1,TEMPLATE2,START_DATE, END_DATE"
          + ")VALUES(?,?,?,?,?,?,?,?,?)";
  
  /*
   * Creates missing tables and migrates data from old tables.
   */
  private void createTable() throws SQLException, DBAccessException{
      // checkTable throws DBAccessException when no connection can be obtained, even after the
      // backup fallback. That aborts table creation and propagates out of setDataSource.
      if (!checkTable(FP_TABLE_NAME)) {
          Logging.printv(30000, "CREATE NOW! - FINGERPRINT TABLE");
          // Casting null to Map selects the template's named-parameter overload, so the DDL runs
          // with no bound values.
          simpleJdbcTemplate.update(FP_TABLE_CREATE_DDL, (Map) null);
      } else {
          Logging.printv(30000, "FINGERPRINT TABLE IS!");
      }
      if (!checkTable(DID_TABLE_NAME)) {
          Logging.printv(30000, "CREATE NOW! - DID_TABLE TABLE");
          simpleJdbcTemplate.update(DID_TABLE_CREATE_DDL, (Map) null);
      } else {
          Logging.printv(30000, "DID_TABLE IS!");
      }
      // Migration runs only after TB_DID exists, because migrate inserts into it. Each old table
      // is dropped only after its rows were inserted successfully, so a later start finds no old
      // table and migrates nothing twice.
      if (checkTable(CARD_ID_TABLE_NAME)) {
          if (insertList(getIDList(1))) {
              dropTable(CARD_ID_TABLE_NAME);
          }
      }
      if (checkTable(ID_TABLE_NAME)) {
          if (insertList(getIDList(2))) {
              dropTable(ID_TABLE_NAME);
          }
      }
      
      // Widen old 100-char columns so encrypted values fit
    if (checkColumnSize(FP_TABLE_NAME,USER_PWD_COLUMN,true) == 100) {
        update_column_size(FP_TABLE_NAME, USER_ID_COLUMN, 400);
        update_column_size(FP_TABLE_NAME, USER_PWD_COLUMN, 400);
        update_column_size(FP_TABLE_NAME, DOMAIN_COLUMN, 400);
        update_column_size(FP_TABLE_NAME, PASSCODE_COLUMN, 400);
        update_column_size(FP_TABLE_NAME, PERMISSION_COLUMN, 400);
    }
      
    if ( checkColumnSize(DID_TABLE_NAME,USER_PWD_COLUMN,true) == 100) {
        // TB_DID also widens KEY, which the fingerprint table lacks because its key is the integer
        // INDEX.
        update_column_size(DID_TABLE_NAME, KEY_COLUMN, 400);
        update_column_size(DID_TABLE_NAME, USER_ID_COLUMN, 400);
        update_column_size(DID_TABLE_NAME, USER_PWD_COLUMN, 400);
        update_column_size(DID_TABLE_NAME, DOMAIN_COLUMN, 400);
        update_column_size(DID_TABLE_NAME, PASSCODE_COLUMN, 400);
        update_column_size(DID_TABLE_NAME, PERMISSION_COLUMN, 400);
    }

    //For transition to Encrypted user_pwd and passcode
    getCheck_Update_EncryptedData();
  }

    /**
     * Drops the fingerprint table, the legacy TB_ID table and TB_DID, each only if present. A
     * SQLException or DBAccessException from checkTable is printed and stops the remaining drops,
     * leaving earlier tables already dropped. The tables come back only when createTable runs
     * again through setDataSource.
     */
    public void dropSecuThruTable() throws org.springframework.dao.DataAccessException {
        try {
            if (checkTable(FP_TABLE_NAME)) {
                dropTable(FP_TABLE_NAME);
                Logging.printv(30000, "FINGERPRINT TABLE DROP FOR INIT!");
            }
            if (checkTable(ID_TABLE_NAME)) {
                dropTable(ID_TABLE_NAME);
                Logging.printv(30000, "ID_TABLE_NAME TABLE DROP FOR INIT!");
            }
            if (checkTable(DID_TABLE_NAME)) {
                dropTable(DID_TABLE_NAME);
                Logging.printv(30000, "DID_TABLE_NAME TABLE DROP FOR INIT!");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBAccessException e1) {
            e1.printStackTrace();
         }
    }

    /**
     * Only EmptyResultDataAccessException is caught and logged; any other DataAccessException from
     * the DROP propagates to the caller.
     */
    public void dropTable(String tableName) throws org.springframework.dao.DataAccessException
    {
        try
        {
            simpleJdbcTemplate.update("DROP TABLE " + tableName);
            Logging.printv(30000, "DROP TABLE :" + tableName);
            return;
        }
        catch (EmptyResultDataAccessException ex)
        {
            Logging.printv(10000, ex.getMessage());
        }
    }
  
  /**
   * Returns whether the named table exists, using the JDBC metadata. If the pool refuses a
   * connection, getConnectionWhenFail backs up the database files and opens a fresh database from
   * a new pool. A SQLException while reading metadata is printed and reported as false.
   */
  private boolean checkTable(String TableName) throws SQLException, DBAccessException{
      
      boolean isExists = false;
      Connection connection = null;
      ResultSet set = null;

      try {
          connection = dataSource.getConnection();
      }
      catch (SQLException ex) {
          ex.printStackTrace();
          Logging.printv(40000,
                  "[ID] JDBC Connection failed. Current database will be backed up. And new CardID database will be created.");
          // The fallback connection comes from a newly created pool, not from this.dataSource;
          // later calls still use the original pool.
          connection = getConnectionWhenFail();
      }

      if (connection == null) {
          String message = "[ID] Cannot obtain JDBC connection. Check your storage.";
          Logging.printv(40000,
                  "[ID] Cannot obtain JDBC connection. Check your storage.");
          throw new DBAccessException(message);
      }

      try { 
          DatabaseMetaData meta = connection.getMetaData();
          String[] types = { "TABLE" };
          // The name is upper-cased because H2 stores unquoted identifiers in upper case, so a
          // lower-case argument such as "tb_did" still finds TB_DID.
          set = meta.getTables(null, null, TableName.toUpperCase(), types);
          // first() positions on the first row and returns false when the result is empty, so no
          // table means the loop is skipped and false is returned.
          if (set != null && set.first()) {
              do {
                  String tableName = set.getString("TABLE_NAME");
                  if (TableName.toUpperCase().equals(tableName.toUpperCase())) {
                      isExists = true;
                      break;
                  }
              } while (set.next());
          }
      } catch (SQLException ex) {
          ex.printStackTrace();
      } finally {
          if (set != null) {
              set.close();
          }
          connection.close();
      }
      return isExists;  
  }
  
  /**
   * Runs the same migration insert as createTable but ignores its result and drops nothing.
   * Targets other than 1 and 2 do nothing.
   */
  private void migrate(int target) {
    if (target == 1){
        insertList(getIDList(1));
      } else if(target == 2){
        insertList(getIDList(2));
        }
  }

/**
 * Target 1 reads the legacy card table and target 2 reads the legacy ID table. Both queries
 * already produce the common column set, so the shared row mapper can read them.
 */
private List<SecuThruRow> getIDList(int target)
  {
    List<SecuThruRow> userList = new ArrayList();
    String sql = "";
    if(target == 1)
    {
      sql = QUERY_SELECT_OLD1;
    }
    else if(target == 2)
    {
      sql = QUERY_SELECT_OLD2;
    }
    
    try
    {
      userList = simpleJdbcTemplate.query(sql, new JdbcSecuThruRowMapper(), new Object[0]);
    }
    catch (EmptyResultDataAccessException ex)
    {
      Logging.printv(10000, ex.getMessage());
    }
    return userList;
  }
  
  /**
   * Inserts every row into TB_DID with its type's key, inside one transaction. It returns true
   * only when all inserts and the commit succeed; an empty list commits nothing and still returns
   * true. The first SQLException rolls back every row of the batch and yields false. Any other
   * exception is printed and also yields false.
   */
  public boolean insertList(List<SecuThruRow> list)
  {
    PreparedStatement st = null;
    boolean result = false;
    try
    {
      connection = this.dataSource.getConnection();
      if (connection != null) {
        // Auto-commit is off so the batch lands all at once or not at all. createTable relies on
        // this, because it drops a legacy table only when this returns true.
        connection.setAutoCommit(false);
        try
        {
          st = connection.prepareStatement(QUERY_INSERT_DID);
          for (SecuThruRow row : list)
          {
            st.setInt(1, row.getLOGINTYPE().getKey());
            st.setString(2, row.getKEY());
            st.setString(3, row.getUSER_ID());
            st.setString(4, doEncrypt(row.getUSER_PWD()));  //password
            st.setString(5, doEncrypt(row.getPASSCODE()));  //Passcode

            st.setString(6, row.getDOMAIN());
            st.setString(7, row.getPERMISSION());
            // A missing start or end date is stored as SQL NULL rather than failing the row.
            if (row.getSTART_DATE() != null) {
              st.setTimestamp(8, new Timestamp(row.getSTART_DATE().getTime()));
            } else {
              st.setTimestamp(8, null);
            }
            if (row.getEND_DATE() != null) {
              st.setTimestamp(9, new Timestamp(row.getEND_DATE().getTime()));
            } else {
              st.setTimestamp(9, null);
            }
            st.execute();
          }
          connection.commit();
          result = true;
        }
        catch (SQLException e)
        {
          connection.rollback();
          e.printStackTrace();
        }
        finally
        {
          if (st != null) {
            st.close();
          }
          if (connection != null) {
            connection.close();
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (st != null) {
        try
        {
          st.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
      if (connection != null) {
        try
        {
          connection.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
    return result;
  }
  
  /**
   * Kept so getConnectionWhenFail can rebuild a pool on the same path with the same credentials
   * after moving the old files away.
   */
  private String idDBPath;
  private String idDBID;
  private String idDBPass;
  /**
   * Serves both as the H2 database name under idDBPath and as the substring that selects files to
   * move in getConnectionWhenFail.
   */
  private String cardDBfileName = "card_id_db";
  
  /**
   * Must be called before any other database method. It records the path and credentials, builds
   * the pool and the template, then runs createTable. A SQLException from createTable is printed
   * and rethrown; a DBAccessException propagates directly.
   */
  public void setDataSource(String auditDBPath, String auditDBID, String auditDBPass)
                                     throws SQLException,DBAccessException
  {
    this.idDBPath = auditDBPath;
    this.idDBID = auditDBID;
    this.idDBPass = auditDBPass;
    
    this.dataSource = getJdbcConnectionPool(auditDBPath, auditDBID, auditDBPass);

    this.simpleJdbcTemplate = new SimpleJdbcTemplate(this.dataSource);
    try{
        createTable();
    }catch (SQLException e){
        e.printStackTrace();
        throw e;
    }
  }
  
  /**
   * Moves every file directly under idDBPath whose name contains cardDBfileName into a new
   * timestamped subdirectory, then opens a fresh database at the original path. It returns null if
   * the backup directory cannot be made, idDBPath is not a directory or any move fails.
   */
  private Connection getConnectionWhenFail()
  {
    Connection connection = null;
    StringBuffer sb = new StringBuffer();
    File dbPath = new File(this.idDBPath);

    // The folder name carries the time to the millisecond. If that folder already exists, the loop
    // below appends "_x", then "_x_x", and so on, until mkdir creates an unused name.
    String backupDBPath = idDBPath + "/" + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS").format(
            new Date(System.currentTimeMillis()));
    sb.append(backupDBPath);
    
    File backupDBDir = null;
    boolean isBackupDBMade = false;
    do {
        backupDBDir = new File(sb.toString());
        if (backupDBDir.exists()) {
            sb.append("_x");
        } else {
            isBackupDBMade = backupDBDir.mkdir();
            // When mkdir fails but the folder now exists, the loop continues and the next pass
            // appends "_x". Only a failure that leaves no folder gives up and returns null.
            if (!isBackupDBMade && !backupDBDir.exists()) {
                return null;
            }
        }
    } while (!isBackupDBMade);
    
    Logging.printv(30000, "[ID] %s is made for backup.", new Object[] { sb.toString() });
    if (dbPath.isDirectory())
    {
      File[] dbFiles = dbPath.listFiles();
      boolean moveResult = true;
      if (dbFiles != null) {
        for (File dbFile : dbFiles) {
          if (!dbFile.isDirectory()) {
            if (dbFile.getName().contains(this.cardDBfileName))
            {
              // The result is ANDed, so one failed rename keeps moveResult false for the rest of
              // the loop, and the logged flag is the accumulated result so far.
              moveResult &= dbFile.renameTo(new File(backupDBDir, dbFile.getName()));

              Logging.printv(30000, "[ID] %s is moved to %s. (%s)", new Object[] { dbFile.getName(), sb.toString(), Boolean.valueOf(moveResult) });
            }
          }
        }
      }
      // A fresh database is opened only when every matching file moved. Otherwise null is
      // returned, which makes checkTable throw DBAccessException.
      if (moveResult)
      {
        try
        {
          connection = getJdbcConnectionPool(this.idDBPath, this.idDBID, this.idDBPass).getConnection();

          Logging.printv(30000, "[ID] Current database files are backed up to %s", new Object[] { sb.toString() });
        }
        catch (SQLException ex)
        {
          ex.printStackTrace();
        }
      }
    }
    return connection;
  }
  
  /**
   * Builds the URL jdbc:h2:<path>/<cardDBfileName>;WRITE_DELAY=0. WRITE_DELAY=0 makes H2 write
   * changes to disk without its usual delay. JdbcConnectionPool.create wraps the single data
   * source in a connection pool.
   */
  private JdbcConnectionPool getJdbcConnectionPool(String auditDBPath, String auditDBID, String auditDBPass)
  {
    JdbcDataSource dataSource = new JdbcDataSource();
    dataSource.setURL("jdbc:h2:" + auditDBPath + "/" + this.cardDBfileName + ";WRITE_DELAY=0");
    dataSource.setUser(auditDBID);
    dataSource.setPassword(auditDBPass);
    return JdbcConnectionPool.create(dataSource);
  }

    /**
     * Returns def for null, for blank text, or for the word "null" in any case. Otherwise it
     * returns the trimmed text, so "  NULL " gives def and " abc " gives "abc".
     */
    public String nullTo(Object obj, String def) {
        String str;
        if (obj == null || obj.toString().trim().equals("")
                || "null".equalsIgnoreCase(obj.toString().trim())) {
            str = def;
        } else {
            str = obj.toString().trim();
        }
        return str;
    }

  public void stop()
  {
    Logging.printv(30000, "[ID] SecuThruDao stop! %s", new Object[0]);
  }	


  /**
   * ALL reads the union of both tables, FINGER reads only fingerprint rows, and any other type
   * reads TB_DID rows with that type's key. Passwords and passcodes are decrypted in place before
   * the list is returned.
   */
  public List<SecuThruRow> getList(LoginScreenType loginType)
                                    throws org.springframework.dao.DataAccessException
  {
    List<SecuThruRow> list = new ArrayList();
    try
    {
      if (loginType == LoginScreenType.ALL)
      {
        list = this.simpleJdbcTemplate.query(QUERY_SELECT_ALL, new JdbcSecuThruRowMapper(), new Object[0]);
      }
      else if (loginType == LoginScreenType.FINGER)
      {
        list = this.simpleJdbcTemplate.query(QUERY_SELECT_FP, new JdbcSecuThruRowMapper(), new Object[0]);
      }
      else
      {
        list = this.simpleJdbcTemplate.query(QUERY_SELECT_TYPE_DID, new JdbcSecuThruRowMapper(), new Object[] { loginType.getKey() });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
      Logging.printv(10000, ex.getMessage());
    }
    decryptlist(list);

    return list;
  }
  
  /**
   * Uses the same routing as getList but returns the raw column maps. USER_PWD and PASSCODE
   * therefore come back as stored, without decryption. The result stays null only if the caught
   * exception occurs.
   */
  public List<Map<String, Object>> getMapList(LoginScreenType loginType)
                                    throws org.springframework.dao.DataAccessException
  {
    List<Map<String, Object>> list = null;
    try
    {
      if (loginType == LoginScreenType.ALL)
      {
        list = simpleJdbcTemplate.queryForList(QUERY_SELECT_ALL);
      }
      else if (loginType == LoginScreenType.FINGER)
      {
        list = simpleJdbcTemplate.queryForList(QUERY_SELECT_FP);
      }
      else
      {
        list = simpleJdbcTemplate.queryForList(QUERY_SELECT_TYPE_DID, new Object[] { loginType.getKey() });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }

    return list;
  }
  
  /**
   * For FINGER the key is parsed as the integer INDEX, and a non-numeric key throws
   * NumberFormatException to the caller. Other types delete the single (TYPE, KEY) row. The return
   * value is the number of rows removed, 0 when nothing matched.
   */
  public int delete(LoginScreenType loginType, String key)
                              throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
    	  int intkey = Integer.parseInt(key);
          count = this.simpleJdbcTemplate.update(QUERY_DELETE_ONE_FP, new Object[] { intkey });
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_DELETE_ONE_DID, new Object[] { loginType.getKey(), key });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * FINGER clears the whole fingerprint table; any other type removes every TB_DID row with that
   * type's key.
   */
  public int delete(LoginScreenType loginType)
                             throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
        count = this.simpleJdbcTemplate.update(QUERY_DELETE_ALL_FP, new Object[0]);
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_DELETE_TYPE_DID, new Object[] { loginType.getKey() });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * Returns the sum of both deletes; for example, 3 fingerprint rows plus 5 TB_DID rows gives 8.
   */
  public int deleteAll()
                 throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    try
    {
      count = this.simpleJdbcTemplate.update(QUERY_DELETE_ALL_FP, new Object[0]);
      count += this.simpleJdbcTemplate.update(QUERY_DELETE_ALL_DID, new Object[0]);
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * The passcode is encrypted once before routing, so an empty or null passcode is stored as "" by
   * doEncrypt. FINGER keys must parse as integers.
   */
  public int updatePasscode(LoginScreenType loginType, String passcode, String key)
                                     throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    
    String encPasscode = doEncrypt(passcode);
    
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
    	  int intkey = Integer.parseInt(key);
          count = this.simpleJdbcTemplate.update(QUERY_UPDATE_PASSCODE_ONE_FP, new Object[] { encPasscode, intkey });
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_PASSCODE_ONE_DID, new Object[] { encPasscode, loginType.getKey(), key });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }

    return count;
  }
  
  /**
   * FINGER updates every fingerprint row; other types update every TB_DID row of that type. The
   * return value is the number of rows changed.
   */
  public int updatePasscode(LoginScreenType loginType, String passcode)
                                     throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    String encPasscode = doEncrypt(passcode);

    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_PASSCODE_ALL_FP, new Object[] { encPasscode });
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_PASSCODE_TYPE_DID, new Object[] { encPasscode, loginType.getKey() });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * Sets the same encrypted passcode on every row of both tables and returns the combined count.
   */
  public int updatePasscodeAll(String passcode)
                    throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    String encPasscode = doEncrypt(passcode);
    
    try
    {
      count = this.simpleJdbcTemplate.update(QUERY_UPDATE_PASSCODE_ALL_FP, new Object[] { encPasscode });
      count += this.simpleJdbcTemplate.update(QUERY_UPDATE_PASSCODE_ALL_DID, new Object[] { encPasscode });
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }

    return count;
  }
  
  /**
   * Sets END_DATE to the current time for one row, matched by INDEX for FINGER or by (TYPE, KEY)
   * otherwise.
   */
  public int updateDate(LoginScreenType loginType, String key)
                               throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
    	  int intkey = Integer.parseInt(key);
          count = this.simpleJdbcTemplate.update(QUERY_UPDATE_END_DATE_ONE_FP, new Object[] { new Date(), intkey });
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_END_DATE_ONE_DID, new Object[] { new Date(), loginType.getKey(), key });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }

    return count;
  }
  
  /**
   * Prints the rows of the given query to standard output and always returns an empty list.
   */
  public List<SecuThruRow> testSQL(String sql)
                            throws org.springframework.dao.DataAccessException
  {
    List<SecuThruRow> list = new ArrayList();
    try
    {
      System.out.println(this.simpleJdbcTemplate.queryForList(sql, new Object[0]));
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return list;
  }

/**
 * Inserts one row inside its own transaction: FINGER rows go to the fingerprint table with a
 * database-assigned INDEX, and other rows go to TB_DID. For non-fingerprint rows it returns 1 on a
 * successful commit and 0 otherwise. For FINGER it returns the table's highest INDEX read after
 * the transaction; for example, with rows 1 to 7 present, a new row gets 8 and 8 is returned.
 */
public int insert(SecuThruRow row)
                               throws org.springframework.dao.DataAccessException
  {
	int returnV = 0; 
	boolean result = false;
	PreparedStatement st = null;
	
	try {
		connection = dataSource.getConnection();
		if (connection != null) {
			connection.setAutoCommit(false);
			try {
				if (row.getLOGINTYPE()==LoginScreenType.FINGER) {
					st = connection.prepareStatement(QUERY_INSERT_FP);
					// USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,TEMPLATE1,TEMPLATE2,START_DATE, END_DATE	
                    st.setString(1, row.getUSER_ID());
                    st.setString(2, doEncrypt(row.getUSER_PWD()));      //password
                    st.setString(3, doEncrypt(row.getPASSCODE()));      //Passcode

					st.setString(4, row.getDOMAIN());
					st.setString(5, row.getPERMISSION());
					st.setBytes(6, row.getTEMPLATE1());
					st.setBytes(7, row.getTEMPLATE2());
					if (row.getSTART_DATE()!=null) {
						st.setTimestamp(8, new Timestamp(row.getSTART_DATE().getTime()));
					} else st.setTimestamp(8, null);
					if (row.getEND_DATE()!=null) {
						st.setTimestamp(9, new Timestamp(row.getEND_DATE().getTime()));
					} else st.setTimestamp(9, null);
					
				} else {
					st = connection.prepareStatement(QUERY_INSERT_DID);
					st.setInt(1, row.getLOGINTYPE().getKey());
					st.setString(2, row.getKEY());
					st.setString(3, row.getUSER_ID());
                    st.setString(4, doEncrypt(row.getUSER_PWD()));  //password
                    st.setString(5, doEncrypt(row.getPASSCODE()));  //Passcode
					
					st.setString(6, row.getDOMAIN());
					st.setString(7, row.getPERMISSION());
					if (row.getSTART_DATE()!=null) {
						st.setTimestamp(8, new Timestamp(row.getSTART_DATE().getTime()));
					} else st.setTimestamp(8, null);
					if (row.getEND_DATE()!=null) {
						st.setTimestamp(9, new Timestamp(row.getEND_DATE().getTime()));
					} else st.setTimestamp(9, null);
				}
				
				// execute() returns false for an INSERT. result is therefore set to true only
				// after the commit succeeds, which is what the return value depends on.
				result = st.execute();
				connection.commit();
				result = true;

			} catch(SQLException e) {
				connection.rollback();
				e.printStackTrace();
			} finally {
				if (st != null) { st.close(); }
				if (connection != null) { connection.close(); }
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		if (st != null) { 
			try {
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) { 
			try {
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	if (result) {
		returnV = returnV + 1;	
	}
	
    try
    {
      // This query runs after the connection is released and uses the pool through the template,
      // so it sees the committed row.
      if (row.getLOGINTYPE() == LoginScreenType.FINGER)
      {
        returnV = simpleJdbcTemplate.queryForInt(QUERY_SELECT_MAX_INDEX, new Object[0]);
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return returnV;
  }

  /**
   * Inserts a batch in one transaction, stamping each row with START_DATE now and END_DATE NULL
   * and ignoring the row's own dates. The return value counts inserts plus duplicate-key updates.
   * Any error not handled per row is caught in the outer block, which rolls back the whole batch.
   */
  public int insertList(List<SecuThruRow> list, String policy)
	      throws org.springframework.dao.DataAccessException
	  {
	 	int returnV=0;
	 	PreparedStatement stinsertFP = null;
		PreparedStatement stinsertDID = null;
		PreparedStatement stupdateDID = null;
	 	try {
	 	    connection = dataSource.getConnection();
	 	    if (connection != null) {
	 	        connection.setAutoCommit(false);
	 	        try {
					stinsertFP = connection.prepareStatement(QUERY_INSERT_FP);
					// USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,TEMPLATE1,TEMPLATE2,START_DATE, END_DATE	
					
					stinsertDID = connection.prepareStatement(QUERY_INSERT_DID);
					// TYPE,KEY,USER_ID,USER_PWD,PASSCODE,DOMAIN,PERMISSION,START_DATE,END_DATE
					
					stupdateDID = connection.prepareStatement(QUERY_UPDATE_ALL_VALUE_ONE_DID);
					
				  	  for (SecuThruRow row : list) {
	 	        	  try {
						if (row.getLOGINTYPE()==LoginScreenType.FINGER) {
							stinsertFP.setString(1, row.getUSER_ID());
                            stinsertFP.setString(2, doEncrypt(row.getUSER_PWD()));   //password
                            stinsertFP.setString(3, doEncrypt(row.getPASSCODE()));   //Passcode

							stinsertFP.setString(4, row.getDOMAIN());
							stinsertFP.setString(5, row.getPERMISSION());
							stinsertFP.setBytes(6, row.getTEMPLATE1());
							stinsertFP.setBytes(7, row.getTEMPLATE2());
							stinsertFP.setTimestamp(8, new Timestamp(new Date().getTime()));
							stinsertFP.setTimestamp(9, null);
							
							stinsertFP.execute();
							stinsertFP.clearParameters();
							returnV = returnV + 1;
						} else {
                            stinsertDID.setInt(1, row.getLOGINTYPE().getKey());
							stinsertDID.setString(2, row.getKEY());
							stinsertDID.setString(3, row.getUSER_ID());
                            stinsertDID.setString(4, doEncrypt(row.getUSER_PWD()));  //password
                            stinsertDID.setString(5, doEncrypt(row.getPASSCODE()));  //Passcode
							
							stinsertDID.setString(6, row.getDOMAIN());
							stinsertDID.setString(7, row.getPERMISSION());
							stinsertDID.setTimestamp(8, new Timestamp(new Date().getTime()));
							stinsertDID.setTimestamp(9, null);
							
							stinsertDID.execute();
							stinsertDID.clearParameters();
							returnV = returnV + 1;
						}
	 	        	  } catch (SQLException e) {
		        		  	// Duplicates are recognised by H2's error text. With policy "update",
		        		  	// a TB_DID row whose (TYPE, KEY) already exists is overwritten and
		        		  	// counted. With any other policy, the exception is rethrown, and the
		        		  	// outer catch rolls back every row of the batch.
		        		  	if(e.toString().contains("Unique index or primary key violation")){	
		        		  		if("update".equals(policy)){
		        		  			try {
		        		  				// A fingerprint row that hits a unique violation under the
		        		  				// "update" policy is neither updated nor rethrown, so it
		        		  				// is skipped without being counted.
		        		  				if (!(row.getLOGINTYPE()==LoginScreenType.FINGER)) {		        		  					
				        		  			stupdateDID.setString(1, doEncrypt(row.getPASSCODE()));
				        		  			stupdateDID.setString(2, row.getUSER_ID());
				                            // doEncrypt returns "" for an empty password, and
				                            // nullTo turns that into null. A duplicate with no
				                            // password therefore stores NULL in USER_PWD, where a
				                            // plain insert would have stored "".
				                            stupdateDID.setString(3, nullTo(doEncrypt(row.getUSER_PWD()), null));
				        		  			stupdateDID.setString(4, row.getDOMAIN());
				        		  			stupdateDID.setInt(5, row.getLOGINTYPE().getKey());
				        		  			stupdateDID.setString(6, row.getKEY());
				        			  
				        		  			stupdateDID.execute();
				        		  			stupdateDID.clearParameters();
				        		  			returnV = returnV + 1;
		        		  				}
				        		  } catch(SQLException se) {
		        		  			// The original insert exception is rethrown, not the update's,
		        		  			// so the outer catch sees the duplicate-key error and rolls
		        		  			// back.
		        		  			throw e;
		        		  		  }
		        		  		}
		    	          } else throw e;
	 	        	  }	        
				  } 
	 	          connection.commit();
			  } catch(SQLException e) {
				  e.printStackTrace();
				  connection.rollback();
			  }
	 	      }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    if (stinsertFP != null) { 
				try {
					stinsertFP.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		    }
			if (stinsertDID != null) { 
				try {
					stinsertDID.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		    }
			if (stupdateDID != null) { 
				try {
					stupdateDID.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		    }
		    if (connection != null) { 
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		    }
		}
		return returnV;
	 } 
  
  /**
   * Reads one row, by INDEX for FINGER or by (TYPE, KEY) otherwise. When no row matches,
   * queryForObject throws EmptyResultDataAccessException, which is logged, and null is returned
   * because decryptRow passes null through. A FINGER key that is not numeric throws
   * NumberFormatException.
   */
  public SecuThruRow select(LoginScreenType loginType, String key)
                                     throws org.springframework.dao.DataAccessException
  {
    SecuThruRow secuThruRow = null;
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
    	  int intkey = Integer.parseInt(key);
          secuThruRow = this.simpleJdbcTemplate.queryForObject(QUERY_SELECT_ONE_FP, new JdbcSecuThruRowMapper(), new Object[] { intkey });
      }
      else
      {
        secuThruRow = this.simpleJdbcTemplate.queryForObject(QUERY_SELECT_TYPE_ONE_DID, new JdbcSecuThruRowMapper(), new Object[] { loginType.getKey(), key });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    decryptRow(secuThruRow);
    return secuThruRow;
  }
  
  /**
   * Mirrors updatePasscode for USER_PWD: the password is encrypted once, then one row is updated
   * by INDEX or by (TYPE, KEY).
   */
  public int updatePassword(LoginScreenType loginType, String password, String key)
                                     throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    
    String encPassword = doEncrypt(password); 
    
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
    	  int intkey = Integer.parseInt(key);
          count = this.simpleJdbcTemplate.update(QUERY_UPDATE_USER_PWD_ONE_FP, new Object[] { encPassword, intkey });
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_USER_PWD_ONE_DID, new Object[] { encPassword, loginType.getKey(), key });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * FINGER updates every fingerprint row's password; other types update every TB_DID row of that
   * type.
   */
  public int updatePassword(LoginScreenType loginType, String password)
                                     throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    
    String encPassword = doEncrypt(password); 
    
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_USER_PWD_ALL_FP, new Object[] { encPassword });
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_USER_PWD_TYPE_DID, new Object[] { encPassword, loginType.getKey() });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * Sets the same encrypted password on every row of both tables and returns the combined count.
   */
  public int updatePasswordAll(String password)
                    throws org.springframework.dao.DataAccessException
  {
    int count = 0;

    String encPassword = doEncrypt(password); 
    
    try
    {
      count = this.simpleJdbcTemplate.update(QUERY_UPDATE_USER_PWD_ALL_FP, new Object[] { encPassword });
      count += this.simpleJdbcTemplate.update(QUERY_UPDATE_USER_PWD_ALL_DID, new Object[] { encPassword });
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }
  
  /**
   * Restarts the fingerprint INDEX sequence at the given value, so after all fingerprint rows are
   * deleted, "1" makes the next insert get index 1.
   */
  public int resetAutoIncrement(String index)
                              throws org.springframework.dao.DataAccessException
  {
    int count = 0;
    try
    {
      count = this.simpleJdbcTemplate.update(QUERY_RESET_INDEX, new Object[] { index });

    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }

    return count;
  }
  
  /**
   * FINGER searches fingerprint rows by user id. Every other type, ALL included, searches all of
   * TB_DID by user id without filtering by TYPE. Results are decrypted in place.
   */
  public List<SecuThruRow> getList(LoginScreenType loginType, String user_id)
                                     throws org.springframework.dao.DataAccessException
  {
    List<SecuThruRow> list = new ArrayList();
    try
    {
      if (loginType == LoginScreenType.FINGER)
      {
        list = this.simpleJdbcTemplate.query(QUERY_SELECT_USER_ID_FP, new JdbcSecuThruRowMapper(), new Object[] { user_id });
      }
      else
      {
        list = this.simpleJdbcTemplate.query(QUERY_SELECT_USER_ID_DID, new JdbcSecuThruRowMapper(), new Object[] { user_id });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }

    decryptlist(list);
    
    return list;
  }
  
  /**
   * Compares the number with each constant's key in a fixed order and returns the first match, or
   * null when no key matches.
   */
  public LoginScreenType convertLoginScreenType(int intType)
  {
    LoginScreenType loginScreenType = null;
    if (LoginScreenType.CARD.getKey() == intType) {
      loginScreenType = LoginScreenType.CARD;
    } else if (LoginScreenType.PIN.getKey() == intType) {
      loginScreenType = LoginScreenType.PIN;
    } else if (LoginScreenType.MOBILE.getKey() == intType) {
      loginScreenType = LoginScreenType.MOBILE;
    } else if (LoginScreenType.FINGER.getKey() == intType) {
      loginScreenType = LoginScreenType.FINGER;
    } else if (LoginScreenType.ALL.getKey() == intType) {
      loginScreenType = LoginScreenType.ALL;
    }
    return loginScreenType;
  }
  
  /**
   * Parses only when the first character is a digit, so "-1" or null leave intType at -1 and
   * return null unless some key equals -1. An empty string throws StringIndexOutOfBoundsException
   * at charAt(0). Text such as "1a" throws NumberFormatException.
   */
  public LoginScreenType convertLoginScreenType(String stringType)
  {
    LoginScreenType loginScreenType = null;
    int intType = -1;
    if ((stringType != null) && (Character.isDigit(stringType.charAt(0)))) {
      intType = Integer.parseInt(stringType);
    }
    if (LoginScreenType.CARD.getKey() == intType) {
      loginScreenType = LoginScreenType.CARD;
    } else if (LoginScreenType.PIN.getKey() == intType) {
      loginScreenType = LoginScreenType.PIN;
    } else if (LoginScreenType.MOBILE.getKey() == intType) {
      loginScreenType = LoginScreenType.MOBILE;
    } else if (LoginScreenType.FINGER.getKey() == intType) {
      loginScreenType = LoginScreenType.FINGER;
    } else if (LoginScreenType.ALL.getKey() == intType) {
      loginScreenType = LoginScreenType.ALL;
    }
    return loginScreenType;
  }
  
  /**
   * Type 1 exports all TB_DID rows and type 2 all fingerprint rows, each decrypted in place. Only
   * these two values select a query.
   */
  public List<SecuThruRow> getExportList(int type)
          throws org.springframework.dao.DataAccessException
  {
    String sql = "";
    if (type == 1) {
      sql = QUERY_SELECT_DID;
    } else if (type == 2) {
      sql = QUERY_SELECT_FP;
    }
    List<SecuThruRow> list = new ArrayList();
    try
    {
      list = this.simpleJdbcTemplate.query(sql, new JdbcSecuThruRowMapper(), new Object[0]);
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    decryptlist(list);
    return list;
  }
  
  /**
   * Expects plain password and passcode values and encrypts both before writing. A null END_DATE
   * is replaced with the current time, so every update through here sets an end date. Fingerprint
   * rows are matched by their KEY text against INDEX; other rows are matched by (TYPE, KEY).
   */
  public int update(SecuThruRow row)
  {
    Date endDate = row.getEND_DATE();
    if (endDate == null) {
      endDate = new Date();
    }
    int count = 0;
    try
    {
      if (row.getLOGINTYPE() == LoginScreenType.FINGER)
      {
    	  count = this.simpleJdbcTemplate.update(QUERY_UPDATE_ONE_FP, new Object[] { row
    	          .getUSER_ID(), row.getDOMAIN(), doEncrypt(row
                  .getUSER_PWD()), doEncrypt(row.getPASSCODE()), row
                  .getPERMISSION(), new Timestamp(endDate.getTime()), row.getKEY() });          
      }
      else
      {
        count = this.simpleJdbcTemplate.update(QUERY_UPDATE_ONE_DID, new Object[] { row
          .getUSER_ID(), row.getDOMAIN(), doEncrypt(row
          .getUSER_PWD()), doEncrypt(row.getPASSCODE()), row
          .getPERMISSION(), new Timestamp(endDate.getTime()), Integer.valueOf(row.getLOGINTYPE().getKey()), row.getKEY() });
      }
    }
    catch (EmptyResultDataAccessException ex)
    {
        Logging.printv(10000, ex.getMessage());
    }
    return count;
  }

  /**
   * Returns "" both for null or empty input and when encryption throws, so a failed encryption
   * stores an empty value instead of the plain text.
   */
  public String doEncrypt( String keyword ) {
      if (keyword == null || keyword.length() == 0) return "";

      String tempKeyword = "";

      try {
          tempKeyword = CommonUtil.obfuscateEncrypt(keyword);
      } catch (Exception e) {
          e.printStackTrace();
      }

      return tempKeyword;
  }

  /**
   * Null stays null, but a decryption failure yields "" after the stack trace is printed.
   */
  public String doDecrypt( String keyword ) {
      if (keyword == null) return null;

      String tempKeyword = "";

      try {
          tempKeyword = CommonUtil.obfuscateDecrypt(keyword);
      } catch (Exception e) {
          e.printStackTrace();
      }

      return tempKeyword;
  }

    /**
     * Tells encrypted values from plain ones: it returns true only when decryption succeeds and
     * gives non-empty text. Any exception, including one caused by input that is not encrypted,
     * yields false.
     */
    private boolean checkDecrypt( String keyword ) {
        boolean bResult = false;

        try {
            String tempKeyword = CommonUtil.obfuscateDecrypt(keyword);
            bResult = !tempKeyword.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("[FileStorage] CheckDecrypt -  Result= " + bResult );

        return bResult;
    }

    /**
     * Decrypts PASSCODE and USER_PWD in place and returns the same object. Null or empty fields
     * are skipped, so an empty stored value stays empty rather than becoming "" through doDecrypt.
     */
    public SecuThruRow decryptRow(SecuThruRow secuThruRow)
    {
        if ( secuThruRow == null ) return null;

        try {
            System.out.println("[FileStorage] decryptRow -  Ori secuThruRow= " + secuThruRow.toString() );

            if (secuThruRow.getPASSCODE() != null && secuThruRow.getPASSCODE().length() > 0)  secuThruRow.setPASSCODE( doDecrypt(secuThruRow.getPASSCODE()) );
            if (secuThruRow.getUSER_PWD() != null && secuThruRow.getUSER_PWD().length() > 0)  secuThruRow.setUSER_PWD( doDecrypt(secuThruRow.getUSER_PWD()) );

            System.out.println("[FileStorage] decryptRow -  Decrypt secuThruRow= " + secuThruRow.toString() );

        } catch (Exception e) {
            e.printStackTrace();
        }

        return secuThruRow;
    }

    /**
     * Decrypts each row in place with the same field rules as decryptRow. It returns the same
     * list, or null for a null list.
     */
    public List<SecuThruRow> decryptlist(List<SecuThruRow> rowlist)
    {
        if ( rowlist == null ) return null;

        for (SecuThruRow list : rowlist) {
            System.out.println("[FileStorage] decryptlist -  Ori rowlist= " + list.toString() );

            if (list.getPASSCODE() != null && list.getPASSCODE().length() > 0)  list.setPASSCODE( doDecrypt( list.getPASSCODE() ));
            if (list.getUSER_PWD() != null && list.getUSER_PWD().length() > 0)  list.setUSER_PWD( doDecrypt( list.getUSER_PWD() ));

            System.out.println("[FileStorage] decryptlist -  Decrypt rowlist= " + list.toString() );
        }

        return rowlist;
    }

    /**
     * Returns the COLUMN_SIZE that JDBC metadata reports for colName. The result is 0 when no
     * connection is obtained or the table or column is not found. tableName is passed to
     * getColumns as given, so it must match the stored upper-case name. With bDebug true, every
     * column is logged and the scan runs to the end; with false, it stops at the first match. For
     * example, USER_PWD declared VARCHAR(100) gives 100.
     */
    public int checkColumnSize(String tableName, String colName, boolean bDebug)
    {
        int nSize = 0;

        Connection connection = null;
        ResultSet set = null;
        String tableColName = "";
        String name = "";
        String type = "";
        int size = 0;

        try {
            connection = dataSource.getConnection();
        }
        catch (SQLException ex) {
            Logging.printv(40000, "[FileStorage] checkColumn- JDBC Connection failed(1st time).");
            ex.printStackTrace();
        }

        try {
            if (connection != null) {
                DatabaseMetaData meta = connection.getMetaData();
                set = meta.getColumns(null, null, tableName, null);

                while (set.next()) {
                    name = set.getString("COLUMN_NAME");
                    tableColName = tableName + "_" + name;

                    type = set.getString("TYPE_NAME");
                    size = set.getInt("COLUMN_SIZE");

                    if (bDebug) Logging.printv(40000, "[FileStorage] checkColumn- TblCol= %s, Type= %s, Size= %d", new Object[]{tableColName, type, size});

                    if (name != null && name.equals(colName)) {
                        nSize = size;
                        if (!bDebug) break;
                    }
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (set != null) set.close();
                if (connection != null) connection.close();
            }catch (Exception e1) { e1.printStackTrace(); }
        }

        return nSize;
    }

    /**
     * Issues ALTER TABLE <table> ALTER COLUMN <col> VARCHAR(<length>), for example "alter table
     * TB_DID alter column KEY VARCHAR(400)". It returns false when any exception occurs.
     */
    private boolean update_column_size(String tableName, String colName, int length)
    {
        boolean bResult = true;
        String tblColName = tableName + "_" + colName;

        try {
            int nCount = 0;
            StringBuffer sql = new StringBuffer();
            sql.append("alter table " +  tableName + " ");
            sql.append("alter column " + colName + " VARCHAR(" + Integer.toString(length) + ")");

            nCount = simpleJdbcTemplate.update(sql.toString(), (Map) null);

            Logging.printv(40000,"[BCPSDeviceDAO] update_column_size - TblColName= %s, Size= %d, Result= %d", new Object[]{tblColName, length, nCount});
        } catch (Exception e) {
            e.printStackTrace();
            bResult = false;
        }

        return bResult;
    }

    /**
     * Runs once per setup and converts rows stored before encryption. For each table it reads raw
     * rows and walks them in order. It stops at the first row whose USER_PWD already decrypts,
     * taking that as the point where all rows are encrypted. Each earlier row is written back
     * through update, which encrypts both fields and fills a null END_DATE with the current time.
     */
    private void getCheck_Update_EncryptedData() {

        List<SecuThruRow> rowlist = new ArrayList();

        boolean bEmpty = false;
        try {
            try {
                rowlist = simpleJdbcTemplate.query(QUERY_SELECT_FP, new JdbcSecuThruRowMapper(), new Object[0]);
                if ( rowlist.size() == 0 ) bEmpty = true;
            }
            catch (EmptyResultDataAccessException ex) {
                bEmpty = true;
            }
            if ( !bEmpty ) {
                for (SecuThruRow list : rowlist) {
                    if(!checkDecrypt(list.getUSER_PWD())) {
                        System.out.println("[FileStorage] getCheck_Update_EncryptedData - FP Ori==> "+list.toString());
                        // A passcode that already decrypts is turned back to plain text first, so
                        // update encrypts it once rather than twice.
                        if (checkDecrypt(list.getPASSCODE())) list.setPASSCODE(doDecrypt(list.getPASSCODE()));
                        update(list);
                        System.out.println("[FileStorage] getCheck_Update_EncryptedData - FP Changed==> "+list.toString());
                    }
                    else {
                        System.out.println("[FileStorage] getCheck_Update_EncryptedData - FP First Data Already Encrypted!!!, So others same!!!");
                        break;
                    }
                }
            }
            else System.out.println("[FileStorage] getCheck_Update_EncryptedData - FP EMPTY!!!");

            // The flag is reset so an empty fingerprint table does not make the TB_DID pass look
            // empty too.
            bEmpty = false;

            try {
                rowlist.clear();
                // This read is also raw, without decryptlist, so checkDecrypt sees the stored
                // USER_PWD exactly as written.
                rowlist = simpleJdbcTemplate.query(QUERY_SELECT_DID, new JdbcSecuThruRowMapper(), new Object[0]);
                if ( rowlist.size() == 0 ) bEmpty = true;
            }
            catch (EmptyResultDataAccessException ex) {
                bEmpty = true;
            }
            if ( !bEmpty ) {
                for (SecuThruRow list : rowlist) {
                    if(!checkDecrypt(list.getUSER_PWD())) {
                        System.out.println("[FileStorage] getCheck_Update_EncryptedData - DID Ori==> "+list.toString());
                        if (checkDecrypt(list.getPASSCODE())) list.setPASSCODE(doDecrypt(list.getPASSCODE()));
                        update(list);
                        System.out.println("[FileStorage] getCheck_Update_EncryptedData - DID Changed==> "+list.toString());
                    }
                    else {
                        System.out.println("[FileStorage] getCheck_Update_EncryptedData - DID First Data Already Encrypted!!!, So others same!!!");
                        break;
                    }
                }
            }
            else System.out.println("[FileStorage] getCheck_Update_EncryptedData - DID EMPTY!!!");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
