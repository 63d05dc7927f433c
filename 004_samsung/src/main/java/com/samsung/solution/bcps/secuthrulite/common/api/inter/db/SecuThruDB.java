/*
 * Declares data access for SecuThruRow records, with most operations scoped by a LoginScreenType
 * table. Write operations return an int, and no method declares a checked exception. The same type
 * also converts an int code or a string into a LoginScreenType.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;

import java.util.List;
import java.util.Map;

public interface SecuThruDB {
	
	public List<SecuThruRow> getList(LoginScreenType table);
	public SecuThruRow select(LoginScreenType table,String asNumber);
	public int delete(LoginScreenType table,String asNumber);
	public int delete(LoginScreenType table);
	int deleteAll();	
	/**
	 * Passcode and password updates each come at three scopes: one row by table and number, a
	 * whole table, and, through the All variants, with no table given.
	 */
	public int updatePasscode(LoginScreenType table,String asNumber, String pass);
	public int updatePasscode( LoginScreenType table, String pass);
	public int updatePasscodeAll( String pass);
	public int update( SecuThruRow obj);
	public int updateDate(LoginScreenType type,String pass);
	
	/**
	 * Takes a complete SQL string and returns the matching rows as SecuThruRow objects.
	 */
	public List<SecuThruRow> testSQL(String sql);
	public int insert(SecuThruRow obj );
	/**
	 * Inserts a list of rows and takes a single pass argument that applies to the whole call.
	 */
	public int insertList(List<SecuThruRow> listRow,String pass);
	public int updatePassword(LoginScreenType table, String asNumber, String pass);
	public int updatePassword( LoginScreenType table, String pass);
	public int updatePasswordAll( String pass);
	/**
	 * Returns the rows of a table as column-name-to-value maps instead of SecuThruRow objects.
	 */
	List<Map<String,Object>> getMapList(LoginScreenType table);

	public int resetAutoIncrement(String tableName);
	
	public List<SecuThruRow> getList( LoginScreenType table, String idx );
	public List<SecuThruRow> getExportList( int maxCnt );

	/**
	 * Two overloads convert either an int code or a string into a LoginScreenType.
	 */
	public LoginScreenType convertLoginScreenType( int code );
	public LoginScreenType convertLoginScreenType( String type );

	void dropSecuThruTable();
}
