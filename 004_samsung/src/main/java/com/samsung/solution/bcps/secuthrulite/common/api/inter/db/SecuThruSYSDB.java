/*
 * Reads, inserts, updates and deletes string values by string key, and drops its table.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

public interface SecuThruSYSDB {

	public String selectSYS_VALUE(String aSysKey);

	public int deleteSYS_VALUE(String aSysKey);

	public int updateSYS_VALUE(String aSysKey, String aSysValue);

	public int insertSYS_VALUE(String aSysKey, String aSysValue);
	
	public void dropSecuThruSYSTable();
}
