/*
 * Keeps a table of named roles, each with fifteen integer permission flags plus default and in-use
 * flags, in an embedded H2 database reached through a connection pool and Spring's
 * SimpleJdbcTemplate. setDataSource must run first: it builds the pool and template that every
 * other method uses, then makes sure the table and a DEFAULT role exist. If no connection can be
 * opened while checking for the table, the database files are moved into a timestamped backup
 * directory and a fresh connection is tried. The remaining methods insert, update, delete, list
 * and look up roles. syncAuthRole replaces all rows inside one transaction, and stop disposes the
 * pool.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao;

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
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class SecuThruAuthDBDao 
{
	// ID 리더 DB 파일의 이름이다.
	private String cardDBfileName = "card_id_db";
	/**
	 * Stored by setDataSource so that getConnectionWhenFail can later find the database files
	 * under authDBPath and create the backup directory there.
	 */
	private String authDBPath;
	private String authDBID;
	private String authDBPass;
	
	// DAO for AUth
	private static final String APP_AUTH_TABLE_NAME = "TB_APP_AUTH";
	
	/**
	 * Column names are used both to build the SQL below and as map keys when rows are read back,
	 * for example DEFAULTYN in createTable and every column in syncAuthRole.
	 */
	private static final String ROLE_ID_COLUMN = "ROLE_ID";
	private static final String ROLE_NAME_COLUMN = "ROLE_NAME";
	private static final String AUTH01_COLUMN = "AUTH01";
	private static final String AUTH02_COLUMN = "AUTH02";
	private static final String AUTH03_COLUMN = "AUTH03";
	private static final String AUTH04_COLUMN = "AUTH04";
	private static final String AUTH05_COLUMN = "AUTH05";
	private static final String AUTH06_COLUMN = "AUTH06";
	private static final String AUTH07_COLUMN = "AUTH07";
	private static final String AUTH08_COLUMN = "AUTH08";
	private static final String AUTH09_COLUMN = "AUTH09";
	private static final String AUTH10_COLUMN = "AUTH10";
	private static final String AUTH11_COLUMN = "AUTH11";
	private static final String AUTH12_COLUMN = "AUTH12";
	private static final String AUTH13_COLUMN = "AUTH13";
	private static final String AUTH14_COLUMN = "AUTH14";
	private static final String AUTH15_COLUMN = "AUTH15";
	private static final String DEFAULTYN_COLUMN = "DEFAULTYN";
	private static final String USEYN_COLUMN = "USEYN";
	private static final String REG_TIME_COLUMN = "REG_TIME";
	private static final String EDIT_TIME_COLUMN = "EDIT_TIME";
	
	/**
	 * H2 generates ROLE_ID, so inserts never supply it. The flag columns are plain INT with no
	 * constraint, so any integer is stored as given.
	 */
	private static final String APP_AUTH_CREATE_DDL = "CREATE TABLE " + APP_AUTH_TABLE_NAME +
					"( "+ 
					ROLE_ID_COLUMN+" INT AUTO_INCREMENT PRIMARY KEY," +
					ROLE_NAME_COLUMN+" VARCHAR(100)," +
					AUTH01_COLUMN+" INT ," + 
					AUTH02_COLUMN+" INT ," + 
					AUTH03_COLUMN+" INT ," + 
					AUTH04_COLUMN+" INT ," + 
					AUTH05_COLUMN+" INT ," +
					AUTH06_COLUMN+" INT ," +
					AUTH07_COLUMN+" INT ,"+ 
					AUTH08_COLUMN+" INT ,"+ 
					AUTH09_COLUMN+" INT ," + 
					AUTH10_COLUMN+" INT ,"+ 
					AUTH11_COLUMN+" INT ,"+ 
					AUTH12_COLUMN+" INT ,"+ 
					AUTH13_COLUMN+" INT ,"+ 
					AUTH14_COLUMN+" INT ,"+ 
					AUTH15_COLUMN+" INT ,"+ 
					DEFAULTYN_COLUMN+" INT ,"+ 
					USEYN_COLUMN+" INT ,"+ 
					REG_TIME_COLUMN+" TIMESTAMP," +
					EDIT_TIME_COLUMN+" TIMESTAMP" +
					")";
	
	private static final String QUERY_SELECT_APP_AUTH_ROLE_USE_ID = "SELECT * FROM "+APP_AUTH_TABLE_NAME+" WHERE ROLE_ID = ? ";
	private static final String QUERY_SELECT_APP_AUTH_ROLE_USE_NAME = "SELECT * FROM "+APP_AUTH_TABLE_NAME+" WHERE ROLE_NAME = ? ";
	private static final String QUERY_SELECT_APP_AUTH_ROLE_LIST = "SELECT * FROM "+APP_AUTH_TABLE_NAME+" ";
	/**
	 * Twenty placeholders, bound in column order: name, AUTH01 to AUTH15, DEFAULTYN, USEYN,
	 * REG_TIME, EDIT_TIME. insertAuthRole and syncAuthRole must build their arrays in exactly this
	 * order.
	 */
	private static final String QUERY_INSERT_APP_AUTH_ROLE = "INSERT INTO "+APP_AUTH_TABLE_NAME+" " +
			"("+ROLE_NAME_COLUMN+","+AUTH01_COLUMN+","+AUTH02_COLUMN+","+AUTH03_COLUMN+","+AUTH04_COLUMN+","+AUTH05_COLUMN
			+","+AUTH06_COLUMN+","+AUTH07_COLUMN+","+AUTH08_COLUMN+","+AUTH09_COLUMN+","+AUTH10_COLUMN+","+AUTH11_COLUMN
			+","+AUTH12_COLUMN+","+AUTH13_COLUMN+","+AUTH14_COLUMN+","+AUTH15_COLUMN+","+DEFAULTYN_COLUMN +","+USEYN_COLUMN+","+REG_TIME_COLUMN +"," +EDIT_TIME_COLUMN + ")"
			+"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
	
	/**
	 * Nineteen placeholders: the name, fifteen flags, DEFAULTYN and EDIT_TIME are set, then the
	 * last value selects the row by ROLE_ID. USEYN and REG_TIME are left unchanged.
	 */
	private static final String QUERY_UPDATE_APP_AUTH_ROLE = "UPDATE "+APP_AUTH_TABLE_NAME+" SET "
			+ ROLE_NAME_COLUMN + " = ? ,"+ AUTH01_COLUMN + " = ? ,"+ AUTH02_COLUMN + " = ? ,"+ AUTH03_COLUMN + " = ? ," 
			+ AUTH04_COLUMN + " = ? ,"+ AUTH05_COLUMN + " = ? ,"+AUTH06_COLUMN + " = ? ,"			
			+ AUTH07_COLUMN+" = ? ,"+AUTH08_COLUMN+" = ? ,"+AUTH09_COLUMN+" = ? ," +AUTH10_COLUMN+" = ? ,"
			+ AUTH11_COLUMN+" = ? ,"+ AUTH12_COLUMN+" = ? ,"+ AUTH13_COLUMN+" = ? ,"+ AUTH14_COLUMN+" = ? ,"+ AUTH15_COLUMN+" = ? ,"
			+ DEFAULTYN_COLUMN+" = ? ,"+ EDIT_TIME_COLUMN + " = ? WHERE "+ROLE_ID_COLUMN+" = ? ";
	
	private static final String QUERY_DELETE_APP_AUTH_ROLE_ = "DELETE FROM "+APP_AUTH_TABLE_NAME+" WHERE ROLE_ID = ? ";
	/**
	 * WHERE 1 = 1 matches every row. It is used by deleteAuthRoleAll and inside syncAuthRole's
	 * transaction.
	 */
	private static final String QUERY_DELETE_APP_AUTH_ROLE_ALL_ = "DELETE FROM "+APP_AUTH_TABLE_NAME+" WHERE 1 = 1 ";
		
	/**
	 * Holds the pool from getJdbcConnectionPool. The template, the fallback in
	 * getConnectionWhenFail and syncAuthRole's transaction manager all draw connections from it.
	 */
	private DataSource dataSource;
	private SimpleJdbcTemplate simpleJdbcTemplate;
	
	/**
	 * <pre>
	 * H2 Database에 접속하기 위한 DataSource를 지정한다.
	 * DataSource가 지정됨과 동시에 Table이 생성된다.
	 * @param auditDBPath
	 * @param auditDBID
	 * @param auditDBPass 
	 * @throws DBAccessException 
	 * @throws SQLException 
	 * </pre>
	 */
	public void setDataSource(String auditDBPath, String auditDBID, String auditDBPass) throws SQLException, DBAccessException 
	{
		// Kept in fields because getConnectionWhenFail needs the path after this call has
		// returned.
		authDBPath = auditDBPath;
		authDBID = auditDBID;
		authDBPass = auditDBPass;
		
		dataSource = getJdbcConnectionPool(auditDBPath, auditDBID, auditDBPass);
		
		simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
		
		try {
			// Runs only after the template exists, because createTable issues its DDL and its
			// DEFAULT lookup through it. A DBAccessException from checkTable propagates unchanged.
			createTable();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * <pre>
	 * 필요한 테이블을 만든다. 
	 * @throws SQLException 
	 * @throws DBAccessException 
	 * </pre>
	 */
	private void createTable() throws SQLException, DBAccessException 
	{
		// Three outcomes: a missing table is created and seeded; an existing table without a
		// DEFAULT row gets one; a DEFAULT row whose DEFAULTYN is null causes the table to be
		// rebuilt.
		if (!checkTable(APP_AUTH_TABLE_NAME)) 
		{
			Logging.printv(30000, "CREATE NOW! - AUTH TABLE");
			// The (Map)null cast picks the map-argument update overload, since the DDL has no
			// parameters.
			simpleJdbcTemplate.update(APP_AUTH_CREATE_DDL, (Map)null);
			// Seeds DEFAULT with AUTH01 to AUTH06 set to 1, AUTH07 to AUTH15 set to 0, and
			// DEFAULTYN 1.
			insertAuthRole("DEFAULT", 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
		} 
		else 
		{
			// Null means the table exists but has no DEFAULT row, as after deleteAuthRole or
			// deleteAuthRoleAll removed it.
			Map defaultmap = selectAuthRole_USE_NAME("DEFAULT");
			
			if (defaultmap == null)
			{
				insertAuthRole("DEFAULT", 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
				Logging.printv(30000, "INSERT DEFAULT ROLE!");
			}
			else if(defaultmap.get(DEFAULTYN_COLUMN)== null)
			{
				// Every existing role is lost here. Only DEFAULT is reinserted, with a freshly
				// generated ROLE_ID.
				this.dropTable(APP_AUTH_TABLE_NAME);
				simpleJdbcTemplate.update(APP_AUTH_CREATE_DDL, (Map)null);
				insertAuthRole("DEFAULT", 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1);
			}			
			Logging.printv(30000, "AUTH TABLE IS!");
		}
	}
	
	/**
	 * <pre>
	 * 특정 이름을 가지는 테이블이 생성되어 있는지 확인한다.
	 * @param TableName
	 * @return
	 * @throws SQLException 
	 * @throws DBAccessException 
	 * </pre>
	 */
	private boolean checkTable(String TableName) throws SQLException, DBAccessException 
	{
		boolean isExists = false;
		
		Connection connection = null;
		ResultSet set = null;
		
		try {
			connection = dataSource.getConnection();
		} catch (SQLException ex) {
			ex.printStackTrace();
			Logging.printv(40000, "[ID] JDBC Connection failed. Current database will be backed up. And new CardID database will be created.");
			// Null from this path means the backup or the retry failed, which ends in the
			// DBAccessException below.
			connection = this.getConnectionWhenFail();
		}
		
		if (connection == null) {
			String message = "[ID] Cannot obtain JDBC connection. Check your storage.";
			Logging.printv(40000, "[ID] Cannot obtain JDBC connection. Check your storage.");
			throw new DBAccessException(message);
		}
		
		try {
			DatabaseMetaData meta = connection.getMetaData();

			String[] types = new String[] { "TABLE" };

			// H2 stores unquoted names in upper case, hence the upper-casing. In this pattern "_"
			// matches any single character, so other tables can come back, and the loop keeps only
			// an exact case-insensitive match.
			set = meta.getTables(null, null, TableName.toUpperCase(), types);

			if (set != null && set.first()) {
				// 리스트에 있는 테이블 명과 대소문자 모두 무시하고 체크한다.
				do {
					String tableName = set.getString("TABLE_NAME");
					if (TableName.toUpperCase().equals(tableName.toUpperCase())) {
						isExists = true;
						break;
					}
				} while (set.next());
			}
		} 
		catch (SQLException ex){
			// A metadata error is printed and the method reports the table as absent.
			ex.printStackTrace();
		} 
		finally {
			// Closing the pooled connection hands it back to the pool.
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
	 * <pre>
	 * 만약 JdbcConnection이 실패한 경우 DB를 백업하고
	 * 새로운 Connection을 생성해서 되돌려 준다.
	 * @return
	 * 위와 같은 동작이 실패할 경우 null을 반환한다.
	 * </pre>
	 */
	private Connection getConnectionWhenFail() {
		Connection connection = null;
		
		StringBuffer sb = new StringBuffer();
		File dbPath = new File(authDBPath);
				
		// backup directory를 밀리초 단위로 구분해서 생성.
		// 이미 존재하면 이름 뒤에 "_x"를 붙여서 다시 시도한다.
		String backupDBPath =
				authDBPath + "/" +
				new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS").format(
						new Date(System.currentTimeMillis()));
		// The directory name follows the pattern yyyy-MM-dd_HH_mm_ss_SSS under authDBPath. A clash
		// turns it into name_x, then name_x_x, and so on.
		sb.append(backupDBPath);
		File backupDBDir = null;
		
		boolean isBackupDBMade = false;
		// The loop ends when mkdir succeeds on a name that does not yet exist. If the directory
		// cannot be made, null is returned.
		do {
			backupDBDir = new File(sb.toString());
			
			if (backupDBDir.exists()) {
				sb.append("_x");
			} else {
				isBackupDBMade = backupDBDir.mkdir();
				// If mkdir fails because the name appeared meanwhile, exists() is true, and the
				// next pass appends _x instead of returning.
				if (!isBackupDBMade && !backupDBDir.exists()) {
					return null;
				}
			}
		} while (!isBackupDBMade);
		
		Logging.printv(30000, "[ID] %s is made for backup.", sb.toString());
				
		// DB파일을 모두 backup 폴더로 옮긴다.
		if (dbPath.isDirectory())
		{
			File[] dbFiles = dbPath.listFiles();
			
			boolean moveResult = true;
			
			if (dbFiles != null)
			{
				for (File dbFile : dbFiles)
				{
					// Only regular files whose names contain card_id_db are moved. Subdirectories,
					// including earlier backups, are skipped.
					if (!dbFile.isDirectory() && dbFile.getName().contains(this.cardDBfileName)) 
					{
						// &= keeps the result false after any failed rename, and then no new
						// connection is tried. With no matching files it stays true.
						moveResult &= dbFile.renameTo(new File(backupDBDir, dbFile.getName()));
						Logging.printv(30000, "[ID] %s is moved to %s. (%s)", 
								dbFile.getName(),
								sb.toString(),
								moveResult);
					}
				}
			}
			
			// DB를 모두 백업하고 나서 새로운 커넥션을 생성해서 넘겨준다.
			if (moveResult) 
			{
				try 
				{
					// The fallback connection is taken again from the pool held in the dataSource
					// field.
					connection = dataSource.getConnection();
					Logging.printv(30000, "[ID] Current database files are backed up to %s", sb.toString());
				} 
				catch (SQLException e) 
				{
					e.printStackTrace();
				}
			}
		}
		// Null when authDBPath is not a directory, a move failed, or the retry threw.
		return connection;
	}
	
	/**
	 * <pre>
	 * JdbcConnectionPool을 생성한다.
	 * @param auditDBPath
	 * @param auditDBID
	 * @param auditDBPass
	 * @return
	 * </pre>
	 */
	private JdbcConnectionPool getJdbcConnectionPool(
			String auditDBPath,                
			String auditDBID,                 
			String auditDBPass	)
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		// For example, a path of /data/auth gives jdbc:h2:/data/auth/card_id_db;WRITE_DELAY=0.
		// WRITE_DELAY=0 makes H2 write changes to disk without delay.
		dataSource.setURL("jdbc:h2:" + auditDBPath  + "/"  + cardDBfileName+";WRITE_DELAY=0");
		dataSource.setUser(auditDBID);
		dataSource.setPassword(auditDBPass);
		
		return JdbcConnectionPool.create(dataSource);
	}
	

	public int insertAuthRole(final String roleName,final int auth01,final int auth02,final int auth03,final int auth04,final int auth05
			,final int auth06,final int auth07,final int auth08,final int auth09,final int auth10,final int auth11
			,final int auth12,final int auth13,final int auth14,final int auth15,final int defaultYn,final int useYn) throws DataAccessException 
	{
		int count = 0;
		
		try
		{
			// Returns the affected-row count, 1 for a successful insert. The generated ROLE_ID is
			// not returned, so callers find it with selectAuthRole_USE_NAME or the list.
			count = simpleJdbcTemplate.update(QUERY_INSERT_APP_AUTH_ROLE,  
					new Object[]{ roleName, auth01, auth02, auth03, auth04, auth05
						, auth06, auth07, auth08, auth09, auth10, auth11
						, auth12, auth13, auth14, auth15, defaultYn, 1, new Date(), new Date() });
			Logging.printv(30000, "SecuThruAuthDBDao.insertAuthRole() result cnt:" + count);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}
		return count;
	}
	
	public int updateAuthRole(final int role_id, final String roleName,final int auth01,final int auth02,final int auth03
			,final int auth04,final int auth05,final int auth06,final int auth07,final int auth08
			,final int auth09,final int auth10,final int auth11,final int auth12,final int auth13
			,final int auth14,final int auth15,final int defaultYn) throws DataAccessException 
	{
		int count = 0;
		
		try
		{
			// role_id binds the WHERE clause; an id with no row updates nothing and returns 0.
			// REG_TIME keeps its value while EDIT_TIME becomes now.
			count = simpleJdbcTemplate.update(QUERY_UPDATE_APP_AUTH_ROLE,  
					new Object[]{roleName, auth01, auth02, auth03, auth04, auth05
						, auth06, auth07, auth08, auth09, auth10, auth11
						, auth12, auth13, auth14, auth15, defaultYn, new Date(), role_id });
			Logging.printv(30000, "SecuThruAuthDBDao.updateAuthRole() result cnt:" + count);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}
		return count;
	}
	
	public int deleteAuthRole(final int role_id) throws DataAccessException
	{
		int count = 0;
		try
		{
			// Returns 0 for an unknown id. If DEFAULT is deleted, createTable reinserts it on the
			// next setDataSource.
			count = simpleJdbcTemplate.update(QUERY_DELETE_APP_AUTH_ROLE_,  
					new Object[]{ role_id });
			Logging.printv(30000, "SecuThruAuthDBDao.deleteAuthRole() result cnt:" + count);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}
		return count;
	}
	
	public int deleteAuthRoleAll()
	{
		int count = 0;
		try
		{
			// Returns the number of rows removed, 0 on an empty table.
			count = simpleJdbcTemplate.update(QUERY_DELETE_APP_AUTH_ROLE_ALL_,  
					new Object[]{  });
			Logging.printv(30000, "SecuThruAuthDBDao.deleteAuthRoleAll() result cnt:" + count);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}		
		return count;
	}
	
	public Map selectAuthRole_USE_ID(final int role_id) throws DataAccessException
	{
		Map authMap = null;
		
		try
		{
			// Zero rows are caught and give null. ROLE_ID is the primary key, so at most one row
			// can match.
			authMap = simpleJdbcTemplate.queryForMap(QUERY_SELECT_APP_AUTH_ROLE_USE_ID, 
					new Object[]{ role_id });
			Logging.printv(30000, "SecuThruAuthDBDao.selectAuthRole_USE_ID() result map:" + authMap);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}		
		return authMap;
	}
	
	public Map selectAuthRole_USE_NAME(final String roleName) throws DataAccessException
	{
		Map authMap = null;
		
		try
		{
			// ROLE_NAME is not unique in the DDL, so two roles with the same name make queryForMap
			// throw an IncorrectResultSizeDataAccessException, which is not caught, instead of
			// returning one row.
			authMap = simpleJdbcTemplate.queryForMap(QUERY_SELECT_APP_AUTH_ROLE_USE_NAME, 
					new Object[]{ roleName });
			Logging.printv(30000, "SecuThruAuthDBDao.selectAuthRole() result map:" + authMap);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}		
		return authMap;
	}
	
	public List selectAuthRoleList() throws DataAccessException
	{
		List list = null;
		
		try
		{
			// One map per row, in no guaranteed order since the query has no ORDER BY. An empty
			// table yields an empty list.
			list = simpleJdbcTemplate.queryForList(QUERY_SELECT_APP_AUTH_ROLE_LIST, new Object[]{});
			Logging.printv(30000, "SecuThruAuthDBDao.selectAuthRoleList() result list:" + list);
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}		
		return list;
	}
	
	public void dropSecuThruAuthTable() throws DataAccessException
	{
		
		try
		{
			// The check comes first because dropTable fails on an absent table. The
			// connection-failure backup in checkTable can also run from here.
			if(checkTable(APP_AUTH_TABLE_NAME))
			{
				dropTable(APP_AUTH_TABLE_NAME);
				
				Logging.printv(30000, "APP_AUTH_TABLE_NAME TABLE DROP FOR INIT!");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
	}
	
	public void dropTable(final String tableName ) throws DataAccessException
	{
		try
		{
			// DROP of an absent table raises a DataAccessException that reaches the caller. Both
			// callers here call it only after checkTable found the table.
			simpleJdbcTemplate.update("DROP TABLE " + tableName, new Object[]{ });
			Logging.printv(30000, "DROP TABLE :" + tableName );
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());    
		}
	}
	
	public void stop()
	{
		Logging.printv(30000, "[ID] SecuThruAuthDao stop! %s");
		// After dispose, no method here can get a connection until setDataSource builds a new
		// pool.
		if (dataSource instanceof JdbcConnectionPool) {
			((JdbcConnectionPool) dataSource).dispose();
		}
	}
	
	public int syncAuthRole(List<Map<String,Object>> list) {
		int delcount = 0;
		int inscount = 0;
		
		// A new manager is built on the same pool for each call. The template looks up the
		// transaction-bound connection for that pool, so every statement below runs on the one
		// transactional connection.
		DataSourceTransactionManager txManager = new DataSourceTransactionManager(dataSource);
		TransactionStatus txStatus = txManager.getTransaction(new DefaultTransactionDefinition());
		
		try
		{
			// Every row is deleted before anything is inserted, in one transaction. If an insert
			// or a cast fails partway, the transaction is rolled back and the previous rows remain.
			delcount = simpleJdbcTemplate.update(QUERY_DELETE_APP_AUTH_ROLE_ALL_,  
					new Object[]{  });
			Logging.printv(30000, "SecuThruAuthDBDao.syncAuthRole() delcount cnt:" + delcount);
			
		
			for (Map<String,Object> map : list)
			{
				// Each map needs the exact upper-case column keys. A missing or null flag makes
				// unboxing throw NullPointerException, and a non-Integer value throws
				// ClassCastException; both roll back in finally. Any ROLE_ID in the map is
				// ignored, so new ids are generated.
				String roleName = (String)map.get(ROLE_NAME_COLUMN);
				
				int auth01 = (Integer)map.get(AUTH01_COLUMN);
				int auth02 = (Integer)map.get(AUTH02_COLUMN);
				int auth03 = (Integer)map.get(AUTH03_COLUMN);
				int auth04 = (Integer)map.get(AUTH04_COLUMN);
				int auth05 = (Integer)map.get(AUTH05_COLUMN);
				
				int auth06 = (Integer)map.get(AUTH06_COLUMN);
				int auth07 = (Integer)map.get(AUTH07_COLUMN);
				int auth08 = (Integer)map.get(AUTH08_COLUMN);
				int auth09 = (Integer)map.get(AUTH09_COLUMN);
				int auth10 = (Integer)map.get(AUTH10_COLUMN);
				
				int auth11 = (Integer)map.get(AUTH11_COLUMN);
				int auth12 = (Integer)map.get(AUTH12_COLUMN);
				int auth13 = (Integer)map.get(AUTH13_COLUMN);
				int auth14 = (Integer)map.get(AUTH14_COLUMN);
				int auth15 = (Integer)map.get(AUTH15_COLUMN);
				
				int defaultYn = (Integer)map.get(DEFAULTYN_COLUMN);
				int useyn = (Integer)map.get(USEYN_COLUMN);
				
				// USEYN is taken from the map, and both timestamps are set to now, so earlier
				// REG_TIME values are not carried over.
				inscount+=simpleJdbcTemplate.update(QUERY_INSERT_APP_AUTH_ROLE,  
						new Object[]{ roleName, auth01, auth02, auth03, auth04, auth05,
							auth06, auth07, auth08, auth09, auth10, auth11,
							auth12, auth13, auth14, auth15,defaultYn, useyn, new Date(), new Date() });
			}
					
			Logging.printv(30000, "SecuThruAuthDBDao.syncAuthRole() inscount cnt:" + inscount);
			
			txManager.commit(txStatus);
			// Returns the number of inserted rows. An empty list commits an empty table and
			// returns 0.
			return inscount;
		}
		catch ( EmptyResultDataAccessException ex )
		{
			Logging.printv(10000, ex.getMessage());
			// -1 marks the caught case; no commit has happened, so finally rolls back.
			return -1;
		}
		finally
		{
			// isCompleted is true after commit, so rollback runs only on the early return or an
			// exception.
			if (!txStatus.isCompleted()) {
				txManager.rollback(txStatus);
			}
		}	
	}
}
