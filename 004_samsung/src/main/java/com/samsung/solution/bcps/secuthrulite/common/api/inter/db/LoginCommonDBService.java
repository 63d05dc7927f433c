/*
 * Defines status codes and the CRUD contract for LoginCommonDBRow records, addressed by an int
 * number or by an IP address string. Every operation reports failure by throwing
 * LoginCommonDBException.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import java.util.List;

public interface LoginCommonDBService {
	/**
	 * The status codes run from 0 to 9 with no gaps, and each value is distinct, so a returned int
	 * maps to exactly one name.
	 */
	public static final int FAIL=0;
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
	 * MAX_COUNT is 99 and is separate from MAX_COUNT_CODE, which is the status value 9.
	 */
	public static final int MAX_COUNT=99;
	
	/**
	 * Booleans are stored and compared as the strings "true" and "false".
	 */
	public static final String TRUE="true";
	public static final String FALSE="false";
	
	int insert( LoginCommonDBRow obj )	throws LoginCommonDBException;
	int delete( int number )	throws LoginCommonDBException;
	int deleteAll()	throws LoginCommonDBException;
	int update( LoginCommonDBRow obj ) throws LoginCommonDBException;
	LoginCommonDBRow select(int number)	throws LoginCommonDBException;
	LoginCommonDBRow selectIpAddress(String ipaddress) throws LoginCommonDBException;
	List<LoginCommonDBRow> selectAll() throws LoginCommonDBException;
	
}
