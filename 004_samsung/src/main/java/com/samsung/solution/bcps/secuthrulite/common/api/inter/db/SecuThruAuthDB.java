/*
 * Declares the operations on the authority role table: add a role, change it, read it by ID or by
 * name, list all, delete one or all, replace all from a list of row maps, and drop the table.
 * Implementations decide what the int results mean.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import java.util.List;
import java.util.Map;

/**
 * Store for the authority roles (role name, fifteen auth flags, default and use flags).
 */
public interface SecuThruAuthDB
{
	int deleteAuthRole(int role_id);

	int insertAuthRole(String roleName, int auth01, int auth02,
			int auth03, int auth04, int auth05,
			int auth06, int auth07, int auth08,
			int auth09, int auth10, int auth11,
			int auth12, int auth13, int auth14,
			int auth15, int defaultyn, int useYn);

	Map selectAuthRole_USE_ID(int role_id);

	Map selectAuthRole_USE_NAME(String role_name);

	List selectAuthRoleList();

	/**
	 * Takes the same fifteen flags in the same order as insertAuthRole, but no use flag, so the
	 * use flag cannot be changed through this method.
	 */
	int updateAuthRole(int role_id, String roleName, int auth01,
			int auth02, int auth03, int auth04, int auth05,
			int auth06, int auth07, int auth08,
			int auth09, int auth10, int auth11,
			int auth12, int auth13, int auth14,
			int auth15, int defaultyn);

	int deleteAuthRoleAll();

	int syncAuthRole(List<Map<String, Object>> authRoleMapList);

	void dropSecuThruAuthTable();
}
