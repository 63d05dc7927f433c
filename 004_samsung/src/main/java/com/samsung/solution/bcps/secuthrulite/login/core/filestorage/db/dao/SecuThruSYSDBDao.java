/*
 * Keeps a key/value system table in an embedded H2 database, read and written through a Spring
 * SimpleJdbcTemplate. setDataSource must run first: it builds a connection pool for the card_id_db
 * database and, when the table is absent, creates it and seeds an MFP_ID entry. The select,
 * insert, update and delete methods each run one parameterized statement by key. If no connection
 * can be had while checking for the table, the database files are moved into a timestamped backup
 * directory and a fresh pool on an empty database replaces the old one.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import javax.sql.DataSource;

import net.obsalio.audit.DBAccessException;
import net.obsalio.ce.logging.Logging;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class SecuThruSYSDBDao {

	
	/**
	 * Used both as the H2 database name in the JDBC URL and as the substring that picks which
	 * files a backup moves.
	 */
	private String cardDBfileName = "card_id_db";
	/**
	 * Path and credentials are kept so getConnectionWhenFail can rebuild a pool at the same
	 * location.
	 */
	private String idDBPath;
	private String idDBID;
	private String idDBPass;
	/**
	 * replacePool swaps this and rebuilds simpleJdbcTemplate together, so both point at the same
	 * pool.
	 */
	private DataSource dataSource;
	private SimpleJdbcTemplate simpleJdbcTemplate;
	
	 // SYS TABLE NAME
    private static final String SECUTHRU_SYS_NAME = "TB_SECUTHRU_SYS";
    private static final String KEY_COLUMN = "SYS_KEY";
    private static final String VALUE_COLUMN = "SYS_VALUE";
	
	//Create DDL문
	private static final String SECUTHRU_TABLE_CREATE_DDL  = 
			"CREATE TABLE TB_SECUTHRU_SYS(" +
			" SYS_KEY VARCHAR(100)," +
			"SYS_VALUE VARCHAR(100)," +
			" PRIMARY KEY (SYS_KEY))";
	
	//SYS_VALUE 조회 단일건 (STR)
	private static final String QUERY_SELECT_SYS_VALUE  = 
			"SELECT  SYS_VALUE FROM TB_SECUTHRU_SYS WHERE SYS_KEY = ? ";
	
	//SYS_VALUE 삭제 (INT)
	private static final String QUERY_DELETE_SYS_VALUE  = 
			"DELETE  FROM TB_SECUTHRU_SYS WHERE SYS_KEY = ? ";
	
	//SYS_VALUE 수정 (INT)
	private static final String QUERY_UPDATE_SYS_VALUE  = 
			"UPDATE TB_SECUTHRU_SYS SET SYS_VALUE = ? WHERE SYS_KEY = ? ";
	
	//SYS_VALUE 입력(INT)
	private static final String QUERY_INSERT_SYS_VALUE  = 
			"INSERT INTO TB_SECUTHRU_SYS (SYS_KEY, SYS_VALUE)" +
			"VALUES(?,?) ";
	
	/**
	 * SYS_KEY로 SYS_VALUE를  조회한다.
	 * @return String
	 * @throws DataAccessException
	 */
	public String selectSYS_VALUE(String key) throws DataAccessException{
		
		Map sysval = null;
		String value = "";
		try{
			// queryForMap throws EmptyResultDataAccessException when no row matches, and the catch
			// below turns that into an empty string; SYS_KEY is the primary key, so at most one
			// row returns.
			sysval = simpleJdbcTemplate.queryForMap(QUERY_SELECT_SYS_VALUE, key);
			
			if(sysval != null )
			{
				// The map is keyed by the selected column name, which VALUE_COLUMN must match.
				value = (String)sysval.get(VALUE_COLUMN);
			}
			
			Logging.printv(30000, "SecuThruIDDao.selectSYS_VALUE() result value:"+value);	
			
		}catch(EmptyResultDataAccessException ex){
			Logging.printv(10000, ex.getMessage());
		}
		return value;
		
	}
	/**
	 * SYS_KEY로 SYS_VALUE를  삭제한다.
	 * @return int
	 * @throws DataAccessException
	 */
	public int deleteSYS_VALUE(String key) throws DataAccessException{
		int count = 0;
		try{
			// An absent key returns 0; other DataAccessExceptions are not caught and reach the
			// caller.
			count = simpleJdbcTemplate.update(QUERY_DELETE_SYS_VALUE, key);
			Logging.printv(30000, "SecuThruIDDao.deleteSYS_VALUE() result cnt:"+count);
			
		}catch(EmptyResultDataAccessException ex){
			Logging.printv(10000, ex.getMessage());
		}
		return count;
	}
	/**
	 * SYS 정보를 수정한다.
	 * @return int
	 * @throws DataAccessException
	 */
	public int updateSYS_VALUE(String key,String value) throws DataAccessException{
		int count = 0;
		try{
			// Value comes first and key second to match SET ? WHERE ?. An absent key returns 0 and
			// inserts nothing.
			count = simpleJdbcTemplate.update(QUERY_UPDATE_SYS_VALUE, value,key);
			Logging.printv(30000, "SecuThruIDDao.updateSYS_VALUE() result cnt:"+count);
			
		}catch(EmptyResultDataAccessException ex){
			Logging.printv(10000, ex.getMessage());
		}
		return count;
	}
	
	/**
	 * SYS를 입력한다
	 * @return int
	 * @throws DataAccessException
	 */
	public int insertSYS_VALUE(String key,String value) throws DataAccessException{
		int count = 0;
		try{
			// An existing key violates the primary key, and that DataAccessException is not caught
			// here.
			count = simpleJdbcTemplate.update(QUERY_INSERT_SYS_VALUE, key,value);
			Logging.printv(30000, "SecuThruIDDao.insertSYS_VALUE() result cnt:"+count);
			
		}catch(EmptyResultDataAccessException ex){
			Logging.printv(10000, ex.getMessage());
		}
		return count;
	}
	
	public void setDataSource(String auditDBPath, String auditDBID, String auditDBPass) throws SQLException, DBAccessException {
		this.idDBPath = auditDBPath;
		this.idDBID = auditDBID;
		this.idDBPass =auditDBPass;
		// Each call builds a new pool and closes any earlier one.
		replacePool(getJdbcConnectionPool(auditDBPath, auditDBID, auditDBPass));
		// The pool is installed first because createTable queries through dataSource and
		// simpleJdbcTemplate.
		try {
			createTable();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	private void createTable() throws SQLException, DBAccessException {
		if (!checkTable(SECUTHRU_SYS_NAME)) {
			Logging.printv(30000, "CREATE NOW! - SECUTHRU_SYS TABLE");
			simpleJdbcTemplate.update(SECUTHRU_TABLE_CREATE_DDL, (Map) null);
			
			//테이블 생성 될때 MFP_ID 난수 생성 후 기록 
			Random rand = new Random(System.currentTimeMillis());
			// nextInt(0xFFFE) yields 0 to 65533, so the stored text is 1 to 65534 (a draw of 0
			// gives "1"); it is written only when the table is created, so an existing table keeps
			// its ID.
			insertSYS_VALUE("MFP_ID",Math.abs(rand.nextInt(0xFFFE)+1) + "");
		}
	}
	
	
	
	private boolean checkTable(String TableName) throws SQLException, DBAccessException {
		boolean isExists = false;
		Connection connection = null;
		ResultSet set = null;

		try {
			connection = dataSource.getConnection();
		} catch (SQLException ex) {
			ex.printStackTrace();
			Logging.printv(40000,"[ID] JDBC Connection failed. Current database will be backed up. And new CardID database will be created.");
			// This may swap in a pool on a fresh, empty database, so the table is then reported
			// missing and createTable builds it with a new MFP_ID.
			connection = getConnectionWhenFail();
		}
		
		if (connection == null) {
			String message = "[ID] Cannot obtain JDBC connection. Check your storage.";
			Logging.printv(40000,message);
			throw new DBAccessException(message);
		}
		
		try {
			DatabaseMetaData meta = connection.getMetaData();
			String[] types = { "TABLE" };
			// H2 stores unquoted identifiers upper case, so the name is upper-cased for the lookup
			// and compared case-insensitively below.
			set = meta.getTables(null, null, TableName.toUpperCase(), types);

			if (set != null) {
				if (set.first()) {
					do {
						String tableName = set.getString("TABLE_NAME");
						if (TableName.toUpperCase().equals(tableName.toUpperCase())) {
							isExists = true;
							break;
						}
					} while (set.next());
				}
			}

		} catch (SQLException ex) {
			// A metadata failure is only printed, and the table is then reported absent.
			ex.printStackTrace();
		} finally {
			if(set != null) {
				set.close();
			}
			
			// The null check above guarantees a connection here; closing returns it to the pool.
			connection.close();
		}

		return isExists;

	}

	// Moves the current database files into a timestamped backup directory and opens a new connection
	private Connection getConnectionWhenFail() {
		Connection connection = null;
		StringBuffer sb = new StringBuffer();

		File dbPath = new File(idDBPath);
		// The backup directory sits inside the database directory, named by the current time to
		// the millisecond.
		String backupDBPath = idDBPath + "/" + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS").format(new Date(System.currentTimeMillis()));
		sb.append(backupDBPath);

		File backupDBDir = null;
		boolean isBackupDBMade = false;

		// If mkdir fails on a path that still does not exist, null is returned.
		do {
			backupDBDir = new File(sb.toString());

			if (backupDBDir.exists()) {
				// A collision appends "_x" each pass (..._SSS_x, then ..._SSS_x_x); if mkdir fails
				// but the path now exists, the next pass lands here.
				sb.append("_x");
			} else {
				// make directory for backup
				isBackupDBMade = backupDBDir.mkdir();
				if (!isBackupDBMade && !backupDBDir.exists()) {
					return null;
				}
			}

		} while (!isBackupDBMade);

		Logging.printv(30000,"[ID] %s is made for backup.", sb.toString());

		// If the path is not a directory, nothing is moved and null is returned.
		if (dbPath.isDirectory()) {
			File[] dbFiles = dbPath.listFiles();
			boolean moveResult = true;

			if (dbFiles != null) {
				for (File dbFile : dbFiles) {
					// Directories, including earlier backups, are skipped; only files whose names
					// contain cardDBfileName move.
					if (!dbFile.isDirectory() && dbFile.getName().contains(cardDBfileName)) {
						moveResult &= dbFile.renameTo(new File(backupDBDir, dbFile.getName()));
						Logging.printv(30000, "[ID] %s is moved to %s. (%s)",dbFile.getName(), sb.toString(), moveResult);
					}
				}
			}

			// A new pool opens only if every move succeeded, so H2 starts an empty database at the
			// same path.
			if (moveResult) {
				JdbcConnectionPool pool = getJdbcConnectionPool(idDBPath, idDBID, idDBPass);
				try {
					connection = pool.getConnection();
					// The old pool is replaced only after the new one yields a connection;
					// otherwise the new pool is disposed, the old one stays and null is returned.
					replacePool(pool);
					Logging.printv(30000,"[ID] Current database files are backed up to %s", sb.toString());
				} catch (SQLException e) {
					e.printStackTrace();
					pool.dispose();
				}
			}
		}

		return connection;
	}

	private JdbcConnectionPool getJdbcConnectionPool(String auditDBPath, String auditDBID, String auditDBPass) {
		JdbcDataSource dataSource = new JdbcDataSource();
		// For a path of /data the URL is jdbc:h2:/data/card_id_db;WRITE_DELAY=0, which makes H2
		// write committed changes without delay.
		dataSource.setURL("jdbc:h2:" + auditDBPath + "/"+ cardDBfileName + ";WRITE_DELAY=0");
		dataSource.setUser(auditDBID);
		dataSource.setPassword(auditDBPass);
		return JdbcConnectionPool.create(dataSource);
	}

	private void replacePool(JdbcConnectionPool pool) {
		// On the first call dataSource is null and nothing is disposed; the template is rebuilt
		// because it is bound to one data source.
		if (dataSource instanceof JdbcConnectionPool) {
			((JdbcConnectionPool) dataSource).dispose();
		}
		dataSource = pool;
		simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}

	public void stop() {
		Logging.printv(30000,"[ID] SecuThruSYSDBDao stop! %s");
		// Only the pool is disposed; the fields keep referring to it until setDataSource installs
		// a new one.
		if (dataSource instanceof JdbcConnectionPool) {
			((JdbcConnectionPool) dataSource).dispose();
		}
	}
	
	public void dropSecuThruSYSTable() throws DataAccessException{
		try {
			// checkTable may take the backup path when no connection can be had. Its SQLException
			// and DBAccessException are printed and swallowed, while a DataAccessException from
			// the drop propagates.
			if (checkTable(SECUTHRU_SYS_NAME)) {
				dropTable(SECUTHRU_SYS_NAME);
				Logging.printv(30000, "SECUTHRU_SYS_NAME TABLE DROP FOR INIT!");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
	}
	
	public void dropTable(String tableName) throws DataAccessException{
		try{
			// The name is concatenated into the statement, so it must be a plain table identifier
			// such as SECUTHRU_SYS_NAME.
			simpleJdbcTemplate.update("DROP TABLE " + tableName);
			Logging.printv(30000, "DROP TABLE :" + tableName);
			
		}catch(EmptyResultDataAccessException ex){
			Logging.printv(10000, ex.getMessage());
		}
	}
	
}
