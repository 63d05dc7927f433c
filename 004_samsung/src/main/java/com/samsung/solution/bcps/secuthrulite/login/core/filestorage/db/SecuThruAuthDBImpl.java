/*
 * Implements the SecuThruAuthDB role API by passing every call straight to the SecuThruAuthDBDao
 * given at construction and returning its result unchanged. It holds no other state, so all checks
 * and SQL behaviour belong to that DAO.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruAuthDBDao;

import java.util.List;
import java.util.Map;

public class SecuThruAuthDBImpl implements SecuThruAuthDB {
	private SecuThruAuthDBDao secuThruAuthDBDao;
	
	public SecuThruAuthDBImpl(SecuThruAuthDBDao secuThruAuthDBDao){
		this.secuThruAuthDBDao = secuThruAuthDBDao;
	}
	
	//AuthRole
	public int deleteAuthRole(int role_id) {
		return secuThruAuthDBDao.deleteAuthRole(role_id);
	}

	/**
	 * Takes the role name, fifteen auth flags, defaultyn and useYn, and forwards them in that same
	 * order, so both parameter lists must stay aligned when a flag is added.
	 */
	public int insertAuthRole(String roleName, int auth01, int auth02,
			int auth03, int auth04, int auth05,
			int auth06, int auth07, int auth08,
			int auth09, int auth10, int auth11,
			int auth12, int auth13, int auth14,
			int auth15, int defaultyn, int useYn) {

		return secuThruAuthDBDao.insertAuthRole(roleName, auth01, auth02, auth03,
				 auth04, auth05, auth06, auth07, auth08, auth09,
				 auth10, auth11, auth12, auth13, auth14, auth15, 
				 defaultyn, useYn);
	}

	public Map selectAuthRole_USE_ID(int role_id) {
		return secuThruAuthDBDao.selectAuthRole_USE_ID(role_id);
	}

	public Map selectAuthRole_USE_NAME(String role_name) {
		return secuThruAuthDBDao.selectAuthRole_USE_NAME(role_name);
	}

	public List selectAuthRoleList() {
		return secuThruAuthDBDao.selectAuthRoleList();
	}

	/**
	 * Unlike insertAuthRole, this takes role_id first and has no useYn argument, so this call
	 * passes nothing for that value and leaves it to the DAO.
	 */
	public int updateAuthRole(int role_id, String roleName, int auth01,
			int auth02, int auth03, int auth04, int auth05,
			int auth06, int auth07, int auth08,
			int auth09, int auth10, int auth11,
			int auth12, int auth13, int auth14,
			int auth15, int defaultyn) {

		return secuThruAuthDBDao.updateAuthRole(role_id, roleName, auth01, auth02, auth03, 
				 auth04, auth05, auth06, auth07, auth08, auth09, 
				 auth10,  auth11, auth12, auth13, auth14, 
				 auth15,  defaultyn);
	}
	
    public int deleteAuthRoleAll(){
    	return secuThruAuthDBDao.deleteAuthRoleAll();
    }
	
	/**
	 * Passes the whole list of role maps to the DAO in one call and returns the DAO's count
	 * unchanged.
	 */
	public int syncAuthRole(List<Map<String, Object>> authRoleMapList){
		return secuThruAuthDBDao.syncAuthRole(authRoleMapList);
	}
	
	/**
	 * Returns nothing, so the caller learns of a failed drop only through an exception.
	 */
	public void dropSecuThruAuthTable(){
		secuThruAuthDBDao.dropSecuThruAuthTable();
	}

}
