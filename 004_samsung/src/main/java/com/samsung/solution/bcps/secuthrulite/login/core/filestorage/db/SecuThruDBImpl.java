/*
 * Implements the SecuThruDB login row API as a thin pass-through. Each method calls the same-named
 * method on the SecuThruDao supplied at construction, with the same arguments, and returns its
 * result, so validation, SQL and return codes all come from that DAO.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruDao;

import java.util.List;
import java.util.Map;

public class SecuThruDBImpl implements SecuThruDB {
	private SecuThruDao secuthruDao;
	
	public SecuThruDBImpl(SecuThruDao secuthruDao){
		this.secuthruDao = secuthruDao;
	}
	
	/**
	 * The two delete overloads differ only in which filters they forward: a login type and a user,
	 * or the login type alone. deleteAll forwards neither.
	 */
	public int delete(LoginScreenType loginType, String user_id) {
		return secuthruDao.delete(loginType, user_id);
	}

	public int delete(LoginScreenType loginType) {
		return secuthruDao.delete(loginType);
	}

    public int deleteAll(){
    	return secuthruDao.deleteAll();
    }
    
	public List<SecuThruRow> getList(LoginScreenType loginType) {
		return secuthruDao.getList(loginType);
	}

	public int updateDate(LoginScreenType loginType, String user_id) {
		return secuthruDao.updateDate(loginType, user_id);
	}

	/**
	 * Passcode updates come in three widths: login type plus user, login type alone, or no filter
	 * argument at all. updatePassword below follows the same pattern.
	 */
	public int updatePasscode(LoginScreenType loginType, String new_passcode,
			String user_id) {
		return secuthruDao.updatePasscode(loginType, new_passcode, user_id);
	}

	public int updatePasscode(LoginScreenType loginType, String new_passcode) {
		return secuthruDao.updatePasscode(loginType, new_passcode);
	}

	public int updatePasscodeAll(String new_passcode) {
		return secuthruDao.updatePasscodeAll(new_passcode);
	}

	public int update(SecuThruRow newRow) {
		return secuthruDao.update(newRow);
	}
	
	/**
	 * The caller's SQL string is forwarded unchanged, and the DAO's rows are returned as they
	 * come.
	 */
	public List<SecuThruRow> testSQL(String testSQL) {
		return secuthruDao.testSQL(testSQL);
	}

	public int insert(SecuThruRow newSecuThruRow) {
		return secuthruDao.insert(newSecuThruRow);
	}

	/**
	 * useType is passed through alongside the list, and what it means is decided by the DAO.
	 */
	public int insertList(List<SecuThruRow> updateSecuThruRowList, String useType) {
		return secuthruDao.insertList(updateSecuThruRowList,useType);
	}

	public SecuThruRow select(LoginScreenType loginType, String user_id) {
		return secuthruDao.select(loginType, user_id);
	}

	public int updatePassword(LoginScreenType loginType, String new_password,
			String user_id) {
		return secuthruDao.updatePassword(loginType, new_password, user_id);
	}

	public int updatePassword(LoginScreenType loginType, String new_password) {
		return secuthruDao.updatePassword(loginType, new_password);
	}

	public int updatePasswordAll(String new_password) {
		return secuthruDao.updatePasswordAll(new_password);
	}
	
	public List<Map<String,Object>> getMapList(LoginScreenType loginType) {
		return secuthruDao.getMapList(loginType);
	}
	
	public int resetAutoIncrement(String index){
		return secuthruDao.resetAutoIncrement(index);
	}
	
	public List<SecuThruRow> getList(LoginScreenType loginType, String user_id) {
		return secuthruDao.getList(loginType, user_id);
	}

	/**
	 * The two overloads take the login screen type as an int or as a String, and both leave the
	 * mapping to the DAO.
	 */
	public LoginScreenType convertLoginScreenType(int login_screen_type){
		return secuthruDao.convertLoginScreenType(login_screen_type);
	}
	
	public LoginScreenType convertLoginScreenType(String login_screen_type){
		return secuthruDao.convertLoginScreenType(login_screen_type);
	}
	
	public List<SecuThruRow> getExportList(int type) {
		return secuthruDao.getExportList(type);
	}
	
	/**
	 * Returns nothing, so the caller learns of a failure only through an exception.
	 */
	public void dropSecuThruTable(){
		secuthruDao.dropSecuThruTable();
	}

}
