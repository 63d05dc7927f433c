/*
 * Declares result codes, operation-name strings, and the CRUD contract for SecuThruSPPRow device
 * records, addressed by row number or IP address. Every operation can throw
 * SecuThruSPPDBException, and dropTable reports its outcome as a boolean.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import java.util.List;

public interface SecuThruSPPDB
{
	//Result
	public static final int FAIL=0;
	/**
	 * The codes 0 to 9 have the same names and values as those in LoginCommonDBService.
	 */
	public static final int SUCCESS=1;
	public static final int CONNECTION_FAIL=2;
	public static final int DEVICE_ALREADY_EXISTS=3;
	public static final int QUERY_PROBLEM=4;
	public static final int DATA_PROBLEM=5;
	public static final int EMPTY_RESULT=6;
	public static final int THERE_IS_NULL_DATA=7;
	public static final int NO_DEFINE_EXCEPTION=8;
	public static final int MAX_COUNT_CODE=9;
	/**
	 * MAX_COUNT is 9 here, equal to MAX_COUNT_CODE, whereas LoginCommonDBService sets it to 99.
	 */
	public static final int MAX_COUNT=9;
	
	/**
	 * The operation-name strings mix case ("insert" beside "DELETEALL"), so any comparison must
	 * use these exact texts.
	 */
	public static final String DBM_INSERT = "insert";
	public static final String DBM_DELETE = "delete";
	public static final String DBM_DELETE_ALL = "DELETEALL";
	public static final String DBM_DEVICE_IP = "DEVICE_IP";
	public static final String DBM_DEVICE_IPS = "DEVICE_IPS";
	
	int insert( SecuThruSPPRow obj ) throws SecuThruSPPDBException;
	
	int delete( int aRow )  throws SecuThruSPPDBException;
	
	int deleteAll() throws SecuThruSPPDBException;

	public int update( SecuThruSPPRow obj ) throws SecuThruSPPDBException;

	public SecuThruSPPRow select( int aRow ) throws SecuThruSPPDBException;

	public SecuThruSPPRow selectIpAddress( String aIpAddress ) throws SecuThruSPPDBException;
	
	List<SecuThruSPPRow> selectAll() throws SecuThruSPPDBException;
	
	public boolean dropTable() throws SecuThruSPPDBException;
}
