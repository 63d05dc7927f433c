/*
 * Carries one login record as a Serializable bean: a login type, a key, user ID and password,
 * passcode, domain, permission, two byte-array templates, and a start and end date. The getters
 * and setters read and write the fields directly, with no validation. Because the fields are
 * package-private, code in the same package can also bypass the setters.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;

import java.io.Serializable;
import java.util.Date;

public class SecuThruRow implements Serializable {

	/**
	 * The serialVersionUID is fixed; changing it makes previously serialized rows fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3935600436157885850L;
	 /**
	  * Every field starts as null, so a fresh row has no login type, key, dates or templates until
	  * a setter fills them.
	  */
	 LoginScreenType LOGINTYPE		=null;
	 String KEY		=null;
	 String USER_ID		=null;
	 String USER_PWD		=null;
	 String PASSCODE		=null;
	 String DOMAIN		=null;
	 String PERMISSION		=null;
	 /**
	  * Both templates are stored and returned as the same array reference, so changing a returned
	  * array changes the row.
	  */
	 byte[] TEMPLATE1		=null;
	 byte[] TEMPLATE2		=null;
	 /**
	  * Dates are mutable and returned by reference, so calling setTime on a returned Date alters
	  * the row.
	  */
	 Date START_DATE	=null;
	 Date END_DATE =null;
	
	public LoginScreenType getLOGINTYPE() {
		return LOGINTYPE;
	}
	public void setLOGINTYPE(LoginScreenType lOGINTYPE) {
		LOGINTYPE = lOGINTYPE;
	}
	public String getKEY() {
		return KEY;
	}
	public void setKEY(String kEY) {
		KEY = kEY;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getUSER_PWD() {
		return USER_PWD;
	}
	public void setUSER_PWD(String uSER_PWD) {
		USER_PWD = uSER_PWD;
	}
	public String getPASSCODE() {
		return PASSCODE;
	}
	public void setPASSCODE(String pASSCODE) {
		PASSCODE = pASSCODE;
	}
	public String getDOMAIN() {
		return DOMAIN;
	}
	public void setDOMAIN(String dOMAIN) {
		DOMAIN = dOMAIN;
	}
	public String getPERMISSION() {
		return PERMISSION;
	}
	public void setPERMISSION(String pERMISSION) {
		PERMISSION = pERMISSION;
	}
	public byte[] getTEMPLATE1() {
		return TEMPLATE1;
	}
	public void setTEMPLATE1(byte[] tEMPLATE1) {
		TEMPLATE1 = tEMPLATE1;
	}
	public byte[] getTEMPLATE2() {
		return TEMPLATE2;
	}
	public void setTEMPLATE2(byte[] tEMPLATE2) {
		TEMPLATE2 = tEMPLATE2;
	}
	public Date getSTART_DATE() {
		return START_DATE;
	}
	public void setSTART_DATE(Date sTART_DATE) {
		START_DATE = sTART_DATE;
	}
	public Date getEND_DATE() {
		return END_DATE;
	}
	public void setEND_DATE(Date eND_DATE) {
		END_DATE = eND_DATE;
	}
	
	
}
